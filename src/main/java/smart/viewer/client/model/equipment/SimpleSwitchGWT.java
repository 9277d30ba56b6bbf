/*
 * Single switch element, a SwitchGWT subtype whose equality depends only on its name.
 * DoubleSimpleSwitchGWT relies on that equality when it compares its two halves. createJSNI
 * returns a SimpleSwitchJSNI widget for the given container.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.SimpleSwitchJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class SimpleSwitchGWT extends SwitchGWT {
	private static final long serialVersionUID = 5419377864099456811L;
	
	public SimpleSwitchGWT() { }
	
	public SimpleSwitchGWT(String id, String code, String color, boolean drawable, double[] coordinates,
			double[] centroid, ElementTypeGWT sigType, boolean modelOnly, int adjustAngle)
	{
		super(id, code, color, drawable, coordinates, centroid, sigType, modelOnly, adjustAngle);
		this.setColor(this.getColor());
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof SimpleSwitchGWT)) {
			return false;
		}
		SimpleSwitchGWT simpleSwitch = (SimpleSwitchGWT)o;
		// Only names are compared, so two switches with the same name but different ids or
		// coordinates count as equal. The argument's name must be non-null or this throws.
		if(simpleSwitch.getName().equals(this.getName())) {
			return true;
		}
		return false;
	}
	
	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new SimpleSwitchJSNI(container, this);
	}
}
