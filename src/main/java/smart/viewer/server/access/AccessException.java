/*
 * Application exception raised when an access check fails, carrying either a message or a wrapped
 * cause.
 */
package smart.viewer.server.access;

import com.smartiks.voldemort.core.exception.ApplicationException;

public class AccessException extends ApplicationException {

	private static final long serialVersionUID = -7250782402141188956L;

	public AccessException(String message) {
		super(message);
	}

	public AccessException(Throwable throwable) {
		super(throwable);
	}

}
