package smart.viewer.client.ui.help;

import com.google.gwt.user.client.ui.Frame;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

public class HelpWindow extends DesktopWindow {

	private static final int LARGURA = 760;
	private static final int ALTURA = 580;

	/**
	 * Construtor padrão
	 */
	public HelpWindow() {
		setResizable(true);
		setMinHeight(ALTURA);
		setMinWidth(LARGURA);
		setMinimizable(true);
		setMaximizable(true);
		buildBody();
	}

	/**
	 * Monta o corpo da janela de Ajuda do aplicativo
	 */
	private void buildBody() {
		ContentPanel cp = new ContentPanel();
		cp.setHeaderVisible(false);
		// The relative path resolves against the host page URL.
		Frame webFrame = new Frame("ajuda/documentacao/SmartSwitchHelp.html");
		cp.add(webFrame);
		setWidget(cp);
	}
	
	/**
	 * Método para forçar o tamanho da Janela de Ajuda 
	 * ignorando possíveis redimensionamentos de janela
	 */
	@Override
	protected void adjustSize() {
		super.adjustSize();
		// The window is forced back to 760x580 after every superclass adjustment, so resizing or
		// maximizing never keeps another size.
		this.setPixelSize(LARGURA, ALTURA);
	}
}
