// Stand-in for the core library's EquipmentPropertyEnum (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.property;

public enum EquipmentPropertyEnum {
	OPEN, BLOCKED, RELEASED, SUPERVISED, IS_IN_THE_TOPOLOGY, PAS_VALUE
}
