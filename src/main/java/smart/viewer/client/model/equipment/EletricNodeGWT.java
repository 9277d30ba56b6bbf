/*
 * Electric node element with no state of its own. Its full constructor forwards every argument
 * unchanged to UnifilarElementGWT, and createJSNI returns an EletricNodeJSNI widget bound to the
 * given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.EletricNodeJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class EletricNodeGWT extends UnifilarElementGWT {
	
	private static final long serialVersionUID = -511416643605812579L;

	public EletricNodeGWT() { }
	
	public EletricNodeGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new EletricNodeJSNI(container, this);
	}
}
