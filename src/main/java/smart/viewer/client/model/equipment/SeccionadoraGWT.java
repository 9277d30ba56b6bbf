/*
 * Switch element, a SwitchGWT subtype that adds no fields. Its full constructor forwards all
 * arguments to SwitchGWT, and createJSNI pairs it with a SeccionadoraJSNI widget in the given
 * container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.SeccionadoraJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class SeccionadoraGWT extends SwitchGWT {
	private static final long serialVersionUID = -964116910918882176L;
	
	public SeccionadoraGWT() { }
	
	public SeccionadoraGWT(String id, String code, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, code, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
	}
	
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new SeccionadoraJSNI(container, this);
	}

}
