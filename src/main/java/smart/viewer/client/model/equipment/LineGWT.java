/*
 * Line element. The full constructor forwards the common arguments to UnifilarElementGWT and then
 * sets the dash size it takes as an extra argument. createJSNI builds a LineJSNI widget for the
 * given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.LineJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class LineGWT extends UnifilarElementGWT {
	
	private static final long serialVersionUID = -8497859622505022648L;

	public LineGWT() { }
	
	public LineGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle, double dashedSize)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
		setDashedSize(dashedSize);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new LineJSNI(container, this);
	}
}
