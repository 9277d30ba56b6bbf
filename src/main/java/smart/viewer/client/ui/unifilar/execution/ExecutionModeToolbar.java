/*
 * Runs a toolbar of four 26-pixel buttons that shows the viewer's current execution mode and lets
 * the user move between modes. setMode is the one place that records the mode, shows or hides the
 * buttons for it and then tells every registered ExecutionModeToolbarListener. The button and menu
 * handlers only call abstract transition and save methods, which a subclass implements. The
 * create-snapshot button does nothing but alert until navigationChanged has been called at least
 * once, and the save-as menu entry stays disabled until enableSaveAs is called.
 */
package smart.viewer.client.ui.unifilar.execution;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.cell.core.client.ButtonCell;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.smartiks.voldemort.view.client.util.Application;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.model.user.UserTypeGWT;
import smart.viewer.client.ui.jsni.ColorEnum;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarElement;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarListener;
import smart.viewer.client.ui.util.MessageBoxUtil;

public abstract class ExecutionModeToolbar extends HorizontalPanel implements
		NavigatorToolbarListener {
	
	/**
	 * Each constant carries a display colour, a title and two flags: initRealTime is true only for
	 * REAL_TIME and REAL_TIME_OFFLINE, and createScript is true only for
	 * CURRENT_STATES_EDITION_MODE.
	 */
	public enum Mode {
		CURRENT_STATES_EDITION_MODE(ColorEnum.COR_TEMPO_DE_EDICAO, false, true, "EDIÇÃO"),

		REAL_TIME(ColorEnum.COR_TEMPO_REAL, true, false, "TEMPO REAL"),
		
		REAL_TIME_OFFLINE(ColorEnum.COR_TEMPO_REAL, true, false, "TEMPO REAL (OFFLINE)"),
		
		INITIAL_STATES_EDITION_MODE(ColorEnum.COR_ESTADO_INICIAL, false, false, "ESTADO INICIAL"),
		
		CURRENT_SESSION_TREINAMENT_MODE(ColorEnum.COR_TEMPO_DE_EDICAO, false, false, "EXECUÇÃO DE SESSÃO DE TREINAMENTO"),
		
		TREINAMENT_EDITION_MODE(ColorEnum.COR_TREINAMENTO, false, false, "EDIÇÃO DE TREINAMENTO");

		private ColorEnum color;

		private boolean initRealTime;
		
		private boolean createScript;

		private String title;

		private Mode(ColorEnum color, boolean initRealTime, boolean createScript, String title) {
			this.color = color;
			this.initRealTime = initRealTime;
			this.createScript = createScript;
			this.title = title;
		}

		public ColorEnum getColor() {
			return color;
		}

		public boolean isInitRealTime() {
			return initRealTime;
		}
		
		public boolean isCreateScript(){
			return createScript;
		}

		public String getTitle() {
			return title;
		}
		
		/**
		 * Offline real time counts as real time here, so setMode gives REAL_TIME_OFFLINE the same
		 * button layout as REAL_TIME.
		 */
		public boolean isRealTime(){
			if(this == REAL_TIME || this == REAL_TIME_OFFLINE){
				return true;
			}
			return false;
		}
	}

	// Botões
	private TextButton saveSnapshotTextButton;
	private TextButton editStatesTextButton;
	private TextButton goToRealTimeTextButton;
	private TextButton createSnapshotTextButton;

	/**
	 * Starts null, so the first setMode call always passes the same-mode check and lays out the
	 * buttons.
	 */
	private Mode mode;

	/**
	 * Set by navigationChanged and never cleared in this class; it gates the create-snapshot
	 * button.
	 */
	private boolean navegationWasStarted = false;

	/**
	 * Listeners are notified in registration order; a listener added twice receives each change
	 * twice.
	 */
	private List<ExecutionModeToolbarListener> listeners = new LinkedList<ExecutionModeToolbarListener>();
	
	
	private MenuItem saveAsMenuItem;
	private MenuItem saveMenuItem;
	
	
	public ExecutionModeToolbar() {
		super();

		// Create snapshot button
		createSnapshotTextButton = new TextButton();
		createSnapshotTextButton.setPixelSize(26, 26);
		createSnapshotTextButton.setToolTip("Iniciar edição");
		// Editing can only start after a navigation element has been chosen; before that the user
		// gets an alert instead of a transition.
		createSnapshotTextButton
				.addSelectHandler(new SelectEvent.SelectHandler() {
					@Override
					public void onSelect(SelectEvent event) {
						if (navegationWasStarted) {
							goToEditionMode();
						} else {
							MessageBoxUtil.alert("Alerta", "Primeiramente, selecione um unifilar!");
						}
					}
				});

		// Save snapshot button
		saveSnapshotTextButton = new TextButton();
		saveSnapshotTextButton.setPixelSize(26, 26);
		saveSnapshotTextButton.setToolTip("Salvar snapshot");
		
		// This button has no select handler of its own, so saving happens only through the Salvar
		// and Salvar Como menu items attached here.
		addMenuTextButtonSave();

		// Go to real time button
		goToRealTimeTextButton = new TextButton();
		goToRealTimeTextButton.setPixelSize(26, 26);
		goToRealTimeTextButton.setToolTip("Ir para tempo real");
		goToRealTimeTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				goToRealTimeMode();
			}
		});

		// Edit current states button
		editStatesTextButton = new TextButton();
		editStatesTextButton.setPixelSize(26, 26);
		editStatesTextButton.setArrowAlign(ButtonCell.ButtonArrowAlign.BOTTOM);
		editStatesTextButton.setToolTip("Estado inicial");
		// One button toggles between the two edition modes: from the initial-states mode it goes
		// to current states, from current-states edition to initial states, and in any other mode
		// it does nothing; setMode swaps its tooltip to match.
		editStatesTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (isPastMode()) {
					goToEditionModeCurrentStates();
				} else if (isEditionMode()) {
					goToEditionModeInitialStates();
				}
			}
		});

		add(createSnapshotTextButton);
		add(saveSnapshotTextButton);
		add(goToRealTimeTextButton);
		add(editStatesTextButton);
	}

	private void addMenuTextButtonSave() {
		Menu saveMenu = new Menu();
		
		saveMenuItem = new MenuItem("Salvar");
		saveAsMenuItem = new MenuItem("Salvar Como");
		// Save-as starts disabled; only enableSaveAs turns it on, and nothing in this class turns
		// it off again.
		saveAsMenuItem.setEnabled(false);
		
		saveMenu.add(saveMenuItem);
		saveMenu.add(saveAsMenuItem);
		
		saveMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				saveSnapshot();
			}
		});
		
		saveAsMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				saveAsSnapshot();			
			}
		});
		
		saveSnapshotTextButton.setMenu(saveMenu);
	}
	
	public void enableSaveAs(){
		saveAsMenuItem.setEnabled(true);
	}
	
	public void enableSaveItem(boolean enable){
		saveMenuItem.setEnabled(enable);
	}
	
	/**
	 * True in current-states edition and in both training modes; false in real time, in the
	 * initial-states mode and before any mode has been set.
	 */
	public boolean isCommandsActivated(){
		if(isEditionMode() || isTreinamentEdition() || isSessionTreinament()){
			return true;
		}
		return false;
	}
	
	public void setMode(Mode mode) {
		// Setting the mode already in force returns at once, so listeners hear only real changes.
		if (this.mode == mode) {
			return;
		}

		this.mode = mode;

		// Example: switching to REAL_TIME_OFFLINE as a VISITANTE or ADMIN user hides all four
		// buttons, while any other user type keeps only the create-snapshot button.
		if (isRealTimeMode()) {
			// Show corresponding icons
			if((getLoggedUser().getUserType() == UserTypeGWT.VISITANTE
					|| getLoggedUser().getUserType() == UserTypeGWT.ADMIN)){
				createSnapshotTextButton.setVisible(false);
			}
			else{
				createSnapshotTextButton.setVisible(true);
			}
			
			saveSnapshotTextButton.setVisible(false);
			goToRealTimeTextButton.setVisible(false);
			editStatesTextButton.setVisible(false);
		} else if (isEditionMode()) {
			// Show corresponding icons
			createSnapshotTextButton.setVisible(false);
			saveSnapshotTextButton.setVisible(true);
			saveSnapshotTextButton.setEnabled(true);
			goToRealTimeTextButton.setVisible(true);
			editStatesTextButton.setVisible(true);
			editStatesTextButton.setToolTip("Estado inicial");
		} else if (isPastMode()) {
			// Show corresponding icons
			createSnapshotTextButton.setVisible(false);
			saveSnapshotTextButton.setVisible(true);
			// In the initial-states mode the save button stays visible but disabled, unlike
			// current-states edition where it is enabled.
			saveSnapshotTextButton.setEnabled(false);
			goToRealTimeTextButton.setVisible(true);
			editStatesTextButton.setVisible(true);
			editStatesTextButton.setToolTip("Estado atual");
		} else if(isTreinamentEdition()){
			// Show corresponding icons
			createSnapshotTextButton.setVisible(false);
			// Both training modes hide every button, leaving the toolbar empty.
			saveSnapshotTextButton.setVisible(false);
			goToRealTimeTextButton.setVisible(false);
			editStatesTextButton.setVisible(false);
		} else if(isSessionTreinament()){
			// Show corresponding icons
			createSnapshotTextButton.setVisible(false);
			saveSnapshotTextButton.setVisible(false);
			goToRealTimeTextButton.setVisible(false);
			editStatesTextButton.setVisible(false);
		}

		// Runs after the buttons are updated, once for every accepted change.
		notifyListeners();
	}
	
	/**
	 * Subclasses may override this; the default casts the application-wide user to UserGWT.
	 */
	protected UserGWT getLoggedUser() {
		return (UserGWT) Application.get().getUser();
	}

	private void notifyListeners() {
		for (ExecutionModeToolbarListener l : listeners) {
			l.executionModeHasChanged(mode);
		}
	}

	public Mode getMode() {
		return mode;
	}

	public boolean isRealTimeMode() {
		return mode.isRealTime();
	}

	public boolean isEditionMode() {
		if (mode == Mode.CURRENT_STATES_EDITION_MODE) {
			return true;
		}

		return false;
	}

	/**
	 * True only for INITIAL_STATES_EDITION_MODE.
	 */
	public boolean isPastMode() {
		if (mode == Mode.INITIAL_STATES_EDITION_MODE) {
			return true;
		}

		return false;
	}
	
	public boolean isTreinamentEdition() {
		if(mode == Mode.TREINAMENT_EDITION_MODE){
			return true;
		}
		return false;
	}
	
	public boolean isSessionTreinament() {
		if(mode == Mode.CURRENT_SESSION_TREINAMENT_MODE){
			return true;
		}
		return false;
	}
	
	public void addExecutionModeListener(ExecutionModeToolbarListener listener) {
		listeners.add(listener);
	}

	/**
	 * Any navigation event, whatever the element, unlocks the create-snapshot button for the rest
	 * of this toolbar's life.
	 */
	@Override
	public void navigationChanged(NavigatorToolbarElement elem) {
		navegationWasStarted = true;
	}

	/**
	 * Transitions and save actions supplied by a subclass; the buttons call goToEditionMode,
	 * goToRealTimeMode and the two state-edition transitions, and the menu items call the two save
	 * methods.
	 */
	public abstract void goToEditionMode();
	
	public abstract void goToRealTimeMode();

	public abstract void goToEditionModeCurrentStates();

	public abstract void goToEditionModeInitialStates();
	
	public abstract void goToTreinamentEdition(Long treinamentId);
	
	public abstract void goToNewTreinamentEdition();
	
	public abstract void goToSessionTreinament(Long treinamentId);

	public abstract void saveSnapshot();
	
	public abstract void saveAsSnapshot();
}
