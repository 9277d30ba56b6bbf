/*
 * A toolbar of five buttons (save, info, finish, cancel, observations) for a training session,
 * whose visibility follows the execution mode reported through executionModeHasChanged. Subclasses
 * supply the actions behind finish, cancel, observation, create and update, and report whether a
 * training already has an id. The name and description held here prefill the save dialog and the
 * info view, so callers should set them before those buttons are used. In edition mode only the
 * save button shows, and it starts disabled until setEnableTextButton is called.
 */
package smart.viewer.client.ui.unifilar.treinament;

import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.Radio;

import smart.viewer.client.ui.treinament.UpdateTreinament;
import smart.viewer.client.ui.treinament.ViewTreinament;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar.Mode;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbarListener;

public abstract class TreinamentToolbar extends HorizontalPanel implements ExecutionModeToolbarListener {
	
	/**
	 * Built in its field initializer rather than in the constructor like the other buttons, so it
	 * already exists when the constructor body starts.
	 */
	private TextButton saveStateTreinament = new TextButton();
	private TextButton finishTreinament;
	private TextButton cancelTreinament;
	private TextButton viewInfoTreinament;
	private TextButton insertObservation;
	
	private String treinamentName;
	private String treinamentDescription;
			
	public TreinamentToolbar(){
		saveStateTreinament.setPixelSize(26, 26);
		saveStateTreinament.setToolTip("Salvar Treinamento");
		saveStateTreinament.setEnabled(true);
		
		saveStateTreinament.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Opens the save dialog prefilled with the current name and description; the
				// dialog itself decides when actionButtonOk runs.
				new UpdateTreinament(getTreinamentName(), getTreinamentDescription()){
					@Override
					public void actionButtonOk(String name, String description, Radio radioRealTime, Radio radioSaveSnapshot) {
						// A null id means the training has never been stored, so OK creates it;
						// any other id updates the stored record with the edited name and
						// description.
						if (getTreinamentId() == null) {
							createTreinament(name, description);
						} else {
							updateTreinament(name, description);
						}
					}
				};
			}
		});
		
		finishTreinament = new TextButton();
        finishTreinament.setPixelSize(26, 26);
        finishTreinament.setToolTip("Finalizar Treinamento");
        finishTreinament.setEnabled(true);
		finishTreinament.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				finishTreinament();
			}
		});
		
		cancelTreinament = new TextButton();
		cancelTreinament.setPixelSize(26, 26);
		cancelTreinament.setToolTip("Cancelar Treinamento");
		cancelTreinament.setEnabled(true);
		cancelTreinament.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				cancelTreinament();
			}
		});
		
		viewInfoTreinament = new TextButton();
		viewInfoTreinament.setPixelSize(26, 26);
		viewInfoTreinament.setToolTip("Informações do treinamento");
		viewInfoTreinament.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				viewInfoTreinament();
			}
		});
		
		insertObservation = new TextButton();
		insertObservation.setPixelSize(26, 26);
		insertObservation.setToolTip("Observações da Sessão");
		insertObservation.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				insertObservation();
			}
		});
		
        // Insertion order sets the left-to-right order of the buttons in the horizontal panel.
        add(saveStateTreinament);
        add(viewInfoTreinament);
        add(finishTreinament);
        add(cancelTreinament);
        add(insertObservation);
	}
	
	/**
	 * Re-enables save after edition mode has disabled it; no other button is touched.
	 */
	public void setEnableTextButton(){
		saveStateTreinament.setEnabled(true);
	}
		
	/**
	 * Each listed mode sets the visibility of all five buttons, so switching modes fully replaces
	 * the previous layout; a mode not listed here leaves every button as it was.
	 */
	@Override
	public void executionModeHasChanged(Mode mode) {
		if(mode == Mode.TREINAMENT_EDITION_MODE){
			saveStateTreinament.setVisible(true);
			// Save is shown but disabled on entering edition mode and stays so until
			// setEnableTextButton runs.
			saveStateTreinament.setEnabled(false);
			finishTreinament.setVisible(false);
			cancelTreinament.setVisible(false);
			viewInfoTreinament.setVisible(false);
			insertObservation.setVisible(false);
		}else if(mode == Mode.CURRENT_SESSION_TREINAMENT_MODE){
			finishTreinament.setVisible(true);
			cancelTreinament.setVisible(true);
			saveStateTreinament.setVisible(false);
			viewInfoTreinament.setVisible(true);
			insertObservation.setVisible(true);
		}else if(mode == Mode.REAL_TIME){
			finishTreinament.setVisible(false);
			cancelTreinament.setVisible(false);
			saveStateTreinament.setVisible(false);
			viewInfoTreinament.setVisible(false);
			insertObservation.setVisible(false);
		}else if(mode == Mode.CURRENT_STATES_EDITION_MODE){
			finishTreinament.setVisible(false);
			cancelTreinament.setVisible(false);
			saveStateTreinament.setVisible(false);
			viewInfoTreinament.setVisible(false);
			insertObservation.setVisible(false);
		}
	}
	
	public void viewInfoTreinament(){
		// Shows the name and description held in this toolbar at click time, which may be null if
		// they were never set.
		new ViewTreinament(getTreinamentName(), getTreinamentDescription()).focus();
	}
	
	public void setTreinamentName(String treinamentName) {
		this.treinamentName = treinamentName;
	}
	
	public String getTreinamentName() {
		return treinamentName;
	}
	public void setTreinamentDescription(String treinamentDescription) {
		this.treinamentDescription = treinamentDescription;
	}
	
	public String getTreinamentDescription() {
		return treinamentDescription;
	}
	
	public abstract long getSnapshotId();
	public abstract Long getTreinamentId();
	public abstract String getCurrentStatesId();
	public abstract String getCurrentUnifilar();
	public abstract void finishTreinament();
	public abstract void cancelTreinament();
	public abstract void insertObservation();
	public abstract void createTreinament(String name, String description);
	public abstract void updateTreinament(String name, String description);
	
}
