package smart.viewer.client.ui.diagnostic;

import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

import smart.viewer.client.ui.util.resources.ViewerIcons;

/**
 * The history of the diagnostics received.
 */
public class DiagnosticHistoricWindow extends DesktopWindow {

	private static final int WIDTH = 800;

	private static final int HEIGHT = 400;

	public DiagnosticHistoricWindow() {
		setHeadingText("Histórico de Diagnósticos");
		getHeader().setIcon(ViewerIcons.INSTANCE.history());
		setPixelSize(WIDTH, HEIGHT);
		setMaximizable(true);
	}
}
