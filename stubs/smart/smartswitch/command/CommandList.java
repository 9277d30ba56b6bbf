// Stand-in for the core library's CommandList (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.command;

import java.util.ArrayList;
import java.util.List;

public class CommandList {

	private List<EquipmentCommand> equipCommands = new ArrayList<EquipmentCommand>();

	public List<EquipmentCommand> getEquipCommands() {
		return equipCommands;
	}
}
