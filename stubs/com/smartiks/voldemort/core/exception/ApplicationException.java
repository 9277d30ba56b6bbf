// Stand-in for the maker's framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.core.exception;

public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}
}
