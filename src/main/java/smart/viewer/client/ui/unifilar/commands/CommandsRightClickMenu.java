/*
 * Right-click menu that lists the commands a server call returns for the widget's current
 * selection. reloadActions clears the menu, requests the commands and fills and shows the menu
 * inside the asynchronous callback. Picking an item routes the command by its type to one of the
 * abstract handlers that subclasses supply.
 */
package smart.viewer.client.ui.unifilar.commands;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.List;

import smart.viewer.client.model.command.SwitchFilterGWT;
import smart.viewer.client.model.equipment.CommandListGWT;
import smart.viewer.client.model.equipment.EquipmentCommandGWT;
import smart.viewer.client.model.equipment.EquipmentCommandTypeEnumGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbarListener;

public abstract class CommandsRightClickMenu  extends HorizontalPanel implements ExecutionModeToolbarListener  {
	
	/**
	 * One Menu is reused; reloadActions clears it and refills it each time.
	 */
	private Menu menuRightClick;
	/**
	 * Shown disabled when no command is returned for the selection.
	 */
	private MenuItem menuItemEmpty;
	private UnifilarWidget unifilarWidget;

	public CommandsRightClickMenu(UnifilarWidget unifilarWidget) {
		this.unifilarWidget = unifilarWidget;
		
		init();
	}
	
	/**
	 * Each handler gets the equipment names carried by the chosen command, not the live selection.
	 */
	public abstract void abrir(List<String> equipmentNames);
	public abstract void transferir(List<String> equipmentNames);
	public abstract void fechar(List<String> equipmentNames);
	public abstract void impedir(List<String> equipmentNames);
	public abstract void removerImpedimento(List<String> equipmentNames);
	public abstract void definirLiberado(List<String> equipmentNames);
	public abstract void definirNaoLiberado(List<String> equipmentNames);
	public abstract void liberar(List<String> equipmentNames, List<SwitchFilterGWT> filters);
	public abstract void normalizar(List<String> equipmentNames, List<SwitchFilterGWT> filters);

	
	private void init(){
		//Criação do menu do botão direito.
		this.menuRightClick = new Menu();
		this.menuItemEmpty = new MenuItem("Não existem manobras em comum");
		
		reset();
	}
	
	private void resizeMenuRightClick(){
		 
	     // The width is 180 when maiorWidthMenuItem is at least 19, otherwise 100; with the value
	     // set here, 100 applies.
	     int maiorWidthMenuItem = 0;
		     if(maiorWidthMenuItem >= 19){
		    	 menuRightClick.setWidth(180);
		     }else{
		    	 menuRightClick.setWidth(100);
		     }
		 
	}
	
	public void reset(){
		menuRightClick.hide();
	}
	
	public void reloadActions(final int posX, final int posY, String statesId){
		// Cleared before the request so items from an earlier selection never mix with the new
		// ones.
		menuRightClick.clear();
		
		// Showing happens inside the callback, so the menu appears only once the server replies,
		// at the position captured when right-click occurred.
		ViewerServices.getInstance().getService().getEquipmentCommands(unifilarWidget.getSelectedEquipNames(), statesId, new ApplicationCallback<CommandListGWT>() {
			@Override
			public void onSuccess(CommandListGWT equipmentCommands) {
				
				if(!equipmentCommands.getEquipmentCommands().isEmpty()){
					for (EquipmentCommandGWT command : equipmentCommands.getEquipmentCommands()) {
						menuRightClick.add(createMenuItem(command));
					}
				} else{
					// The placeholder cannot be activated, so choosing it dispatches nothing.
					menuItemEmpty.setCanActivate(false);
					menuRightClick.add(menuItemEmpty);
				}
				resizeMenuRightClick();
				menuRightClick.showAt(posX, posY);
			}
		});
	}
	
	@Override
	public void executionModeHasChanged(ExecutionModeToolbar.Mode mode) {
		
	}
	
	/**
	 * The handler captures equipCommand, so each item keeps its own command. The three LIBERATE
	 * variants all go to liberar and the three NORMALIZE variants to normalizar, each with the
	 * command's filters. A type not listed does nothing.
	 */
	private MenuItem createMenuItem(final EquipmentCommandGWT equipCommand){
		
		MenuItem item = new MenuItem();
		item.setText(equipCommand.getText());
		
		item.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				List<String> selectedEquips = equipCommand.getEquipmentNames();
				if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.OPEN)
				{
					abrir(selectedEquips);
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.CLOSE)
				{
					fechar(selectedEquips);
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.BLOCK)
				{
					impedir(selectedEquips);
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.UNBLOCK)
				{
					removerImpedimento(selectedEquips);
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.RELEASED)
				{	
					definirLiberado(selectedEquips);
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.NOT_RELEASED)
				{
					definirNaoLiberado(selectedEquips);
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.LIBERATE ||
						equipCommand.getType() == EquipmentCommandTypeEnumGWT.LIBERATE_OTHER_TERMINAL ||
						equipCommand.getType() == EquipmentCommandTypeEnumGWT.LIBERATE_TERMINAL)
				{
					liberar(selectedEquips, equipCommand.getFilters());
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.NORMALIZE ||
						equipCommand.getType() == EquipmentCommandTypeEnumGWT.NORMALIZE_OTHER_TERMINAL ||
						equipCommand.getType() == EquipmentCommandTypeEnumGWT.NORMALIZE_TERMINAL)
				{
					normalizar(selectedEquips, equipCommand.getFilters());
				}
				else if(equipCommand.getType() == EquipmentCommandTypeEnumGWT.TRANSFER)
				{
					transferir(selectedEquips);
				}
			}
			
		});
		
		return item;
	}
}
