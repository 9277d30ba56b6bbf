/*
 * CSS class names the viewer applies to its widgets, kept as string constants so the stylesheet
 * and the Java code agree on one spelling.
 */
package smart.viewer.client.ui.util.resources;

public interface ViewerStyles {
	
	public static final String UNIFILAR_WINDOW = "unifilarWindow";
	public static final String GWT_TEXT_FORMAT = "pad-text";

	public static final String DIAGNOSTIC = "diagnostic";
	public static final String DIAGNOSTIC_RECOGNIZED = "diagnostic-recognized";
	/**
	 * Priority classes run null, low, normal, high, max.
	 */
	public static final String DIAGNOSTIC_NULL_PRIORITY = "diagnostic-null-priority";
	public static final String DIAGNOSTIC_LOW_PRIORITY = "diagnostic-low-priority";
	public static final String DIAGNOSTIC_NORMAL_PRIORITY = "diagnostic-normal-priority";
	public static final String DIAGNOSTIC_HIGH_PRIORITY = "diagnostic-high-priority";
	public static final String DIAGNOSTIC_MAX_PRIORITY = "diagnostic-max-priority";
	public static final String DIAGNOSTIC_EXPLANATION = "diagnostic-explanation";
	public static final String DIAGNOSTIC_BLACKOUT_EFFECT = "diagnostic_blackout";
	/**
	 * Holds two class names separated by a space, so assigning it sets both classes at once.
	 */
	public static final String DIAGNOSTIC_PULSE_EFFECT = "gps_ring diagnostic_circle";
	
}
