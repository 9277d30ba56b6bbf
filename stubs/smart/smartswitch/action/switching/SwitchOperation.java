// Stand-in for the core library's SwitchOperation (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.switching;

public enum SwitchOperation {
	SWITCH_OPEN, SWITCH_CLOSE, PROTECTION
}
