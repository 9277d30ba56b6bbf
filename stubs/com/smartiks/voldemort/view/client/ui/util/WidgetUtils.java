// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.util;

import com.sencha.gxt.widget.core.client.form.ComboBox;

public class WidgetUtils {

	/**
	 * The item that the text now in the field names, typed or chosen, or null.
	 */
	public static <T> T getCurrentFieldValue(ComboBox<T> field) {
		return field.getCurrentValue();
	}
}
