/*
 * Renders a diagram text label as an SVG text node, and draws an invisible fill-box rectangle
 * behind it when the label is selectable or linked. draw() stores the nodes it creates in
 * javaScriptTexts in drawing order and makes the last one, the text, the equipment node. The hover
 * and click handlers are attached to entries of that list, so draw() must run before
 * addMouseOverEffect() or addClickListener(). Each draw adds or removes the blocked and released
 * highlight rectangles according to the related-equipment flags.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.equipment.TextGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.RectDraw;
import smart.viewer.client.ui.unifilar.draw.TextDraw;

public class TextJSNI extends UnifilarElementWidget<TextGWT> {

    /**
     * Pixels of width allowed per character when sizing the fill box and the selection outline; a
     * 6-character label gets a 60-pixel-wide box.
     */
    private static final int ADJUST_LENGTH_RECT_TEXT = 10;
    private final String EMPTY_COLOR = "none";
    /**
     * draw() fills this in order: the fill box first when it is drawn, then the text node.
     */
    private List<JavaScriptObject> javaScriptTexts = new ArrayList<JavaScriptObject>();

    public TextJSNI(UnifilarWidget unifilarWidget, TextGWT text) {
        super(unifilarWidget, text);
    }

    @Override
    public void draw() {

        // Only selectable or linked labels get the fill box, which the hover handler recolors by
        // its id.
        if (getElementGWT().isSelectable()
                || getElementGWT().getLinkTo() != null) {

            RectDraw rect = new RectDraw();
            // The box starts 5 left of and 12 above the label anchor at coordinates[6], [7] and is
            // 15 high, so it sits over text anchored at that point. Its id ends in FILL_BOX, which
            // is the id that mouseHoverText and removeElement look up.
            javaScriptTexts.add(rect.drawRect(getElementGWT().getId()
                    + FILL_BOX, EMPTY_COLOR, EMPTY_COLOR, getElementGWT()
                    .getCoordinates()[6] - 5, getElementGWT().getCoordinates()[7] - 12,
                    getElementGWT().getText().length() * ADJUST_LENGTH_RECT_TEXT, 15, "0", "1", getElementGWT()
                            .getTooltip(), getSvg(), getGroup()));

        }

        TextDraw textDraw = new TextDraw(getElementGWT().getId(), getElementGWT()
                .getText(), getElementGWT().getCoordinates()[6], getElementGWT().getCoordinates()[7],
                getElementGWT().getFontStyle(), getElementGWT().getColor(),
                getElementGWT().getTooltip());

        // Only the first node of the drawer's result is kept.
        javaScriptTexts.add(Drawer.getInstance().draw(getElementGWT(),
                getSvg(), getGroup(), textDraw).get(0));

        // Draw Blocked Effect
        if (getElementGWT().getRelatedEquipImpedido()) {
            // Each draw either adds the blocked rectangle or removes an earlier one, so a redraw
            // after the flag clears leaves no old highlight.
            drawBlockedEffect();
        } else {
            clearBlockedEffect(getElementGWT());
        }

        // Draw Released Effect
        if ((getElementGWT().getRelatedEquipLiberado())) {
            drawReleasedEffect();
        } else {
            clearReleasedEffect(getElementGWT());
        }

        // The last entry is the text node, so the equipment reference points at the text rather
        // than the box.
        setEquipment(javaScriptTexts.get(javaScriptTexts.size() - 1));
    }

    @Override
    public void drawSelectedEffect() {

        // Uses the fill box's geometry with a border-colored outline and the SELECTED suffix, so
        // clearSelectedEffect can remove it by id.
        Draw draw = new RectDraw(getElementGWT().getId() + SELECTED,
                getElementGWT(), ColorEnum.COR_DA_BORDA.value(),
                ColorEnum.SEM_COR.value(), getElementGWT().getText().length() * ADJUST_LENGTH_RECT_TEXT, 15,
                getElementGWT().getCoordinates()[6] - 5, getElementGWT().getCoordinates()[7] - 12, 4, 2);

        Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draw);
    }

    @Override
    public void addMouseOverEffect() {
        // Index 1 holds the text node only when draw() added the fill box at index 0.
        mouseHoverText(javaScriptTexts.get(1), getSvg(), getElementGWT().getId());
    }

    /**
     * On hover the fill box turns translucent blue, and on mouseout it gets back the page's text
     * background and full opacity. The box is looked up by id on every event, so it must exist in
     * the same svg.
     */
    private native void mouseHoverText(JavaScriptObject text,
                                       JavaScriptObject svg,
                                       String id) /*-{
        text.addEventListener("mouseover", function () {
            var textBackground = svg.getElementById(id + '-fillbox');
            textBackground.style.fill = '#19D1FA';
            textBackground.style.opacity = 0.7;
        }, false);
        text.addEventListener("mouseout", function () {
            var textBackground = svg.getElementById(id + '-fillbox');
            textBackground.style.fill = SMART.NET.textbg;
            textBackground.style.opacity = 1;
        }, false);
    }-*/;

    @Override
    public void addClickListener() {
        // The fill box and the text get the same handlers, so clicking either one selects the
        // label.
        for (JavaScriptObject text : javaScriptTexts) {
            addClickListener(text, getElementGWT().isSelectable(), getElementGWT().getText());
        }
    }

    @Override
    public void drawReleasedEffect() {
        // The released outline is larger than the blocked one. For 4 characters it is 11.5*4+8 =
        // 54 by 29 and starts 12 left of and 19 above the anchor, while the blocked outline is 46
        // by 21 and starts 8 left and 15 above.
        Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), new RectDraw(getElementGWT().getId() + RELEASED,
                getElementGWT(), ColorEnum.COR_EFEITO_LIBERADO.value(), ColorEnum.SEM_COR.value(),
                11.5 * getElementGWT().getText().length() + 8, 29,
                getElementGWT().getCoordinates()[6] - 12,
                getElementGWT().getCoordinates()[7] - 19,
                0, 3));
    }

    @Override
    public void drawBlockedEffect() {
        Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), new RectDraw(getElementGWT().getId() + BLOCKED,
                getElementGWT(), ColorEnum.COR_EFEITO_IMPEDIDO.value(), ColorEnum.SEM_COR.value(),
                11.5 * getElementGWT().getText().length(), 21,
                getElementGWT().getCoordinates()[6] - 8, getElementGWT().getCoordinates()[7] - 15,
                0, 3));
    }

    @Override
    public void removeElement(UnifilarElementGWT element) {
        // The base removal covers the main, blocked, released and selected ids, but the fill box
        // has its own suffix and must be removed here.
        super.removeElement(element);
        getUnifilarWidget().removeElement(element.getId() + FILL_BOX);
    }

}
