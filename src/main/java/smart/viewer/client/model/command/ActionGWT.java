/*
 * Serializable value object for one action step in a procedure. It holds the action text, the
 * responsible person, the equipment touched, an audit status and explanation, an operation kind
 * and an exportable flag. setResponsible stores the name prefixed with the procedure and action
 * positions. ProcedureGWT groups these objects, and ScriptGWT prints their responsible and action
 * text.
 */
package smart.viewer.client.model.command;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ActionGWT implements Serializable{
	
	private static final long serialVersionUID = 3132770591667672389L;

	public static final String CAN_NOT_OPEN = "CAN_NOT_OPEN";
	
	public static final String CAN_NOT_CLOSE = "CAN_NOT_CLOSE";
	
	/**
	 * Every constructor starts this as an empty LinkedList, but setEquipments replaces it with the
	 * caller's list, which may be null.
	 */
	private List<String> equips;
	
	private String procedure;
	
	private String action;
	
	private String responsible;
	
	private String auditStatus;
	
	private String auditExplanation;
	
	private ActionOperationGWT operation;
	
	/**
	 * Only the full constructor sets the positions; the other constructors leave both at 0.
	 */
	private int positionAction; 
	private int positionProcedure;
	
	private boolean exportable;

	public ActionGWT() {
		equips = new LinkedList<String>();
	}
	
	public ActionGWT(int positionProcedure, int positionAction, String responsible, String action, List<String> equipments, String auditStatus, String auditExplanation, ActionOperationGWT actionOperation, final String procedure, boolean exportable){
		equips = new LinkedList<String>();
		
		// These assignments must stay before setResponsible below. With positionProcedure 2 and
		// positionAction 3, responsible "Op" becomes "2.3-Op"; if they were assigned later it
		// would read "0.0-Op".
		this.positionProcedure = positionProcedure;
		this.positionAction = positionAction;
		
		this.exportable = exportable;
		
		// Stores the passed list itself, replacing the empty list made above, so later
		// addEquipment calls change the caller's list.
		setEquipments(equipments);
		setAuditStatus(auditStatus);
		setAuditExplanation(auditExplanation);
		setAction(action);
		setResponsible(responsible);
		
		setActionOperation(actionOperation);
		
		setProcedure(procedure);
	}
	
	public ActionGWT(String procedure) {
		equips = new LinkedList<String>();
		
		this.procedure = procedure;
	}

	public List<String> getEquipments(){
		return equips;
	}
	
	public void setProcedure(String procedure) {
		this.procedure = procedure;
	}
	
	public String getProcedure() {
		return procedure;
	}
	
	public void setAction(String action){
		this.action = action;
	}
	
	/**
	 * Every value goes through formattedResponsible, so getResponsible returns the prefixed form,
	 * never the raw name; a null name yields "2.3-null".
	 */
	public void setResponsible(String responsible){
		this.responsible = formattedResponsible(responsible);
	}
	
	public String getAction(){
		return action;
	}
	
	public String getResponsible(){
		return responsible;
	}
	
	public void setEquipments(List<String> equipment){
		this.equips = equipment;
	}
	
	public void setAuditStatus(String statusAudit){
		this.auditStatus = statusAudit;
	}
	
	public String getAuditStatus(){
		return auditStatus;
	}
	
	public void setAuditExplanation(String auditExplanation) {
		this.auditExplanation = auditExplanation;
	}
	
	public String getAuditExplanation() {
		return auditExplanation;
	}
	
	public ActionOperationGWT getActionOperation(){
		return this.operation;
	}
	
	public void setActionOperation(ActionOperationGWT actionOperation){
		this.operation = actionOperation;
	}
	
	private String formattedResponsible(String responsible) {
		return positionProcedure+"."+positionAction+"-"+responsible;
	}

	public int getPositionProcedure() {
		return positionProcedure;
	}
	
	public int getPositionAction() {
		return positionAction;
	}
	
	public boolean isExportable() {
		return exportable;
	}

	/**
	 * Adds to whatever list getEquipments returns; after setEquipments(null) this throws
	 * NullPointerException.
	 */
	public void addEquipment(String equipment) {
		getEquipments().add(equipment);
	}
}
