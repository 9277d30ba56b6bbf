/*
 * A collapsible field set that holds one switch filter, so FilterWindow can read each group's
 * filter back when OK is pressed.
 */
package smart.viewer.client.ui.filter;

import com.sencha.gxt.widget.core.client.form.FieldSet;

import smart.viewer.client.model.command.SwitchFilterGWT;

public class FilterFieldSet extends FieldSet {

	private SwitchFilterGWT filterGWT;

	/**
	 * Replaces any earlier filter; the set holds only one.
	 */
	public void addFilter(SwitchFilterGWT filterGWT) {
		this.filterGWT = filterGWT;
	}

	public SwitchFilterGWT getFilterGWT() {
		return filterGWT;
	}
}
