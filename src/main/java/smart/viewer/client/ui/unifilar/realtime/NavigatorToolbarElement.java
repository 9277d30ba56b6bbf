package smart.viewer.client.ui.unifilar.realtime;

import java.io.Serializable;

/**
 * A diagram chosen in the navigator: its regional, its name and the path of its file.
 */
public class NavigatorToolbarElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String regional;

	private String name;

	private String path;

	/**
	 * The no-argument constructor is kept for GWT RPC deserialization.
	 */
	public NavigatorToolbarElement() {
	}

	public NavigatorToolbarElement(String regional, String name, String path) {
		this.regional = regional;
		this.name = name;
		this.path = path;
	}

	public String getRegional() {
		return regional;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}
