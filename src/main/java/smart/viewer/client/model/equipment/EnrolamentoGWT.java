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
	
	public EnrolamentoGWT(String id, String name, String color, boolean drawable, double[] aseCoordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngleType)
	{
		// adjustAngleType is passed on as the superclass's adjustAngle, the same as in the other
		// element types.
		super(id, name, color, drawable, aseCoordinates, centroid, sigType, modelOnly, adjustAngleType);
	}

	/**
	 * Each call returns a new EnrolamentoJSNI for the given container.
	 */
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new EnrolamentoJSNI(container, this);
	}
}
