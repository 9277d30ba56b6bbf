/*
 * Base for the viewer's remote services: turns on servlet logging and hands subclasses the shared
 * SmartSwitchFacade, which is null if start-up never reached Facade.init.
 */
package smart.viewer.server.services;

import com.smartiks.voldemort.view.client.exception.ApplicationViewException;
import com.smartiks.voldemort.view.server.services.ApplicationServiceImpl;

import smart.smartswitch.SmartSwitchFacade;
import smart.viewer.server.Facade;

public abstract class AbstractService extends ApplicationServiceImpl {

	private static final long serialVersionUID = -713483802096095973L;

	public boolean isServletLoggingEnabled() {
		return true;
	}

	protected SmartSwitchFacade getFacade() throws ApplicationViewException {
		return Facade.INSTANCE.getFacade();
	}
}
