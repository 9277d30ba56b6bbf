/*
 * Draws a measurement as SVG text, but only in real-time mode. It shows either the value followed
 * by its measurement type, or the type alone. Removal deletes both text ids, and the widget
 * registers no selection, hover or click behaviour.
 */
package smart.viewer.client.ui.jsni;

import smart.viewer.client.model.equipment.MeasurementGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.TextDraw;

public class MeasurementJSNI extends UnifilarElementWidget<MeasurementGWT> {
	
	/**
	 * Horizontal units added per character of the value text to place the measurement-type label
	 * after it.
	 */
	private static final int SPACE_BETWEEN_TEXT_AND_MEASUREMENTTYPE = 8;

	public MeasurementJSNI(UnifilarWidget unifilarWidget, MeasurementGWT measurement) {
		super(unifilarWidget, measurement);
	}

	@Override
	public void draw() {
		// Outside real-time mode nothing is drawn.
		if (!getUnifilarWidget().getExecutionModeToolbar().isRealTimeMode()) {
			return;
		}

		if (!getElementGWT().containsOnlyText()) {
			// Text goes at coordinates 6 and 7; coordinates 0 to 5 are not read here.
			TextDraw measureTextDraw = new TextDraw(getElementGWT().getId(), getElementGWT().getText(), getElementGWT().getCoordinates()[6], getElementGWT().getCoordinates()[7], getElementGWT().getFontStyle(), getElementGWT().getColor(), null);
			
			// Any value other than MeasurementGWT.DEFAULT is drawn in the measurement colour
			// instead of the element's colour.
			if (!getElementGWT().getText().equals(MeasurementGWT.DEFAULT)) {
				measureTextDraw.setColor(ColorEnum.COR_MEDIDA.value());
			}
			
			Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), measureTextDraw);
			
			if (hasMeasurementType()) {
				// The type label uses the id suffix "medida" and is shifted by text length times
				// 8, so a value "13.8" pushes it 32 units right.
				Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), new TextDraw(getElementGWT().getId() + "medida", getElementGWT().getMeasurementType(), getElementGWT().getCoordinates()[6] + (getElementGWT().getText().length() * SPACE_BETWEEN_TEXT_AND_MEASUREMENTTYPE), getElementGWT().getCoordinates()[7], getElementGWT().getFontStyle(), getElementGWT().getColor(), null));
			}
		} else {
			TextDraw textDraw = new TextDraw(getElementGWT().getId(), getElementGWT().getMeasurementType(), getElementGWT().getCoordinates()[6], getElementGWT().getCoordinates()[7], getElementGWT().getFontStyle(), getElementGWT().getColor(), null);
			Drawer.getInstance().draw(getElementGWT(), getSvg(), getGroup(), textDraw);
		}
	}
	
	@Override
	public void removeElement(UnifilarElementGWT element) {
		// Both ids are removed even when only one text was drawn.
		getUnifilarWidget().removeElement(element.getId());
		getUnifilarWidget().removeElement(element.getId() + "medida");
	}

	private boolean hasMeasurementType() {
		// Only a null type counts as missing; an empty string still draws a label.
		if (getElementGWT().getMeasurementType() != null) {
			return true;
		}
		return false;
	}

	@Override
	public void drawSelectedEffect() {
		// Does not has selected effect
	}

	@Override
	public void addMouseOverEffect() {
		// Does not has mouseover effect
	}

	@Override
	public void addClickListener() {
		// Does not has clicklisteners
	}
}
