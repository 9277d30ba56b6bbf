// Stand-in for the core library's JPAManager (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.util.persistence;

public class JPAManager {

	private static JPAManager instance;

	private volatile boolean closed;

	private JPAManager() {
	}

	public static synchronized JPAManager getInstance() {
		if (instance == null) {
			instance = new JPAManager();
		}
		return instance;
	}

	public void close() {
		closed = true;
	}
}
