// Stand-in for GXT's desktop sample (not served by any registry): only the members SmartViewer calls.
package com.sencha.gxt.desktop.client.widget;

import com.google.gwt.resources.client.ImageResource;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

/**
 * An entry of the start menu's tool part.
 */
public class StartToolMenuItem extends MenuItem {

	public StartToolMenuItem(String text, ImageResource icon) {
		super(text, icon);
	}
}
