// Stand-in for the core library's SnapshotResult (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.snapshot;

public class SnapshotResult {

	private Long id;

	private String name;

	private long date;

	private String userLogin;

	private String currentSubstation;

	private SnapshotType type;

	public SnapshotResult(Long id, String name, long date, String userLogin, String currentSubstation, SnapshotType type) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.userLogin = userLogin;
		this.currentSubstation = currentSubstation;
		this.type = type;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getDate() {
		return date;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public String getCurrentSubstation() {
		return currentSubstation;
	}

	public SnapshotType getType() {
		return type;
	}
}
