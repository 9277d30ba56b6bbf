// Stand-in for the core library's UserActionResult (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.user;

import java.util.Date;

public class UserActionResult {

	private String name;

	private String ip;

	private Date date;

	private String log;

	private UserActionType userActionType;

	public UserActionResult(String name, String ip, Date date, String log, UserActionType userActionType) {
		this.name = name;
		this.ip = ip;
		this.date = date;
		this.log = log;
		this.userActionType = userActionType;
	}

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}

	public Date getDate() {
		return date;
	}

	public String getLog() {
		return log;
	}

	public UserActionType getUserActionType() {
		return userActionType;
	}
}
