// Stand-in for the core library's SmartSwitchFacade (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import smart.smartswitch.user.User;
import smart.smartswitch.user.UserType;
import smart.smartswitch.util.SmartSwitchProperties;
import smart.smartswitch.util.SmartSwitchProperties.SmartSwitchPropertiesKey;

public class SmartSwitchFacade {

	private final String topologyFilename;

	private volatile Map<String, User> users = Collections.emptyMap();

	/**
	 * Loads the users of the file named by USERS_FILE, beside the properties file.
	 */
	public SmartSwitchFacade(String topologyFilename) throws SmartSwitchCoreException {
		this.topologyFilename = topologyFilename;
		SmartSwitchProperties properties = SmartSwitchProperties.getInstance();
		try {
			loadUsers(new File(properties.getDirectory(), properties.getProperty(SmartSwitchPropertiesKey.USERS_FILE)));
		} catch (IOException e) {
			throw new SmartSwitchCoreException(e);
		}
	}

	private void loadUsers(File file) throws IOException {
		Map<String, User> loaded = new HashMap<String, User>();
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			String line;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null) {
				lineNumber++;
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split(";", -1);
				if (fields.length != 5) {
					throw new IOException(file + ":" + lineNumber + ": esperado login;senha;TIPO;grupo;regionais");
				}
				User user = new User();
				user.setLogin(fields[0].trim());
				user.setPassword(fields[1]);
				try {
					user.setPermissionType(UserType.valueOf(fields[2].trim()));
				} catch (IllegalArgumentException e) {
					throw new IOException(file + ":" + lineNumber + ": tipo de usuário desconhecido '" + fields[2].trim() + "'", e);
				}
				user.setGroup(fields[3].trim());
				Set<String> regionals = new LinkedHashSet<String>();
				for (String regional : fields[4].split(",")) {
					if (!regional.trim().isEmpty()) {
						regionals.add(regional.trim());
					}
				}
				user.setRegionals(regionals);
				user.setUserSisRTM(false);
				loaded.put(user.getLogin(), user);
			}
		}
		users = loaded;
	}

	public User login(String login, String password) throws SmartSwitchCoreException {
		User stored = (login == null) ? null : users.get(login);
		if (stored == null || !stored.getPassword().equals(password)) {
			throw new SmartSwitchCoreException("Usuário ou senha inválidos!");
		}
		User user = new User();
		user.setLogin(stored.getLogin());
		user.setPassword(stored.getPassword());
		user.setPermissionType(stored.getPermissionType());
		user.setGroup(stored.getGroup());
		user.setRegionals(new LinkedHashSet<String>(stored.getRegionals()));
		user.setUserSisRTM(false);
		return user;
	}
}
