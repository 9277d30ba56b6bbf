/*
 * Capacitor element that holds no state of its own. The full constructor forwards every argument
 * unchanged to UnifilarElementGWT, and createJSNI pairs the instance with a CapacitorJSNI widget
 * in the given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.CapacitorJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class CapacitorGWT extends UnifilarElementGWT {	

	private static final long serialVersionUID = 8621063233332293004L;

	/**
	 * Runs only the superclass's no-argument constructor and sets nothing itself.
	 */
	public CapacitorGWT() { }
	
	public CapacitorGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new CapacitorJSNI(container, this);
	}
}
