// Stand-in for the core library's Snapshot (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.snapshot;

public class Snapshot {

	private Long id;

	private String name;

	private long date;

	private String userLogin;

	private String currentUnifilar;

	public Snapshot(Long id, String name, long date, String userLogin, String currentUnifilar) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.userLogin = userLogin;
		this.currentUnifilar = currentUnifilar;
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

	public String getCurrentUnifilar() {
		return currentUnifilar;
	}
}
