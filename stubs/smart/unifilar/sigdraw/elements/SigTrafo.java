// Stand-in for the core library's SigTrafo (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

import java.util.ArrayList;
import java.util.List;

public class SigTrafo extends SigElemento {

	List<SigEnrolamento> enrolamentos = new ArrayList<SigEnrolamento>();

	public List<SigEnrolamento> getEnrolamentos() {
		return enrolamentos;
	}
}
