/*
 * Draws a line element as one polyline, with a move to the first coordinate pair and a line to
 * each later pair.
 */
package smart.viewer.client.ui.jsni;


import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.LineGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;

public class LineJSNI extends UnifilarElementWidget<LineGWT> {

	public LineJSNI(UnifilarWidget unifilarWidget, LineGWT element) {
		super(unifilarWidget, element);
	}

	@Override
	public void draw() {
		List<Draw> listDraw = new LinkedList<Draw>();
		listDraw.add(new MoveDraw(getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1]));
		
		// The array needs even length, or i+1 goes past the end. For example {0,0, 10,0, 10,5}
		// moves to (0,0) and draws lines to (10,0) and (10,5).
		for (int i = 2; i < getElementGWT().getCoordinates().length; i += 2) {
			listDraw.add(new LineDraw(getElementGWT().getCoordinates()[i], getElementGWT().getCoordinates()[i+1], getElementGWT().getDashedSize()));
		}
		
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), listDraw).get(0));
	}
}
