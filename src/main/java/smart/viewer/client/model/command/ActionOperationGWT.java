/*
 * Kind of operation an action performs: opening a switch, closing a switch, or a protection
 * operation.
 */
package smart.viewer.client.model.command;

public enum ActionOperationGWT {
	SWITCH_OPEN,
	SWITCH_CLOSE,
	PROTECTION;
}
