/*
 * Draws a ground transformer as three paths from a single coordinate array. The whole list goes to
 * the drawer in one call, the first returned object becomes the equipment, and the result is then
 * rotated.
 */
package smart.viewer.client.ui.jsni;


import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.GroundTransformerGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.util.EquipmentRotateUtils;

public class GroundTransformerJSNI extends UnifilarElementWidget<GroundTransformerGWT> {

	public GroundTransformerJSNI(UnifilarWidget unifilarWidget, GroundTransformerGWT element) {
		super(unifilarWidget, element);
	}

	@Override
	public void draw() {
		// Needs at least 16 coordinates, read as x,y pairs.
		List<Draw> listDraw = new LinkedList<Draw>();
		
		// The first path starts at pair 0 and runs through pairs 1, 2 and 3, all with the
		// element's dash size.
		listDraw.add(new MoveDraw(getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1]));
		listDraw.add(new LineDraw(getElementGWT().getCoordinates()[2], getElementGWT().getCoordinates()[3], getElementGWT().getDashedSize()));
		listDraw.add(new LineDraw(getElementGWT().getCoordinates()[4], getElementGWT().getCoordinates()[5], getElementGWT().getDashedSize()));
		listDraw.add(new LineDraw(getElementGWT().getCoordinates()[6], getElementGWT().getCoordinates()[7], getElementGWT().getDashedSize()));
		
		// The second path is moved to pair 4 and ends at pair 5.
		listDraw.add(new MoveDraw(getElementGWT().getCoordinates()[8], getElementGWT().getCoordinates()[9]));
		listDraw.add(new LineDraw(getElementGWT().getCoordinates()[8], getElementGWT().getCoordinates()[9], getElementGWT().getDashedSize()));
		listDraw.add(new LineDraw(getElementGWT().getCoordinates()[10], getElementGWT().getCoordinates()[11], getElementGWT().getDashedSize()));
		
		// The third path is moved to pair 6 and ends at pair 7.
		listDraw.add(new MoveDraw(getElementGWT().getCoordinates()[12], getElementGWT().getCoordinates()[13]));
		listDraw.add(new LineDraw(getElementGWT().getCoordinates()[12], getElementGWT().getCoordinates()[13], getElementGWT().getDashedSize()));
		listDraw.add(new LineDraw(getElementGWT().getCoordinates()[14], getElementGWT().getCoordinates()[15], getElementGWT().getDashedSize()));
		
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), listDraw).get(0));
		// Rotation runs after drawing, so it acts on what is already in the SVG.
		EquipmentRotateUtils.rotateGroundTransformer(getElementGWT(), getSvg());
	}
}
