// Stand-in for the maker's UI framework (not served by any registry): the error of a call made without a signed-in user.
package com.smartiks.voldemort.view.client.exception;

public class ExpiredSessionException extends ApplicationViewException {

	private static final long serialVersionUID = 1L;

	public ExpiredSessionException() {
		super("Sessão expirada!");
	}
}
