// Stand-in for the core library's SmartUnifilarProperties (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.properties;

import java.util.Properties;

public class SmartUnifilarProperties {

	private static SmartUnifilarProperties instance;

	private final Properties properties = new Properties();

	private SmartUnifilarProperties() {
	}

	public static synchronized SmartUnifilarProperties getInstance() {
		if (instance == null) {
			instance = new SmartUnifilarProperties();
		}
		return instance;
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
