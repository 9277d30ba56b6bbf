/*
 * Serializable pair of a regional name and a URL for a diagnostic client; both stay null until
 * set.
 */
package smart.viewer.client.model.diagnostic;

import java.io.Serializable;

public class DiagnosticClientInfoGWT implements Serializable {

	private static final long serialVersionUID = -6459471519395625863L;

	private String regional;
	private String url;

	public String getRegional() {
		return regional;
	}

	public void setRegional(String regional) {
		this.regional = regional;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
