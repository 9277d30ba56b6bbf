// Stand-in for the core library's AuditStatus (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

public enum AuditStatus {
	CAN_NOT_CLOSE, CAN_NOT_OPEN, OK, UNAUDITABLE
}
