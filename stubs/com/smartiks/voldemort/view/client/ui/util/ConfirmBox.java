// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.util;

import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;

/**
 * Yes/no box that calls onConfirm when the user answers yes.
 */
public abstract class ConfirmBox extends ConfirmMessageBox {

	public ConfirmBox(String title, String message) {
		super(title, message);
		addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
			@Override
			public void onDialogHide(DialogHideEvent event) {
				if (event.getHideButton() == PredefinedButton.YES) {
					onConfirm();
				}
			}
		});
	}

	protected abstract void onConfirm();
}
