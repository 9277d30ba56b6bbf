// Stand-in for the core library's import of a SisRTM document's steps into a script (not served by any registry).
package smart.smartswitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import smart.model.topology.Equipment;
import smart.smartswitch.action.Action;
import smart.smartswitch.action.ActionOperationType;
import smart.smartswitch.action.AuditStatus;
import smart.smartswitch.action.Procedure;
import smart.smartswitch.command.EquipmentCommandTypeEnum;
import smart.smartswitch.util.topology.TopologyUtil;

class ScriptImport {

	/**
	 * The procedures, each a name and the texts of its steps; all their actions are exportable and
	 * audited step by step in order from the switches' open states, which they change.
	 */
	static List<Procedure> procedures(List<Map.Entry<String, List<String>>> steps, Map<String, Boolean> open, String responsible) throws SmartSwitchCoreException {
		List<Procedure> procedures = new ArrayList<Procedure>();
		for (Map.Entry<String, List<String>> entry : steps) {
			Procedure procedure = new Procedure(entry.getKey());
			for (String text : entry.getValue()) {
				procedure.getActions().add(action(text, open, responsible));
			}
			procedures.add(procedure);
		}
		return procedures;
	}

	/**
	 * A step written as the core writes an action ("Abrir ALF52-AL1, ALF34-AL1": a command from OPEN
	 * to NOT_RELEASED and its equipment of the topology) is that action; any other text is a
	 * PROTECTION action on no equipment, unauditable. Opening an open switch or closing a closed
	 * one cannot be done.
	 */
	private static Action action(String text, Map<String, Boolean> open, String responsible) throws SmartSwitchCoreException {
		List<Equipment> equipments = new ArrayList<Equipment>();
		for (EquipmentCommandTypeEnum type : EnumSet.range(EquipmentCommandTypeEnum.OPEN, EquipmentCommandTypeEnum.NOT_RELEASED)) {
			if (text.startsWith(type.getText() + " ")) {
				List<String> names = Arrays.asList(text.substring(type.getText().length() + 1).split(", "));
				boolean switching = type == EquipmentCommandTypeEnum.OPEN || type == EquipmentCommandTypeEnum.CLOSE;
				for (String name : names) {
					equipments.add(switching ? TopologyUtil.getEquipments(Arrays.asList(name)).get(0) : TopologyUtil.getEquipment(name));
				}
				AuditStatus status = AuditStatus.OK;
				String explanation = "Possível nos estados";
				if (switching) {
					boolean opening = type == EquipmentCommandTypeEnum.OPEN;
					for (String name : names) {
						if (Boolean.valueOf(opening).equals(open.get(name))) {
							status = opening ? AuditStatus.CAN_NOT_OPEN : AuditStatus.CAN_NOT_CLOSE;
							explanation = name + (opening ? " já está aberto" : " já está fechado");
						}
						open.put(name, opening);
					}
				}
				return new Action(equipments, responsible, text, switching ? ActionOperationType.valueOf("SWITCH_" + type) : ActionOperationType.PROTECTION, true, status, explanation);
			}
		}
		return new Action(equipments, responsible, text, ActionOperationType.PROTECTION, true, AuditStatus.UNAUDITABLE, "Nenhum equipamento conhecido");
	}
}
