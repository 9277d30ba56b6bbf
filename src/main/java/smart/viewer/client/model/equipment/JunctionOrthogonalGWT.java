/*
 * Orthogonal junction element. The full constructor forwards the common arguments to
 * UnifilarElementGWT and then also stores a dash size through setDashedSize. createJSNI returns a
 * JunctionOrthogonalJSNI widget for the given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.JunctionOrthogonalJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class JunctionOrthogonalGWT extends UnifilarElementGWT {

	private static final long serialVersionUID = -5630135048571671693L;

	public JunctionOrthogonalGWT() { }

	public JunctionOrthogonalGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle, double dashedSize)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
		setDashedSize(dashedSize);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new JunctionOrthogonalJSNI(container, this);
	}
}
