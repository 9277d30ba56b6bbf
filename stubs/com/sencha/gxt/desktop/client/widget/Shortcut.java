// Stand-in for GXT's desktop sample (not served by any registry): only the members SmartViewer calls.
package com.sencha.gxt.desktop.client.widget;

import com.sencha.gxt.cell.core.client.ButtonCell.IconAlign;
import com.sencha.gxt.widget.core.client.button.TextButton;

/**
 * A desktop icon with its text below.
 */
public class Shortcut extends TextButton {

	public Shortcut() {
		setIconAlign(IconAlign.TOP);
		addStyleName("desktop-shortcut");
	}
}
