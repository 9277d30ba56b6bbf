/*
 * Serializable user record that implements Authenticable by returning its login and password. It
 * also carries a name, regional names, a UserTypeGWT, a SisRTM flag and a group. The constructors
 * set only login, password, type and flag, plus regionals in the five-argument form.
 */
package smart.viewer.client.model.user;

import com.smartiks.voldemort.view.client.model.authentication.Authenticable;

import java.io.Serializable;
import java.util.List;

public class UserGWT implements Serializable, Authenticable {
	
	private static final long serialVersionUID = 1L;

	private String login;
	
	private String name;
	
	private List<String> regionals;
	
	private UserTypeGWT userType;
	
	private String password;
	
	private boolean isSisRTM;
	
	private String group;
	
	/**
	 * GWT RPC needs this no-argument constructor to rebuild the object, and every field stays null
	 * or false.
	 */
	public UserGWT() {
		
	}
	
	/**
	 * This form leaves regionals null, so callers of getRegionals must handle null for users made
	 * this way.
	 */
	public UserGWT(String login, String password, UserTypeGWT perfil, boolean isSisRTM) {
		this.password = password;
		this.login = login;
		this.userType = perfil;
		this.isSisRTM = isSisRTM;
	}
	
	public UserGWT(String login, String password, UserTypeGWT perfil, boolean isSisRTM, List<String> listOrigens) {
		this.password = password;
		// Stores the caller's list itself, so later changes to that list show through
		// getRegionals.
		this.regionals = listOrigens;
		this.login = login;
		this.userType = perfil;
		this.isSisRTM = isSisRTM;
	}

	@Override
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getRegionals() {
		return regionals;
	}

	public void setRegionals(List<String> regionals) {
		this.regionals = regionals;
	}

	public UserTypeGWT getUserType() {
		return userType;
	}

	public void setUserType(UserTypeGWT userType) {
		this.userType = userType;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setIsUserSisRTM(boolean isSisRTM) {
		this.isSisRTM = isSisRTM;
	}

	public boolean isUserSisRTM() {
		return this.isSisRTM;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
