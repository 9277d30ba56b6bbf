// Stand-in for the core library's TopologyException (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.util.topology;

import smart.smartswitch.SmartSwitchCoreException;

public class TopologyException extends SmartSwitchCoreException {

	public TopologyException(String message) {
		super(message);
	}
}
