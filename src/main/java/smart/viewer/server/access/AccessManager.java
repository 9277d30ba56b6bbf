/*
 * Keeps the IP access rules in a lazily created singleton and turns a client IP into a default
 * User by the first rule whose pattern fits.
 */
package smart.viewer.server.access;

import com.smartiks.voldemort.core.util.file.XMLUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import smart.smartswitch.user.User;

public class AccessManager {

	private static AccessManager instance;

	private List<AccessConfig> accessConfigs = new LinkedList<>();

	private AccessManager() {
	}

	public static AccessManager getInstance() {
		if (instance == null) {
			instance = new AccessManager();
		}
		return instance;
	}

	/**
	 * Appends to the existing rules, so loading twice keeps duplicate rules.
	 */
	public void load(String filename) throws IOException {
		accessConfigs.addAll(loadConfigs(filename));
	}

	public List<AccessConfig> getAccessConfigs() {
		return new LinkedList<>(accessConfigs);
	}

	public User getDefaultUser(String ip) throws AccessException {
		for (AccessConfig access : accessConfigs) {
			if (ip.matches(access.getIpPattern())) {
				return createDefaultUser(access);
			}
		}
		throw new AccessException("Acesso negado para o ip '" + ip + "'!");
	}

	protected User createDefaultUser(AccessConfig access) {
		User user = new User();
		user.setLogin(access.getGroup());
		user.setUserSisRTM(false);
		user.setPermissionType(access.getUserType());
		// Copying into a set drops repeated regionals.
		user.setRegionals(new HashSet<String>(access.getRegionals()));
		user.setGroup(access.getGroup());
		return user;
	}

	@SuppressWarnings("unchecked")
	protected List<AccessConfig> loadConfigs(String filename) throws IOException {
		return (List<AccessConfig>) XMLUtils.readFile(filename);
	}
}
