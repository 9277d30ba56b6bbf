/*
 * Serializable named group of ActionGWT steps, with a raw name and a separately set display name.
 * ScriptGWT holds a list of these and prints the display name as a header above the actions.
 */
package smart.viewer.client.model.command;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ProcedureGWT implements Serializable{
	
	private static final long serialVersionUID = 8518308225900668905L;

	private String name;
	
	private String nameFormatted;
	
	private List<ActionGWT> actions;

	public ProcedureGWT() {
		actions = new LinkedList<ActionGWT>();
	}
	
	/**
	 * Keeps the given list by reference and accepts null. After null, addAction throws, while
	 * getExportableActions returns an empty list.
	 */
	public void setActions(List<ActionGWT> actions){
		this.actions = actions;
	}
	
	public List<ActionGWT> getActions(){
		return actions;
	}

	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setNameFormatted(String name) {
		this.nameFormatted = name;
	}
	
	public String getNameFormatted(){
		return nameFormatted;
	}
	public void addAction(ActionGWT action) {
		getActions().add(action);
	}
	
	/**
	 * Builds a new list on each call, keeping the original order. For example, actions [A
	 * exportable, B not, C exportable] give [A, C]. Changing the result does not alter the
	 * procedure's own actions.
	 */
	public List<ActionGWT> getExportableActions() {
		List<ActionGWT> exportableActions = new LinkedList<ActionGWT>();
		if(getActions() != null) {
			for(ActionGWT action : getActions()) {
				if(action.isExportable()) {
					exportableActions.add(action);
				}
			}
			return exportableActions;
		} else {
			return exportableActions;
		}
	}
}
