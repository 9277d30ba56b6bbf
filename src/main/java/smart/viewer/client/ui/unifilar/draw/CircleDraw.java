package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Draws an unfilled circle in its own SVG group, placed by translating the group to (x, y). It
 * never adds to the shared path.
 */
public class CircleDraw implements Draw {

    private double x;
    private double y;
    private String id;
    private String color;
    private String fillColor;

    private int radius;
    private String tooltip;

    public CircleDraw(String id, String color, String fillColor, double x, double y, int radius) {
        this.id = id;
        this.color = color;
        this.fillColor = fillColor;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public CircleDraw(String id, String color, String fillColor, double x, double y, int radius, String tooltip) {
        this.id = id;
        this.color = color;
        this.fillColor = fillColor;
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.tooltip = tooltip;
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
        return drawCircle(id, color, fillColor, x, y, radius, tooltip, svg, group);
    }

    /**
     * The value passed to circle() is radius + 2, and cx/cy are half of it, so the circle's box
     * starts at the group origin. For example, radius 10 gives size 12, centred at (6, 6). The
     * sx/sy attributes keep the unshifted position.
     */
    public native JavaScriptObject drawCircle(String id, String color, String fillColor, double x, double y, double radius, String tooltip, JavaScriptObject svg, JavaScriptObject group) /*-{
        var gsvg = svg.group ? svg.group() : svg.g();
        gsvg.attr('sx', x);
        gsvg.attr('sy', y);
        gsvg.attr({
            id: id
        });
        radius = radius + 2;//1 == stroke-width
        var circle = gsvg.circle(radius);
        circle.attr("cx", radius / 2);
        circle.attr("cy", radius / 2);
        circle.attr({
            'color': color,
            'fill-opacity': '0.0',
            'stroke': fillColor,
            'stroke-width': '1',
            'vector-effect': 'non-scaling-stroke'
        });
        circle.attr("id", id);
        gsvg.transform('t' + x + ',' + y);
        if (tooltip) {
            gsvg.attr("title", tooltip);
        }

        gsvg.appendTo(group);
        return gsvg;
    }-*/;

    @Override
    public boolean drawWithPath() {
        return false;
    }
}
