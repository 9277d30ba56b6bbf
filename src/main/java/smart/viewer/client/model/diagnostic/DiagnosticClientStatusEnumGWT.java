/*
 * States a diagnostic client can be in, with a lookup from each state to its status icon.
 */
package smart.viewer.client.model.diagnostic;

import com.google.gwt.resources.client.ImageResource;

import smart.viewer.client.ui.util.resources.ViewerIcons;

public enum DiagnosticClientStatusEnumGWT {
	ONLINE, WARNING, ERROR, OFFLINE;
	
	/**
	 * Each of the four constants maps to its own icon, so the default branch returns null for none
	 * of them. A null status throws NullPointerException at the switch.
	 */
	public static ImageResource getIcon(DiagnosticClientStatusEnumGWT status) {
		switch(status) {
			case ONLINE:
				return ViewerIcons.INSTANCE.statusOnline();
			case WARNING:
				return ViewerIcons.INSTANCE.statusWarning();
			case ERROR:
				return ViewerIcons.INSTANCE.statusError();
			case OFFLINE:
				return ViewerIcons.INSTANCE.statusOffline();
			default:
				return null;
		}
	}
}
