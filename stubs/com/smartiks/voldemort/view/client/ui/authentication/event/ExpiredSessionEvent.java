// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.authentication.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a service call finds no signed-in user in the server session.
 */
public class ExpiredSessionEvent extends GwtEvent<ExpiredSessionEvent.ExpiredSessionHandler> {

	public static final Type<ExpiredSessionHandler> TYPE = new Type<ExpiredSessionHandler>();

	public interface ExpiredSessionHandler extends EventHandler {
		void onExpiredSession(ExpiredSessionEvent event);
	}

	@Override
	public Type<ExpiredSessionHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ExpiredSessionHandler handler) {
		handler.onExpiredSession(this);
	}
}
