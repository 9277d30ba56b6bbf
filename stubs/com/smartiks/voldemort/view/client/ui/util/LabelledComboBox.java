// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.util;

import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.ComboBox;

/**
 * Combo box whose items are labelled by their store keys.
 */
public class LabelledComboBox<T> extends ComboBox<T> {

	public LabelledComboBox(final ListStore<T> store) {
		super(store, new LabelProvider<T>() {
			@Override
			public String getLabel(T item) {
				return store.getKeyProvider().getKey(item);
			}
		});
	}
}
