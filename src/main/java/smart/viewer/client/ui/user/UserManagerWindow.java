package smart.viewer.client.ui.user;

import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.util.MessageBoxUtil;

public class UserManagerWindow extends DesktopWindow {

	private static final int WIDTH = 600;
	private static final int HEIGHT = 308;
	
	private Grid<UserGWT> grid;
	private ContentPanel mainPanel;
	private ListStore<UserGWT> store;
	
	private TextField userLoginField;
	
	
	public UserManagerWindow() {
		setPixelSize(WIDTH, HEIGHT);
		setMinHeight(HEIGHT);
		setMinWidth(WIDTH);
		setHeadingText("Gerenciamento de Usuários");
		setMinimizable(true);
		setMaximizable(true);
	}
	
	@SuppressWarnings("unused")
	private void startLayout(){
		
	}
	
	
	public Grid<UserGWT> getGridInformations() {
		return null;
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
						
					}
				};
			}
		});
		
		removeUser.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if(grid.getSelectionModel().getSelectedItem() != null){
					ViewerServices.getInstance().getService().removeUser(
							grid.getSelectionModel().getSelectedItem().getLogin(),
							new ApplicationCallback<Void>() {
								@Override
								public void onSuccess(Void result) {
									MessageBoxUtil.info("Informação", "Usuário removido com sucesso!");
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
				
			}
		});
		
		toolBarTopButtons.add(userLoginField);
		toolBarTopButtons.add(new SeparatorToolItem());
		toolBarTopButtons.add(searchButton);
		
		return toolBarTopButtons;
	}

}
