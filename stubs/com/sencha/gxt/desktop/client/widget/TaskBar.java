// Stand-in for GXT's desktop sample (not served by any registry): only the members SmartViewer calls.
package com.sencha.gxt.desktop.client.widget;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

/**
 * The bar at the bottom of the desktop: the start button and a button for each open window.
 */
public class TaskBar extends ToolBar {

	private final TextButton startButton = new TextButton("Start");

	public TaskBar(final Menu startMenu) {
		startButton.setMenu(startMenu);
		add(startButton);
	}

	public void setStartButtonText(String text) {
		startButton.setText(text);
	}

	public TextButton addTaskButton(final com.sencha.gxt.widget.core.client.Window window) {
		TextButton button = new TextButton(window.getHeader().getText(), new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (window.isVisible()) {
					window.toFront();
				} else {
					window.show();
				}
			}
		});
		add(button);
		forceLayout();
		return button;
	}

	public void removeTaskButton(Widget button) {
		remove(button);
		forceLayout();
	}
}
