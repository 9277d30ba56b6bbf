/*
 * Enum singleton holding the one SmartSwitchFacade the server uses; getFacade returns null until
 * init has run.
 */
package smart.viewer.server;

import smart.model.util.SmartModelProperties;
import smart.smartswitch.SmartSwitchCoreException;
import smart.smartswitch.SmartSwitchFacade;
import smart.unifilar.SmartUnifilarException;
import smart.unifilar.properties.SmartUnifilarProperties;

public enum Facade {

	INSTANCE;

	private SmartSwitchFacade facade;

	public SmartSwitchFacade getFacade() {
		return this.facade;
	}

	public void init(String unifilarPath) throws SmartSwitchCoreException {
		try {
			// Both unifilar properties are set before the SmartSwitchFacade is built, and a
			// SmartUnifilarException is rethrown wrapped as SmartSwitchCoreException.
			SmartUnifilarProperties.getInstance().setProperty("CHARSET", "ISO-8859-1");
			SmartUnifilarProperties.getInstance().setProperty("UNIFILAR_PATH", unifilarPath);
			this.facade = new SmartSwitchFacade(SmartModelProperties.getTopologyFilename());
		} catch (SmartUnifilarException e) {
			throw new SmartSwitchCoreException(e);
		}
	}

}
