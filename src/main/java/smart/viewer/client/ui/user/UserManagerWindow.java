/*
 * A desktop window that lists users page by page, with a login search on top and create and remove
 * buttons below. A paging loader calls the server's getUserSSW with the paging config and the
 * search text, and fills a list store shown in a two-column grid of login and access level.
 * Search, a successful create and a successful remove all reload through the same loader.
 * startLayout builds the parts in an order that the loader and search field require, then runs the
 * first load.
 */
package smart.viewer.client.ui.user;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.model.user.UserTypeGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.util.MessageBoxUtil;

public class UserManagerWindow extends DesktopWindow {

	private static final int WIDTH = 600;
	private static final int HEIGHT = 308;
	
	private Grid<UserGWT> grid;
	private ContentPanel mainPanel;
	private ListStore<UserGWT> store;
	
	private TextField userLoginField;

	/**
	 * Shared by the loader limit and the paging toolbar so both agree on how many rows make a
	 * page.
	 */
	private static final int PAGE_SIZE = 10;

	interface UserAccess extends PropertyAccess<UserGWT> {
		ValueProvider<UserGWT, String> login();

		ValueProvider<UserGWT, UserTypeGWT> userType();
	}

	/**
	 * GWT generates the value providers for login and userType that feed the grid's two columns.
	 */
	private static final UserAccess props = GWT.create(UserAccess.class);

	/**
	 * Created in getGridInformations; every method that loads data uses this one instance.
	 */
	private PagingLoader<PagingLoadConfig, PagingLoadResult<UserGWT>> loader;
	
	
	public UserManagerWindow() {
		setPixelSize(WIDTH, HEIGHT);
		setMinHeight(HEIGHT);
		setMinWidth(WIDTH);
		setHeadingText("Gerenciamento de Usuários");
		setMinimizable(true);
		setMaximizable(true);
		startLayout();
	}
	
	/**
	 * The order matters: getTopButtons creates the search field that the proxy reads, and
	 * getGridInformations creates the loader that the paging toolbar binds to; binding before the
	 * grid is built would bind a null loader.
	 */
	private void startLayout(){
		mainPanel = new ContentPanel();
		mainPanel.setHeaderVisible(false);
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.add(getTopButtons(), new VerticalLayoutData(1, -1));
		container.add(getGridInformations(), new VerticalLayoutData(1, 1));
		PagingToolBar pagingToolBar = new PagingToolBar(PAGE_SIZE);
		pagingToolBar.bind(loader);
		container.add(pagingToolBar, new VerticalLayoutData(1, -1));
		container.add(getBottomButtons(), new VerticalLayoutData(1, -1));
		mainPanel.add(container);
		add(mainPanel);
		// The first load runs only after the grid and paging toolbar are attached, so its result
		// reaches both.
		loader.load();
	}
	
	
	/**
	 * Users a page at a time, of the login typed in the search field or of all logins.
	 */
	public Grid<UserGWT> getGridInformations() {
		// Rows are keyed by login, so two users returned with the same login would share one key
		// in the store.
		store = new ListStore<UserGWT>(new ModelKeyProvider<UserGWT>() {
			@Override
			public String getKey(UserGWT item) {
				return item.getLogin();
			}
		});
		RpcProxy<PagingLoadConfig, PagingLoadResult<UserGWT>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<UserGWT>>() {
			@Override
			public void load(PagingLoadConfig config, AsyncCallback<PagingLoadResult<UserGWT>> callback) {
				// The search text is read at each load, not when the proxy is built, so a search,
				// paging move or reload all use whatever is in the field at that moment.
				ViewerServices.getInstance().getService().getUserSSW(config, userLoginField.getCurrentValue(), callback);
			}
		};
		loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<UserGWT>>(proxy);
		loader.setLimit(PAGE_SIZE);
		// Puts each loaded page into the store, which the grid displays.
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, UserGWT, PagingLoadResult<UserGWT>>(store));
		List<ColumnConfig<UserGWT, ?>> columns = new ArrayList<ColumnConfig<UserGWT, ?>>();
		ColumnConfig<UserGWT, String> login = new ColumnConfig<UserGWT, String>(props.login());
		login.setHeader("Login");
		columns.add(login);
		ColumnConfig<UserGWT, UserTypeGWT> type = new ColumnConfig<UserGWT, UserTypeGWT>(props.userType());
		type.setHeader("Nível de Acesso");
		columns.add(type);
		grid = new Grid<UserGWT>(store, new ColumnModel<UserGWT>(columns));
		// Lets the grid ask the loader for data, for example when sorting.
		grid.setLoader(loader);
		grid.getView().setForceFit(true);
		return grid;
	}
	
	private ToolBar getBottomButtons(){
		ToolBar toolbarBottom = new ToolBar();
		TextButton createUser = new TextButton("Criar");
		TextButton removeUser = new TextButton("Remover");
		
		createUser.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				new CreateUserForm() {
					@Override
					public void action_button_ok() {
						// Reloads only after the form reports a successful creation, so a failed
						// or cancelled form leaves the list as it was.
						loader.load();
					}
				};
			}
		});
		
		removeUser.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// With no row selected the button does nothing, and no message is shown.
				if(grid.getSelectionModel().getSelectedItem() != null){
					// Removal is by the login of the selected row, and the list is reloaded only
					// after the server confirms it.
					ViewerServices.getInstance().getService().removeUser(
							grid.getSelectionModel().getSelectedItem().getLogin(),
							new ApplicationCallback<Void>() {
								@Override
								public void onSuccess(Void result) {
									MessageBoxUtil.info("Informação", "Usuário removido com sucesso!");
									loader.load();
								}
					});
				}
			}
		});
		
		toolbarBottom.add(createUser);
		toolbarBottom.add(removeUser);
		toolbarBottom.add(new SeparatorToolItem());
		return toolbarBottom;
	}
	
	private ToolBar getTopButtons(){
		ToolBar toolBarTopButtons = new ToolBar();
		
		userLoginField = new TextField();
		userLoginField.setEmptyText("Digite o login");
		userLoginField.setWidth(120);
		
		TextButton searchButton = new TextButton("Buscar");
		searchButton.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Reloads with the current field text; an empty field is sent as well and the
				// server decides what that returns.
				loader.load();
			}
		});
		
		toolBarTopButtons.add(userLoginField);
		toolBarTopButtons.add(new SeparatorToolItem());
		toolBarTopButtons.add(searchButton);
		
		return toolBarTopButtons;
	}

}
