package smart.viewer.client.services;

import com.google.gwt.core.client.GWT;

/**
 * Responsável pela obtenção do objeto que representa o ServiceAsync do viewer
 *
 */
public class ViewerServices {

	private static ViewerServices instance = null;
	
	private GWTViewerServiceAsync service;
	
	private ViewerServices() {
		// GWT.create builds the RPC proxy for the synchronous interface, which is then used
		// through its async twin.
		this.service = GWT.create(GWTViewerService.class);
	}
	
	/**
	 * The instance is created lazily on the first call, with no locking, since GWT client code
	 * runs on a single thread.
	 */
	public static ViewerServices getInstance() {
		if(instance == null) {
			instance = new ViewerServices();
		}
		return instance;
	}
	
	public GWTViewerServiceAsync getService() {
		return this.service;
	}
}
