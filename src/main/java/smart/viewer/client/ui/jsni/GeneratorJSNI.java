/*
 * Draws a generator as one circle, centred on coordinates 0 and 1, with radius from coordinate 2.
 */
package smart.viewer.client.ui.jsni;


import smart.viewer.client.model.equipment.GeneratorGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.CircleDraw;
import smart.viewer.client.ui.unifilar.draw.Drawer;

public class GeneratorJSNI extends UnifilarElementWidget<GeneratorGWT> {

	public GeneratorJSNI(UnifilarWidget unifilarWidget, GeneratorGWT element) {
		super(unifilarWidget, element);
	}

	@Override
	public void draw() {
		// The radius is truncated to int, so 12.9 becomes 12.
		int raio = (int) (getElementGWT().getCoordinates()[2]);
		// "none" goes in the first colour argument and the element's colour in the second.
		CircleDraw circleDraw = new CircleDraw(getElementGWT().getId(), "none", getElementGWT().getColor(), getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1], raio);
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), circleDraw).get(0));
	}

}
