/*
 * Fixed set of switch filter kinds. Each has a user-facing description and two flags: whether the
 * filter refers to related equipment, and whether it takes more than one equipment.
 */
package smart.viewer.client.model.command;

import java.io.Serializable;

public enum SwitchFilterEnumGWT implements Serializable {

	/**
	 * Only this constant has both flags true; the other three take no related equipment and no
	 * multiple equipments.
	 */
	BACK_TO_REGULATION(true, true, "Voltar com o equipamento de regulação"),
	COMPLEMENT_BAY(false, false, "Realizar complementação de Bay"),
	SELECT_BYPASS_BREAKER(false, false, "Selecionar o disjuntor de transferência"),
	LIBERATE_BYPASS_BREAKER(false, false, "Liberar o disjuntor de transferência em uso");
	
	private boolean acceptMultipleEquipments;

	private boolean hasRelatedEquipment;
	
	private String description;
	
	/**
	 * Parameter order is (hasRelatedEquipment, acceptMultipleEquipments, description), not the
	 * field declaration order, so the constants above read in this order.
	 */
	private SwitchFilterEnumGWT(boolean hasRelatedEquipment, boolean acceptMultipleEquipments, String description) {
		this.hasRelatedEquipment = hasRelatedEquipment;
		this.description = description;
		this.acceptMultipleEquipments = acceptMultipleEquipments;
	}
	
	public boolean acceptMultipleEquipments() {
		return acceptMultipleEquipments;
	}
	
	public boolean hasRelatedEquipment() {
		return hasRelatedEquipment;
	}
	
	public String getDescription() {
		return description;
	}
}
