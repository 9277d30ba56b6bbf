/*
 * Shows a paged grid of server-side user-action records, filtered by a start date, an end date and
 * an action type chosen in a top toolbar. The constructor sizes the window and calls startLayout,
 * which builds the filter toolbar, then the grid with its store and loader, then the paging
 * toolbar, and only then binds the paging toolbar to the loader. A search click refreshes the
 * paging toolbar, so the loader's proxy reads the three filters at that moment and calls
 * findUserActions. Double-clicking a GERANDO_MANOBRAS row opens a dialog with that row's log text.
 */
package smart.viewer.client.ui.audit;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.CellDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.user.UserActionGWT;
import smart.viewer.client.model.user.UserActionTypeGWT;
import smart.viewer.client.model.util.ModelGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.util.MessageBoxUtil;

public class AuditWindow extends DesktopWindow {
	
	
	/**
	 * WIDTH and HEIGHT serve as both the starting size and the minimum size, so the window can
	 * grow but never shrink below 600 by 335.
	 */
	private static final int WIDTH = 600;
	private static final int HEIGHT = 335;
	/**
	 * GWT.create builds the accessor by deferred binding at compile time, and its value providers
	 * feed the grid columns.
	 */
	private static final UserActionGWT.UserActionAccessGWT props = GWT.create(UserActionGWT.UserActionAccessGWT.class);

	/**
	 * Filled by the loader through a LoadResultListStoreBinding, so each loaded page replaces what
	 * the grid shows.
	 */
	private ListStore<UserActionGWT> store;
	private Grid<UserActionGWT> grid;
	
	private DateField dateStart;
	private DateField dateEnd;
	private SimpleComboBox<String> auditoriaType;
	/**
	 * Created in getBottomButtons and bound to the loader in startLayout; search clicks go through
	 * it rather than calling the loader directly.
	 */
	private PagingToolBar pagingtoolBar;

	private PagingLoader<PagingLoadConfig, PagingLoadResult<UserActionGWT>> loader;

	public AuditWindow() {
		super();
		setPixelSize(WIDTH, HEIGHT);
		setMinHeight(HEIGHT);
		setMinWidth(WIDTH);

		setHeadingText("Auditoria");
		setMinimizable(true);
		setMaximizable(true);

		startLayout();
	}


	private void startLayout() {
	
		ContentPanel mainPanel = new ContentPanel();
		mainPanel.setHeaderVisible(false);
		mainPanel.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.CENTER);
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		// A height of -1 lets each toolbar keep its own height, while the grid's 1 gives it all
		// the remaining height.
		container.add(getToolbarTopButtons(), new VerticalLayoutData(1, -1));
		container.add(getGridInformations(), new VerticalLayoutData(1, 1));
		container.add(getBottomButtons(), new VerticalLayoutData(1, -1));
		// Must run after getGridInformations creates loader and getBottomButtons creates
		// pagingtoolBar, or one of the two would still be null.
		pagingtoolBar.bind(loader);
		mainPanel.add(container);
		
		add(mainPanel);
	}
	
	private ToolBar getBottomButtons() {
		ToolBar toolbarBottom = new ToolBar();
		// The page size of 10 goes into the PagingLoadConfig offset and limit that the proxy sends
		// to findUserActions, so the third page asks for offset 20.
		pagingtoolBar = new PagingToolBar(10);
		pagingtoolBar.setBorders(false);
		toolbarBottom.add(pagingtoolBar);
		toolbarBottom.add(new SeparatorToolItem());
		
		return toolbarBottom;
	}
	
	private ToolBar getToolbarTopButtons() {
		ToolBar toolBarTopButtons = new ToolBar();
		
		dateStart = new DateField();
		dateStart.setEmptyText("Data Inicial");
		dateStart.setWidth(120);
		
		dateEnd = new DateField();
		dateEnd.setEmptyText("Data Final");
		dateEnd.setWidth(120);
		
		TextButton searchButton = new TextButton("Buscar");

		// The handler uses auditoriaType, which is assigned further down this method; that works
		// because the field is read only when the button is clicked.
		searchButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				// A search runs only when both dates and the type are set.
				if(dateStart.getValue() !=null && dateEnd.getValue()!=null && auditoriaType.getValue() != null) {
					// Refresh reloads the current page through the bound loader, which calls the
					// RpcProxy below.
					pagingtoolBar.refresh();
				}else {
					MessageBoxUtil.alert("Erro", "Preencha todos os campos.");
				}
			}
		});
		
		auditoriaType = new SimpleComboBox<String>(getLabelProvider());
		auditoriaType.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		auditoriaType.setEmptyText("Selecione tipo");
		// The combo holds enum names as plain strings, so getUserActionType has to map the chosen
		// string back to the enum.
		auditoriaType.add(UserActionTypeGWT.LOGIN.name());
		auditoriaType.add(UserActionTypeGWT.GERANDO_MANOBRAS.name());

		
		toolBarTopButtons.add(dateStart);
		toolBarTopButtons.add(new SeparatorToolItem());
		toolBarTopButtons.add(dateEnd);
		toolBarTopButtons.add(new SeparatorToolItem());
		toolBarTopButtons.add(auditoriaType);
		toolBarTopButtons.add(new SeparatorToolItem());
		toolBarTopButtons.add(searchButton);
			
		return toolBarTopButtons;
	}
	
	public Grid<UserActionGWT> getGridInformations() {
		
		List<ColumnConfig> columnGridList = new ArrayList<ColumnConfig>();
		    		
		ColumnConfig<UserActionGWT, String> dateColumn = new ColumnConfig<UserActionGWT, String>(props.getDate());
		DateTimeFormat.getFormat("dd/MM/yyyy - HH:mm");
		dateColumn.setHeader("Data");		
		columnGridList.add(dateColumn);		
		
		ColumnConfig<UserActionGWT, String> loginColumn = new ColumnConfig<UserActionGWT, String>(props.getLogin());
		loginColumn.setHeader("Login");		
		columnGridList.add(loginColumn);
		
		ColumnConfig<UserActionGWT, String> ipColumn = new ColumnConfig<UserActionGWT, String>(props.getIp());
		ipColumn.setHeader("IP");		
		columnGridList.add(ipColumn);
		
		ColumnConfig<UserActionGWT, String> tipoAcaoColumn = new ColumnConfig<UserActionGWT, String>(props.getType());
		tipoAcaoColumn.setHeader("Tipo ação");		
		columnGridList.add(tipoAcaoColumn);
		
		
		ColumnModel columnModel = new ColumnModel(columnGridList);
		
		// Rows are keyed by object identity rather than by any field, so two records with the same
		// contents still count as separate rows.
		store = new ListStore<UserActionGWT>(new ModelKeyProvider<UserActionGWT>() {
			@Override
			public String getKey(UserActionGWT item) {
				return String.valueOf(System.identityHashCode(item));
			}
		});
		// The period and type of the search are read when each page is loaded.
		loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<UserActionGWT>>(new RpcProxy<PagingLoadConfig, PagingLoadResult<UserActionGWT>>() {
			@Override
			public void load(PagingLoadConfig config, AsyncCallback<PagingLoadResult<UserActionGWT>> callback) {
				// getTime turns each date into milliseconds since the epoch; the search handler
				// checks that both dates and the type are set before the first refresh.
				ViewerServices.getInstance().getService().findUserActions(config, dateStart.getValue().getTime(), dateEnd.getValue().getTime(), getUserActionType(), callback);
			}
		});
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, UserActionGWT, PagingLoadResult<UserActionGWT>>(store));
		grid = new Grid<UserActionGWT>(store, columnModel);
		grid.setLoader(loader);
		// Force-fit shrinks or stretches the four columns to fill the grid width, so no horizontal
		// scrollbar appears.
		grid.getView().setForceFit(true);
			
		grid.addCellDoubleClickHandler(new CellDoubleClickEvent.CellDoubleClickHandler() {

			@Override
			public void onCellClick(CellDoubleClickEvent event) {
				// Works on the currently selected row; the null check covers a double-click that
				// leaves nothing selected, and the type string must match the enum name exactly.
				if(getRowSelected()!=null && getRowSelected().getType().equals(UserActionTypeGWT.GERANDO_MANOBRAS.name())) {
					
					showUserLog();
				}
			}
		});
		
		return grid;
	}
	
	/**
	 * Returns null when no row is selected.
	 */
	private UserActionGWT getRowSelected() {
		 return grid.getSelectionModel().getSelectedItem();
	
	}
	
	private void showUserLog() {
		Dialog dialog = new Dialog();
		TextArea textArea = new TextArea();
		
		// The log is read from the selected row once, when the dialog opens, so later selection
		// changes do not alter an open dialog.
		textArea.setValue(getRowSelected().getLog());
		
		dialog.setHeight(200);
		
		dialog.setHeadingText("Detalhamento das ações realizadas");
		dialog.setHideOnButtonClick(true);
		
		TextButton closeButton = new TextButton("Fechar");
		closeButton.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
			        dialog.hide();
			}
		});
		
		dialog.addButton(closeButton);
		
		dialog.add(textArea);
		
		dialog.show();
	}
	
	/**
	 * Compares the combo string with each enum name and returns null when it matches neither; for
	 * example "LOGIN" yields UserActionTypeGWT.LOGIN.
	 */
	private UserActionTypeGWT getUserActionType() {
		if(auditoriaType.getValue().equals(UserActionTypeGWT.GERANDO_MANOBRAS.name())) {
			return UserActionTypeGWT.GERANDO_MANOBRAS;
		} else if(auditoriaType.getValue().equals(UserActionTypeGWT.LOGIN.name())) {
			return UserActionTypeGWT.LOGIN;
		} else {
			return null;
		}
	}
	
	/**
	 * Reads a ModelGWT label under the path "label"; setValue discards any write, so this provider
	 * is read-only.
	 */
	private ValueProvider<ModelGWT, String> getValueProvider() {
		return new ValueProvider<ModelGWT, String>() {

			@Override
			public String getValue(ModelGWT object) {
				return object.getLabel();
			}

			@Override
			public void setValue(ModelGWT object, String value) {
				
			}

			@Override
			public String getPath() {
				return "label";
			}
		};
	}
	
	/**
	 * Shows each combo item as its raw string, so users see the enum names unchanged.
	 */
	private LabelProvider<String> getLabelProvider() {
		return new LabelProvider<String>() {

			@Override
			public String getLabel(String item) {
				return item;
			}
		};
	}
}
