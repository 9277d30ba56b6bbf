/*
 * Draws a disconnector on the single-line SVG diagram as a path built from the element's
 * coordinate pairs, then adds extra shapes from EquipmentRotateUtils and puts hover, tooltip and
 * click handling on the drawn objects. draw() must run before addMouseOverEffect and
 * addClickListener, because both loop over objectEvents, which draw() replaces and rotate() then
 * extends. Blocked and released highlights are rectangles whose size and offset depend on which
 * way the first two points run: up, down, left or right.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.SeccionadoraGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.unifilar.draw.RectDraw;
import smart.viewer.client.ui.util.EquipmentRotateUtils;

/**
 * Desenha as seccionadoras
 *
 */
public class SeccionadoraJSNI extends UnifilarElementWidget<SeccionadoraGWT>{

    /**
     * Objects that get hover and click handlers; replaced on every draw() call, so it is empty
     * until draw() has run.
     */
    List<JavaScriptObject> objectEvents = new LinkedList<JavaScriptObject>();

	public SeccionadoraJSNI(UnifilarWidget unifilarWidget,
			SeccionadoraGWT seccionadora) {
		super(unifilarWidget, seccionadora);
	}

	@Override
	public void draw() {
		// Read once here so rotate() draws its extra shapes in the same color.
		String strokeCor = getElementGWT().getColor();
        List<Draw> draws = new LinkedList<Draw>();
        // Read as x,y pairs; the loops read coordinates[i + 1], so an even number of values is
        // expected.
        double[] coordinates = getElementGWT().getCoordinates();
        //Seccionadora Aberta
        if(getElementGWT().isOpen()){
            // Open: move to the first point, then a line to each later pair, e.g. [0,0,20,30]
            // gives move(0,0), line(20,30).
            draws.add( new MoveDraw(coordinates[0], coordinates[1]));
            for(int i=2; i<coordinates.length; i=i+2) {
                draws.add(new LineDraw(coordinates[i], coordinates[i + 1], getElementGWT().getDashedSize()));
            }
        }else{
            //Seccionadora fechada
            double middleX = (coordinates[2] + coordinates[0]) / 2.0;
            // Closed: every x is replaced by the midpoint of the first two x values, giving a
            // straight vertical path; e.g. [0,0,20,30] gives middleX 10, so move(10,0),
            // line(10,30).
            draws.add( new MoveDraw(middleX, coordinates[1]));
            for(int i=2; i<coordinates.length; i=i+2) {
                draws.add(new LineDraw(middleX, coordinates[i + 1], getElementGWT().getDashedSize()));
            }
        }
        
        // Each state either draws its rectangle or clears an earlier one, so redrawing after a
        // state change leaves no stale highlight.
        if(getElementGWT().isImpedido()){
        	drawBlockedEffect();
        }else{
            clearBlockedEffect(getElementGWT());
        }
        
        if(getElementGWT().isLiberado()){
        	drawReleasedEffect();
        }else{
            clearReleasedEffect(getElementGWT());
        }
        
        // The first returned object is the main path.
        objectEvents = Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draws);
        
        

        // The main path is what addMouseOverEffect thickens on hover.
        setEquipment(objectEvents.get(0));
        // Must follow the assignment above, because rotate() appends to objectEvents and the
        // assignment would discard those additions.
        rotate(strokeCor);
	}

	/**
	 * Dashed box around the first two points with a 5-unit margin; e.g. (0,0) to (20,30) gives a
	 * 30x40 box at (-5,-5).
	 */
	@Override
	public void drawSelectedEffect() {
        //Realiza o desenho do quadrado pontilhado na seccionadora
       Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(),new RectDraw(getElementGWT().getId()+"-dash", getElementGWT(),
               ColorEnum.COR_DA_BORDA.value(), ColorEnum.SEM_COR.value(), getElementGWT().getCoordinates()[2] - getElementGWT().getCoordinates()[0] + 10,
                getElementGWT().getCoordinates()[3] - getElementGWT().getCoordinates()[1] + 10, getElementGWT().getCoordinates()[0] - 5,
                getElementGWT().getCoordinates()[1] - 5, 4, 2));
        
	}

	@Override
	public void addMouseOverEffect() {
		// Only the main path is styled, whichever of the objects is hovered.
		JsArray<JavaScriptObject> objectsEffects = JsArray.createArray().cast();
		objectsEffects.push(getEquipmentJSNI());
		for(JavaScriptObject object:objectEvents){
			// The name is HTML-escaped because the tooltip is built as HTML.
			mouseHoverEffect(objectsEffects, object, getElementGWT().isSelectable(), SafeHtmlUtils.htmlEscape(getElementGWT().getName()), getSvg());
		}
	}

	@Override
	public void addClickListener() {
    	// Covers the main path and the two objects added by rotate().
    	for (JavaScriptObject object : objectEvents) {
    		addClickListener(object, getElementGWT().isSelectable(), getElementGWT().getName());
    	}
		
	}
	
    private void rotate(String cor) {
    	List<Draw> draws  = EquipmentRotateUtils.rotateSeccionadora(getElementGWT(), getSvg(), getIdCircleLeft(), getIdCircleRight(), cor);
    	List<JavaScriptObject> objects = Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draws);
    	
    	// An empty result adds nothing; otherwise the first two objects also receive the handlers.
    	if(!objects.isEmpty()){
        	objectEvents.add(objects.get(0));
        	objectEvents.add(objects.get(1));    		
    	}
	}
	
	/**
	 * The array is copied with slice so the closures keep their own snapshot. Hover sets the
	 * stroke width to 5 and shows a pointer only when the element is selectable; leaving restores
	 * width 2. The drag and mousewheel handlers use a namespace and off before on, so repeated
	 * calls keep a single handler of each kind on the svg.
	 */
	private native void mouseHoverEffect(JsArray<JavaScriptObject> objectsEffects,
			JavaScriptObject object, boolean isSelectable, String name, JavaScriptObject svg) /*-{
		var objectsEffectsC = objectsEffects.slice(0);
				
		$wnd.$(object).hover(function() {
			$wnd.$(objectsEffectsC).css({
				strokeWidth : 5,
				cursor : isSelectable ? "pointer" : "default"
			});
		}, function() {
			$wnd.$(objectsEffectsC).css({
				strokeWidth : 2,
				cursor : "default"
			});
		});

		$wnd.$(object).tooltip({
			track : true,
			html : true,
			open : function(event, ui) {
				ui.tooltip.css("font-size", "1.1em");
				ui.tooltip.css("font-weight", "bold");

			},
			content : function(response) {
				return "<div style='white-space: pre-wrap;'>" + name + "</div>";
			}
		});

		$wnd.$(svg).off("drag.seccionadora").on("drag.seccionadora", function(e) {
			$wnd.$("#tooltip").hide();
		});

		$wnd.$(svg).off("mousewheel.seccionadora").on("mousewheel.seccionadora", function(e) {
			$wnd.$("#tooltip").hide();
		});
	}-*/;

	@Override
	public void removeElement(UnifilarElementGWT e) {
		// Also removes the two circles, whose ids come from the same suffixes used in rotate().
		getUnifilarWidget().removeElement(e.getId());
		getUnifilarWidget().removeElement(getIdCircleLeft());
		getUnifilarWidget().removeElement(getIdCircleRight());
	}
	
    /**
     * These ids are passed to rotate(), so removeElement can find the shapes that use them.
     */
    private String getIdCircleLeft(){
        return getElementGWT().getId()+"ACircle";
    }

    private String getIdCircleRight(){
        return getElementGWT().getId()+"BCircle";
    }

	@Override
	public void drawBlockedEffect() {
		int height = 0;
		int width = 0;
		int differenceCoordinateX = 0;
		int differenceCoordinateY = 0;
		// Direction comes from the first two points: y0 > y1 up, y0 < y1 down, otherwise x
		// decides. If both points are equal, no branch matches and a 0x0 rectangle is drawn at the
		// first point.
		if (getElementGWT().getCoordinates()[1] > getElementGWT().getCoordinates()[3]) { // Cima
																			
			differenceCoordinateX = 8;
			differenceCoordinateY = 13;
			width = 32;
			height = 32;
		} else if (getElementGWT().getCoordinates()[1] < getElementGWT().getCoordinates()[3]) {// Baixo
			differenceCoordinateX = 8;
			differenceCoordinateY = 8;
			width = 32;
			height = 32;
		} else if (getElementGWT().getCoordinates()[0] > getElementGWT().getCoordinates()[2]) {// Esquerda
			differenceCoordinateX = 15;
			differenceCoordinateY = 8;
			height = 21;
			width = 32;
		} else if (getElementGWT().getCoordinates()[0] < getElementGWT().getCoordinates()[2]) {// Direita
			differenceCoordinateX = 10;
			differenceCoordinateY = 9;
			height = 21;
			width = 32;
		}

		// Origin is the first point minus the offsets; e.g. up at (100,200) gives 32x32 at
		// (92,187).
		Drawer.getInstance().draw(
				getElementGWT(),
				getSvg(),
				getGroup(),
				new RectDraw(getElementGWT().getId() + "-blocked",
						getElementGWT(), ColorEnum.COR_EFEITO_IMPEDIDO.value(),
						ColorEnum.SEM_COR.value(), width, height, getElementGWT()
								.getCoordinates()[0]
								- differenceCoordinateX, getElementGWT()
								.getCoordinates()[1]
								- differenceCoordinateY, 0, 3));

	}

	@Override
	public void drawReleasedEffect() {
		int height = 0;
		int width = 0;
		int differenceCoordinateX = 0;
		int differenceCoordinateY = 0;
		// Same direction rules with a larger box; e.g. up at (100,200) gives 38x38 at (88,183),
		// which encloses the blocked box (92..124 by 187..219).
		if (getElementGWT().getCoordinates()[1] > getElementGWT().getCoordinates()[3]) { // Cima																										
			differenceCoordinateX = 12;
			differenceCoordinateY = 17;
			width = 38;
			height = 38;
		} else if (getElementGWT().getCoordinates()[1] < getElementGWT().getCoordinates()[3]) {// Baixo
			differenceCoordinateX = 12;
			differenceCoordinateY = 12;
			width = 38;
			height = 38;
		} else if (getElementGWT().getCoordinates()[0] > getElementGWT().getCoordinates()[2]) {// Esquerda
			differenceCoordinateX = 19;
			differenceCoordinateY = 12;
			height = 27;
			width = 38;
		} else if (getElementGWT().getCoordinates()[0] < getElementGWT().getCoordinates()[2]) {// Direita
			differenceCoordinateX = 14;
			differenceCoordinateY = 13;
			height = 27;
			width = 38;
		}

		Drawer.getInstance().draw(
				getElementGWT(),
				getSvg(),
				getGroup(),
				new RectDraw(getElementGWT().getId() + "-released",
						getElementGWT(),
						ColorEnum.COR_EFEITO_LIBERADO.value(),
						ColorEnum.SEM_COR.value(), width, height, getElementGWT()
								.getCoordinates()[0]
								- differenceCoordinateX, getElementGWT()
								.getCoordinates()[1]
								- differenceCoordinateY, 0, 3));
		
	}
}
