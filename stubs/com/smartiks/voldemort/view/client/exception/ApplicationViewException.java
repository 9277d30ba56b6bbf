// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.exception;

/**
 * Error a service sends to the client; its message is shown to the user.
 */
public class ApplicationViewException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationViewException() {
	}

	public ApplicationViewException(String message) {
		super(message);
	}

	public ApplicationViewException(Throwable cause) {
		super(cause.getMessage() != null ? cause.getMessage() : cause.toString());
	}
}
