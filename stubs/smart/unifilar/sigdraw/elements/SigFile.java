// Stand-in for the core library's SigFile (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigFile {

	private String regional;

	private String name;

	private String unifilarPath;

	private SigFileType type;

	public SigFile(String regional, String name, String unifilarPath, SigFileType type) {
		this.regional = regional;
		this.name = name;
		this.unifilarPath = unifilarPath;
		this.type = type;
	}

	public String getRegional() {
		return regional;
	}

	public String getName() {
		return name;
	}

	public String getUnifilarPath() {
		return unifilarPath;
	}

	public SigFileType getType() {
		return type;
	}
}
