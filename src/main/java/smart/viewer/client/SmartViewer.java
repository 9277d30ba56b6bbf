/*
 * Boots the browser client. On module load it checks for SVG support; if that is missing it only
 * shows an incompatibility alert and stops. Otherwise configure() registers application-wide
 * handlers and creates the service singleton. init() then asks the server for the logged-in user
 * and hands control to the desktop view, either to its login flow or to a started session.
 * configure() runs first so the expired-session and uncaught-exception handlers are in place
 * before the first remote call.
 */
package smart.viewer.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.smartiks.voldemort.view.client.ui.authentication.event.ExpiredSessionEvent;
import com.smartiks.voldemort.view.client.util.Application;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.logging.Level;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.desktop.DesktopView;
import smart.viewer.client.ui.login.ExpiredSessionWindow;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.util.ViewerLogger;

public class SmartViewer implements EntryPoint {
	
	/**
	 * Static, so other code can call it without an instance. The alert asks the user to reload the
	 * page because a newer version is available, and to clear the browser cache if the problem
	 * persists.
	 */
	public static void showVersionError(){
		new AlertMessageBox("Erro", 
				"Favor atualizar a página, pois uma nova versão do sistema está disponível! Se o problema persistir, limpe a cache do navegador."
						+" <br> <br> Clique <a href='http://www.google.com/support/accounts/bin/answer.py?hl=pt-BR&answer=32050' target='_blank'>aqui</a> para ver como limpar a cache do seu navegador!").show();
		
	}
	
	@Override
	public void onModuleLoad() {
		// The diagrams are SVG, so without support nothing else is initialized: no handlers are
		// registered and no login request is sent.
		if(!UnifilarWidget.isCompatibleBrowserSVG()) {
			new AlertMessageBox("Navegador incompatível", 
					"Os diagramas unifilares não podem ser visualizados em seu navegador. Utilize Chrome, Firefox ou uma versão superior ao IE9.").show();
		} else {
			configure();
			init();
		}
	}

	private void init() {
		ViewerLogger.get().log(Level.INFO, "SmartViewer module started.");
		
		// Asynchronous, and only onSuccess is overridden, so failures are left to
		// ApplicationCallback. A null user means there is no session, so the login screen is shown
		// instead of the desktop.
		ViewerServices.getInstance().getService().getLoggedUser(new ApplicationCallback<UserGWT>() {
			@Override
			public void onSuccess(UserGWT user) {
				if(user == null) {
					DesktopView.get().startLogin();
				} else {
					DesktopView.get().start(user);
				}
			}
		});
	}

	private void configure() {
		Application.get().setName("SmartViewer");
		Application.get().setVersion("0.7");
		
		Application.get().addExpiredSessionHandler(new ExpiredSessionEvent.ExpiredSessionHandler() {
			@Override
			public void onExpiredSession(ExpiredSessionEvent event) {
				new ExpiredSessionWindow().show();
			}
		});
		
		// Exceptions not caught elsewhere are logged as warnings instead of escaping. The stack
		// trace is also printed, but only in development mode.
		GWT.setUncaughtExceptionHandler(new GWT.UncaughtExceptionHandler() {
			
			@Override
			public void onUncaughtException(Throwable e) {
				ViewerLogger.get().log(Level.WARNING, "Unexpected exception: "+ e, e);
				if(Application.isDevelopmentMode()) {
					e.printStackTrace();
				}
			}
		});
		
		Window.addWindowClosingHandler(new Window.ClosingHandler() {
			@Override
			public void onWindowClosing(Window.ClosingEvent event) {
				// Setting a message makes the browser ask for confirmation before the page is
				// closed or left.
				event.setMessage("Deseja realmente sair do sistema?");
			}
		});
		
		// Called only to create the service singleton early; the returned instance is discarded.
		ViewerServices.getInstance();
	}
}
