// Stand-in for GXT's desktop sample (not served by any registry): only the members SmartViewer calls.
package com.sencha.gxt.desktop.client.widget;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.resources.client.ImageResource;
import com.sencha.gxt.desktop.client.layout.DesktopLayoutType;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.container.Viewport;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

/**
 * The whole browser area: shortcuts above, the task bar below, and a start menu with a heading,
 * the main entries and then the tool entries.
 */
public class Desktop extends Viewport {

	private final Menu startMenu = new Menu();

	private final MenuItem heading = new MenuItem("");

	private final SeparatorMenuItem toolSeparator = new SeparatorMenuItem();

	private final CssFloatLayoutContainer shortcuts = new CssFloatLayoutContainer();

	private final TaskBar taskBar = new TaskBar(startMenu);

	private final List<Window> windows = new ArrayList<Window>();

	private DesktopLayoutType layoutType = DesktopLayoutType.CENTER;

	public Desktop() {
		heading.setHideOnClick(false);
		heading.addStyleName("desktop-start-heading");
		startMenu.add(heading);
		startMenu.add(toolSeparator);
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.addStyleName("desktop");
		container.add(shortcuts, new VerticalLayoutData(1, 1));
		container.add(taskBar, new VerticalLayoutData(1, -1));
		setWidget(container);
	}

	public void setDesktopLayoutType(DesktopLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public TaskBar getTaskBar() {
		return taskBar;
	}

	public void setStartMenuIcon(ImageResource icon) {
		heading.setIcon(icon);
	}

	public void setStartMenuHeading(String text) {
		heading.setText(text);
	}

	public void addShortcut(Shortcut shortcut) {
		shortcuts.add(shortcut);
	}

	public void addStartMenuItem(StartMainMenuItem item) {
		startMenu.insert(item, startMenu.getWidgetIndex(toolSeparator));
	}

	public void addToolMenuItem(StartToolMenuItem item) {
		startMenu.add(item);
	}

	/**
	 * Gives the window a task bar button until it is closed; the windows close with the desktop.
	 */
	public void addWindow(final Window window) {
		final TextButton button = taskBar.addTaskButton(window);
		windows.add(window);
		if (layoutType == DesktopLayoutType.CENTER) {
			window.center();
		}
		window.addHideHandler(new HideEvent.HideHandler() {
			@Override
			public void onHide(HideEvent event) {
				windows.remove(window);
				taskBar.removeTaskButton(button);
			}
		});
	}

	public void close() {
		for (Window window : new ArrayList<Window>(windows)) {
			window.hide();
		}
	}
}
