package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.BreakerJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class BreakerGWT extends SwitchGWT { 
	private static final long serialVersionUID = -2151555962842577387L;
	private double width;
	private double height;
	
	public BreakerGWT() { }
	
	public BreakerGWT(String id, String code, String label, boolean drawable, double[] aseCoordinates,
			double[] heightAndWidth, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, code, label, drawable, aseCoordinates, heightAndWidth, sigType, modelOnly, adjustAngle);
		// Width and height are read from the third and fourth entries of aseCoordinates, so that
		// array needs at least four values or construction throws.
		width = aseCoordinates[2];
		height = aseCoordinates[3];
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
