/*
 * Draws a double switch as two simple-switch widgets and adds blocked, released and selected
 * rectangles, all placed relative to the left switch's first coordinate pair. draw() must run
 * before addMouseOverEffect() and addClickListener(), because it fills the two lists of JavaScript
 * objects those methods walk. Hovering any object of either switch highlights the first object of
 * each switch together. Clicks are registered per switch, each with that switch's own name, while
 * removal clears both switches and their circle ids.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;

import java.util.List;

import smart.viewer.client.model.equipment.DoubleSimpleSwitchGWT;
import smart.viewer.client.model.equipment.SimpleSwitchGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.RectDraw;

public class DoubleSimpleSwitchJSNI extends UnifilarElementWidget<DoubleSimpleSwitchGWT> {
	
	/**
	 * JavaScript objects of the left switch, filled by draw(); the first one is the object
	 * addMouseOverEffect highlights for that side.
	 */
	private List<JavaScriptObject> objectsEventLeft;
	/**
	 * Same as objectsEventLeft, for the right switch.
	 */
	private List<JavaScriptObject> objectsEventRight;

	public DoubleSimpleSwitchJSNI(UnifilarWidget unifilarWidget, DoubleSimpleSwitchGWT element) {
		super(unifilarWidget, element);
	}

	@Override
	public void draw() {
		// The parent's selectable flag is copied to both halves before their widgets are made, so
		// each half draws and reacts with the same selectability.
		getElementGWT().getSwitchLeft().setSelectable(getElementGWT().isSelectable());
		getElementGWT().getSwitchRight().setSelectable(getElementGWT().isSelectable());
		
		SimpleSwitchJSNI simpleSwitchLeft = (SimpleSwitchJSNI) getElementGWT().getSwitchLeft().createJSNI(getUnifilarWidget());
		SimpleSwitchJSNI simpleSwitchRight = (SimpleSwitchJSNI) getElementGWT().getSwitchRight().createJSNI(getUnifilarWidget());
		
		simpleSwitchLeft.draw();
		simpleSwitchRight.draw();
		
		if (getElementGWT().isImpedido()) {
			drawBlockedEffect();
		} else {
			clearBlockedEffect(getElementGWT());
		}
		
		if (getElementGWT().isLiberado()) {
			drawReleasedEffect();
		} else {
			clearReleasedEffect(getElementGWT());
		}
		
		// Kept so the hover and click methods, which run after draw(), can bind to the objects
		// each half produced.
		objectsEventLeft = simpleSwitchLeft.getEquipmentsJavaScript();
		objectsEventRight = simpleSwitchRight.getEquipmentsJavaScript();
	}

	@Override
	public void drawBlockedEffect() {
		DoubleSimpleSwitchGWT elementGWT = getElementGWT();
		SimpleSwitchGWT switchLeft = elementGWT.getSwitchLeft();
		// Only the left switch is read, so the rectangle is anchored at that switch's first two
		// coordinates for both orientations.
		double[] switchCoordinates = switchLeft.getCoordinates();
		
		double height, width, x, y;
		// Horizontal example: left switch at (100, 200) gives a 47 by 21 rectangle whose corner is
		// at (92, 187).
		if (elementGWT.isHorizontal()) {
			height = 21;
			width = 47;
			x = switchCoordinates[0] - 8;
			y = switchCoordinates[1] - 13;
		} else {
			height = 50;
			width = 20;
			x = switchCoordinates[0] - 10;
			y = switchCoordinates[1] - 10;
		}
		
		// The id gets the suffix "-blocked", so the rectangle gets its own element id, separate
		// from the switch.
		Draw draw = new RectDraw(getElementGWT().getId() + "-blocked", 
				getElementGWT(), ColorEnum.COR_EFEITO_IMPEDIDO.value(), ColorEnum.SEM_COR.value(), width, height, x, y, 0, 3);
		
		Drawer.getInstance().draw(elementGWT, getSvg(), getGroup(), draw);
	}

	@Override
	public void drawReleasedEffect() {
		DoubleSimpleSwitchGWT elementGWT = getElementGWT();
		SimpleSwitchGWT switchLeft = elementGWT.getSwitchLeft();
		double[] switchCoordinates = switchLeft.getCoordinates();
		
		double x, y, height, width;
		// Each size is the blocked rectangle grown by 4 on every side (55 = 47 + 8, offset -12 =
		// -8 - 4), so the released frame surrounds the blocked one.
		if (elementGWT.isHorizontal()) {
			height = 29;
			width = 55;
			x = switchCoordinates[0] - 12;
			y = switchCoordinates[1] - 17;
		} else {
			height = 58;
			width = 28;
			x = switchCoordinates[0] - 14;
			y = switchCoordinates[1] - 14;
		}
		
		Draw draw = new RectDraw(getElementGWT().getId() + "-released", 
				getElementGWT(), ColorEnum.COR_EFEITO_LIBERADO.value(), ColorEnum.SEM_COR.value(), width, height, x, y, 0, 3);
		
		Drawer.getInstance().draw(elementGWT, getSvg(), getGroup(), draw);
	}

	@Override
	public void drawSelectedEffect() {
		DoubleSimpleSwitchGWT elementGWT = getElementGWT();
		SimpleSwitchGWT switchLeft = elementGWT.getSwitchLeft();
		double[] switchCoordinates = switchLeft.getCoordinates();
		
		double x, y, height, width;
		// Horizontally this is the blocked rectangle shrunk by 3 on each side (41 = 47 - 6, offset
		// -5 = -8 + 3); vertically it matches the blocked rectangle exactly.
		if (elementGWT.isHorizontal()) {
			height = 15;
			width = 41;
			x = switchCoordinates[0] - 5;
			y = switchCoordinates[1] - 10;
		} else {
			height = 50;
			width = 20;
			x = switchCoordinates[0] - 10;
			y = switchCoordinates[1] - 10;
		}
		
		// Unlike the blocked and released rectangles, the element passed here is the left switch,
		// not the double switch.
		Draw draw = new RectDraw(getElementGWT().getId() + "-dash", switchLeft, 
				ColorEnum.COR_DA_BORDA.value(), ColorEnum.SEM_COR.value(), width, height, x, y, 4, 2);
		
		Drawer.getInstance().draw(elementGWT, getSvg(), getGroup(), draw);
	}

	@Override
	public void addMouseOverEffect() {
		// Holds only the first object of each side, so hovering any part of either switch
		// recolours both of these together; get(0) needs draw() to have filled both lists.
		JsArray<JavaScriptObject> objectsEffects = JsArray.createArray().cast();
		//adiciona dois objetos (representando as barras) que terão mouse efeito
		objectsEffects.set(0, objectsEventLeft.get(0)); 
		objectsEffects.set(1, objectsEventRight.get(0));

		for (JavaScriptObject objectEvent: objectsEventRight) {
			addMouseOverEffect(objectEvent, objectsEffects);
		}
		
		for (JavaScriptObject objectEvent: objectsEventLeft) {
			addMouseOverEffect(objectEvent, objectsEffects);
		}
	}

	@Override
	public void addClickListener() {
		// Each side's objects are registered with that side's own switch name, so a click
		// identifies which half was hit.
		for (JavaScriptObject objectEvent: objectsEventRight) {
			addClickListener(objectEvent, getElementGWT().isSelectable(), getElementGWT().getSwitchRight().getName());
		}
		
		for (JavaScriptObject objectEvent: objectsEventLeft) {
			addClickListener(objectEvent, getElementGWT().isSelectable(), getElementGWT().getSwitchLeft().getName());
		}
	}
	
	private void addMouseOverEffect(JavaScriptObject equipment, JsArray<JavaScriptObject> objectsEffects) {
		// Null objects in the lists are skipped instead of being handed to jQuery.
		if (equipment != null) {
			mouseHoverEffect(objectsEffects, equipment, getElementGWT().isSelectable(), getElementGWT().getName(), getSvg());
		}
	}
	
	private native void mouseHoverEffect(JsArray<JavaScriptObject> objectsEffects, 
			JavaScriptObject equipment, boolean selectable, String name, JavaScriptObject svg) /*-{
			
		$wnd.jQuery(equipment).mouseover(function() { 
			if (selectable){
	    		equipment.style.cursor ='pointer';
	    	}
			for(i = 0; i < objectsEffects.length; i++) {
				objectsEffects[i].style.stroke = 'rgb(139,10,80)';
			}
		}).mouseout(function() {
			for(i = 0; i < objectsEffects.length; i++) {
				objectsEffects[i].style.stroke = 'black';
			}
		});
	}-*/;
	
	@Override
	public void removeElement(UnifilarElementGWT element) {
		// The argument is not used: both halves are removed, each with its A, B and C circle ids
		// built by suffixing the switch id.
		super.removeElement(getElementGWT().getSwitchLeft());
		getUnifilarWidget().removeElement(getElementGWT().getSwitchLeft().getId() + "ACircle");
		getUnifilarWidget().removeElement(getElementGWT().getSwitchLeft().getId() + "BCircle");
		getUnifilarWidget().removeElement(getElementGWT().getSwitchLeft().getId() + "CCircle");
		super.removeElement(getElementGWT().getSwitchRight());
		getUnifilarWidget().removeElement(getElementGWT().getSwitchRight().getId() + "ACircle");
		getUnifilarWidget().removeElement(getElementGWT().getSwitchRight().getId() + "BCircle");
		getUnifilarWidget().removeElement(getElementGWT().getSwitchRight().getId() + "CCircle");
	}

}
