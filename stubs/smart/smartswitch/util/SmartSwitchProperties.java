// Stand-in for the core library's SmartSwitchProperties (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SmartSwitchProperties {

	public enum SmartSwitchPropertiesKey {
		RESTRICTIONS_DIRECTORY, USERS_FILE
	}

	private static SmartSwitchProperties instance;

	private final Properties properties = new Properties();

	private final File directory;

	private SmartSwitchProperties(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		this.directory = file.getAbsoluteFile().getParentFile();
	}

	public static synchronized SmartSwitchProperties getInstance(String path) throws IOException {
		if (instance == null) {
			instance = new SmartSwitchProperties(new File(path));
		}
		return instance;
	}

	/**
	 * The instance loaded by getInstance(path).
	 */
	public static SmartSwitchProperties getInstance() {
		return instance;
	}

	public String getProperty(SmartSwitchPropertiesKey key) {
		return properties.getProperty(key.name());
	}

	public String getRestrictionsDirectoryPath() {
		return getProperty(SmartSwitchPropertiesKey.RESTRICTIONS_DIRECTORY);
	}

	public void forcePropertyValue(SmartSwitchPropertiesKey key, String value) {
		properties.setProperty(key.name(), value);
	}

	public File getDirectory() {
		return directory;
	}
}
