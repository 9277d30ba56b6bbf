// Stand-in for the core library's ActionOperationType (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

public enum ActionOperationType {
	SWITCH_OPEN, SWITCH_CLOSE, PROTECTION
}
