/*
 * Draws a capacitor from 16 coordinate values (8 points) as three separate polylines, then rotates
 * it. The first path joins points 0 through 3. A second path starts at point 4 and runs to points
 * 5 and 6. A third path restarts at point 6 and ends at point 7. Mouse-over and click go through
 * the page-level JavaScript used by the other elements.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.CapacitorGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.util.EquipmentRotateUtils;

public class CapacitorJSNI extends UnifilarElementWidget<CapacitorGWT> {
	
	public CapacitorJSNI(UnifilarWidget unifilarWidget, CapacitorGWT capacitor){
		super(unifilarWidget, capacitor);
	}

	@Override
	public void draw() {

		// Indices 0 to 15 are read, so the array needs at least 16 values.
		double[] coordinates = getElementGWT().getCoordinates();
		
		List<Draw> draws = new LinkedList<Draw>();
		draws.add(new MoveDraw(coordinates[0], coordinates[1]));
		draws.add(new LineDraw(coordinates[2], coordinates[3], getElementGWT().getDashedSize()));
		draws.add(new LineDraw(coordinates[4], coordinates[5], getElementGWT().getDashedSize()));
		draws.add(new LineDraw(coordinates[6], coordinates[7], getElementGWT().getDashedSize()));
		
		// This move breaks the path, so point 3 and point 4 are not joined.
		draws.add(new MoveDraw(coordinates[8], coordinates[9]));
		draws.add(new LineDraw(coordinates[10], coordinates[11], getElementGWT().getDashedSize()));
		draws.add(new LineDraw(coordinates[12], coordinates[13], getElementGWT().getDashedSize()));
		
		// Moves to the point just reached, which starts a new subpath at point 6.
		draws.add(new MoveDraw(coordinates[12], coordinates[13]));		
		draws.add(new LineDraw(coordinates[14], coordinates[15], getElementGWT().getDashedSize()));
		
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draws).get(0));
		
		// Rotation runs after setEquipment, once the shapes have been drawn into getSvg().
		EquipmentRotateUtils.rotateCapacitor(getElementGWT(), getSvg());
	}
	
	@Override
	public void addMouseOverEffect() {
		addMouseEffect(getSvg(), getElementGWT().getId(), getEquipmentJSNI(), getElementGWT().isSelectable(), getElementGWT().getName());
	}
	
	@Override
	public void addClickListener() {
		addClickListener(getEquipmentJSNI(), getElementGWT().isSelectable(), getElementGWT().getName());
	}

	private native void addMouseEffect(JavaScriptObject svg, String id, JavaScriptObject equipment,
			boolean selectable, String name) /*-{
		$wnd.addSelection(svg, id, equipment, selectable, name);
	}-*/;
}
