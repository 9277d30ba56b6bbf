// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.desktop;

import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.desktop.client.widget.Desktop;
import com.smartiks.voldemort.view.client.model.authentication.Authenticable;
import com.smartiks.voldemort.view.client.util.Application;

/**
 * The desktop of the signed-in user: start builds a new desktop for the user, close removes it
 * with its windows.
 */
public abstract class AbstractDesktopView<U extends Authenticable> {

	private static Desktop current;

	protected Desktop desktop;

	public static Desktop getDesktop() {
		return current;
	}

	public void start(U user) {
		close();
		Application.get().setUser(user);
		desktop = new Desktop();
		current = desktop;
		init(user);
		RootPanel.get().add(desktop);
	}

	protected abstract void init(U user);

	public void close() {
		if (desktop != null) {
			desktop.close();
			desktop.removeFromParent();
			desktop = null;
			current = null;
		}
	}
}
