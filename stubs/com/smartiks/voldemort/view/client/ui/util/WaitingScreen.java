// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.util;

import com.sencha.gxt.widget.core.client.box.AutoProgressMessageBox;

/**
 * One modal progress box that blocks the screen while a call runs.
 */
public class WaitingScreen {

	private static AutoProgressMessageBox box;

	public static void open(String message) {
		close();
		box = new AutoProgressMessageBox(message, "Aguarde...");
		box.auto();
		box.show();
	}

	public static void close() {
		if (box != null) {
			box.hide();
			box = null;
		}
	}
}
