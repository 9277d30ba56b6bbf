// Stand-in for the core library's SmartSwitchCoreException (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch;

public class SmartSwitchCoreException extends Exception {

	public SmartSwitchCoreException(String message) {
		super(message);
	}

	public SmartSwitchCoreException(Throwable cause) {
		super(cause);
	}
}
