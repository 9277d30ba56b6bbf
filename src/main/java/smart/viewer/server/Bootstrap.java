/*
 * Starts and stops the viewer's server side as a servlet context listener. On start it loads the
 * switch properties, resolves the restrictions folder, obtains the JPA manager, initialises the
 * shared Facade with the diagram folder and loads the IP access rules, in that order. On shutdown
 * it closes the JPA manager.
 */
package smart.viewer.server;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import smart.smartswitch.util.SmartSwitchProperties;
import smart.smartswitch.util.persistence.JPAManager;
import smart.viewer.server.access.AccessManager;

public class Bootstrap implements ServletContextListener {

	private static Logger logger = Logger.getLogger(Bootstrap.class.getName());

	private static final String PATH_UNIFILARS = "unifilares";

	private static final String PATH_ACCESSES = "config/access.xml";

	private static final String PATH_PROPERTIES = "config/smartswitch.properties";

	public void contextDestroyed(ServletContextEvent event) {
		try {
			logger.info("Encerrando SmartViewer...");
			JPAManager.getInstance().close();
			logger.info("SmartViewer concluido com sucesso!");
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Falha ao finalizar SmartViewer: " + e, e);
		}
	}

	public void contextInitialized(ServletContextEvent event) {
		try {
			logger.info("Iniciando SmartViewer...");

			ServletContext context = event.getServletContext();

			SmartSwitchProperties prop = SmartSwitchProperties.getInstance(context.getRealPath(PATH_PROPERTIES));

			// The configured restrictions path is relative to the web app, so it is turned into a
			// real file path and written back over the property.
			String restrictionsDir = context.getRealPath(prop.getRestrictionsDirectoryPath());
			prop.forcePropertyValue(SmartSwitchProperties.SmartSwitchPropertiesKey.RESTRICTIONS_DIRECTORY, restrictionsDir);

			JPAManager.getInstance();

			String unifilarDir = context.getRealPath(PATH_UNIFILARS) + File.separator;
			Facade.INSTANCE.init(unifilarDir);

			String accessPath = context.getRealPath(PATH_ACCESSES);
			AccessManager.getInstance().load(accessPath);

			logger.info("SmartViewer iniciado com sucesso!");
		} catch (Throwable e) {
			// Any failure skips the remaining steps; it is only logged and not rethrown, so
			// deployment goes on without them.
			logger.log(Level.SEVERE, "Falha ao inicializar SmartViewer: " + e, e);
		}

	}
}
