/*
 * Text label element carrying its text, font style and an optional link, plus flags saying whether
 * its related equipment is blocked or released; it is drawn through TextJSNI.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.TextJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;

/* classe com as características do texto do elemento */
public class TextGWT extends UnifilarElementGWT
{
	private static final long serialVersionUID = 7341928644462753562L;
	
	private String link;
	private String text;
	private String fontStyle;
	
	/* Indica se o equipamento relacionado ao texto está impedido ou liberado. */
	
	private boolean relatedEquipImpedido;
	private boolean relatedEquipLiberado;
	
	public TextGWT() 
	{
		super();
	}
	
	public TextGWT(String id, 
				   String name,
				   String text, 
				   String color, 
				   boolean drawable, 
				   double[] coordinates,
				   double[] centroid, String link, 
				   ElementTypeGWT type,
				   String fontStyle, 
				   int angle) 
	{
		// Text elements are always built with debug mode off.
		super(id, name, color, drawable, coordinates, centroid, type, false, angle);
		this.link = link;
		this.text = text;
		this.fontStyle = fontStyle;
	}
	
	public String getLinkTo()
	{
		return this.link;
	}
	
	public String getFontStyle()
	{
		return this.fontStyle;
	}
	
	/**
	 * Enables click and hover handlers when commands are active and the text is selectable or has
	 * a non-null link; an empty link string still counts here, unlike in isLink.
	 */
	@Override
	public boolean hasEffect(ExecutionModeToolbar execModeManager)
	{
		if(execModeManager.isCommandsActivated() && (this.isSelectable() || this.getLinkTo() != null))
		{
			return true;
		}		
		return false;
	}
	
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget widget)
	{
		return new TextJSNI(widget, this);
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public boolean canBeSelected() 
	{
		return true;
	}
	
	/**
	 * The Boolean argument is unboxed on assignment, so passing null throws NullPointerException;
	 * the same holds for setRelatedEquipLiberado.
	 */
	public void setRelatedEquipImpedido(Boolean relatedEquipImpedido)
	{
		this.relatedEquipImpedido = relatedEquipImpedido;
	}
	
	public boolean getRelatedEquipImpedido()
	{
		return relatedEquipImpedido;
	}
	
	public void setRelatedEquipLiberado(Boolean relatedEquipLiberado)
	{
		this.relatedEquipLiberado = relatedEquipLiberado;
	}
	
	public boolean getRelatedEquipLiberado()
	{
		return relatedEquipLiberado;
	}
	
	/**
	 * True only when the link is non-null and has at least one character.
	 */
	public boolean isLink()
	{
		if(this.link != null && !this.link.isEmpty()) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
