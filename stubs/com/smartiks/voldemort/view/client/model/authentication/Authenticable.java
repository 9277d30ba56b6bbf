// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.model.authentication;

public interface Authenticable {

	String getLogin();

	String getPassword();
}
