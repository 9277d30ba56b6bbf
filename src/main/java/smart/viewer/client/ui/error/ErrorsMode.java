/*
 * Search mode handed to both error tabs; ALL_ERRORS is the default.
 */
package smart.viewer.client.ui.error;

public enum ErrorsMode {
	
	UNIFILAR_ERRORS,
	
	ALL_ERRORS
}
