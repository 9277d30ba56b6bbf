/*
 * Contract letting a shape either extend a shared path or render its own SVG group.
 */
package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

public interface Draw {

    JavaScriptObject draw(JavaScriptObject path, JavaScriptObject svg, JavaScriptObject group);

    boolean drawWithPath();
}
