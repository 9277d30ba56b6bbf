// Stand-in for the core library's SmartUnifilarException (not served by any registry): only the members SmartViewer calls.
package smart.unifilar;

public class SmartUnifilarException extends Exception {

	public SmartUnifilarException(String message) {
		super(message);
	}
}
