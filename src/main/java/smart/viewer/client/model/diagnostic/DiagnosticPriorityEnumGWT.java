/*
 * Priority levels for diagnostics from NULL to MAX, each paired with the style name returned by
 * getStyle.
 */
package smart.viewer.client.model.diagnostic;

public enum DiagnosticPriorityEnumGWT {
	NULL("diagnostic-null-priority"),
	LOW("diagnostic-low-priority"),
	NORMAL("diagnostic-normal-priority"),
	HIGH("diagnostic-high-priority"),
	MAX("diagnostic-max-priority");
	
	private String style;
	
	private DiagnosticPriorityEnumGWT(String style) {
		this.style = style;
	}
	
	public String getStyle() {
		return style;
	}
}
