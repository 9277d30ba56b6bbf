package smart.viewer.client.ui.unifilar.draw;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import smart.viewer.client.model.equipment.UnifilarElementGWT;

/**
 * One instance is created lazily on first use and then reused.
 */
public class Drawer {

    private static Drawer instance;

    public static Drawer getInstance() {
        if (instance == null) {
            instance = new Drawer();
        }
        return instance;
    }

    /**
     * Ids of the drawn elements selected by clicks.
     */
    private Set<String> selectedIds = new HashSet<String>();

    public boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    public void selectElement(String id) {
        selectedIds.add(id);
    }

    public void selectOnly(String id) {
        selectedIds.clear();
        selectedIds.add(id);
    }

    public List<JavaScriptObject> draw(UnifilarElementGWT unifilarElement, JavaScriptObject svg, JavaScriptObject group, List<Draw> draws) {
        return draw(unifilarElement, svg, group, draws.toArray(new Draw[draws.size()]));
    }

    /**
     * Path draws are handled first, so the combined path is appended to the group before the
     * standalone shapes. The result lists the path element first, if any, then one entry per
     * non-path draw in input order.
     */
    public List<JavaScriptObject> draw(UnifilarElementGWT unifilarElement, JavaScriptObject svg, JavaScriptObject group, Draw... draws) {
        List<JavaScriptObject> jsObjs = new ArrayList<JavaScriptObject>();
        drawWithPath(unifilarElement, svg, group, jsObjs, draws);//-- Draws with path --//
        drawWithoutPath(svg, group, jsObjs, draws);//-- Draws without path --//
        return jsObjs;
    }

    private List<JavaScriptObject> drawWithPath(UnifilarElementGWT unifilarElement, JavaScriptObject svg, JavaScriptObject group, List<JavaScriptObject> jsObjs, Draw... draws) {

        // A path array is always created but only rendered if some draw added to it. Its style
        // comes from unifilarElement, which is dereferenced only in that case.
        JavaScriptObject path = createPath(svg);
        boolean containsDrawWithPath = false;
        for (Draw draw : draws) {
            if (draw.drawWithPath()) {
                draw.draw(path, svg, group);
                containsDrawWithPath = true;
            }
        }
        if (containsDrawWithPath) {
            jsObjs.add(drawPath(path, unifilarElement.getId(), unifilarElement.getColor(), unifilarElement.getFillColor(), unifilarElement.getStrokeWidth(), unifilarElement.getTooltip(), unifilarElement.getDashedSize(), svg, group));
        }
        return jsObjs;
    }

    private List<JavaScriptObject> drawWithoutPath(JavaScriptObject svg, JavaScriptObject group, List<JavaScriptObject> jsObjs, Draw... draws) {
        for (Draw draw : draws) {
            if (!draw.drawWithPath()) {
                // Non-path draws get a null path and must build their own element.
                jsObjs.add(draw.draw(null, svg, group));
            }
        }
        return jsObjs;
    }

    /**
     * The path and its wrapping group both get the same id, but the path is returned, not the
     * group. Circle markers of radius dashedSize are placed at every interior vertex.
     */
    public native JavaScriptObject drawPath(JavaScriptObject path, String id, String color, String fillColor, String strokeWidth, String tooltip, double dashedSize, JavaScriptObject svg, JavaScriptObject group) /*-{
        var gsvg = svg.group ? svg.group() : svg.g();
        var gpath = gsvg.path(path.data());
        gpath.attr({
            "stroke-width": strokeWidth,
            "color": color,
            "fill-opacity": "0.0",
            "stroke": fillColor,
            "vector-effect": "non-scaling-stroke"
        });
        gpath.marker('mid', 10, 10, function (add) {
            var circle = add.circle(4);
            circle.attr({
                'vector-effect': 'non-scaling-stroke',
                'color': color,
                "stroke": fillColor,
                "fill-opacity": "1",
                "r": dashedSize
            });
        });

        //-- tooltip --//
        if (tooltip) {
            gpath.attr("title", tooltip);
        }

        gpath.attr({
            id: id
        });
        gsvg.attr({
            id: id
        });
        gsvg.appendTo(group);
        return gpath;
    }-*/;

    /**
     * Starts an empty path array that path draws fill with move/line commands.
     */
    public native JavaScriptObject createPath(JavaScriptObject svg) /*-{
        return new $wnd.SVG.PathArray([]);
    }-*/;

    /**
     * Rotates by angle around (x, y) either every element in the group selected by '*#' + id, or,
     * when the group has no select(), the group itself.
     */
    public native void rotate(String id, int angle, double x, double y, JavaScriptObject group) /*-{
        var r = [];
        var items = [];
        items.addClass = function (className) {
        };
        var i = 0;
        if (group.select) {
            r = group.select('*#' + id);
            r.each(function (i, items) {
                i = 0;
                items[i] = i;
            });
        }
        else
        {
            r = group;
            r.each = group.forEach;
            items[0] = group;
        }
        r.transform({
            rotation: angle,
            cx: x,
            cy: y
        });
    }-*/;
}
