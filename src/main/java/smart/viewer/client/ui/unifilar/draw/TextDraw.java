/*
 * Renders a text label as its own translated SVG group. The constructor stores the label,
 * position, font size, colour and tooltip. draw reads them through getters and passes them to
 * drawText, which creates the group and the text, sets the size and fill colour, and copies the
 * tooltip onto both the group and the text. It then translates the group to the point and appends
 * it to the target group.
 */
package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

public class TextDraw implements Draw {

    private double x;
    private double y;
    private String id;
    private String description;
    private String fontStyle;
    private String tooltip;
    private String color;

    /**
     * pointX and pointY become the group's translation rather than attributes of the text itself.
     */
    public TextDraw(String id, String description, double pointX, double pointY, String fontStyle, String color, String tooltip) {
        this.id = id;
        this.description = description;
        this.x = pointX;
        this.y = pointY;
        this.fontStyle = fontStyle;
        this.tooltip = tooltip;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Despite its name, this replaces fontStyle, which drawText writes as the font-size attribute.
     */
    public void setFontWeight(String fontWeight) {
        this.fontStyle = fontWeight;
    }

    private String getFontStyle() {
        return fontStyle;
    }

    private String getTooltip() {
        return tooltip;
    }

    private String getColor() {
        return color;
    }

    /**
     * Takes effect only on the next draw call; an already drawn label keeps its old colour.
     */
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public JavaScriptObject draw(JavaScriptObject path, JavaScriptObject svg, JavaScriptObject group) {
        // The path argument is ignored, since text is always drawn standalone.
        return drawText(getId(), getDescription(), getX(), getY(), getFontStyle(), getTooltip(), getColor(), svg, group);
    }

    public native JavaScriptObject drawText(String id, String description, double x, double y, String fontStyle, String tooltip, String color, JavaScriptObject svg, JavaScriptObject group) /*-{
        var gsvg = svg.group ? svg.group() : svg.g();
        gsvg.attr({
            id: id
        });
        var text = gsvg.text();
        text.text(description);

        text.attr({
            'font-size': fontStyle,
            color: color,
            fill: color,
            "vector-effect": "non-scaling-stroke"
        });

        if (tooltip) {
            gsvg.attr("title", tooltip);
            text.attr("title", tooltip);
        }

        gsvg.transform("t" + x + "," + y);
        gsvg.appendTo(group);
        return gsvg;
    }-*/;

    @Override
    public boolean drawWithPath() {
        return false;
    }
}
