// Stand-in for the core library's Procedure (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action;

import java.util.ArrayList;
import java.util.List;

public class Procedure {

	private String name;

	private List<Action> actions = new ArrayList<Action>();

	public Procedure(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Action> getActions() {
		return actions;
	}
}
