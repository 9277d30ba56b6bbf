/*
 * Draws a busbar as an open polyline from a flat x,y coordinate array, with dashing from the
 * element. It hooks mouse-over and click through the same page-level JavaScript as the other
 * elements.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.BusbarGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;

public class BusbarJSNI extends UnifilarElementWidget<BusbarGWT> {

	public BusbarJSNI(UnifilarWidget unifilarWidget, BusbarGWT busbar) {
		super(unifilarWidget, busbar);
	}

	@Override
	public void draw() {

		List<Draw> draws = new LinkedList<Draw>();
		draws.add(new MoveDraw(getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1]));
		// The array must hold an even number of values, because each step reads i and i+1. For
		// [0,0,100,0,100,50], it moves to (0,0) and draws lines to (100,0) and (100,50).
		for(int i=2; i<getElementGWT().getCoordinates().length; i+=2){
			draws.add(new LineDraw(getElementGWT().getCoordinates()[i], getElementGWT().getCoordinates()[i+1], getElementGWT().getDashedSize()));
		}
		
		// Only the first drawn object is kept as the equipment.
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draws).get(0));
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
