// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.util;

import com.sencha.gxt.widget.core.client.box.MessageBox;

/**
 * Box with an information icon and an OK button.
 */
public class InfoMessageBox extends MessageBox {

	public InfoMessageBox(String title, String message) {
		super(title, message);
		setIcon(ICONS.info());
	}
}
