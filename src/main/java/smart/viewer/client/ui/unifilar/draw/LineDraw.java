/*
 * Supplies one vertex of a path shared with other draws of the same element. Drawer builds an
 * empty path, passes it to every draw whose drawWithPath is true, and LineDraw extends it with a
 * line-to command at its stored point. Drawer then renders the finished path once as a single
 * element.
 */
package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Adds a line to its own point on the shared path instead of creating an element.
 */
public class LineDraw implements Draw {

    public static int DASHED = 4;
    public static int EMPTY_DASHED = 0;

    private double x;
    private double y;
    private double dashedSize;

    public LineDraw(double x, double y, double dashedSize) {
        this.x = x;
        this.y = y;
        this.dashedSize = dashedSize;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public JavaScriptObject draw(JavaScriptObject path, JavaScriptObject svg, JavaScriptObject group) {
        drawNative(path, svg, group);
        // Returns null because nothing is created here; for path draws Drawer keeps only the
        // object returned by its own drawPath.
        return null;
    }

    private native void drawNative(JavaScriptObject path, JavaScriptObject svg, JavaScriptObject group) /*-{
        path.L(this.@smart.viewer.client.ui.unifilar.draw.LineDraw::x, this.@smart.viewer.client.ui.unifilar.draw.LineDraw::y);
    }-*/;

    @Override
    public boolean drawWithPath() {
        // True sends this draw into the shared-path pass rather than the standalone pass.
        return true;
    }
}
