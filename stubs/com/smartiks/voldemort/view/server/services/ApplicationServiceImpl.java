// Stand-in for the maker's UI framework (not served by any registry): the base of the RPC services.
package com.smartiks.voldemort.view.server.services;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

/**
 * RPC servlet that logs each failed call when servlet logging is enabled.
 */
public abstract class ApplicationServiceImpl extends RemoteServiceServlet {

	private static final long serialVersionUID = 1L;

	public boolean isServletLoggingEnabled() {
		return false;
	}

	@Override
	protected void doUnexpectedFailure(Throwable e) {
		if (isServletLoggingEnabled()) {
			log("Falha inesperada: " + e, e);
		}
		super.doUnexpectedFailure(e);
	}
}
