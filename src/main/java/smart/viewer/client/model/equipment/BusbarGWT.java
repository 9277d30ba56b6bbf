/*
 * Busbar element of the unifilar diagram. The full constructor forwards every argument to
 * UnifilarElementGWT and then sets the stroke width to the constant below. createJSNI supplies a
 * BusbarJSNI widget bound to the given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.BusbarJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class BusbarGWT  extends UnifilarElementGWT {
	
	/**
	 * The stroke width is a string because setStrokeWidth takes one. The no-argument constructor
	 * never applies it.
	 */
	private static final String STROKE_WIDTH = "5";
	private static final long serialVersionUID = -4846209776851674839L;
	
	public BusbarGWT() {
		super();
	}
	
	public BusbarGWT(String elementId, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean isOnlyModel, int adjustAngle) {
		super(elementId, name, color, drawable, coordinates, centroid, sigType, isOnlyModel, adjustAngle);
		setStrokeWidth(BusbarGWT.STROKE_WIDTH);
	}


	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget unifilar) {
		return new BusbarJSNI(unifilar, this);
	}
	
	
}
