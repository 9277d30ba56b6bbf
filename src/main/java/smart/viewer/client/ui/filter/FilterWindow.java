/*
 * Builds a dialog with one collapsible field set per filter type and passes the chosen filters to
 * the subclass. For types with related equipment, the dialog asks the service for equipment names
 * and lists them as check boxes. Each check box adds its name to, or removes it from, the
 * SwitchFilterGWT held by its field set. That same object is what OK hands to onFiltersSelected.
 * When a service call is pending, start does not show the dialog; the callback shows it instead.
 * The waiting screen opens before the field sets are built. It is closed by the branch for filters
 * without related equipment, or by the service callback.
 */
package smart.viewer.client.ui.filter;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.command.SwitchFilterEnumGWT;
import smart.viewer.client.model.command.SwitchFilterGWT;
import smart.viewer.client.services.ViewerServices;

public abstract class FilterWindow extends VerticalLayoutContainer {

	private VerticalPanel vp;
	private Dialog form;
	private String equipmentName;
	private String statesId;
	private List<SwitchFilterEnumGWT> filtersEnum;
	private List<FilterFieldSet> fieldSets = new LinkedList<FilterFieldSet>();
	/**
	 * Set to true whenever a filter needs a service call; start reads it to decide whether to show
	 * the dialog now.
	 */
	private boolean existsEquipmentToSelected;

	public FilterWindow(String equipmentName, String statesId, List<SwitchFilterEnumGWT> filtersEnum) {
		this.equipmentName = equipmentName;
		this.statesId = statesId;
		this.filtersEnum = filtersEnum;
		existsEquipmentToSelected = false;
		// start runs inside the constructor, so the fields it reads are assigned first.
		start();
	}

	public abstract void onFiltersSelected(List<SwitchFilterGWT> filters);

	private void start() {
		vp = new VerticalPanel();
		vp.setSpacing(10);
		form = new Dialog();
		// Called with no arguments, this removes the dialog's default buttons; the OK and Cancel
		// buttons added below replace them.
		form.setPredefinedButtons();
		form.setClosable(false);
		form.setWidth(250);

		createForm();

		form.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.CENTER);
		form.add(vp);
		form.addButton(getSaveTextButton());
		form.addButton(getCancelTextButton());

		// with related equipments the form is shown once the service responds
		if (!existsEquipmentToSelected) {
			form.show();
		}
	}

	private void createForm() {
		WaitingScreen.open("Carregando filtros");
		// Field sets appear in the order of filtersEnum.
		for (SwitchFilterEnumGWT filterEnum : filtersEnum) {
			FilterFieldSet fieldSet = new FilterFieldSet();
			fieldSet.setCollapsible(true);
			fieldSet.setHeadingHtml(filterEnum.getDescription());
			// The SwitchFilterGWT created here is the object that the check boxes edit and that OK
			// returns.
			fieldSet.addFilter(new SwitchFilterGWT(filterEnum));
			fieldSets.add(fieldSet);
			insertEquipmentsToFieldSet(fieldSet);
			vp.add(fieldSet);
		}
	}

	private void insertEquipmentsToFieldSet(FilterFieldSet fieldSet) {
		SwitchFilterGWT filter = fieldSet.getFilterGWT();
		if (filter.getSwitchFilterEnumGWT().hasRelatedEquipment()) {
			existsEquipmentToSelected = true;
			// The call is asynchronous; the callback keeps this field set and this filter, so each
			// response fills its own group.
			ViewerServices.getInstance().getService().getFilterRelatedEquipments(filter.getSwitchFilterEnumGWT(), equipmentName, statesId, getEquipmentFilterCallback(fieldSet, filter));
		} else {
			// Filters without related equipment start collapsed, so OK leaves them out until the
			// user expands them.
			fieldSet.setExpanded(false);
			WaitingScreen.close();
		}
	}

	private AsyncCallback<List<String>> getEquipmentFilterCallback(final FilterFieldSet fieldSet, final SwitchFilterGWT filter) {
		return new ApplicationCallback<List<String>>() {

			@Override
			public void onSuccess(List<String> equipmentNames) {
				// Each related equipment gets a check box that puts it into the filter or takes it out.
				VerticalPanel equipments = new VerticalPanel();
				for (final String equipmentName : equipmentNames) {
					CheckBox checkBox = new CheckBox();
					checkBox.setBoxLabel(equipmentName);
					checkBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
						@Override
						public void onValueChange(ValueChangeEvent<Boolean> event) {
							if (event.getValue()) {
								filter.addEquipment(equipmentName);
							} else {
								filter.removeEquipment(equipmentName);
							}
						}
					});
					equipments.add(checkBox);
				}
				fieldSet.add(equipments);
				// Shows the dialog whose display start deferred, now that the equipment list
				// exists.
				form.show();
				WaitingScreen.close();
			}
		};
	}

	private TextButton getSaveTextButton() {
		TextButton saveTextButton = new TextButton("OK");
		saveTextButton.addSelectHandler(new SelectEvent.SelectHandler() {

			public void onSelect(SelectEvent event) {
				List<SwitchFilterGWT> filters = new LinkedList<SwitchFilterGWT>();
				for (FilterFieldSet fieldSet : fieldSets) {
					// Only expanded sets count. With three filters and one collapsed, two filters
					// are passed on, even if the collapsed one has boxes checked.
					if (fieldSet.isExpanded()) {
						filters.add(fieldSet.getFilterGWT());
					}
				}
				onFiltersSelected(filters);
				form.hide();
			}
		});
		return saveTextButton;
	}

	private TextButton getCancelTextButton() {
		TextButton cancelTextButton = new TextButton("Cancel");
		cancelTextButton.addSelectHandler(new SelectEvent.SelectHandler() {

			public void onSelect(SelectEvent event) {
				// Cancel hides the dialog without calling onFiltersSelected.
				form.hide();
			}
		});
		return cancelTextButton;
	}
}
