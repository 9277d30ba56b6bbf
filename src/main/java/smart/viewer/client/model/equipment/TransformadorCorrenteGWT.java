/*
 * Current-transformer element that adds nothing to the base class except drawing through
 * TransformadorCorrenteJSNI.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.TransformadorCorrenteJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class TransformadorCorrenteGWT extends UnifilarElementGWT
{
	private static final long serialVersionUID = 1L;
	
	public TransformadorCorrenteGWT()
	{
		super();
	}
	
	public TransformadorCorrenteGWT(String id,
			String name, 
			String color, 
			boolean drawable, 
			double[] coordinates, 
			double[] centroid,
			ElementTypeGWT sigType, 
			boolean debugMode,
			int angle) 
	{
		// debugMode is passed through, unlike in TextGWT and TransformerGWT, which force it off.
		super(id, name, color, drawable, coordinates, centroid, sigType, debugMode,angle);
	}	

	/**
	 * The base draw and effect methods call this each time, so each call builds a fresh widget
	 * object.
	 */
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget widget) 
	{
		return new TransformadorCorrenteJSNI(widget, this);
	}
}
