/*
 * Draws a reactor as one path of three chained curves from a 14-value coordinate array, then
 * rotates it. The drawn object is the target for the hover effect and the click listener.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.ReactorGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.CurveDraw;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.util.EquipmentRotateUtils;

public class ReactorJSNI extends UnifilarElementWidget<ReactorGWT> {

	public ReactorJSNI(UnifilarWidget unifilarWidget, ReactorGWT element) {
		super(unifilarWidget, element);
	}

	@Override
	public void draw() {
		List<Draw> listDraw = getDraws();
		// Rotation happens after drawing and before the object is stored as the equipment.
		JavaScriptObject reactor = Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), listDraw).get(0);
		EquipmentRotateUtils.rotateEnrolamento(getElementGWT(), getSvg());
		setEquipment(reactor);
	}

	private List<Draw> getDraws() {
		List<Draw> listDraw = new LinkedList<Draw>();
		double[] coords = getElementGWT().getCoordinates();
		// Needs at least 14 coordinates.
		listDraw.add(new MoveDraw(coords[0], coords[1]));
		
		// Each curve starts where the previous one ended: pair 2 ends the first and starts the
		// second, and pair 4 ends the second and starts the third.
		listDraw.add(new CurveDraw(coords[0] , coords[1], coords[2], coords[3], coords[4], coords[5]));
		listDraw.add(new CurveDraw(coords[4] , coords[5], coords[6], coords[7], coords[8], coords[9]));
		listDraw.add(new CurveDraw(coords[8] , coords[9], coords[10], coords[11], coords[12], coords[13]));
		return listDraw;
	}
	
	@Override
	public void addMouseOverEffect() {
		// Hover and click need draw() to have run first, since both bind to the stored equipment
		// object.
		addMouseEffect(getSvg(), getElementGWT().getId(), getEquipmentJSNI(), getElementGWT().isSelectable(), getElementGWT().getName());
	}
	
	@Override
	public void addClickListener() {
		addClickListener(getEquipmentJSNI(), getElementGWT().isSelectable(), getElementGWT().getName());
	}
	
	private native void addMouseEffect(JavaScriptObject svg, String id, JavaScriptObject equipment, boolean selectable, String name) /*-{
		$wnd.jQuery(equipment).mouseover(function() { 
			if (selectable){
	    		equipment.style.cursor ='pointer';
	    	}
			equipment.style.stroke = 'rgb(139,10,80)';
		}).mouseout(function() {
			equipment.style.stroke = 'black';
		});
	}-*/;
}
