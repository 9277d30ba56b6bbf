/*
 * Serializable bean for one equipment command: its text, the equipment names it applies to, its
 * EquipmentCommandTypeEnumGWT type and a list of SwitchFilterGWT filters. All fields start null.
 * The lists are stored and returned as given, without copying.
 */
package smart.viewer.client.model.equipment;

import java.io.Serializable;
import java.util.List;

import smart.viewer.client.model.command.SwitchFilterGWT;

public class EquipmentCommandGWT implements Serializable {

	private static final long serialVersionUID = -1587964409799866111L;
	private String text;
	private List<String> equipmentNames;
	private EquipmentCommandTypeEnumGWT type;
	private List<SwitchFilterGWT> filters;
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}


	public List<String> getEquipmentNames() {
		return equipmentNames;
	}

	/**
	 * Despite the singular name, this setter replaces the whole list of names.
	 */
	public void setEquipmentName(List<String> equipmentNames) {
		this.equipmentNames = equipmentNames;
	}


	public EquipmentCommandTypeEnumGWT getType() {
		return type;
	}

	public void setType(EquipmentCommandTypeEnumGWT type) {
		this.type = type;
	}

	public List<SwitchFilterGWT> getFilters() {
		return filters;
	}

	public void setFilters(List<SwitchFilterGWT> filters) {
		this.filters = filters;
	}
	
}
