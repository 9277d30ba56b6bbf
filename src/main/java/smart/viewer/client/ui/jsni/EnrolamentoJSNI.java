/*
 * Widget for a winding element that adds nothing to the base class beyond its constructor.
 */
package smart.viewer.client.ui.jsni;

import smart.viewer.client.model.equipment.EnrolamentoGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class EnrolamentoJSNI extends UnifilarElementWidget<EnrolamentoGWT> {
	public EnrolamentoJSNI(UnifilarWidget unifilarWidget, EnrolamentoGWT element) {
		super(unifilarWidget, element);
	}
}
