/*
 * Creates a new training from the shared name/description form, then opens a UnifilarWindow in
 * training-edition mode seeded with either real-time states or a saved snapshot. After the
 * superclass form validates, it calls actionButtonOk, which branches on the selected radio. The
 * saved-snapshot path opens a snapshot chooser whose grid double click and "Criar treinamento"
 * button both ask the service for a new state set built from the selected snapshot. Only when that
 * reply arrives does it open the window with the captured name and description.
 */
package smart.viewer.client.ui.treinament;

import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.CellDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.snapshot.SnapshotOptionsWindow;
import smart.viewer.client.ui.unifilar.UnifilarWindow;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;

public class CreateTreinament extends FormTreinament {

	public CreateTreinament() {
		// The arguments give an editable form with empty name and description, a cancel button and
		// the snapshot-source radios; these radios are what make actionButtonOk's two branches
		// reachable.
		super("Criando treinamento...", "Continuar", true, "", "", false, true);
	}

	@Override
	public void actionButtonOk(String name, String description,
			Radio realTime, Radio fromSaveSnapshot) {
		// The radios are null when the form has no snapshot choice, so each is null-checked; with
		// neither selected, nothing is opened.
		if(realTime != null && realTime.getValue()) {
			createFromRealTime(name, description);
		} else if(fromSaveSnapshot != null && fromSaveSnapshot.getValue()) {
			createFromSavedSnapshot(name, description);
		}
		this.hide();
	}
	
	private void createFromRealTime(String name, String description) {
		WaitingScreen.open("Carregando");
		// The window opens in real time and enters new-training edition, on a snapshot of the
		// real-time states, before the name and description are set.
		UnifilarWindow window = new UnifilarWindow();
		window.getExecutionModeToolbar().goToNewTreinamentEdition();
		window.getTreinamentToolbar().setTreinamentName(name);
		window.getTreinamentToolbar().setTreinamentDescription(description);
		window.openInDesktop();
	    window.maximize();
	}
	
	private void createFromSavedSnapshot(final String name, final String description) {
		// The anonymous subclass replaces the chooser's bottom buttons, and name and description
		// are final so that its handlers can capture them.
		SnapshotOptionsWindow snapshotWindow = new SnapshotOptionsWindow() {
			
			/**
			 * Fill the window bottom action buttons.
			 */
			@Override
			public ToolBar getBottomTextButtons() {
				ToolBar toolbarBottom = new ToolBar();
				// Buttons Configurations
				
				TextButton createTreinamentButton = new TextButton("Criar treinamento");
				toolbarBottom.add(createTreinamentButton);
				toolbarBottom.add(new SeparatorToolItem());
				
				/*
				 * Add grid event handler
				 */
				grid.addCellDoubleClickHandler(new CellDoubleClickEvent.CellDoubleClickHandler() {

					@Override
					public void onCellClick(CellDoubleClickEvent event) {
						// A double click with no row selected does nothing, so a request is only
						// sent for an actual snapshot.
						if(getRowSelected() != null) {
							openSnapshotWithTreinament(name, description);
						}
					}
				});					
				
				createTreinamentButton.addSelectHandler(new SelectEvent.SelectHandler() {
					
					@Override
					public void onSelect(SelectEvent event) {
						if(getRowSelected() != null) {
							openSnapshotWithTreinament(name, description);
						}
					}
				});
				
				return toolbarBottom;
			}
			
			final void openSnapshotWithTreinament(final String treinamentName, final String treinamentDescription) {
				WaitingScreen.open("Carregando");
				// createStates replies with the id of a new state set; the window is then built
				// from that id plus the selected row's id, path, name and type.
				ViewerServices.getInstance().getService().createStates(getRowSelected().getId(), new ApplicationCallback<String>() {

					@Override
					public void onSuccess(String idStates) {
						
						final UnifilarWindow window = new UnifilarWindow(getRowSelected().getId(), idStates, getRowSelected().getUnifilarPath(), 
											getRowSelected().getName(), getRowSelected().getType(), ExecutionModeToolbar.Mode.TREINAMENT_EDITION_MODE);
						
						window.getTreinamentToolbar().setTreinamentName(treinamentName);
						window.getTreinamentToolbar().setTreinamentDescription(treinamentDescription);
						
						window.openInDesktop();
					    window.maximize();
					    
					    // The chooser is cleared and hidden only after the training window has
					    // opened, so a failed request leaves it open.
					    clear();
					    hide();
					}
				});
			}
		};
		snapshotWindow.openInDesktop();
		// The chooser is opened first and then asked to load its snapshot list.
		snapshotWindow.findSnapshot();
	}
	
}
