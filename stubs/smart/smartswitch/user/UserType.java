// Stand-in for the core library's UserType (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.user;

public enum UserType {
	EDITOR_PGM, VISITANTE, OPERADOR, ADMIN
}
