// Stand-in for the core library's Action (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

import java.util.List;

import smart.model.topology.Equipment;

public class Action {

	private List<Equipment> equipments;

	private AuditStatus auditStatus;

	private String auditExplanation;

	private String responsible;

	private String text;

	private ActionOperation actionOperation;

	private boolean exportable;

	/**
	 * An action the responsible did, audited OK.
	 */
	public Action(List<Equipment> equipments, String responsible, String text, ActionOperationType type, boolean exportable) {
		this.equipments = equipments;
		this.auditStatus = AuditStatus.OK;
		this.responsible = responsible;
		this.text = text;
		this.actionOperation = new ActionOperation(type);
		this.exportable = exportable;
	}

	/**
	 * An action audited with the given status and its explanation.
	 */
	public Action(List<Equipment> equipments, String responsible, String text, ActionOperationType type, boolean exportable, AuditStatus auditStatus, String auditExplanation) {
		this(equipments, responsible, text, type, exportable);
		this.auditStatus = auditStatus;
		this.auditExplanation = auditExplanation;
	}

	public List<Equipment> getEquipments() {
		return equipments;
	}

	public AuditStatus getAuditStatus() {
		return auditStatus;
	}

	public String getAuditExplanation() {
		return auditExplanation;
	}

	public String getResponsible() {
		return responsible;
	}

	public String getText() {
		return text;
	}

	public ActionOperation getActionOperation() {
		return actionOperation;
	}

	public boolean isExportable() {
		return exportable;
	}
}
