// Stand-in for the core library's SigEmpresa (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

import java.util.ArrayList;
import java.util.List;

public class SigEmpresa {

	private List<SigRegional> sigRegionais = new ArrayList<SigRegional>();

	public List<SigRegional> getSigRegionais() {
		return sigRegionais;
	}
}
