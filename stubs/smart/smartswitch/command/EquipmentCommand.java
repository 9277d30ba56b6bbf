// Stand-in for the core library's EquipmentCommand (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.command;

import java.util.ArrayList;
import java.util.List;

import smart.smartswitch.action.switching.filter.SwitchFilter;

public class EquipmentCommand {

	private List<String> equipmentNames;

	private List<SwitchFilter> filters = new ArrayList<SwitchFilter>();

	private String text;

	private EquipmentCommandTypeEnum type;

	/**
	 * The command of that type, with its menu text, for the equipment and without filters.
	 */
	public EquipmentCommand(EquipmentCommandTypeEnum type, List<String> equipmentNames) {
		this.type = type;
		this.text = type.getText();
		this.equipmentNames = new ArrayList<String>(equipmentNames);
	}

	public List<String> getEquipmentNames() {
		return equipmentNames;
	}

	public List<SwitchFilter> getFilters() {
		return filters;
	}

	public String getText() {
		return text;
	}

	public EquipmentCommandTypeEnum getType() {
		return type;
	}
}
