/*
 * Shows a list of error messages in a modal, fixed-size dialog with a single grid column. The
 * constructor sets up the dialog, binds that column to the description property, fills an id-keyed
 * store with one row per error message, and places the grid inside a borderless panel.
 */
package smart.viewer.client.ui.supervised;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.error.ErrorGWT;
import smart.viewer.client.ui.error.GridError;

public class SupervisedEquipmentDialog extends Dialog {

	/**
	 * GridError class accessor.
	 */
	private static final GridError.GridErrorAccessGWT props = GWT
			.create(GridError.GridErrorAccessGWT.class);

	/**
	 * The errors list must not be null, because the for-each loop would throw; an empty list gives
	 * an empty grid.
	 */
	public SupervisedEquipmentDialog(final List<ErrorGWT> errors) {
		this.setModal(true);
		this.setWidth(470);
		this.setHeight(300);
		// Because closing is disabled, a dialog button is the only way to dismiss it, and any
		// button click hides it.
		this.setHideOnButtonClick(true);
		this.setClosable(false);
		this.setResizable(false);
		// Declaração do grid
		List<ColumnConfig<GridError, ?>> columnGridList = new ArrayList<ColumnConfig<GridError, ?>>();
		// Error column configuration
		ColumnConfig<GridError, String> errorColumn = new ColumnConfig<GridError, String>(
				props.getDescription());
		errorColumn.setHeader("Erro");
		columnGridList.add(errorColumn);
		// Create store and grid for the errors
		ListStore<GridError> storeGridError = new ListStore<GridError>(
				props.getId());
		for (ErrorGWT error : errors) {
			// Each row is inserted at index 0, so the grid shows the errors in reverse input
			// order; for example, errors A, B, C appear as C, B, A.
			storeGridError.add(0, new GridError(error.getMessage()));
		}
		Grid<GridError> grid = new Grid<GridError>(storeGridError,
				new ColumnModel<GridError>(columnGridList));
		grid.getView().setAutoFill(true);
		grid.setWidth(430);
		grid.setHeight(221);
		ContentPanel panelGridError = new ContentPanel();
		panelGridError.setHeaderVisible(false);
		panelGridError.setBodyBorder(false);
		panelGridError.setBorders(false);
		panelGridError.add(grid);
		add(panelGridError);
	}
}
