// Stand-in for the core library's ActionOperation (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

public class ActionOperation {

	private ActionOperationType type;

	public ActionOperation(ActionOperationType type) {
		this.type = type;
	}

	public ActionOperationType getType() {
		return type;
	}
}
