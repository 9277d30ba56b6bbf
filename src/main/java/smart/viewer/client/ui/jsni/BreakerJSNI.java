/*
 * Draws a breaker as a rectangle on the unifilar SVG. The border takes the element's color, and
 * the fill depends on topology presence and on the open state. Blocked and released states each
 * add a larger outline rectangle around it; selection draws another. Mouse-over and click behavior
 * go through JavaScript, using the drawn object that draw stores via setEquipment.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import smart.viewer.client.model.equipment.BreakerGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.RectDraw;

public class BreakerJSNI extends UnifilarElementWidget<BreakerGWT> {

	public BreakerJSNI(UnifilarWidget widget, BreakerGWT breaker) {
		super(widget, breaker);
	}

	@Override
	public void draw() {
		final String COR_DA_BORDA = getElementGWT().getColor();
		final String COR_DO_INTERIOR;

		// An open breaker takes the background color whether or not it is in the topology. A
		// closed one is red when it is in the topology and grey when it is not.
		if (getElementGWT().isExistsInTheTopology()) {
			if (getElementGWT().isOpen()) {
				COR_DO_INTERIOR = getUnifilarWidget().getBackgroundColor();
			} else {
				COR_DO_INTERIOR = ColorEnum.COR_EQUIPAMENTO_FECHADO.value();
			}
		} else {
			if (getElementGWT().isOpen()) {
				COR_DO_INTERIOR = getUnifilarWidget().getBackgroundColor();
			} else {
				COR_DO_INTERIOR = ColorEnum.COR_SEM_TOPOLOGIA.value();
			}
		}

		// Each draw either paints or clears both effects, so a redraw follows the element's
		// current state.
		if (getElementGWT().isImpedido()) {
			drawBlockedEffect();
		} else {
			clearBlockedEffect(getElementGWT());
		}

		if (getElementGWT().isLiberado()) {
			drawReleasedEffect();
		} else {
			clearReleasedEffect(getElementGWT());
		}

		RectDraw rect = new RectDraw(getElementGWT(), COR_DA_BORDA, COR_DO_INTERIOR, getElementGWT().getTooltip(), 0, 1);
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), rect).get(0));
	}

	@Override
	public void drawSelectedEffect() {
		// The outline is 10 px larger and shifted 5 px, so it is centered. For an element at
		// (100,50) of size 20x40, the outline sits at (95,45) with size 30x50.
		RectDraw rect = new RectDraw(getElementGWT().getId() + "-dash", getElementGWT(), ColorEnum.COR_DA_BORDA.value(), ColorEnum.SEM_COR.value(),
				getElementGWT().getWidth() + 10, getElementGWT().getHeight() + 10, getElementGWT().getCoordinates()[0] - 5, getElementGWT().getCoordinates()[1] - 5, 4, 2);
		Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), rect);
	}

	@Override
	public void drawBlockedEffect() {
		// The margins grow from 5 px for selection to 8 px here and 12 px for released, so the
		// outlines nest without overlapping.
		RectDraw rect = new RectDraw(getElementGWT().getId() + "-blocked", getElementGWT(),
				ColorEnum.COR_EFEITO_IMPEDIDO.value(), ColorEnum.SEM_COR.value(), getElementGWT().getWidth() + 16,
				getElementGWT().getHeight() + 16, getElementGWT().getCoordinates()[0] - 8,
				getElementGWT().getCoordinates()[1] - 8, 0, 3);
		Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), rect);
	}
	
	@Override
	public void drawReleasedEffect() {
		RectDraw rect = new RectDraw(getElementGWT().getId() + "-released", getElementGWT(),
				ColorEnum.COR_EFEITO_LIBERADO.value(), ColorEnum.SEM_COR.value(), getElementGWT().getWidth() + 24,
				getElementGWT().getHeight() + 24, getElementGWT().getCoordinates()[0] - 12,
				getElementGWT().getCoordinates()[1] - 12, 0, 3);
		Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), rect);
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
	 * $wnd is the host page window; addSelection must be defined there.
	 */
	private native void addMouseEffect(JavaScriptObject svg, String id, JavaScriptObject equipment,
			boolean selectable, String name) /*-{
		$wnd.addSelection(svg, id, equipment, selectable, name);
	}-*/;

}
