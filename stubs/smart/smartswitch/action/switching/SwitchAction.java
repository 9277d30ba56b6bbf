// Stand-in for the core library's SwitchAction (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.switching;

import java.util.List;

import smart.model.topology.Switch;

public class SwitchAction {

	private List<Switch> switches;

	private SwitchOperation operation;

	public SwitchAction(List<Switch> switches, SwitchOperation operation) {
		this.switches = switches;
		this.operation = operation;
	}
}
