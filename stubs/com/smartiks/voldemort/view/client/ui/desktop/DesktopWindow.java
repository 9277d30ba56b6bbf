// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.desktop;

import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.sencha.gxt.widget.core.client.Window;

/**
 * Window opened on the desktop, with a button on its task bar, kept inside the browser's area.
 */
public class DesktopWindow extends Window {

	public DesktopWindow() {
		com.google.gwt.user.client.Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				if (isVisible()) {
					adjustSize();
				}
			}
		});
	}

	public void openInDesktop() {
		show();
		adjustSize();
		if (AbstractDesktopView.getDesktop() != null) {
			AbstractDesktopView.getDesktop().addWindow(this);
		}
	}

	/**
	 * Shrinks the window to the browser's area when it is larger.
	 */
	protected void adjustSize() {
		int width = com.google.gwt.user.client.Window.getClientWidth();
		int height = com.google.gwt.user.client.Window.getClientHeight();
		if (getOffsetWidth() > width || getOffsetHeight() > height) {
			setPixelSize(Math.min(getOffsetWidth(), width), Math.min(getOffsetHeight(), height));
		}
	}
}
