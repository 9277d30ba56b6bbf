// Stand-in for the maker's UI framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.view.client.ui.util.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ApplicationIcons extends ClientBundle {

	public static final ApplicationIcons INSTANCE = GWT.create(ApplicationIcons.class);

	@Source("images/about.png")
	public ImageResource about();
}
