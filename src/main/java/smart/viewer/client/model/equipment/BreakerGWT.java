package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.BreakerJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class BreakerGWT extends SwitchGWT { 
	private static final long serialVersionUID = -2151555962842577387L;
	private double width;
	private double height;
	
	public BreakerGWT() { }
	
	public BreakerGWT(String id, String code, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, code, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
		// Width and height are read from the third and fourth entries of coordinates, so that
		// array needs at least four values or construction throws.
		width = coordinates[2];
		height = coordinates[3];
	}

	public double getHeight() {
		return height;
	}

	public double getWidth() {
		return width;
	}
		
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new BreakerJSNI(container, this);
	}

}
