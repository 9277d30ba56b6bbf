/*
 * Reactor element. Its full constructor forwards every argument to UnifilarElementGWT and then
 * sets a stroke width of "1". createJSNI returns a ReactorJSNI widget bound to the given
 * container.
 */
package smart.viewer.client.model.equipment;

import java.io.Serializable;

import smart.viewer.client.ui.jsni.ReactorJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

/**
 * Classe que representa o elemento de reator.
 *
 */
public class ReactorGWT extends UnifilarElementGWT implements Serializable {

	/**
	 * Applied only by the full constructor; the no-argument constructor leaves the inherited
	 * stroke width untouched.
	 */
	private final static String STROKE_WIDTH = "1";

	private static final long serialVersionUID = -8053885657278652817L;

	public ReactorGWT() { }
	
	public ReactorGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
		this.setStrokeWidth(ReactorGWT.STROKE_WIDTH);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new ReactorJSNI(container, this);
	}
}
