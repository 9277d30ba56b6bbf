// Stand-in for the core library's ProcedureNotFoundException (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

public class ProcedureNotFoundException extends Exception {

	public ProcedureNotFoundException(String message) {
		super(message);
	}
}
