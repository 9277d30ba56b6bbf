// Stand-in for the core library's Treinament (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.training;

public class Treinament {

	long id;

	String name;

	String description;

	String userLogin;

	long date;

	long snapshotId;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public long getDate() {
		return date;
	}

	public long getSnapshotId() {
		return snapshotId;
	}
}
