/*
 * Draws an orthogonal junction as one polyline through its coordinate pairs. The first drawn
 * object becomes the equipment widget.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.JunctionOrthogonalGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;

public class JunctionOrthogonalJSNI extends UnifilarElementWidget<JunctionOrthogonalGWT> {

	public JunctionOrthogonalJSNI(UnifilarWidget unifilarWidget, JunctionOrthogonalGWT element) {
		super(unifilarWidget, element);
	}

	@Override
	public void draw() {
		List<Draw> listDraw = new LinkedList<Draw>();
		// The path starts at the first pair with a move and no stroke.
		listDraw.add(new MoveDraw(getElementGWT().getCoordinates()[0], getElementGWT().getCoordinates()[1]));
		
		// Every later pair adds a dashed-size line, so the array must have even length. For {0,0,
		// 10,0, 10,5} the path moves to (0,0) and draws lines to (10,0) and (10,5).
		for (int i = 2; i < getElementGWT().getCoordinates().length; i += 2) {
			listDraw.add(new LineDraw(getElementGWT().getCoordinates()[i], getElementGWT().getCoordinates()[i+1], getElementGWT().getDashedSize()));
		}
		
		setEquipment(Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), listDraw).get(0));
	}

	
	private native void addMouseEffect(JavaScriptObject equipment, String id, JavaScriptObject svg, String name) /*-{
		$wnd.jQuery(equipment).mouseover(function() { 
			equipment.style.cursor ='pointer';
			equipment.style.stroke = 'rgb(139,10,80)';
		}).mouseout(function() {
			equipment.style.stroke = 'black';
		});
	}-*/;
}
