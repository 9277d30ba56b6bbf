/*
 * Renders a rectangle, such as a breaker outline, as its own SVG group placed by translation. The
 * constructors turn integer stroke and dash sizes into strings for the native call. draw hands the
 * fields to drawRect, which builds the group and the rect, adds optional mid markers and the
 * tooltip, appends the group to the target group and returns it. The path argument is ignored
 * because drawWithPath is false.
 */
package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

import smart.viewer.client.model.equipment.BreakerGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;

public class RectDraw implements Draw {

    private double x;
    private double y;
    private double width;
    private double height;
    private String id;
    private String strokeColor;
    private String fillColor;

    private String strokeWidth;
    private String dashedSize;
    private String tooltip;

    /**
     * Leaves every field at its default: null strings, and zero coordinates and sizes.
     */
    public RectDraw() {
    }

    public RectDraw(BreakerGWT elementGWT, String strokeColor, String fillColor, String tooltip, int dashedSize, int strokeWidth) {
        // Size and position come from the breaker, with x at coordinates index 0 and y at index 1.
        // The tooltip is set after delegating because the general constructor takes none.
        this(elementGWT.getId(), elementGWT, strokeColor, fillColor, elementGWT.getWidth(), elementGWT.getHeight(), elementGWT.getCoordinates()[0], elementGWT.getCoordinates()[1], dashedSize, strokeWidth);
        this.tooltip = tooltip;
    }

    public RectDraw(String id, UnifilarElementGWT elementGWT, String strokeColor, String fillColor, double width, double height, double x, double y, int dashedSize, int strokeWidth) {
        this.id = id;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        // Stored as text because drawRect writes it straight into an SVG attribute; for example,
        // strokeWidth 2 becomes "2".
        this.strokeWidth = String.valueOf(strokeWidth);
        // With these constructors the value is never null or empty, so drawRect's marker branch
        // runs for any number, including "0". Only the no-argument constructor leaves it null,
        // which skips the markers.
        this.dashedSize = String.valueOf(dashedSize);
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

    public String getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(String strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public JavaScriptObject draw(JavaScriptObject path, JavaScriptObject svg, JavaScriptObject group) {
        // The rectangle is drawn standalone, so the path supplied by Drawer is not passed on.
        return drawRect(id, strokeColor, fillColor, x, y, width, height, dashedSize, strokeWidth, tooltip, svg, group);
    }

    public native JavaScriptObject drawRect(String id, String strokeColor, String fillColor, double x, double y, double width, double height, String dashedSize, String strokeWidth, String tooltip, JavaScriptObject svg, JavaScriptObject group) /*-{
        var gsvg = svg.group ? svg.group() : svg.g();
        gsvg.attr('sx', x);
        gsvg.attr('sy', y);
        gsvg.attr({
            id: id
        });

        var rect = gsvg.rect(width, height);
        rect.attr("x", 1);
        rect.attr("y", 1);
        rect.attr({
            'color': strokeColor,
            'fill-opacity': '0.0',
            'stroke': fillColor,
            'stroke-width': strokeWidth,
            'vector-effect': 'non-scaling-stroke'
        });

        if (dashedSize) {
            rect.marker('mid', 10, 10, function (add) {
                var circle = add.circle(dashedSize);
                circle.attr({
                    'vector-effect': 'non-scaling-stroke',
                    'color': strokeColor,
                    "stroke": fillColor,
                    "fill-opacity": "1",
                    "r": dashedSize
                });
            });
        }

        rect.attr("id", id);
        gsvg.transform("t" + x + "," + y);
        if (tooltip) {
            rect.attr("title", tooltip);
        }

        gsvg.appendTo(group);
        return gsvg;
    }-*/;

    @Override
    public boolean drawWithPath() {
        // False makes Drawer call draw with a null path and collect the returned group.
        return false;
    }
}
