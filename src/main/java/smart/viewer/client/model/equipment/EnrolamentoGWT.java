/*
 * Winding element that adds no fields to UnifilarElementGWT. Its full constructor forwards every
 * argument to the superclass, and createJSNI returns an EnrolamentoJSNI widget that draws the
 * instance inside the given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.EnrolamentoJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

/**
 * Classe que representa o elemento de enrolamento.
 *
 */
public class EnrolamentoGWT  extends UnifilarElementGWT  {

	private static final long serialVersionUID = 1L;
	
	public EnrolamentoGWT() { }
	
	public EnrolamentoGWT(String id, String name, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new EnrolamentoJSNI(container, this);
	}
}
