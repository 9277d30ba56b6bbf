/*
 * Lists the command kinds an EquipmentCommandGWT type can hold.
 */
package smart.viewer.client.model.equipment;

public enum EquipmentCommandTypeEnumGWT {
	OPEN, 
	CLOSE,
	BLOCK, 
	UNBLOCK, 
	RELEASED, 
	NOT_RELEASED, 
	LIBERATE, 
	LIBERATE_TERMINAL,
	LIBERATE_OTHER_TERMINAL,
	NORMALIZE, 
	NORMALIZE_TERMINAL,
	NORMALIZE_OTHER_TERMINAL, 
	TRANSFER
}
