/*
 * Draws a transformer winding as a polyline whose dash size comes from the model, and attaches
 * hover and click behaviour to it. The path node returned by the drawer becomes the equipment
 * node, so draw() must run before addMouseOverEffect() or addClickListener(). Hovering recolors
 * fill and stroke only for selectable windings, while SMART.NET.handleMouseOver, handleMouseMove
 * and handleMouseOut are called for every winding.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.TransformerWindingGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;

public class TransformerWindingJSNI extends UnifilarElementWidget<TransformerWindingGWT> {

    public TransformerWindingJSNI(UnifilarWidget unifilarWidget, TransformerWindingGWT transformer){
        super(unifilarWidget, transformer);
    }

    @Override
    public void draw() {
        List<Draw> draws = new LinkedList<>();
        draws.add(new MoveDraw(getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1]));
        // Coordinates after the first pair are read as x,y pairs. An array of length 6 gives a
        // move to (c0,c1) and lines to (c2,c3) and (c4,c5). The array must hold whole pairs, or
        // i+1 runs past its end.
        for (int i = 2; i < getElementGWT().getCoordinates().length; i +=2) {
           draws.add(new LineDraw(getElementGWT().getCoordinates()[i], getElementGWT().getCoordinates()[i+1], getElementGWT().getDashedSize()));
        }
        setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draws).get(0));
    }

    @Override
    public void addMouseOverEffect() {
        addMouseEffect(getSvg(), getElementGWT().getId(), getEquipmentJSNI(), getElementGWT().isSelectable(), getElementGWT().getName());
    }

    @Override
    public void addClickListener() {
        addClickListener(getEquipmentJSNI(), getElementGWT().isSelectable(), getElementGWT().getName());
    }

    /**
     * Takes the event from $wnd.event, falling back to document.event, to pass the pointer
     * position on. On mouseout, selectable windings get back the default equipment color before
     * handleMouseOut is called.
     */
    private native void addMouseEffect(JavaScriptObject svg, String id, JavaScriptObject equipment, boolean selectable, String name) /*-{
        equipment.addEventListener("mouseover", function () {
            if (selectable) {
                equipment.setAttribute("fill", SMART.NET.equipmentColorHover);
                equipment.setAttribute("stroke", SMART.NET.equipmentColorHover);
            }

            var e = $wnd.event;
            if (e == null) {
                e = $wnd.document.event;
            }

            SMART.NET.handleMouseOver(id, e.clientX, e.clientY, name);
        }, false);

        equipment.addEventListener("mousemove", function () {
            var e = $wnd.event;
            if (e == null) {
                e = $wnd.document.event;
            }
            SMART.NET.handleMouseMove(e.clientX, e.clientY);
        }, false);

        equipment.addEventListener("mouseout", function () {
            if (selectable) {
                equipment.setAttribute("fill", SMART.NET.equipmentColor);
                equipment.setAttribute("stroke", SMART.NET.equipmentColor);
            }
            SMART.NET.handleMouseOut();
        }, false);
    }-*/;
}
