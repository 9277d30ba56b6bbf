// Stand-in for the core library's UserActionType (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.user;

public enum UserActionType {
	LOGIN, GERANDO_MANOBRAS
}
