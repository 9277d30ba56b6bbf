/*
 * Font weight names, kept as plain string constants for client code.
 */
package smart.viewer.client.ui.util.resources;

public interface ViewerFont {
	public static final String FONT_NORMAL = "normal";
	
	public static final String FONT_BOLD = "bold";
}
