// Stand-in for the core library's SigUnifilar (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

import java.util.ArrayList;
import java.util.List;

public class SigUnifilar {

	String nome;

	String backgroundColor;

	double[] centroid;

	SigFileType type;

	List<String> substationCode = new ArrayList<String>();

	List<SigElementoIF> elements = new ArrayList<SigElementoIF>();

	public String getNome() {
		return nome;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public double[] getCentroid() {
		return centroid;
	}

	public List<String> getSubstationCode() {
		return substationCode;
	}

	public List<SigElementoIF> getElementsByType(SigType type) {
		List<SigElementoIF> found = new ArrayList<SigElementoIF>();
		for (SigElementoIF element : elements) {
			if (element.getType() == type) {
				found.add(element);
			}
		}
		return found;
	}
}
