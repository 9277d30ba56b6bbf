/*
 * Serializable bean for one access rule: an IP pattern, a group name, a list of regionals and a
 * user type. AccessManager reads a list of these and turns the first rule whose pattern matches a
 * client IP into a default User.
 */
package smart.viewer.server.access;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import smart.smartswitch.user.UserType;

public class AccessConfig implements Serializable {

	private static final long serialVersionUID = -8373518413127525029L;

	private String ipPattern;

	private String group;

	/**
	 * Starts empty, not null; setRegionals can replace it with any list, including null.
	 */
	private List<String> regionals = new LinkedList<String>();

	private UserType userType;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getIpPattern() {
		return ipPattern;
	}

	public void setIpPattern(String ipPattern) {
		this.ipPattern = ipPattern;
	}

	public List<String> getRegionals() {
		return regionals;
	}

	public void setRegionals(List<String> regionals) {
		this.regionals = regionals;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getIpPattern());
		sb.append(" - ");
		sb.append(getRegionals());
		sb.append(" - ");
		sb.append(getUserType());
		sb.append(" - ");
		sb.append(getGroup());
		return sb.toString();
	}

}
