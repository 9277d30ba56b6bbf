// Stand-in for the core library's SwitchFilter (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.switching.filter;

import java.util.LinkedList;
import java.util.List;

import smart.model.topology.ConductingEquipment;

public class SwitchFilter {

	private SwitchFilterEnum type;

	private List<ConductingEquipment> equipments;

	public SwitchFilter(SwitchFilterEnum type, List<ConductingEquipment> equipments) {
		this.type = type;
		this.equipments = equipments;
	}

	public SwitchFilterEnum getType() {
		return type;
	}

	public List<String> getEquipmentNames() {
		List<String> names = new LinkedList<String>();
		for (ConductingEquipment equipment : equipments) {
			names.add(equipment.getName());
		}
		return names;
	}
}
