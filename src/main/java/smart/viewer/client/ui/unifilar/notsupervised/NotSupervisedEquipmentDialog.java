/*
 * Shows a modal dialog listing the switches among a unifilar's non-supervised equipment with their
 * open or closed state, and lets the user change each state in the grid. On Alterar it sends an
 * open or close command for every row whose chosen state differs from the switch's current one,
 * then hides. Rows are built once in the constructor from UnifilarGWT, edits are committed
 * straight into the row objects, and the update handler reads them back and calls CommandsExecutor
 * with the statesId, scriptId and lockType given to the constructor.
 */
package smart.viewer.client.ui.unifilar.notsupervised;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.editing.GridInlineEditing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smart.viewer.client.model.equipment.SwitchGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.model.equipment.UnifilarGWT;
import smart.viewer.client.ui.unifilar.UnifilarLock;
import smart.viewer.client.ui.unifilar.commands.CommandsExecutor;

public class NotSupervisedEquipmentDialog extends Dialog  {

	private Grid<NotSupervisedEquipmentGrid> editorGrid;
	
	
	private static final NotSupervisedEquipmentGrid.NotSupervisedEquipmentGridAccessGWT props = GWT.create(NotSupervisedEquipmentGrid.NotSupervisedEquipmentGridAccessGWT.class);
	
	
	public NotSupervisedEquipmentDialog(final UnifilarGWT unifilarGWT,
			final CommandsExecutor commandsExecutor,
			final String statesId,
			final Long scriptId,
			final UnifilarLock.LockType lockType	) {
		
		setModal(true);
		setHeadingText("Equipamentos não supervisionados");
		setWidth(340);
	    setHeight(375);
	    setResizable(true);
	    // Called with no buttons, so only the Alterar and Cancelar buttons added below appear.
	    setPredefinedButtons();
	    setHideOnButtonClick(true);
	    setClosable(false);
	    
		// Adiciona as colunas:
		List<ColumnConfig<NotSupervisedEquipmentGrid, ?>> columnGridList = new ArrayList<ColumnConfig<NotSupervisedEquipmentGrid, ?>>();
		
		ColumnConfig<NotSupervisedEquipmentGrid, String> equipmentNamesColumn = new ColumnConfig<NotSupervisedEquipmentGrid, String>(
				props.getEquipmentName());
		equipmentNamesColumn.setWidth(180);
		equipmentNamesColumn.setHeader("Equipamento");
		
		ColumnConfig<NotSupervisedEquipmentGrid, String> stateColumn = new ColumnConfig<NotSupervisedEquipmentGrid, String>(
				props.getState());
		stateColumn.setRowHeader(true);
		stateColumn.setWidth(110);
		stateColumn.setHeader("Estado");
		
		columnGridList.add(equipmentNamesColumn);
		columnGridList.add(stateColumn);
	    
	    // Rows are keyed by equipment name, so the name identifies a row in the store.
	    ListStore<NotSupervisedEquipmentGrid> gridStore = new ListStore<NotSupervisedEquipmentGrid>(props.getId());
				
	    List<String> notSupervisedEquipments = unifilarGWT.getNotSupervisedEquipmentNames();
	    
	    editorGrid = new Grid<NotSupervisedEquipmentGrid>(gridStore, new ColumnModel<NotSupervisedEquipmentGrid>(
	    		columnGridList));
	    
	    editorGrid.getView().setAutoFill(true);

	    // The state is chosen in the grid; the choice goes straight into the row.
	    SimpleComboBox<String> stateCombo = new SimpleComboBox<String>(new StringLabelProvider<String>());
	    stateCombo.add("Aberto");
	    stateCombo.add("Fechado");
	    // ALL lists both values even when the field already holds one, and forced selection keeps
	    // the cell to Aberto or Fechado, the two labels the update handler matches after
	    // upper-casing.
	    stateCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
	    stateCombo.setForceSelection(true);
	    new GridInlineEditing<NotSupervisedEquipmentGrid>(editorGrid).addEditor(stateColumn, stateCombo);
	    // Auto-commit writes each edit straight into the row objects, so getAll in the update
	    // handler sees the user's choices rather than the original states.
	    gridStore.setAutoCommit(true);
	    
	    for (String name : notSupervisedEquipments) {
	    	UnifilarElementGWT element = unifilarGWT.getElement(name);
	    	
	    	// Only switches get a row; other element types are skipped, which is why the update
	    	// handler can cast each row's element to SwitchGWT.
	    	if (element instanceof SwitchGWT) {
	    		String equipmentState = getElementState(element);
	    		// Inserting at index 0 puts each new row on top, so names A, B, C from the
	    		// unifilar appear in the grid as C, B, A.
	    		gridStore.add(0, new NotSupervisedEquipmentGrid(name, equipmentState));
	    	}
	    }
	    
	    ContentPanel panelGrid = new ContentPanel();
		panelGrid.setHeaderVisible(false);
		panelGrid.setBodyBorder(false);
		panelGrid.setBorders(false);
		panelGrid.setWidth(326);
		panelGrid.setHeight(309);
		panelGrid.add(editorGrid);
		
		TextButton cancelButton = new TextButton("Cancelar");
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				hide();
			}
		});
		
		// Update button
		TextButton updateButton = new TextButton("Alterar");
		updateButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				
				ListStore<NotSupervisedEquipmentGrid> listStore = editorGrid.getStore();
				
				for (NotSupervisedEquipmentGrid supervisedEquipment : listStore.getAll()) {
					
					UnifilarElementGWT element = unifilarGWT.getElement(supervisedEquipment.getName());

					boolean isOpen = ((SwitchGWT)element).isOpen();
					
					// Commands go only for rows that changed: Aberto on a closed switch opens it,
					// Fechado on an open switch closes it, and a row matching the switch sends
					// nothing. Each command carries a single name.
					if(supervisedEquipment.getState().toUpperCase().equals("ABERTO") && !isOpen){
						
						commandsExecutor.checkAndOpen(Arrays.asList(new String[] {supervisedEquipment.getName()}), statesId,scriptId, lockType);
						
					}else if(supervisedEquipment.getState().toUpperCase().equals("FECHADO") && isOpen){
						
						commandsExecutor.checkAndClose(Arrays.asList(new String[] {supervisedEquipment.getName()}), statesId, scriptId, lockType);
					}
				}
				// The dialog closes once every row has been examined.
				hide();
			}
		});
					
		addButton(updateButton);
		addButton(cancelButton);
		
		add(panelGrid);
	}
	
	/**
	 * Maps isOpen to the same two labels the combo offers, so an untouched row matches its switch
	 * and produces no command.
	 */
	private String getElementState(UnifilarElementGWT element){
		if(((SwitchGWT)element).isOpen()){
			return "Aberto";
		}
		return "Fechado";
	}
}
