/*
 * Fixed-size desktop window that shows a URL in an embedded frame under an upper-cased title.
 */
package smart.viewer.client.ui.rtm;

import com.google.gwt.user.client.ui.Frame;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

public class RTMWindow extends DesktopWindow {

	public RTMWindow(String url, String titlle) {
		this.setPixelSize(750, 450);
		this.setResizable(false);
		this.setMaximizable(true);
		this.setMinimizable(true);

		this.setHeadingText(titlle.toUpperCase());
		this.setWidget(new Frame(url));

	}

	// Keep the window attached while minimized so it can be restored
	@Override
	public void minimize() {
		removeFromParentOnHide = false;
		super.minimize();
	}

	@Override
	public void show() {
		// A shown window is removed from its parent when hidden again; minimize turns this off so
		// the frame stays attached.
		removeFromParentOnHide = true;
		super.show();
	}

}
