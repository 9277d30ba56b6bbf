/*
 * Serializable script made of ordered procedures plus an optional Long id. toString renders it as
 * plain text: one line per procedure display name, followed by one line per action.
 */
package smart.viewer.client.model.command;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ScriptGWT implements Serializable{

	private static final long serialVersionUID = 7523126946460838221L;
	
	private List<ProcedureGWT> procedures;
	private Long id;
	
	public ScriptGWT() {
		procedures = new LinkedList<ProcedureGWT>();
	}
	
	public List<ProcedureGWT> getProcedures() {
		return procedures;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getId(){
		return id;
	}
	
	public void addProcedure(ProcedureGWT procedure) {
		getProcedures().add(procedure);
	}
	
	/**
	 * Each procedure adds its nameFormatted line, then one line per action as "responsible -
	 * action". For example, "1.2-Op" and "Open" yield "1.2-Op - Open". A procedure whose actions
	 * list is null throws NullPointerException here.
	 */
	@Override
	public String toString() {
		String scriptLog = "";
		for(ProcedureGWT procedureGWT : procedures){
			scriptLog = scriptLog + procedureGWT.getNameFormatted() + "\n";
			for(ActionGWT actionGWT : procedureGWT.getActions()){
				scriptLog = scriptLog + actionGWT.getResponsible() + " - " + actionGWT.getAction() + "\n";
			}	
		}
		return scriptLog;
	}
}
