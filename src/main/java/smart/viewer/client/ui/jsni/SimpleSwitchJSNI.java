/*
 * Draws a simple switch on the single-line SVG diagram as one path plus circles at its end points.
 * When it is open, a circle is also drawn at the middle point. Every drawn object is collected
 * into javaScriptObjects, which addClickListener, addMouseOverEffect and getEquipmentsJavaScript
 * then use, so draw() must come first. Selection, blocked and released rectangles are each sized
 * and offset from the first point according to the direction from the first point to the second.
 * removeElement deletes the element and the three circle ids built from its id.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.SimpleSwitchGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.CircleDraw;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.LineDraw;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.unifilar.draw.RectDraw;

/**
 * Desenha os simple switch
 */
public class SimpleSwitchJSNI extends UnifilarElementWidget<SimpleSwitchGWT> {

    /**
     * Filled with addAll, so each draw() call appends to the objects of earlier calls.
     */
    private List<JavaScriptObject> javaScriptObjects = new ArrayList<JavaScriptObject>();

    /**
     * Construtor
     * @param unifilarWidget
     * @param simpleSwitch
     */
    public SimpleSwitchJSNI(UnifilarWidget unifilarWidget, SimpleSwitchGWT simpleSwitch) {
        super(unifilarWidget, simpleSwitch);
    }

	

    /**
     * Realiza o desenho do simple switch no unifilar
     */
    @Override
    public void draw() {
        String strokeCor = getElementGWT().getColor();
        List<Draw> draws = new LinkedList<Draw>();
        double[] coordinates = getElementGWT().getCoordinates();
        // Ten values are read when open (five x,y pairs); when closed, only pairs 0 and 4 are
        // used.
        draws.add(new MoveDraw(coordinates[0], coordinates[1]));
        // Open: lines to pairs 1 and 2, a jump to pair 3, then a line to pair 4, leaving a gap
        // between pairs 2 and 3. A 3-radius circle marks pair 2.
        if (getElementGWT().isOpen()) {
            draws.add(new LineDraw(coordinates[2], coordinates[3], getElementGWT().getDashedSize()));
            draws.add(new LineDraw(coordinates[4], coordinates[5], getElementGWT().getDashedSize()));
            draws.add(new MoveDraw(coordinates[6], coordinates[7]));
            draws.add(new LineDraw(coordinates[8], coordinates[9], getElementGWT().getDashedSize()));

            draws.add(new CircleDraw(getIdCircleNorth(), strokeCor, strokeCor, coordinates[4], coordinates[5], 3, getElementGWT().getTooltip()));
        } else {
            // Closed: a single line from the first point straight to pair 4; e.g. (0,0) and (0,40)
            // give one segment.
            draws.add(new LineDraw(coordinates[8], coordinates[9], getElementGWT().getDashedSize()));
        }
        
        // Either draws the highlight or clears an earlier one, so state changes leave no stale
        // rectangle.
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
        
        // End-point circles are drawn in both states, with ids matching those deleted in
        // removeElement.
        draws.add(new CircleDraw(getIdCircleLeft(), strokeCor, strokeCor, coordinates[0], coordinates[1], 3, getElementGWT().getTooltip()));

        draws.add(new CircleDraw(getIdCircleRight(), strokeCor, strokeCor, coordinates[8], coordinates[9], 3, getElementGWT().getTooltip()));
        // The path comes first in draws, so objects.get(0) is the path used as the equipment.
        List<JavaScriptObject> objects = Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), draws);
        javaScriptObjects.addAll(objects);
        setEquipment(objects.get(0));
    }

    /**
     * Pega os javaScriptObjects que compõem o SimpleSwitch
     */
    public List<JavaScriptObject> getEquipmentsJavaScript() {
        // Returns the live list, so callers see later additions.
        return javaScriptObjects;
    }

    @Override
    public void addClickListener() {
        // Every collected object, path and circles alike, gets the click handler.
        for (JavaScriptObject object : javaScriptObjects) {
            addClickListener(object, getElementGWT().isSelectable(), getElementGWT().getName());
        }
    }

    @Override
    public void addMouseOverEffect() {
        JsArray<JavaScriptObject> objectsEffects = JsArray.createArray().cast();
        // Only the main path is restyled on hover, whichever object the pointer is over.
        objectsEffects.push(getEquipmentJSNI());

        for (JavaScriptObject object : javaScriptObjects) {
            // Escaped because the tooltip content is inserted as HTML.
            addMouseHoverEffect(objectsEffects, object, getElementGWT().isSelectable(), SafeHtmlUtils.htmlEscape(getElementGWT().getName()), getSvg());
        }
    }

    /**
     * The array is copied with slice so the closures hold a fixed snapshot. Hover sets stroke
     * width 5 and shows a pointer only when selectable; leaving restores width 2. The drag and
     * mousewheel handlers are bound with plain on and no off, so each call adds another handler to
     * the svg.
     */
    private native void addMouseHoverEffect(JsArray<JavaScriptObject> objectsEffects, JavaScriptObject object, boolean isSelectable, String name, JavaScriptObject svg) /*-{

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

		$wnd.$(svg).on("drag", function(e) {
			$wnd.$("#tooltip").hide();
		});

		$wnd.$(svg).on("mousewheel", function(e) {
			$wnd.$("#tooltip").hide();
		});

    }-*/;

    @Override
    public void removeElement(UnifilarElementGWT e) {
        // The circle ids are built from e's id, so they match the ids used in draw() when e is
        // this widget's element.
        super.removeElement(e);
        getUnifilarWidget().removeElement(e.getId() + "ACircle");
        getUnifilarWidget().removeElement(e.getId() + "BCircle");
        getUnifilarWidget().removeElement(e.getId() + "CCircle");
    }

    /**
     * Suffix A is the circle at the first point.
     */
    private String getIdCircleLeft() {
        return getElementGWT().getId() + "ACircle";
    }

    /**
     * Suffix B is the circle at the last point, pair 4.
     */
    private String getIdCircleRight() {
        return getElementGWT().getId() + "BCircle";
    }

    /**
     * Suffix C is the circle at pair 2, drawn only when open.
     */
    private String getIdCircleNorth(){
        return getElementGWT().getId()+"CCircle";
    }

    /**
     * Realiza o desenho do quadrado pontilhado da chave
     */
   @Override
   public void drawSelectedEffect() {
       // Branches follow the same direction rules as the effects below; if the first two points
       // coincide, nothing is drawn. E.g. up at (100,200) gives a 20x28 box at (90,178).
       if (getElementGWT().getCoordinates()[1] > getElementGWT().getCoordinates()[3]) {
           //Realiza o desenho do quadrado pontilhado para Cima
           Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), new RectDraw(getElementGWT().getId()+"-dash", getElementGWT(),
                   ColorEnum.COR_DA_BORDA.value(), ColorEnum.SEM_COR.value(), 20.0, 28.0, getElementGWT().getCoordinates()[0] - 10,
                   getElementGWT().getCoordinates()[1] - 22, 4, 2));
       } else if (getElementGWT().getCoordinates()[1] < getElementGWT().getCoordinates()[3]) {
           //Realiza o desenho do quadrado pontilhado para Baixo
           Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), new RectDraw(getElementGWT().getId()+"-dash", getElementGWT(),
                   ColorEnum.COR_DA_BORDA.value(), ColorEnum.SEM_COR.value(), 20.0, 28.0, getElementGWT().getCoordinates()[0] - 10,
                   getElementGWT().getCoordinates()[1] - 6, 4, 2));
       } else if (getElementGWT().getCoordinates()[0] > getElementGWT().getCoordinates()[2]) {
           //Realiza o desenho do quadrado pontilhado para Esquerda
           Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), new RectDraw(getElementGWT().getId()+"-dash", getElementGWT(),
                   ColorEnum.COR_DA_BORDA.value(), ColorEnum.SEM_COR.value(), 27.0, 16.0, getElementGWT().getCoordinates()[0] - 21,
                   getElementGWT().getCoordinates()[1] - 9, 4, 2));
       } else if (getElementGWT().getCoordinates()[0] < getElementGWT().getCoordinates()[2]) {
           //Realiza o desenho do quadrado pontilhado para Direita
           Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), new RectDraw(getElementGWT().getId()+"-dash", getElementGWT(),
                   ColorEnum.COR_DA_BORDA.value(), ColorEnum.SEM_COR.value(), 27.0, 21.0, getElementGWT().getCoordinates()[0] - 5,
                   getElementGWT().getCoordinates()[1] - 10, 4, 2));
       }
   }



	@Override
	public void drawBlockedEffect() {
		int height = 0;
		int width = 0;
		int differenceCoordinateX = 0;
		int differenceCoordinateY = 0;
		// Direction comes from the first two points; equal points match no branch and give a 0x0
		// rectangle at the first point.
		if (getElementGWT().getCoordinates()[1] > getElementGWT().getCoordinates()[3]) { // Cima
			differenceCoordinateX = 13;
			differenceCoordinateY = 25;
			width = 26;
			height = 34;
		} else if (getElementGWT().getCoordinates()[1] < getElementGWT().getCoordinates()[3]) {// Baixo
			differenceCoordinateX = 13;
			differenceCoordinateY = 9;
			width = 26;
			height = 34;
		} else if (getElementGWT().getCoordinates()[0] > getElementGWT().getCoordinates()[2]) {// Esquerda
			differenceCoordinateX = 24;
			differenceCoordinateY = 13;
			height = 22;
			width = 33;
		} else if (getElementGWT().getCoordinates()[0] < getElementGWT().getCoordinates()[2]) {// Direita
			differenceCoordinateX = 8;
			differenceCoordinateY = 13;
			height = 27;
			width = 33;
		}

		// Origin is the first point minus the offsets; e.g. down at (100,200) gives 26x34 at
		// (87,191).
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
		// Each box is larger than the blocked one; e.g. down at (100,200) gives 34x42 at (83,187),
		// which encloses the blocked box (87..113 by 191..225).
		if (getElementGWT().getCoordinates()[1] > getElementGWT().getCoordinates()[3]) { // Cima																										
			differenceCoordinateX = 17;
			differenceCoordinateY = 29;
			width = 34;
			height = 42;
		} else if (getElementGWT().getCoordinates()[1] < getElementGWT().getCoordinates()[3]) {// Baixo
			differenceCoordinateX = 17;
			differenceCoordinateY = 13;
			width = 34;
			height = 42;
		} else if (getElementGWT().getCoordinates()[0] > getElementGWT().getCoordinates()[2]) {// Esquerda
			differenceCoordinateX = 28;
			differenceCoordinateY = 17;
			height = 30;
			width = 41;
		} else if (getElementGWT().getCoordinates()[0] < getElementGWT().getCoordinates()[2]) {// Direita
			differenceCoordinateX = 12;
			differenceCoordinateY = 17;
			height = 35;
			width = 41;
		}

		// Drawn with its own "-released" id, separate from "-blocked", so each can be cleared on
		// its own.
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
