/*
 * Sets up the main desktop for a logged-in user and wires its entries to the windows they open.
 * get() lazily creates one shared instance; init sets the centered layout, the start button text,
 * the start menu icon and the user's login as heading, then addItens registers two shortcuts, two
 * start-menu items and three tool-menu items. Each entry's handler calls an on* method that opens
 * a new window or box, so a shortcut and its matching start-menu item share the same action. The
 * create* helpers build widgets and attach a handler or submenu only when it is non-null.
 */
package smart.viewer.client.ui.desktop;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.resources.client.ImageResource;
import com.sencha.gxt.desktop.client.layout.DesktopLayoutType;
import com.sencha.gxt.desktop.client.widget.Shortcut;
import com.sencha.gxt.desktop.client.widget.StartMainMenuItem;
import com.sencha.gxt.desktop.client.widget.StartToolMenuItem;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.smartiks.voldemort.view.client.ui.desktop.AbstractDesktopView;
import com.smartiks.voldemort.view.client.ui.util.resources.ApplicationIcons;
import com.smartiks.voldemort.view.client.util.Application;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.ui.diagnostic.DiagnosticHistoricWindow;
import smart.viewer.client.ui.help.HelpWindow;
import smart.viewer.client.ui.login.LoginWindow;
import smart.viewer.client.ui.login.LogoutConfirmBox;
import smart.viewer.client.ui.unifilar.UnifilarWindow;
import smart.viewer.client.ui.util.AboutWindow;
import smart.viewer.client.ui.util.resources.ViewerIcons;

public class DesktopView extends AbstractDesktopView<UserGWT>{
	
	private static final String ABOUT_TEXT = "Sobre";
	private static final String HELP_TEXT = "Ajuda";
	private static final String LOGOUT_TEXT = "Logout";
	private static final String DIAGNOSTIC_HISTORY_TEXT = "Histórico de Diagnósticos";
	private static final String REAL_TIME_TEXT = "Diagnósticos Tempo Real";
	
	/**
	 * Public, so it can be read directly, but it stays null until get() is first called.
	 */
	public static DesktopView instance;
	
	/**
	 * The private constructor makes get() the only way to obtain an instance.
	 */
	private DesktopView() {}
	
	/**
	 * Browser code runs on one thread, so this check-then-create needs no locking; later calls
	 * return the same object.
	 */
	public static DesktopView get() {
		if(instance == null) {
			instance = new DesktopView();
		}
		return instance;
	}

	@Override
	protected void init(UserGWT user) {
		desktop.setDesktopLayoutType(DesktopLayoutType.CENTER);
		
		/** Acertos nos textos */
		desktop.getTaskBar().setStartButtonText("Iniciar");
		
		/** Adiciona o icone ao painel do usuario */
		desktop.setStartMenuIcon(ViewerIcons.INSTANCE.desktopUsuario());
		// The login becomes the start menu heading, so user must not be null here.
		desktop.setStartMenuHeading(user.getLogin());
		
		// Entries are added only after the desktop is configured above.
		addItens(user);
	}

	protected void addItens(UserGWT user) {
		desktop.addShortcut(getRealTimeShortcut());
		desktop.addShortcut(getDiagnosticHistoryShortcut());
		
		/** Adiciona as opcoes do menu inicia */
		desktop.addStartMenuItem(getRealTimeMenuItem());
		desktop.addStartMenuItem(getDiagnosticHistoryMenuItem());
		
		// Tool items are added in the order logout, help, about.
		desktop.addToolMenuItem(getLogoutToolItem());
		desktop.addToolMenuItem(getHelpToolItem());
		desktop.addToolMenuItem(getAboutToolItem());
	}
	
	protected Shortcut getRealTimeShortcut() {
		return createShortcut(REAL_TIME_TEXT, ViewerIcons.INSTANCE.realTimeShortcut(), new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				// DesktopView.this names the outer view from inside the anonymous handler, so
				// overriding onRealTime in a subclass changes what this shortcut does.
				DesktopView.this.onRealTime();
			}
		});
	}
	
	protected Shortcut getDiagnosticHistoryShortcut() {
		return createShortcut(DIAGNOSTIC_HISTORY_TEXT, ViewerIcons.INSTANCE.historyShortcut(), new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				DesktopView.this.onDiagnosticHistory();
			}
		});		
	}
	
	protected StartMainMenuItem getRealTimeMenuItem() {
		return createMenuItem(REAL_TIME_TEXT, ViewerIcons.INSTANCE.realTime(), new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				DesktopView.this.onRealTime();
			}
		});
	}
	
	protected StartMainMenuItem getDiagnosticHistoryMenuItem() {
		return createMenuItem(DIAGNOSTIC_HISTORY_TEXT, ViewerIcons.INSTANCE.history(), new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				DesktopView.this.onDiagnosticHistory();
			}
		});
	}
	
	protected StartToolMenuItem getLogoutToolItem() {
		return createToolItem(LOGOUT_TEXT, ViewerIcons.INSTANCE.getMenuLogout(), new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				DesktopView.this.onLogout();
			}
		});
	}
	
	protected StartToolMenuItem getHelpToolItem() {
		return createToolItem(HELP_TEXT, ViewerIcons.INSTANCE.help(), new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				DesktopView.this.onHelp();
			}
		});
	}
	
	protected StartToolMenuItem getAboutToolItem() {
		return createToolItem(ABOUT_TEXT, ApplicationIcons.INSTANCE.about(), new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				DesktopView.this.onAbout();
			}
		});
	}

	/**
	 * Each call creates a fresh window, so repeated clicks open separate windows rather than
	 * reusing one.
	 */
	protected void onRealTime() {
		new UnifilarWindow().openInDesktop();
	}
	
	protected void onDiagnosticHistory() {
		new DiagnosticHistoricWindow().openInDesktop();
	}
	
	protected void onAbout() {
		// The About box receives the running application's version from Application.get().
		new AboutWindow(Application.get().getVersion()).show();
	}
	
	protected void onHelp() {
		new HelpWindow().openInDesktop();
	}
	
	protected void onLogout() {
		new LogoutConfirmBox().show();
	}
	
	/**
	 * Passes a null context menu, which the four-argument version skips.
	 */
	protected Shortcut createShortcut(String text, ImageResource icon, SelectEvent.SelectHandler handler) {
		return createShortcut(text, icon, handler, null);
	}
	
	protected Shortcut createShortcut(String text, ImageResource icon, SelectEvent.SelectHandler handler, Menu contextMenu) {
		Shortcut shortcut = new Shortcut();
		shortcut.setText(text);
		shortcut.setIcon(icon);
		// With a null handler the shortcut is still built but does nothing when selected.
		if(handler != null) {
			shortcut.addSelectHandler(handler);
		}
		if(contextMenu != null) {
			shortcut.setContextMenu(contextMenu);
		}
		return shortcut;
	}
	
	protected StartMainMenuItem createMenuItem(String text, ImageResource icon, SelectionHandler<Item> handler) {
		return createMenuItem(text, icon, handler, null);
	}
	
	/**
	 * The optional menu is attached as a submenu, so the start-menu entry can open further
	 * entries.
	 */
	protected StartMainMenuItem createMenuItem(String text, ImageResource icon, SelectionHandler<Item> handler, Menu menu) {
		StartMainMenuItem item = new StartMainMenuItem(text, icon);
		if(handler != null) {
			item.addSelectionHandler(handler);
		}
		if(menu != null) {
			item.setSubMenu(menu);
		}
		return item;
	}
	
	protected StartToolMenuItem createToolItem(String text, ImageResource icon, SelectionHandler<Item> handler) {
		return createToolItem(text, icon, handler, null);
	}
	
	protected StartToolMenuItem createToolItem(String text, ImageResource icon, SelectionHandler<Item> handler, Menu menu) {
		StartToolMenuItem item = new StartToolMenuItem(text, icon);
		if(handler != null) {
			item.addSelectionHandler(handler);
		}
		if(menu != null) {
			item.setSubMenu(menu);
		}
		return item;
	}

	/**
	 * Shows the login window; it is separate from init, which needs an already logged-in user.
	 */
	public void startLogin() {
		new LoginWindow().show();
	}
}
