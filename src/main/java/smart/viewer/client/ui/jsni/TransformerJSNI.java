package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import smart.viewer.client.model.equipment.TransformerGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

/**
 * Class of Transformer for Unifilar
 */
public class TransformerJSNI extends UnifilarElementWidget<TransformerGWT> {

    /**
     * Draw is not overridden, so the base draw does nothing. The mouse and click handlers attach
     * to getEquipmentJSNI(), which must be set before they are added.
     */
    public TransformerJSNI(UnifilarWidget unifilarWidget, TransformerGWT transformer){
        super(unifilarWidget, transformer);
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
     * Hover colours change only for selectable elements, while tooltip handling runs for all. The
     * event is read from $wnd.event, falling back to document.event when that is null.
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
