/*
 * Declares the viewer's image bundle on top of the inherited application icons; GWT generates its
 * implementation at compile time through GWT.create, and client code reaches every image through
 * the single INSTANCE. Each method maps to one file under the images folder beside this interface,
 * and several methods share a file, so replacing that file changes every icon that uses it.
 */
package smart.viewer.client.ui.util.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle.Source;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.resources.client.ImageResource.ImageOptions;
import com.smartiks.voldemort.view.client.ui.util.resources.ApplicationIcons;

public interface ViewerIcons extends ApplicationIcons {
	/**
	 * Shared bundle instance; callers use ViewerIcons.INSTANCE rather than creating their own.
	 */
	public static final ViewerIcons INSTANCE = GWT.create(ViewerIcons.class);
	/**
	 * Uses the same file as unifilarWindow.
	 */
	@Source("images/diagram16.png")
	public ImageResource realTime();
	
	@Source("images/user.png")
	public ImageResource desktopUsuario();
	
	@Source("images/about.png")
	public ImageResource getMenuAbout();
	
	@Source("images/logout.png")
	public ImageResource getMenuLogout();
	
	@Source("images/help.png")
	public ImageResource getMenuHelp();
	
	@Source("images/search_login.png")
	public ImageResource getMenuAuditoria();
	
	@Source("images/search.png")
	public ImageResource getMenuSearchSnapshot();
	
	@Source("images/form_image.png")
	public ImageResource formImage();
	
	@Source("images/diagram64.png")
	public ImageResource realTimeShortcut();
	
	/**
	 * Shares help.png with getMenuHelp.
	 */
	@Source("images/help.png")
	public ImageResource help();

	@Source("images/diagram16.png")
	public ImageResource unifilarWindow();

	/**
	 * ImageOptions scales the image to 18 by 18 pixels whatever the file's own size; the toolbar
	 * icons below use the same size.
	 */
	@Source("images/previous.png")
	@ImageOptions(width = 18, height = 18)
	public ImageResource previous();

	@Source("images/next.png")
	@ImageOptions(width = 18, height = 18)
	public ImageResource next();
	
	@Source("images/clean_zoom.png")
	@ImageOptions(width = 18, height = 18)
	public ImageResource clearZoom();

	@Source("images/zoomOut.png")
	@ImageOptions(width = 18, height = 18)
	public ImageResource zoomOut();

	@Source("images/zoomIn.png")
	@ImageOptions(width = 18, height = 18)
	public ImageResource zoomIn();
	
	/**
	 * Scaled to 14 wide by 18 high, so the aspect ratio may differ from the file's.
	 */
	@Source("images/search_equipment.png")
	@ImageOptions(width = 14, height = 18)
	public ImageResource textSearch();
	
	@Source("images/diagnostic.png")
	public ImageResource diagnostic();
	
	@Source("images/recognizeDiagnostic.png")
	@ImageOptions(width = 10, height = 10)
	public ImageResource recognizeDiagnostic();
	
	@Source("images/removeDiagnostic.png")
	@ImageOptions(width = 10, height = 10)
	public ImageResource removeDiagnostic();
	
	@Source("images/status_error.png")
	public ImageResource statusError();
	
	@Source("images/status_warning.png")
	public ImageResource statusWarning();
	
	@Source("images/status_online.png")
	public ImageResource statusOnline();
	
	@Source("images/status_offline.png")
	public ImageResource statusOffline();
	
	@Source("images/refresh.png")
	public ImageResource reconnect();
	
	@Source("images/history16.png")
	public ImageResource history();
	
	@Source("images/history64.png")
	public ImageResource historyShortcut();
}
