// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.util;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.SimpleEventBus;
import com.smartiks.voldemort.view.client.model.authentication.Authenticable;
import com.smartiks.voldemort.view.client.ui.authentication.event.ExpiredSessionEvent;

/**
 * The running application: its name, version, signed-in user and expired-session handlers.
 */
public class Application {

	private static final Application INSTANCE = new Application();

	private final SimpleEventBus eventBus = new SimpleEventBus();

	private String name;

	private String version;

	private Authenticable user;

	public static Application get() {
		return INSTANCE;
	}

	public static boolean isDevelopmentMode() {
		return !GWT.isProdMode();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Authenticable getUser() {
		return user;
	}

	public void setUser(Authenticable user) {
		this.user = user;
	}

	public void addExpiredSessionHandler(ExpiredSessionEvent.ExpiredSessionHandler handler) {
		eventBus.addHandler(ExpiredSessionEvent.TYPE, handler);
	}

	public void fireExpiredSession() {
		eventBus.fireEvent(new ExpiredSessionEvent());
	}
}
