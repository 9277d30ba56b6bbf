/*
 * Lists the equipment property kinds used by the viewer.
 */
package smart.viewer.client.model.equipment;

public enum EquipmentPropertyEnumGWT {
	OPEN, BLOCKED, RELEASED, SUPERVISED, IS_IN_THE_TOPOLOGY, PAS_VALUE;
}
