// Stand-in for the core library's SessionStatus (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.training;

public enum SessionStatus {
	FINALIZADA, CANCELADA, EM_EXECUCAO
}
