// Stand-in for the core library's User (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.user;

import java.util.Set;

public class User {

	private String login;

	private String password;

	private String name;

	private UserType permissionType;

	private Set<String> regionals;

	private String group;

	private boolean userSisRTM;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public UserType getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(UserType permissionType) {
		this.permissionType = permissionType;
	}

	public Set<String> getRegionals() {
		return regionals;
	}

	public void setRegionals(Set<String> regionals) {
		this.regionals = regionals;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public boolean isUserSisRTM() {
		return userSisRTM;
	}

	public void setUserSisRTM(boolean userSisRTM) {
		this.userSisRTM = userSisRTM;
	}
}
