package smart.viewer.client.model.equipment;

import java.io.Serializable;

import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;

/* classe abstrata com as características geométricas de um elemento. */
public abstract class UnifilarElementGWT implements Serializable, Comparable<UnifilarElementGWT>
{	
	private static final long serialVersionUID = 1L;	
	private String id;
	private String name;
	private String color;
	private String strokeWidth;
	private String fillColor;
	private ElementTypeGWT type;
	/**
	 * The rotation angle is stored as given, with no normalization.
	 */
	private int angle;//Ângulo de rotação.	

	/**
	 * These defaults are applied only by the full constructor. With the no-arg constructor,
	 * strokeWidth and fillColor stay null until set.
	 */
	private static final String STROKE_WIDTH = "2";
	private static final String FILL_COLOR = "none";
	
	private boolean drawable;
	
	private double dashed;
	
	private boolean debugMode;
	private double[] coordinates;
	private double[] centroid;
	
	private boolean impedido;
	private boolean liberado;
	private boolean supervised;
	
	/* Esta variável serve para especificar se o objeto está tendo alguma entidade do modelo associado ou não.*/
	private boolean isExistInTheTopology;
	
	/**
	 * Elements start as not selectable. Tooltips and click or hover effects stay off until this is
	 * set.
	 */
	private boolean selectable = false;
	
	/* Construtor Default utilizado na etapa de serialização. */
	public UnifilarElementGWT(){}
	
	/* Construtor utilizado com o propósito de desenhar elementos geométricos em JS Native. */
	public UnifilarElementGWT(String id, String name, String color, boolean drawable, double[] coordinates, double[] centroid, ElementTypeGWT type, boolean debugMode,int angle)
	{
		this.id = id;
		this.type = type;
		this.name = name;
		this.coordinates = coordinates;
		this.centroid = centroid;
		this.color = color;
		this.strokeWidth = STROKE_WIDTH ;
		this.fillColor = FILL_COLOR;		
		this.drawable = drawable;
		this.debugMode = debugMode;
		// A new element always starts unlinked from the topology. SwitchGWT shows the no-topology
		// color until this is set to true.
		this.isExistInTheTopology = false;
		this.angle = angle;		
	}

	/* Este getter vai retornar se o objeto é associado ao modelo */
	public boolean isExistsInTheTopology() 
	{
		return this.isExistInTheTopology;
	}
	
	/* Este setter serve para o sistema saber se este elemento é associado ao modelo */
	public void setExistsInTheTopology(boolean isExistsInTheTopology) 
	{
		this.isExistInTheTopology = isExistsInTheTopology;
	}

	public void setId(String id) 
	{
		this.id = id;
	}
	
	public String getId()
	{
		return this.id;
	}
	
	public void setCoordinates(double[] coordinates)
	{
		this.coordinates = coordinates;
	}
	
	public double[] getCoordinates() 
	{
		return this.coordinates;
	}
	
	public void setColor(String color)
	{
		this.color = color;
	}

	public String getColor() 
	{
		return this.color;
	}
	
	public void setName(String code) 
	{
		this.name = code;
	}
	
	public String getName() 
	{
		return this.name;
	}
	
	public String getStrokeWidth() 
	{
		return this.strokeWidth;
	}
	
	public void setStrokeWidth(String width)
	{
		this.strokeWidth = width;
	}

	public String getFillColor() 
	{
		return this.fillColor;
	}
	
	public void setFillColor(String color)
	{
		this.fillColor = color;
	}
	public void setCentroid(double[] centroid)
	{
		this.centroid = centroid;
	}
	
	public double[] getCentroid() 
	{
		return this.centroid;
	}
	
	/**
	 * Returns null for non-selectable elements. Selectable ones without a name get a fixed text
	 * instead of the name.
	 */
	public String getTooltip()
	{
		if(!this.isSelectable())
		{
			return null;
		}
		else
		{
			if(this.getName() == null)
			{
				return "Equipamento não manobrável";
			}
			else
			{
				return this.getName();
			}
		}
	}
	
	/* Dois elementos são iguais quando possuem o mesmo id. */
	@Override
	public boolean equals(Object object)
	{
		//Fazer ambas as comparacoes para depois fazer o CAST.
		if(object instanceof UnifilarElementGWT)
		{	
			if (((UnifilarElementGWT)object).getId().equals(this.getId()))
			{
				return true;
			}			
		}
			
		return false;
	}

	/* Elementos iguais têm o mesmo hash: o do id. */
	@Override
	public int hashCode()
	{
		return (getId() == null) ? 0 : getId().hashCode();
	}
	
	public abstract UnifilarElementWidget<?> createJSNI(UnifilarWidget widget);

	/**
	 * A fresh JSNI object is created on every call. The element's previous drawing is removed
	 * before drawing, so redrawing does not leave a duplicate. Listeners are added only when
	 * hasEffect holds at draw time, so a change in command mode needs a redraw.
	 */
	public void draw(UnifilarWidget widget, ExecutionModeToolbar layoutManager) 
	{
		// Create JSNI object.
		UnifilarElementWidget<?> jsniObject = this.createJSNI(widget);

		// Remover o elemento antes de desenhar o objeto geométrico.
		jsniObject.removeElement(this);

		// Desenhar objeto geométrico.
		jsniObject.draw();

		if(this.hasEffect(layoutManager))
		{
			jsniObject.addClickListener();
			jsniObject.addMouseOverEffect();
		}
	}
	
	/**
	 * Effects require both active commands and a selectable element. Subclasses may widen this.
	 */
	public boolean hasEffect(ExecutionModeToolbar execModeManager)
	{
		if(execModeManager.isCommandsActivated() && this.isSelectable())
		{
			return true;
		}		
		return false;
	}

	
	/* Este método provê a capacidade de remover o objeto do desenho. Precisa da fábrica de widgets para este caso. (Porém, não exclui a entidade). */
	public void remove(UnifilarWidget unifilarWidget)
	{
		// Like the effect methods below, this builds a new JSNI object per call, and the element
		// never holds one.
		createJSNI(unifilarWidget).removeElement(this);
	}

	/* Este método faz aparecer o glowEffect do objeto selecionado. */
	public void drawSelectedEffect(UnifilarWidget widget)
	{
		createJSNI(widget).drawSelectedEffect();
	}
	
	/* Este método faz sumir o efeito 'glow' do objeto atual. O objeto atual é passado como parametro.*/
	public void clearSelectedEffect(UnifilarWidget widget) 
	{
		createJSNI(widget).clearSelectedEffect(this);		
	}
	
	/**
	 * A faulty element is shown with the JSNI blocked effect.
	 */
	public void drawFaultyEffect(UnifilarWidget widget)
	{
		createJSNI(widget).drawBlockedEffect();
	}
	
	public void clearFaultyEffect(UnifilarWidget widget)
	{
		createJSNI(widget).clearBlockedEffect(this);
	}
	
	public boolean isDrawable() 
	{
		return this.drawable;
	}
	
	public void setDrawable(boolean drawable) 
	{
		this.drawable = drawable;
	}

	public ElementTypeGWT getType() 
	{
		return this.type;
	}

	public void setType(ElementTypeGWT type) 
	{
		this.type = type;
	}

	public int getAngle() 
	{
		return this.angle;
	}

	public void setAngle(int angle) 
	{
		this.angle = angle;
	}

	public void setDebugMode(boolean debugMode)
	{
		this.debugMode = debugMode;
	}
	
	public boolean isDebugMode() 
	{
		return this.debugMode;
	}
	
	@Override
	public String toString()
	{
		// The format is type/name/id, and null parts print as "null".
		return this.getType() + "/" + this.getName() + "/" + this.getId();		
	}
	
	public boolean isSelectable()
	{
		return this.selectable;
	}
	
	public void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}
	
	/**
	 * Orders by the type's drawing priority, lowest first. For example, priorities 1 and 3 give
	 * -2, so the first sorts ahead. Both types must be non-null.
	 */
	@Override
	public int compareTo(UnifilarElementGWT element) 
	{
		return getType().getDrawingPriority() - element.getType().getDrawingPriority();
	}

	public boolean isImpedido() {
		return impedido;
	}

	public void setImpedido(boolean impedido) {
		this.impedido = impedido;
	}

	public boolean isLiberado() {
		return liberado;
	}

	public void setLiberado(boolean liberado) {
		this.liberado = liberado;
	}
	
	public boolean isSupervised() 
	{
		return this.supervised;
	}

	public void setSupervised(boolean supervised) 
	{
		this.supervised = supervised;
	}

	/**
	 * The value is 0 until set.
	 */
	public double getDashedSize()
	{
		return dashed;
	}

	public void setDashedSize(double dashed) 
	{
		this.dashed = dashed;
	}
	
}
