/*
 * Line-terminal element that keeps a link string set by its constructor and is drawn through
 * TermLineJSNI.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.TermLineJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class TermLinhaGWT extends UnifilarElementGWT
{
	private static final long serialVersionUID = 3222050670290678174L;
	private String link;

	public TermLinhaGWT() 
	{
		super();
	}
	
	public TermLinhaGWT(
			String id, 
			String code, 
			String color, 
			boolean drawable, 
			double[] coordinates, 
			double[] centroid, 
			ElementTypeGWT type, 
			boolean debugMode,
			int angle,
			String link) 
	{
		super(id, code, color, drawable, coordinates, centroid, type, debugMode,angle);
		// Replaces the base default fill of "none" with the element's own color, so the shape is
		// drawn filled.
		this.setFillColor(color);
		this.link = link;
	}
	
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget widget)
	{
		return new TermLineJSNI(widget, this);
	}
	
	/**
	 * Null after the no-argument constructor, since only the full constructor sets it.
	 */
	public String getLink()
	{
		return this.link;
	}
	
	public boolean canBeSelected() 
	{
		return true;
	}

}
