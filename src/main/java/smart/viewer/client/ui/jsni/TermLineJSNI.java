package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.TermLinhaGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.util.EquipmentRotateUtils;

/**
 * Desenha os terminais de linha
 */
public class TermLineJSNI extends UnifilarElementWidget<TermLinhaGWT> {


    /**
     * Construtor
     * @param unifilarWidget
     * @param termLine
     */
    public TermLineJSNI(UnifilarWidget unifilarWidget, TermLinhaGWT termLine) {
        super(unifilarWidget, termLine);
    }

    /**
     * Realiza o desenho do terminal de linha
     */
    @Override
    public void draw() {
        // Three points (six values) are needed: a start point and two line ends.
        List<Draw> draws = new LinkedList<Draw>();
        draws.add(new MoveDraw(getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1]));
        draws.add(new LineDraw(getElementGWT().getCoordinates()[2], getElementGWT().getCoordinates()[3], getElementGWT().getDashedSize()));
        draws.add(new LineDraw(getElementGWT().getCoordinates()[4], getElementGWT().getCoordinates()[5], getElementGWT().getDashedSize()));
         // The first drawn object becomes the equipment that the click listener and mouse effect
         // bind to.
         setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draws).get(0));

        //Rotaciona o terminal de linha conforme a coordenada da forma que ele está no unifilar
        EquipmentRotateUtils.rotateTermLine(getElementGWT(), getSvg());
    }

    @Override
    public void addClickListener() {
        addClickListener(getEquipmentJSNI(), getElementGWT().isSelectable(), getElementGWT().getName());
    }

    public void addEffects() {
        // The name is escaped because the tooltip renders it as HTML.
        addMouseEffect(getSvg(), getElementGWT().getId(), getEquipmentJSNI(), SafeHtmlUtils.htmlEscape(getElementGWT().getName()));
    }

    /**
     * The hover cursor is always a pointer here, whatever the element's selectable flag.
     */
    private native void addMouseEffect(JavaScriptObject svg, String id, JavaScriptObject equipment, String name) /*-{
		$wnd.$(equipment).hover(function() {
			$wnd.$(equipment).css({
				strokeWidth : 5,
				cursor : "pointer"
			});
		}, function() {
			$wnd.$(equipment).css({
				strokeWidth : 2,
				cursor : "default"
			});
		});

		$wnd.$(equipment).tooltip({
			track : true,
			html : true,
			open : function(event, ui) {
				ui.tooltip.css("font-size", "1.1em");
				ui.tooltip.css("font-weight", "bold");

			},
			content : function(response) {

				return "<div style='white-space: pre-wrap;'>" + name + "</div>";
			}
		});

		$wnd.$(svg).on("drag", function(e) {
			$wnd.$("#tooltip").hide();
		});

		$wnd.$(svg).on("mousewheel", function(e) {
			$wnd.$("#tooltip").hide();
		});
    }-*/;

}
