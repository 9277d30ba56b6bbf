// Stand-in for the core library's TopologyUtil (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.util.topology;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import smart.model.topology.ConductingEquipment;
import smart.model.topology.Switch;
import smart.smartswitch.SmartSwitchCoreException;

public class TopologyUtil {

	private static final Map<String, ConductingEquipment> EQUIPMENTS = new ConcurrentHashMap<String, ConductingEquipment>();

	public static void register(ConductingEquipment equipment) {
		EQUIPMENTS.put(equipment.getName(), equipment);
	}

	public static ConductingEquipment getEquipment(String name) throws TopologyException {
		ConductingEquipment equipment = (name == null) ? null : EQUIPMENTS.get(name);
		if (equipment == null) {
			throw new TopologyException("Equipamento '" + name + "' não encontrado na topologia!");
		}
		return equipment;
	}

	public static List<Switch> getEquipments(List<String> names) throws SmartSwitchCoreException {
		List<Switch> switches = new LinkedList<Switch>();
		for (String name : names) {
			ConductingEquipment equipment = getEquipment(name);
			if (!(equipment instanceof Switch)) {
				throw new SmartSwitchCoreException("Equipamento '" + name + "' não é uma chave!");
			}
			switches.add((Switch) equipment);
		}
		return switches;
	}
}
