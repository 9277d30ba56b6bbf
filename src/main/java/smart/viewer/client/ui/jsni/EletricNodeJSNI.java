/*
 * Draws an electric node as one circle, centred on coordinates 0 and 1, with the element's colour
 * for both colour arguments and a radius from coordinate 3 truncated to int; the first object
 * returned becomes the equipment.
 */
package smart.viewer.client.ui.jsni;


import smart.viewer.client.model.equipment.EletricNodeGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.CircleDraw;
import smart.viewer.client.ui.unifilar.draw.Drawer;

public class EletricNodeJSNI extends UnifilarElementWidget<EletricNodeGWT> {

	public EletricNodeJSNI(UnifilarWidget unifilarWidget, EletricNodeGWT element) {
		super(unifilarWidget, element);
	}

	@Override
	public void draw() {
		CircleDraw circleDraw = new CircleDraw(getElementGWT().getId(), getElementGWT().getColor(), getElementGWT().getColor(), getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1], (int) getElementGWT().getCoordinates()[3]);
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), circleDraw).get(0));
	}

}
