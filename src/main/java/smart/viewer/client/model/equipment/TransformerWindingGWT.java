/*
 * Single transformer winding, drawn through TransformerWindingJSNI; TransformerGWT.draw calls draw
 * on each winding it holds.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.TransformerWindingJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class TransformerWindingGWT extends UnifilarElementGWT
{
	private static final long serialVersionUID = 8904723082399352390L;	
	
	public TransformerWindingGWT(){super();}
	
	public TransformerWindingGWT(String id, 
			String code, 
			String color, 
			boolean drawable,
			double[] coordinates, 
			double[] centroid, 
			ElementTypeGWT type, boolean debugMode,
			int angle) 
	{
		super(id, code, color, drawable, coordinates, centroid, type, debugMode,angle);
	}
	
	/**
	 * The base draw uses this widget to remove any earlier drawing, redraw, and attach handlers
	 * when hasEffect allows.
	 */
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget widget)
	{
		return new TransformerWindingJSNI(widget, this);
	}
}
