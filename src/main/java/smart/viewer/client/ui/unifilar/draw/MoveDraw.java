/*
 * Starts a new subpath at (x, y) by calling M on the shared path, without drawing a segment.
 */
package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Moves the shared path to its point without drawing.
 */
public class MoveDraw implements Draw {

    private double x;
    private double y;

    public MoveDraw(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public JavaScriptObject draw(JavaScriptObject path, JavaScriptObject svg, JavaScriptObject group) {
        drawNative(path);
        // The draw only changes the path it was given, so there is no new object to return.
        return null;
    }

    private native void drawNative(JavaScriptObject path) /*-{
        path.M(this.@smart.viewer.client.ui.unifilar.draw.MoveDraw::x, this.@smart.viewer.client.ui.unifilar.draw.MoveDraw::y);
    }-*/;

    @Override
    public boolean drawWithPath() {
        return true;
    }
}
