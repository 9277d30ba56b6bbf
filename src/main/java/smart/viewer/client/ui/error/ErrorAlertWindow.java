/*
 * Modal desktop window that lists error messages in a one-column grid and asks, with Sim and Não
 * buttons, whether to go on. confirm is the entry point: it runs the command at once when the list
 * is empty, and otherwise opens an anonymous subclass whose addButtonEvents override hides the
 * window on either button and runs the command only on Sim. The base addButtonEvents does nothing,
 * so a window built directly has buttons with no handlers.
 */
package smart.viewer.client.ui.error;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.smartiks.voldemort.view.client.ui.desktop.DesktopWindow;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.error.ErrorGWT;

public class ErrorAlertWindow extends DesktopWindow {

	/**
	 * Used both for the window size and for the grid size, which is derived from these two values.
	 */
	private static int MINIMUM_WIDTH = 500;
	private static int MINIMUM_HEIGHT = 300;

	private Grid<GridError> grid;
	private Button confirmButton;
	private Button cancelButton;
	private static final GridError.GridErrorAccessGWT props = GWT.create(GridError.GridErrorAccessGWT.class);

	public ErrorAlertWindow(List<String> errors) {
		setPixelSize(MINIMUM_WIDTH, MINIMUM_HEIGHT);
		setHeadingText("Existem erros que podem comprometer a corretude das manobras, deseja continuar?");
		setWidth(MINIMUM_WIDTH);
		setMinimizable(true);
		setModal(true);
		setClosable(true);
		setResizable(false);
		startLayout(errors);
	}

	private void startLayout(List<String> errors) {
		VerticalPanel vp = new VerticalPanel();
		setWidth(MINIMUM_WIDTH);
		confirmButton = new Button("Sim");
		cancelButton = new Button("Não");
		// addButtonEvents is called from within the constructor, so an override runs before any
		// field initializers of the subclass.
		addButtonEvents(confirmButton, cancelButton);
		addButton(confirmButton);
		addButton(cancelButton);
		vp.add(getGrid(errors));
		add(vp);
	}

	private ContentPanel getGrid(List<String> errors) {
		List<ColumnConfig<GridError, ?>> columnGridConfigs = new ArrayList<>();
		ColumnConfig<GridError, String> descriptionColumn = new ColumnConfig<>(props.getDescription());
		descriptionColumn.setHeader("Descrição");
		descriptionColumn.setWidth(MINIMUM_WIDTH);
		columnGridConfigs.add(descriptionColumn);
		grid = new Grid<>(new ListStore<>(props.getId()), new ColumnModel<>(columnGridConfigs));
		grid.getView().setAutoFill(true);
		// With the 500 by 300 window this makes the grid 474 by 220 pixels.
		grid.setPixelSize(MINIMUM_WIDTH-26, MINIMUM_HEIGHT-80);
		ContentPanel panelGridError = new ContentPanel();
		panelGridError.setHeaderVisible(false);
		panelGridError.setBodyBorder(false);
		panelGridError.setBorders(false);
		for(String error:errors){
			// Each message is inserted at index 0, so the grid shows them in reverse order: [a, b]
			// is listed as b, then a.
			grid.getStore().add(0, new GridError(error));
		}
		panelGridError.add(grid);
		return panelGridError;
	}

	/**
	 * Runs the command at once when there are no errors; else lists them and runs it on "Sim" only.
	 */
	public static void confirm(List<ErrorGWT> errors, final Command command) {
		if (errors.isEmpty()) {
			command.execute();
			return;
		}
		List<String> messages = new ArrayList<>();
		for (ErrorGWT error : errors) {
			messages.add(error.getMessage());
		}
		new ErrorAlertWindow(messages) {
			@Override
			public void addButtonEvents(Button confirmButton, Button cancelButton) {
				confirmButton.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						hide();
						command.execute();
					}
				});
				cancelButton.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						hide();
					}
				});
			}
		}.openInDesktop();
	}

	/**
	 * Hook for attaching click handlers to the two buttons; it is left empty here.
	 */
	public void addButtonEvents(Button confirmButton, Button cancelButton) {
	}

}
