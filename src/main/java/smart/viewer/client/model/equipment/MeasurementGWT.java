/*
 * Measurement element carrying its display text, a font style, a measurement type string and a
 * flag marking text-only content. getText falls back to DEFAULT whenever the stored text is null
 * or empty. createJSNI hands the instance to a MeasurementJSNI widget in the given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.MeasurementJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class MeasurementGWT extends UnifilarElementGWT {
	
	public static final long serialVersionUID = 7341928644462753562L;
	/**
	 * Placeholder returned by getText when no text has been set.
	 */
	public final static String DEFAULT = "-.--";
	private String text;
	private String fontStyle;
	private String measurementType;
	/**
	 * The no-argument constructor leaves this false; only the full constructor sets it.
	 */
	private boolean containsOnlyText = false;
	
	public MeasurementGWT() { }
	
	public MeasurementGWT(String id, String name, String text, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, String fontStyle, int adjustAngle, String measurementType, boolean containsOnlyText)
	{
		// modelOnly is always false for measurements
		super(id, name, color, drawable, coordinates, centroid, sigType, false, adjustAngle);
		this.text = text;
		this.fontStyle = fontStyle;
		this.measurementType = measurementType;
		this.containsOnlyText = containsOnlyText;
	}

	public String getMeasurementType(){
		return this.measurementType;
	}
	
	public String getFontStyle() {
		return fontStyle;
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new MeasurementJSNI(container, this);
	}
	
	public String getText(){
		// Null or empty text returns DEFAULT, as when the no-argument constructor is used.
		// Whitespace-only text such as " " is returned unchanged.
		if(this.text != null && !this.text.equals("")){
			return this.text;
		}else{
			return DEFAULT;
		}
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public boolean containsOnlyText(){
		return this.containsOnlyText;
	}
}
