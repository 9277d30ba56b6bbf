// Stand-in for the core library's EquipmentCommandTypeEnum (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.command;

public enum EquipmentCommandTypeEnum {
	OPEN("Abrir"), CLOSE("Fechar"), BLOCK("Impedir"), UNBLOCK("Remover impedimento"), RELEASED("Definir liberado"), NOT_RELEASED("Definir não liberado"), LIBERATE("Liberar"), LIBERATE_TERMINAL("Liberar terminal"), LIBERATE_OTHER_TERMINAL("Liberar outro terminal"), NORMALIZE("Normalizar"), NORMALIZE_TERMINAL("Normalizar terminal"), NORMALIZE_OTHER_TERMINAL("Normalizar outro terminal"), TRANSFER("Transferir");

	private final String text;

	private EquipmentCommandTypeEnum(String text) {
		this.text = text;
	}

	/**
	 * The menu text, also the verb of the actions of this type.
	 */
	public String getText() {
		return text;
	}
}
