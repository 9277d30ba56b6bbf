/*
 * Desktop window that searches stored documents by type, name and source, lists the hits in a
 * grid, and imports the chosen one into the states identified by currentStatesId. Building the
 * toolbar starts an asynchronous login with the current user's credentials, and its result fills
 * the source combo. The search button refills the grid store. A double click or the import button
 * sends the selected row's id. The returned script id is pushed into the ScriptGrid given to the
 * constructor, which is then reloaded with an execution lock.
 */
package smart.viewer.client.ui.rtm;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.CellDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.Application;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.command.ScriptSearchResultGWT;
import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.UnifilarLock;
import smart.viewer.client.ui.unifilar.script.ScriptGrid;
import smart.viewer.client.ui.util.MessageBoxUtil;

public class FormImportFromRTM extends DesktopWindow {
	private static final int WIDTH = 600;
	private static final int HEIGHT = 400;

	private ListStore<ScriptSearchResultGWT> store;
	private Grid<ScriptSearchResultGWT> importFromRTMgrid;
	private TextField documentName;
	private SimpleComboBox<String> documentTypeCombo;
	private SimpleComboBox<String> sourcesCombo;
	private ScriptGrid scriptGrid;
	/**
	 * Sent with each import and reused to reload scriptGrid afterwards.
	 */
	private String currentStatesId;

	/**
	 * Generated property access for search results, supplying the three column values and the
	 * store key.
	 */
	private static final ScriptSearchResultGWT.ElementScriptResultFromSearchAccessGWT props = GWT.create(ScriptSearchResultGWT.ElementScriptResultFromSearchAccessGWT.class);

	public FormImportFromRTM(ScriptGrid grid, String currentStatesId) {
		scriptGrid = grid;
		this.currentStatesId = currentStatesId;
		setPixelSize(WIDTH, HEIGHT);
		setMinHeight(HEIGHT);
		setMinWidth(WIDTH);
		setHeadingText("Busca de roteiros");
		setMinimizable(true);
		setMaximizable(true);
		startLayout();
	}

	private void startLayout() {

		ContentPanel mainPanel = new ContentPanel();
		mainPanel.setHeaderVisible(false);
		mainPanel.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.CENTER);

		VerticalLayoutContainer container = new VerticalLayoutContainer();
		// VerticalLayoutData(1, -1) gives the toolbar full width and its natural height, while the
		// grid at (1, 1) takes the remaining height.
		container.add(getToolbarTopButtons(), new VerticalLayoutData(1, -1));
		container.add(getGridInformations(), new VerticalLayoutData(1, 1));
		// Must come after getGridInformations, because the bottom bar attaches handlers to
		// importFromRTMgrid, which is null until the grid is built.
		container.add(getBottomButtons(), new VerticalLayoutData(1, -1));
		mainPanel.add(container);

		add(mainPanel);
	}

	private ToolBar getToolbarTopButtons() {
		ToolBar toolBarTopButtons = new ToolBar();

		LabelProvider<String> lb = new LabelProvider<String>() {
			@Override
			public String getLabel(String item) {
				return item;
			}
		};

		documentTypeCombo = new SimpleComboBox<String>(lb);
		documentTypeCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		documentTypeCombo.setEmptyText("Selecione tipo");
		// lb.getLabel returns its input unchanged, so these literal type codes are what the search
		// sends.
		documentTypeCombo.add(lb.getLabel("PGM_PRE"));
		documentTypeCombo.add(lb.getLabel("PGM_OP"));
		documentTypeCombo.add(lb.getLabel("RTM_PRE"));
		documentTypeCombo.add(lb.getLabel("RTM_OP"));

		sourcesCombo = new SimpleComboBox<String>(lb);
		sourcesCombo.setEmptyText("Selecione origem");
		sourcesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

		// Fills sourcesCombo asynchronously, so the combo may still be empty when the window first
		// appears.
		loadUserOrigens();

		documentName = new TextField();
		documentName.setEmptyText("Nome do documento");
		documentName.setWidth(120);

		TextButton searchButton = new TextButton("Buscar");
		searchButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Only the type and source must be chosen; the name may be left empty, and a null
				// name is sent as an empty string by searchDocumentsFromSisRTM.
				if (documentName == null || documentTypeCombo.getValue() == null || documentTypeCombo.getValue().length() == 0
						|| sourcesCombo.getValue() == null || sourcesCombo.getValue().length() == 0) {
					MessageBoxUtil.alert("Erro", "Preencha todos os campos.");
				}
				else {
					WaitingScreen.open("Buscando");
					searchDocumentsFromSisRTM();
				}
			}
		});

		toolBarTopButtons.add(documentTypeCombo);
		toolBarTopButtons.add(new SeparatorToolItem());
		toolBarTopButtons.add(documentName);
		toolBarTopButtons.add(new SeparatorToolItem());
		toolBarTopButtons.add(sourcesCombo);
		toolBarTopButtons.add(searchButton);

		return toolBarTopButtons;
	}

	private void loadUserOrigens() {
		ViewerServices.getInstance().getService()
				.loginAsSisRTMUser(Application.get().getUser().getLogin(), Application.get().getUser().getPassword(), new ApplicationCallback<UserGWT>() {

					@Override
					public void onSuccess(UserGWT user) {
						// A single available regional is preselected
						if (user.getRegionals().size() == 1) {
							sourcesCombo.add(user.getRegionals());
							sourcesCombo.setValue(user.getRegionals().get(0));
						}
						else
							sourcesCombo.add(user.getRegionals());
					}
				});

	}

	/**
	 * Creates a new store and grid and overwrites both fields; it is called once, from
	 * startLayout, and later methods rely on the fields it sets.
	 */
	public Grid<ScriptSearchResultGWT> getGridInformations() {
		List<ColumnConfig<ScriptSearchResultGWT, ?>> columnGridList = new ArrayList<ColumnConfig<ScriptSearchResultGWT, ?>>();

		ColumnConfig<ScriptSearchResultGWT, String> nameColumn = new ColumnConfig<ScriptSearchResultGWT, String>(props.getNome());
		nameColumn.setHeader("Nome");
		columnGridList.add(nameColumn);

		ColumnConfig<ScriptSearchResultGWT, String> dateColumn = new ColumnConfig<ScriptSearchResultGWT, String>(props.getDateFormatted());
		dateColumn.setHeader("Última modificação");
		columnGridList.add(dateColumn);

		ColumnConfig<ScriptSearchResultGWT, String> origemColumn = new ColumnConfig<ScriptSearchResultGWT, String>(props.getOrigem());
		origemColumn.setHeader("Origem");
		columnGridList.add(origemColumn);

		// Rows in the store are keyed by the result id through props.getId().
		store = new ListStore<ScriptSearchResultGWT>(props.getId());
		importFromRTMgrid = new Grid<ScriptSearchResultGWT>(store, new ColumnModel<ScriptSearchResultGWT>(columnGridList));
		importFromRTMgrid.getView().setForceFit(true);
		return importFromRTMgrid;
	}

	private ToolBar getBottomButtons() {
		ToolBar toolbarBottom = new ToolBar();

		TextButton importButton = new TextButton("Importar");
		// Single selection means getRowSelected returns at most one row, which both import
		// handlers use.
		importFromRTMgrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

		importFromRTMgrid.addCellDoubleClickHandler(new CellDoubleClickEvent.CellDoubleClickHandler() {
			@Override
			public void onCellClick(CellDoubleClickEvent event) {
				// Double clicks are ignored while nothing is selected.
				if (getRowSelected() != null)
					loadImport();
			}
		});
		importButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (getRowSelected() != null)
					loadImport();
			}
		});

		toolbarBottom.add(importButton);
		toolbarBottom.add(new SeparatorToolItem());

		return toolbarBottom;
	}

	private ScriptSearchResultGWT getRowSelected() {
		return importFromRTMgrid.getSelectionModel().getSelectedItem();
	}

	private void loadImport() {
		// The window is hidden before the call; the id on the next line is then taken from the
		// grid's current selection.
		this.hide();
		WaitingScreen.open("Importando");
		ViewerServices.getInstance().getService().importScriptFromSisRTM(getRowSelected().getId(), currentStatesId, new ApplicationCallback<Long>() {

			@Override
			public void onSuccess(Long scriptImportedId) {
				// Sets the imported id on the grid before reloading it for currentStatesId with an
				// EXECUTION lock.
				scriptGrid.setScriptId(scriptImportedId);
				scriptGrid.reloadGrid(currentStatesId, UnifilarLock.LockType.EXECUTION);
				WaitingScreen.close();
			}
		});
	}

	private void searchDocumentsFromSisRTM() {
		ViewerServices.getInstance().getService()
				.searchDocumentsFromSisRTM(documentTypeCombo.getValue().toString(), documentName.getValue() == null ? "" : documentName.getValue().toString(),
						sourcesCombo.getValue(), new ApplicationCallback<List<ScriptSearchResultGWT>>() {

							@Override
							public void onSuccess(List<ScriptSearchResultGWT> result) {
								// An empty result shows an alert but still clears the store, so
								// earlier hits disappear from the grid.
								if (result.size() == 0)
									MessageBoxUtil.alert("Erro", "Não há documento salvo!");
								store.clear();
								store.addAll(result);
								WaitingScreen.close();
							}
						});
	}
}
