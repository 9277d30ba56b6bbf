package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.GeneratorJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

/**
 * Classe que representa o elemento de gerador.
 *
 */
public class GeneratorGWT  extends UnifilarElementGWT  {
	
	private static final long serialVersionUID = 1L;
	
	private double raio;

	public GeneratorGWT() {}
	
	/**
	 * raio is passed fourth, before drawable, unlike the other element constructors, and is kept
	 * in its own field rather than in the coordinates array.
	 */
	public GeneratorGWT(String id, String name, String color, double raio, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, name, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
		this.raio = raio;
	}
	
	/**
	 * Método que retorna o raio do gerador
	 * @return
	 */
	public double getRaio() {
		return raio;
	}

	/**
	 * Método que seta o raio do gerador
	 * @param raio
	 */
	public void setRaio(double raio) {
		this.raio = raio;
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new GeneratorJSNI(container, this);
	}
}
