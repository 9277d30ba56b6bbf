// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.util;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.smartiks.voldemort.view.client.exception.ExpiredSessionException;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;

/**
 * Callback of the service calls: a failure closes the waiting screen, then fires the
 * expired-session event when the server has no user for the session, or shows the error.
 */
public abstract class ApplicationCallback<T> implements AsyncCallback<T> {

	@Override
	public void onFailure(Throwable caught) {
		WaitingScreen.close();
		if (caught instanceof ExpiredSessionException) {
			Application.get().fireExpiredSession();
		} else {
			new AlertMessageBox("Erro", caught.getMessage()).show();
		}
	}
}
