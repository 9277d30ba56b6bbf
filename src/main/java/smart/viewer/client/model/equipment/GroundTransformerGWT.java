/*
 * Ground transformer element with no state of its own. The full constructor forwards every
 * argument to UnifilarElementGWT, and createJSNI returns a GroundTransformerJSNI widget that draws
 * it in the given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.GroundTransformerJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class GroundTransformerGWT extends UnifilarElementGWT {

	private static final long serialVersionUID = 3435899749188072911L;
	
	public GroundTransformerGWT() { }
	
	public GroundTransformerGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
	}
	

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new GroundTransformerJSNI(container, this);
	}
}
