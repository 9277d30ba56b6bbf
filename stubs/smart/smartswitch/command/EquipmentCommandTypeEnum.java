// Stand-in for the core library's EquipmentCommandTypeEnum (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.command;

public enum EquipmentCommandTypeEnum {
	OPEN, CLOSE, BLOCK, UNBLOCK, RELEASED, NOT_RELEASED, LIBERATE, LIBERATE_TERMINAL, LIBERATE_OTHER_TERMINAL, NORMALIZE, NORMALIZE_TERMINAL, NORMALIZE_OTHER_TERMINAL, TRANSFER
}
