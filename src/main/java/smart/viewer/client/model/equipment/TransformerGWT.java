/*
 * Transformer element drawn as the set of its windings rather than as one shape; windings are
 * drawn in the order they were added.
 */
package smart.viewer.client.model.equipment;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.ui.jsni.TransformerJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;

public class TransformerGWT extends UnifilarElementGWT
{
	private static final long serialVersionUID = 8904723082399352390L;	
	/**
	 * Initialized at the field so both constructors start with an empty list.
	 */
	private List<TransformerWindingGWT> windings = new LinkedList<TransformerWindingGWT>();
	
	public TransformerGWT()
	{
		super();
	}
	
	public void addWinding(TransformerWindingGWT windingGWT)
	{
		this.windings.add(windingGWT);
	}
	
	public List<TransformerWindingGWT> getWindings()
	{
		return this.windings;
	}
	
	public TransformerGWT(String id, 
			String code, 
			String color, 
			boolean drawable,
			double[] coordinates, 
			double[] centroid, 
			ElementTypeGWT type,
			int angle) 
	{
		super(id, code, color, drawable, coordinates, centroid, type, false,angle);
	}
		
	/**
	 * Delegates drawing to each winding, so the transformer itself gets no widget or click and
	 * hover handlers here; with no windings nothing is drawn.
	 */
	@Override
	public void draw(UnifilarWidget widget, ExecutionModeToolbar layoutManager) 
	{
		for (TransformerWindingGWT winding : this.getWindings()) 
		{
			winding.draw(widget, layoutManager);
		}
	}
	
	/**
	 * Left empty, so selecting a transformer shows no glow.
	 */
	@Override
	public void drawSelectedEffect(UnifilarWidget widget) 
	{
	}
	
	/**
	 * Always true, ignoring setSelectable.
	 */
	@Override
	public boolean isSelectable() 
	{
		return true;
	}
	
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget widget)
	{
		return new TransformerJSNI(widget, this);
	}
}
