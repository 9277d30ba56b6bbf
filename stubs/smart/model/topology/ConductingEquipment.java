// Stand-in for the core library's ConductingEquipment (not served by any registry): only the members SmartViewer calls.
package smart.model.topology;

public class ConductingEquipment extends Equipment {

	public ConductingEquipment(String name) {
		super(name);
	}
}
