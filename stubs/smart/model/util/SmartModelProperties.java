// Stand-in for the core library's SmartModelProperties (not served by any registry): only the members SmartViewer calls.
package smart.model.util;

import smart.unifilar.SmartUnifilarException;
import smart.unifilar.properties.SmartUnifilarProperties;

public class SmartModelProperties {

	public static String getTopologyFilename() throws SmartUnifilarException {
		String unifilarPath = SmartUnifilarProperties.getInstance().getProperty("UNIFILAR_PATH");
		if (unifilarPath == null) {
			throw new SmartUnifilarException("Propriedade UNIFILAR_PATH não definida!");
		}
		return unifilarPath + "topologia.txt";
	}
}
