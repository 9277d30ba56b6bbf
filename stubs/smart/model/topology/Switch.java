// Stand-in for the core library's Switch (not served by any registry): only the members SmartViewer calls.
package smart.model.topology;

public class Switch extends ConductingEquipment {

	public Switch(String name) {
		super(name);
	}
}
