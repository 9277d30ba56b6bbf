/*
 * Serializable holder that keeps EquipmentCommandGWT entries in insertion order in a LinkedList.
 * getEquipmentCommands returns that same list, so changes made through it change the holder.
 */
package smart.viewer.client.model.equipment;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class CommandListGWT implements Serializable {
	private static final long serialVersionUID = 6130391393469007191L;
	private List<EquipmentCommandGWT> types;
	
	public CommandListGWT(){
		types = new LinkedList<EquipmentCommandGWT>();
	}
	
	public void addEquipmentCommandType(EquipmentCommandGWT type){
		types.add(type);
	}
	
	public List<EquipmentCommandGWT> getEquipmentCommands(){
		return types;
	}
}
