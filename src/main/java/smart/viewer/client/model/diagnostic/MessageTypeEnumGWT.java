/*
 * Message kinds: four operation kinds, then the Status group reporting that a diagnostic was
 * recognized or removed.
 */
package smart.viewer.client.model.diagnostic;

public enum MessageTypeEnumGWT {
	
	LIST_DIAGNOSTICS,
	DIAGNOSTIC_CONSUMED,
	RECOGNIZE_DIAGNOSTIC,
	REMOVE_DIAGNOSTIC,
	
	// Status
	DIAGNOSTIC_RECOGNIZED,
	DIAGNOSTIC_REMOVED

}
