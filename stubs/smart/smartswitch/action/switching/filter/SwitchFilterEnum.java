// Stand-in for the core library's SwitchFilterEnum (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.switching.filter;

public enum SwitchFilterEnum {
	BACK_TO_REGULATION, COMPLEMENT_BAY, SELECT_BYPASS_BREAKER, LIBERATE_BYPASS_BREAKER
}
