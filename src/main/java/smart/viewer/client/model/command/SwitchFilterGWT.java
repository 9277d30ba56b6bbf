/*
 * Serializable pairing of one filter kind with the equipment names chosen for it.
 */
package smart.viewer.client.model.command;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SwitchFilterGWT implements Serializable {

	private static final long serialVersionUID = -3896677119500917469L;
	
	private List<String> equipmentNames;
	
	private SwitchFilterEnumGWT switchFilterEnumGWT;

	/**
	 * Leaves equipmentNames null, so addEquipment and removeEquipment throw until
	 * setEquipmentNames supplies a list; the other constructor starts it empty.
	 */
	public SwitchFilterGWT() {
	}
	
	public SwitchFilterGWT(SwitchFilterEnumGWT switchFilterEnumGWT) {
		this.switchFilterEnumGWT = switchFilterEnumGWT;
		this.equipmentNames = new LinkedList<String>();
	}

	public List<String> getEquipmentNames() {
		return equipmentNames;
	}

	public void setEquipmentNames(List<String> equipmentNames) {
		this.equipmentNames = equipmentNames;
	}

	public SwitchFilterEnumGWT getSwitchFilterEnumGWT() {
		return switchFilterEnumGWT;
	}

	public void setSwitchFilterEnumGWT(SwitchFilterEnumGWT switchFilterEnumGWT) {
		this.switchFilterEnumGWT = switchFilterEnumGWT;
	}
	
	/**
	 * Duplicates are kept as separate entries.
	 */
	public void addEquipment(String equipmentName) {
		this.equipmentNames.add(equipmentName);
	}
	
	/**
	 * Removes only the first equal name; a name that is absent leaves the list unchanged.
	 */
	public void removeEquipment(String equipmentName) {
		this.equipmentNames.remove(equipmentName);
	}
}
