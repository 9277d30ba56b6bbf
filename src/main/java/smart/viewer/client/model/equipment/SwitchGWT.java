/*
 * Represents a switching device whose display color follows its topology link and open flag, and
 * whose sort order among switches depends on a "-7" marker in the name.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.ColorEnum;

/* classe que representa uma chave, uma secionadora ou um disjuntor. */
public abstract class SwitchGWT extends UnifilarElementGWT
{	
	private static final long serialVersionUID = -2151555962842577387L;

	private boolean open;
	
	public SwitchGWT()
	{
		super();
	}
	
	public SwitchGWT (String id, String code, String color, boolean drawable, double[] coordinates, double[] centroid, ElementTypeGWT type,boolean debugMode, int angle)
	{
		super(id, code, color, drawable, coordinates, centroid, type, debugMode,angle);
	}	
	public boolean isOpen()
	{
		return this.open;
	}
	
	public void setOpen(boolean open)
	{
		this.open = open;
	}

	/**
	 * Unlinked elements always get the no-topology color, whatever the open flag says.
	 */
	@Override
	public String getColor() 
	{
		if(this.isExistsInTheTopology())
		{
			if (isOpen())
			{
				return ColorEnum.COR_EQUIPAMENTO_ABERTO.value();
			}
			return ColorEnum.COR_EQUIPAMENTO_FECHADO.value();
		}
		return ColorEnum.COR_SEM_TOPOLOGIA.value();
	}
	
	public boolean canBeSelected() {
		return true;
	}
	
	/**
	 * Between switches, a name containing "-7" sorts first: this returns 1 when only the other has
	 * it, -1 when only this has it, and 0 otherwise. Against non-switches it falls back to drawing
	 * priority, and a null name on either side gives -1.
	 */
	@Override
	public int compareTo(UnifilarElementGWT otherElem) 
	{		
		if(otherElem.getName() != null && this.getName() != null)
		{
			if(otherElem instanceof SwitchGWT)
			{
				if(otherElem.getName().contains("-7") && !this.getName().contains("-7"))
				{
					return 1;
				}
				else if (!otherElem.getName().contains("-7") && !this.getName().contains("-7"))
				{
					return 0;
				}	
				else if (otherElem.getName().contains("-7") && this.getName().contains("-7"))
				{
					return 0;
				}
				else
				{
					return -1;
				}
			}
			else
			{
				return super.compareTo(otherElem);
			}
		}
		else
		{
			return -1;
		}
	}
}
