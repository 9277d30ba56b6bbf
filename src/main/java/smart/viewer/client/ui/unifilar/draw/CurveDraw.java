package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Adds to the shared path a curve from its first point through its second (the control point) to
 * its third.
 */
public class CurveDraw implements Draw {

    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private double x3;
    private double y3;

    public CurveDraw(double x1, double y1, double x2, double y2, double x3, double y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public JavaScriptObject draw(JavaScriptObject path, JavaScriptObject svg, JavaScriptObject group) {
        drawNative(path);
        return null;
    }

    private native void drawNative(JavaScriptObject path) /*-{
        path.M(this.@smart.viewer.client.ui.unifilar.draw.CurveDraw::x1, this.@smart.viewer.client.ui.unifilar.draw.CurveDraw::y1);
        path.Q(this.@smart.viewer.client.ui.unifilar.draw.CurveDraw::x2, this.@smart.viewer.client.ui.unifilar.draw.CurveDraw::y2,
            this.@smart.viewer.client.ui.unifilar.draw.CurveDraw::x3, this.@smart.viewer.client.ui.unifilar.draw.CurveDraw::y3);
    }-*/;

    @Override
    public boolean drawWithPath() {
        return true;
    }
}
