/*
 * Builds a modal, fixed-size window with two error tabs and an export button. The "Topologia" tab
 * is filtered by the substation codes and the "Diagrama" tab by the one unifilar name. The
 * constructor sets the window flags and then calls startLayout. startLayout assigns errorTabPanel,
 * which the export handler reads later. Export gathers the descriptions from the active tab's grid
 * into a text area and opens it in an ExportTextWindow. If that tab has no errors, an alert is
 * shown instead.
 */
package smart.viewer.client.ui.error;

import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

import java.util.Arrays;
import java.util.List;

import smart.viewer.client.model.error.ErrorTypeGWT;
import smart.viewer.client.ui.util.ExportTextWindow;
import smart.viewer.client.ui.util.MessageBoxUtil;

public class ErrorWindow extends DesktopWindow {

	/**
	 * The window, the tab panel and both tabs share this size. The minimum size equals the initial
	 * size and resizing is off, so the window stays 1000x450.
	 */
	private static int WIDTH = 1000;
	private static int HEIGHT = 450;

	private TabPanel errorTabPanel;
	private ContentPanel mainPanel;

	public ErrorWindow() {
		// Passes no substation list and no diagram name, with ALL_ERRORS as the search mode.
		this(null, null, ErrorsMode.ALL_ERRORS);
	}

	public ErrorWindow(List<String> substationsCode, String unifilarName, ErrorsMode searchErrorsMode) {
		setPixelSize(WIDTH, HEIGHT);
		setMinHeight(HEIGHT);
		setMinWidth(WIDTH);
		setHeadingText("Filtro de erros");
		setMinimizable(true);
		setModal(true);
		setClosable(true);
		setResizable(false);
		startLayout(substationsCode, unifilarName, searchErrorsMode);
	}
	
	/**
	 * Inicia o layout do filtro de erro
	 */
	public void startLayout(List<String> substationsCode, String unifilarName, ErrorsMode searchErrorsMode){
		final ErrorTabItem modelError = new ErrorTabItem("Topologia", substationsCode, ErrorTypeGWT.MODEL, WIDTH, HEIGHT, searchErrorsMode);
		// A null name stays null instead of becoming a list holding null; any other name becomes a
		// one-element list.
		final ErrorTabItem diagramError = new ErrorTabItem("Diagrama", unifilarName == null ? null : Arrays.asList(unifilarName), ErrorTypeGWT.DIAGRAM, WIDTH, HEIGHT, searchErrorsMode);

		// PainelPrincipal
		mainPanel = new ContentPanel();

		errorTabPanel = new TabPanel();
		errorTabPanel.setPixelSize(WIDTH, HEIGHT);

		errorTabPanel.add(modelError, modelError.getTitle());
		errorTabPanel.add(diagramError, diagramError.getTitle());

		mainPanel.add(errorTabPanel);
		// A ContentPanel holds one widget: the export bar goes in its button bar.
		mainPanel.addButton(getBottomButtons());
		this.add(mainPanel);
	}

	/**
	 * Retorna a barra inferior com o botão de exportação dos erros da aba selecionada.
	 * @return Component
	 */
	private Component getBottomButtons() {
		ToolBar bottomToolBar = new ToolBar();

		TextButton btnExportar = new TextButton("Visualizar para Impressão");
		btnExportar.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				// The cast requires every tab in errorTabPanel to be an ErrorTabItem; adding any
				// other widget type would throw ClassCastException here.
				ErrorTabItem selectedTab = (ErrorTabItem) errorTabPanel.getActiveWidget();
				List<GridError> errors = selectedTab.getErrorsToGrid();
				// An empty grid opens no export window and shows the alert instead.
				if (!errors.isEmpty()) {
					TextArea textArea = new TextArea();
					String newValue = "";
					for (GridError error : errors) {
						// Each description ends with a newline, so three errors give three lines
						// plus a trailing newline.
						newValue += error.getDescription() + "\n";
					}
					textArea.setValue(newValue);
					new ExportTextWindow("Gerenciador de erros", textArea);
				} else {
					MessageBoxUtil.alert("Atenção", "Não existem erros para exportar!");
				}
			}
		});
		bottomToolBar.add(btnExportar);

		return bottomToolBar;
	}
}
