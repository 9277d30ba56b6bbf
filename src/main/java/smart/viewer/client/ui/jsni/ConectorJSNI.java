/*
 * Draws a connector as a circle at the element's first coordinate pair. The element's color is
 * passed for both color arguments. The drawn object is stored via setEquipment, and no mouse or
 * click hooks are overridden.
 */
package smart.viewer.client.ui.jsni;


import smart.viewer.client.model.equipment.ConectorGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.CircleDraw;
import smart.viewer.client.ui.unifilar.draw.Drawer;

public class ConectorJSNI extends UnifilarElementWidget<ConectorGWT> {
	
	public ConectorJSNI(UnifilarWidget unifilarWidget, ConectorGWT conector){
		super(unifilarWidget, conector);
	}

	@Override
	public void draw() {
		// Uses only coordinates[0] and coordinates[1].
		CircleDraw circle = new CircleDraw(getElementGWT().getId(), getElementGWT().getColor(), getElementGWT().getColor(), getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1], 3);
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), circle).get(0));
	}
}
