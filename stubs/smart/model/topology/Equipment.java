// Stand-in for the core library's Equipment (not served by any registry): only the members SmartViewer calls.
package smart.model.topology;

public class Equipment {

	private String name;

	public Equipment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
