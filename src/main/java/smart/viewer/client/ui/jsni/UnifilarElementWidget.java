/*
 * Base for the SVG widgets of diagram elements. It holds the element model, the svg root and group
 * taken from the owning UnifilarWidget, and the drawn equipment node that subclasses set.
 * Companion shapes for the selected, blocked and released states use the element id plus a fixed
 * suffix, which lets the clear and remove methods delete them by id. addClickListener wires DOM
 * click, double-click and context-menu events back into Java, where the handlers update the
 * widget's selection before passing the event on; subclasses override the empty draw and effect
 * hooks.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class UnifilarElementWidget<T extends UnifilarElementGWT> {

    /**
     * Suffixes appended to the element id to name companion shapes; FILL_BOX is removed only by
     * subclasses that draw a fill box.
     */
    public static final String SELECTED = "-dash";
    public static final String BLOCKED = "-blocked";
    public static final String RELEASED = "-released";
    public static final String FILL_BOX = "-fillbox";

    private JavaScriptObject svg, group, equipmentJSNI;

    private UnifilarWidget unifilarWidget;
    private T elementGWT;

    public UnifilarElementWidget(UnifilarWidget unifilarWidget, T element) {
        this.elementGWT = element;
        // svg and group are read once here, so the getters return the values the widget held at
        // construction.
        this.svg = unifilarWidget.getSvg();
        this.group = unifilarWidget.getGroup();
        this.unifilarWidget = unifilarWidget;
    }

    protected T getElementGWT() {
        return elementGWT;
    }

    protected UnifilarWidget getUnifilarWidget() {
        return unifilarWidget;
    }

    protected JavaScriptObject getSvg() {
        return svg;
    }

    protected JavaScriptObject getGroup() {
        return this.group;
    }

    protected void setEquipment(JavaScriptObject equipment) {
        this.equipmentJSNI = equipment;
    }

    public JavaScriptObject getEquipmentJSNI() {
        return equipmentJSNI;
    }

    /**
     * A Ctrl-click on a node that is not selectable, or that the Drawer already has selected,
     * returns before any Java handler runs. Otherwise handleClick updates the widget's selection.
     * For a selectable node the Drawer then adds it to the selection with Ctrl, or makes it the
     * only selection without Ctrl. With Ctrl, that Drawer step runs only when the node has no
     * parent or its parent is not an SVG g element. A Ctrl right-click on a non-selectable node is
     * ignored, and any other right-click passes the pointer position to handleRightClick.
     */
    public native void addClickListener(Object object, boolean selectable, String name) /*-{
        var self = this,
            drawer = @smart.viewer.client.ui.unifilar.draw.Drawer::getInstance()();
        object.addEventListener("click", function () {
            var e = $wnd.event;

            e.preventDefault();

            var deleted = true,
                ctrlPressed = true;

            if (e.ctrlKey) {
                if ((!selectable) ||
                    drawer.@smart.viewer.client.ui.unifilar.draw.Drawer::isSelected(Ljava/lang/String;)(object.id)
                ) {
                    return;
                }
                ctrlPressed = true;
                deleted = (object.parentNode == null || object.parentNode.tagName != 'g')
            } else {
                ctrlPressed = false;
            }
            self.@smart.viewer.client.ui.jsni.UnifilarElementWidget::handleClick(Lsmart/viewer/client/model/equipment/UnifilarElementGWT;Z)(self.@smart.viewer.client.ui.jsni.UnifilarElementWidget::elementGWT, ctrlPressed);

            if (selectable && deleted) {
                (ctrlPressed) ? drawer.@smart.viewer.client.ui.unifilar.draw.Drawer::selectElement(Ljava/lang/String;)(object.id) :
                    drawer.@smart.viewer.client.ui.unifilar.draw.Drawer::selectOnly(Ljava/lang/String;)(object.id);
            }
        }, false);

        object.addEventListener("dblclick", function () {
            e = $wnd.event;
            e.preventDefault();
            self.@smart.viewer.client.ui.jsni.UnifilarElementWidget::handleDoubleClick(Lsmart/viewer/client/model/equipment/UnifilarElementGWT;)(self.@smart.viewer.client.ui.jsni.UnifilarElementWidget::elementGWT);
        });

        object.addEventListener("contextmenu", function () {
            e = $wnd.event;
            e.preventDefault();
            e.stopPropagation();

            var ctrlPressed = false;

            if (e.ctrlKey) {
                if (!selectable) {
                    return;
                }
                ctrlPressed = true;
            }
            self.@smart.viewer.client.ui.jsni.UnifilarElementWidget::handleRightClick(Lsmart/viewer/client/model/equipment/UnifilarElementGWT;ZII)(self.@smart.viewer.client.ui.jsni.UnifilarElementWidget::elementGWT, ctrlPressed, e.clientX, e.clientY);
        });
    }-*/;

    private void handleDoubleClick(UnifilarElementGWT elementGWT) {
        getUnifilarWidget().handleDoubleClick(elementGWT);
    }

    /**
     * The selection is updated before the widget's click handler runs, so that handler sees the
     * new selection; false marks a left click.
     */
    private void handleClick(UnifilarElementGWT elementGWT, boolean ctrlPressed) {
        getUnifilarWidget().updateSelectedElements(elementGWT, false, ctrlPressed);
        getUnifilarWidget().handleClick(elementGWT);
    }

    private void handleRightClick(UnifilarElementGWT elementGWT, boolean ctrlPressed, int x, int y) {
        // Passes true to mark a right click, then hands the client coordinates to the widget's
        // handler.
        getUnifilarWidget().updateSelectedElements(elementGWT, true, ctrlPressed);
        getUnifilarWidget().handleRightClick(x, y);
    }

    public void draw() {
    }

    public void drawSelectedEffect(UnifilarElementGWT element) {
        element.drawSelectedEffect(getUnifilarWidget());
    }

    public void drawFaultyEffect(UnifilarElementGWT element) {
        element.drawFaultyEffect(getUnifilarWidget());
    }

    public void clearSelectedEffect(UnifilarElementGWT element) {
        unifilarWidget.removeElement(element.getId() + SELECTED);
    }

    public void clearBlockedEffect(UnifilarElementGWT element) {
        unifilarWidget.removeElement(element.getId() + BLOCKED);
    }

    public void clearReleasedEffect(UnifilarElementGWT element) {
        unifilarWidget.removeElement(element.getId() + RELEASED);
    }

    /**
     * Removes the main node and its three suffixed companions by id.
     */
    public void removeElement(UnifilarElementGWT element) {
        getUnifilarWidget().removeElement(element.getId());
        getUnifilarWidget().removeElement(element.getId() + BLOCKED);
        getUnifilarWidget().removeElement(element.getId() + RELEASED);
        getUnifilarWidget().removeElement(element.getId() + SELECTED);
    }

    private native void removeAllElements() /*-{
        for (var s = this.@smart.viewer.client.ui.jsni.UnifilarElementWidget::svg; s != null && s.lastChild != null; s.removeChild(s.lastChild));
    }-*/;

    public void drawSelectedEffect() {
    }

    public void drawBlockedEffect() {
    }

    public void drawReleasedEffect() {
    }

    public void addMouseOverEffect() {
    }

    public void addClickListener() {
    }
}
