/*
 * Tab content for one error type: a toolbar of filter combos (location, plus subtype and voltage
 * level when the type has them) and a search button above a one-column grid of error messages.
 * Combo lists come from ViewerServices asynchronously, each headed by the ALL entry. Choosing a
 * specific value swaps the combo for a button labelled with that value plus COMPLEMENTO, and
 * pressing that button puts the combo back and reloads its list. Buscar clears the grid and asks
 * the service for errors that match the current filters, where ALL or a missing combo means no
 * filter on that field.
 */
package smart.viewer.client.ui.error;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smart.viewer.client.model.error.ErrorGWT;
import smart.viewer.client.model.error.ErrorTypeGWT;
import smart.viewer.client.model.error.SubTypesGWT;
import smart.viewer.client.model.error.VoltageLevelGWT;
import smart.viewer.client.services.ViewerServices;

public class ErrorTabItem extends VerticalLayoutContainer {

	private ToolBar toolBarTopButtons;
	private SimpleComboBox<String> locationCombo;
	private SimpleComboBox<String> subtypeCombo;
	private SimpleComboBox<String> voltageCombo;
	private TextButton searchButton;
	private Grid<GridError> grid;
	/**
	 * Decides which combos are created and is passed to every error service call.
	 */
	private ErrorTypeGWT sswErrorTypeGWT;
	/**
	 * When non-null, these are the only locations offered and, with no location chosen, the ones
	 * searched; when null, the service supplies the locations.
	 */
	private List<String> locationsToBeLoaded;
	private ErrorsMode sswSearchErrorsMode;
	private int width;
	private int height;
	/**
	 * First entry of every combo, meaning no filter on that field.
	 */
	protected static final String ALL = "Todos";
	/**
	 * Appended to a chosen value on the button that stands in for its combo: X becomes "X (x)".
	 */
	protected static final String COMPLEMENTO = " (x)";
	/**
	 * Maps the subtype descriptions shown in the combo to the codes sent to the service; replaced
	 * on each successful subtype load.
	 */
	private SubTypesGWT subtypesMap = null;
	private String title;
	private static final GridError.GridErrorAccessGWT props = GWT.create(GridError.GridErrorAccessGWT.class);

	public ErrorTabItem(String title, List<String> locationsToBeLoaded, ErrorTypeGWT sswErrorTypeGWT, int width, int height, ErrorsMode searchErrorsMode) {
		this.locationsToBeLoaded = locationsToBeLoaded;
		this.sswErrorTypeGWT = sswErrorTypeGWT;
		this.width = width;
		this.height = height;
		this.sswSearchErrorsMode = searchErrorsMode;
		this.title = title;
		// The fields are set first because building the widgets and the first load both read them.
		initTableItem();
	}
	
	public String getTitle() {
		return this.title;
	}

	private void initTableItem() {
		setBorders(false);
		add(getVerticalItens());
		// Runs after the widgets exist, since the loads fill the combos created above.
		load(true, true, true);
	}

	private Widget getVerticalItens() {
		toolBarTopButtons = new ToolBar();
		VerticalPanel vp = new VerticalPanel();
		toolBarTopButtons.add(createLocationCombo());
		// The subtype and voltage combos are created only when the type has them; otherwise their
		// fields stay null, which the IsSelected checks treat as no selection.
		if (sswErrorTypeGWT.hasSubType())
			toolBarTopButtons.add(createSubtypeCombo());
		if (sswErrorTypeGWT.hasVoltageLevel())
			toolBarTopButtons.add(createVoltageCombo());
		toolBarTopButtons.add(createSearchButton());
		vp.add(toolBarTopButtons); 
		vp.add(getGrid());
		return vp;
	}

	/**
	 * The flags choose which combos are refilled; a refilled combo goes back to ALL, so callers
	 * pass false for any combo whose filter is set, to keep its value.
	 */
	private void load(boolean loadLocation, boolean loadSubtype, boolean loadVoltage) {
		if (loadLocation)
			loadLocationsToCombo();
		if (loadSubtype)
			loadSubtypesToCombo(sswErrorTypeGWT);
		if (loadVoltage)
			loadVoltageLevelsToCombo();
	}

	/**
	 * Puts ALL and the values in the combo, ALL chosen.
	 */
	private void fill(SimpleComboBox<String> combo, List<String> values) {
		// Clearing first keeps repeated loads from piling up duplicate entries.
		combo.getStore().clear();
		combo.add(ALL);
		combo.add(values);
		combo.setValue(ALL);
	}

	private Component createLocationCombo() {
		locationCombo = new SimpleComboBox<>(getLabelProvider());
		locationCombo.setEditable(false);
		locationCombo.setWidth(200);
		locationCombo.setToolTip("Selecione a localização");
		locationCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		locationCombo.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> se) {
				// The combo takes the value only after this event; the code below reads it.
				locationCombo.setValue(se.getSelectedItem());
				// The location list is not reloaded here; subtype and voltage are refilled only
				// while they still show ALL.
				load(false, !subtypeIsSelected(), !voltageIsSelected());
				if(!locationCombo.getValue().equals(ALL)){
					toolBarTopButtons.remove(locationCombo);
					// The button takes the combo's place at index 0 until it is pressed.
					final TextButton comboReplacableButton = new TextButton(locationCombo.getValue() + COMPLEMENTO);
					comboReplacableButton.addSelectHandler(new SelectEvent.SelectHandler() {
						
						@Override
						public void onSelect(SelectEvent event) {
							toolBarTopButtons.insert(locationCombo, 0);
							// In the other mode the chosen value stays until the reload below
							// refills the list, and fill then resets it to ALL.
							if (sswSearchErrorsMode == ErrorsMode.ALL_ERRORS)
								locationCombo.setValue(ALL);
							load(true, !subtypeIsSelected(), !voltageIsSelected());
							toolBarTopButtons.remove(comboReplacableButton);
						}
					});
					
					toolBarTopButtons.insert(comboReplacableButton, 0);
				}
			}
		});
		return locationCombo;
	}

	private Component createSubtypeCombo() {
		subtypeCombo = new SimpleComboBox<>(getLabelProvider());
		subtypeCombo.setEditable(false);
		subtypeCombo.setToolTip("Selecione o subtipo");
		subtypeCombo.setWidth(500);
		subtypeCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		subtypeCombo.addSelectionHandler(new SelectionHandler<String>() {			
			@Override
			public void onSelection(SelectionEvent<String> se) {
				// The combo takes the value only after this event; the code below reads it.
				subtypeCombo.setValue(se.getSelectedItem());
				// Location and voltage are refilled only while they still show ALL; the subtype
				// list is kept.
				load(!locationIsSelected(), false, !voltageIsSelected());
				if(!subtypeCombo.getValue().equals(ALL)){
					toolBarTopButtons.remove(subtypeCombo);
					final TextButton comboReplacableButton = new TextButton(subtypeCombo.getValue() + COMPLEMENTO);
					comboReplacableButton.addSelectHandler(new SelectEvent.SelectHandler() {
						
						@Override
						public void onSelect(SelectEvent event) {
							// Index 1 is the slot right after the location control.
							toolBarTopButtons.insert(subtypeCombo, 1);
							subtypeCombo.setValue(ALL);
							load(!locationIsSelected(), true, !voltageIsSelected());
							toolBarTopButtons.remove(comboReplacableButton);
						}
					});
					toolBarTopButtons.insert(comboReplacableButton, 1);
				}
			}
		});
		return subtypeCombo;
	}

	private Component createVoltageCombo() {
		voltageCombo = new SimpleComboBox<>(getLabelProvider());
		voltageCombo.setEditable(false);
		voltageCombo.setToolTip("Selecione a tensão");
		voltageCombo.setWidth(80); 
		voltageCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		voltageCombo.addSelectionHandler(new SelectionHandler<String>() {			
			@Override
			public void onSelection(SelectionEvent<String> se) {
				// The combo takes the value only after this event; the code below reads it.
				voltageCombo.setValue(se.getSelectedItem());
				load(!locationIsSelected(), !subtypeIsSelected(), false);
				// As location and subtype, voltage is swapped for a button when a specific level
				// is chosen, not when ALL is chosen.
				if(!voltageCombo.getValue().equals(ALL)){
					toolBarTopButtons.remove(voltageCombo);
					final TextButton comboReplacableButton = new TextButton(voltageCombo.getValue() + COMPLEMENTO);
					comboReplacableButton.addSelectHandler(new SelectEvent.SelectHandler() {
						@Override
						public void onSelect(SelectEvent event) {
							// Index 2 is the slot after the location and subtype controls.
							toolBarTopButtons.insert(voltageCombo, 2);
							voltageCombo.setValue(ALL);
							load(!locationIsSelected(), !subtypeIsSelected(), true);
							toolBarTopButtons.remove(comboReplacableButton);
						}
					});
					toolBarTopButtons.insert(comboReplacableButton, 2);
				}
			}
		});
		return voltageCombo;
	}

	private Component createSearchButton() {
		searchButton = new TextButton("Buscar");
		searchButton.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// loadErrorsToGrid only appends, so the old rows are cleared here first.
				grid.getStore().clear();
				loadErrorsToGrid();
			}
		});
		return searchButton;
	}

	/**
	 * The locations given (UNIFILAR_ERRORS), else all those of the type.
	 */
	private void loadLocationsToCombo() {
		// Given locations are used as they are, with no service call.
		if (locationsToBeLoaded != null) {
			fill(locationCombo, locationsToBeLoaded);
			return;
		}
		ViewerServices.getInstance().getService().getErrorLocations(sswErrorTypeGWT, new ApplicationCallback<List<String>>() {
			@Override
			public void onSuccess(List<String> locations) {
				fill(locationCombo, locations);
			}
		});
	}

	private void loadSubtypesToCombo(ErrorTypeGWT sswErrorType) {
		if(!sswErrorType.hasSubType())
			return;
		ViewerServices.getInstance().getService().getErrorSubTypes(sswErrorType, new ApplicationCallback<SubTypesGWT>() {
			@Override
			public void onSuccess(SubTypesGWT subtypes) {
				// Stored before the combo is filled, so a description can be selected only once
				// its code is known.
				subtypesMap = subtypes;
				fill(subtypeCombo, subtypes.getDescriptions());
			}
		});
	}

	private void loadVoltageLevelsToCombo() {
		if(!sswErrorTypeGWT.hasVoltageLevel())
			return;
		ViewerServices.getInstance().getService().getVoltageLevels(new ApplicationCallback<List<VoltageLevelGWT>>() {
			@Override
			public void onSuccess(List<VoltageLevelGWT> voltageLevels) {
				// The combo shows each level's name, which getCurrentVoltage passes back to
				// VoltageLevelGWT.getVoltageLevel.
				List<String> names = new ArrayList<>();
				for (VoltageLevelGWT voltageLevel : voltageLevels) {
					names.add(voltageLevel.name());
				}
				fill(voltageCombo, names);
			}
		});
	}

	private boolean locationIsSelected() {
		// False when the combo was never created, when nothing is selected (index -1), or when ALL
		// is selected.
		if((locationCombo != null) && (locationCombo.getSelectedIndex() >= 0) && (!locationCombo.getValue().equals(ALL))){
			return true;
		}
		return false;
	}

	private boolean subtypeIsSelected() {
		if((subtypeCombo != null) && (subtypeCombo.getSelectedIndex() >= 0) && (!subtypeCombo.getValue().equals(ALL))){
			return true;
		}
		return false;
	}

	private boolean voltageIsSelected() {
		if((voltageCombo != null) && (voltageCombo.getSelectedIndex() >= 0) && (!voltageCombo.getValue().equals(ALL))){
			return true;
		}
		return false;
	}

	/**
	 * null means no location filter.
	 */
	private String getCurrentLocation() {
		if (!locationIsSelected()) {
			return null;
		}
		return locationCombo.getValue();
	}

	private String getCurrentSubType() {
		if (!subtypeIsSelected()) {
			return null;
		}
		// subtypesMap is set before the combo is filled, so it is non-null whenever a specific
		// subtype can be selected.
		return subtypesMap.getCode(subtypeCombo.getValue());
	}

	private VoltageLevelGWT getCurrentVoltage() {
		if (!voltageIsSelected()) {
			return null;
		}
		return VoltageLevelGWT.getVoltageLevel(voltageCombo.getValue());
	}
	
	/**
	 * Adds to the grid the errors of the current filters; with no location chosen, those of every
	 * location given (UNIFILAR_ERRORS) or of any location.
	 */
	public void loadErrorsToGrid() {
		String location = getCurrentLocation();
		// With [A, B] given and ALL chosen, [A, B] is sent; with B chosen, only [B]; with no list
		// given and ALL chosen, null is sent.
		ViewerServices.getInstance().getService().findErrors(sswErrorTypeGWT, (location == null) ? locationsToBeLoaded : Arrays.asList(location), getCurrentSubType(), getCurrentVoltage(), new ApplicationCallback<List<ErrorGWT>>() {
			@Override
			public void onSuccess(List<ErrorGWT> errors) {
				for (ErrorGWT error : errors) {
					// Results are appended after any rows already in the store.
					grid.getStore().add(new GridError(error.getMessage()));
				}
			}
		});
	}

	private ContentPanel getGrid() {
		List<ColumnConfig<GridError, ?>> columnGridList = new ArrayList<>();
		ColumnConfig<GridError, String> descriptionColumn = new ColumnConfig<>(props.getDescription());
		descriptionColumn.setHeader("Descrição");
		columnGridList.add(descriptionColumn);
		grid = new Grid<>(new ListStore<>(props.getId()), new ColumnModel<>(columnGridList));
		grid.getView().setAutoFill(true);
		// The grid takes the given height and the given width less 27 pixels, e.g. 773 for 800.
		grid.setPixelSize(width-27, height);
		ContentPanel panelGridError = new ContentPanel();
		panelGridError.setHeaderVisible(false);
		panelGridError.setBodyBorder(false);
		panelGridError.setBorders(false);
		panelGridError.add(grid);
		return panelGridError;
	}
	
	public ErrorTypeGWT getSswErrorTypeGWT() {
		return sswErrorTypeGWT;
	}
	
	/**
	 * Returns the rows currently in the grid store, filled by the last searches.
	 */
	public List<GridError> getErrorsToGrid() {
		return grid.getStore().getAll();
	}

	private LabelProvider<String> getLabelProvider() {
		return new LabelProvider<String>() {
			@Override
			public String getLabel(String item) {
				// Combo items are shown as their own text.
				return item;
			}
		};
	}
}
