/*
 * Connector element with no fields of its own. The full constructor passes all nine arguments
 * straight to UnifilarElementGWT, and createJSNI builds the matching ConectorJSNI widget for the
 * container it is given.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.ConectorJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

/**
 * Classe que representa os conectores
 *
 */
public class ConectorGWT  extends UnifilarElementGWT  {

	private static final long serialVersionUID = 3971465269028211566L;

	/**
	 * Runs only the superclass's no-argument constructor and sets nothing itself.
	 */
	public ConectorGWT() { }
	
	public ConectorGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new ConectorJSNI(container, this);
	}
}
