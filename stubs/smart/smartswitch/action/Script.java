// Stand-in for the core library's Script (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

import java.util.ArrayList;
import java.util.List;

public class Script {

	private Long id;

	private List<Procedure> procedures = new ArrayList<Procedure>();

	public Script(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public List<Procedure> getProcedures() {
		return procedures;
	}

	public Procedure getProcedure(int position) throws ProcedureNotFoundException {
		if (position < 0 || position >= procedures.size()) {
			throw new ProcedureNotFoundException("Procedimento " + position + " não encontrado no roteiro " + id + "!");
		}
		return procedures.get(position);
	}
}
