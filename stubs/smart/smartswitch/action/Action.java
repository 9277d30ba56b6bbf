// Stand-in for the core library's Action (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

import java.util.ArrayList;
import java.util.List;

import smart.model.topology.Equipment;

public class Action {

	private List<Equipment> equipments = new ArrayList<Equipment>();

	private AuditStatus auditStatus;

	private String auditExplanation;

	private String responsible;

	private String text;

	private ActionOperation actionOperation;

	private boolean exportable;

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
