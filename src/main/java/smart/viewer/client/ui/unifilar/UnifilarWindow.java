package smart.viewer.client.ui.unifilar;

import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

import smart.viewer.client.ui.util.resources.ViewerIcons;
import smart.viewer.client.ui.util.resources.ViewerStyles;

/**
 * The single-line diagram window.
 */
public class UnifilarWindow extends DesktopWindow {

	private static final int WIDTH = 1000;

	private static final int HEIGHT = 600;

	public UnifilarWindow() {
		setHeadingText("Diagnósticos Tempo Real");
		getHeader().setIcon(ViewerIcons.INSTANCE.unifilarWindow());
		addStyleName(ViewerStyles.UNIFILAR_WINDOW);
		setPixelSize(WIDTH, HEIGHT);
		setMinimizable(true);
		setMaximizable(true);
	}
}
