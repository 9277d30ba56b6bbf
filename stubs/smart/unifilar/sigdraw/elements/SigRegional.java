// Stand-in for the core library's SigRegional (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

import java.util.ArrayList;
import java.util.List;

public class SigRegional {

	private String name;

	private List<SigFile> sigFiles = new ArrayList<SigFile>();

	public SigRegional(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<SigFile> getSigFiles() {
		return sigFiles;
	}
}
