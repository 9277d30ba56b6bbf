/*
 * Tests script import. importSteps wraps the given steps in one procedure named Desligar, imports
 * it under operador, and returns the new script's id. Steps that name a command become switching
 * actions over the equipment they list. Other steps become protection actions. Each step is
 * audited against the states left by the steps before it.
 */
package smart.smartswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smart.smartswitch.action.Action;
import smart.smartswitch.action.ActionOperationType;
import smart.smartswitch.action.AuditStatus;
import smart.smartswitch.action.Procedure;
import smart.smartswitch.util.SmartSwitchProperties;

/**
 * A SisRTM document's steps turned into a new script.
 */
public class ScriptImportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SmartSwitchFacade facade;

	@Before
	public void createFacade() throws Exception {
		SmartSwitchProperties.getInstance("src/main/webapp/config/smartswitch.properties");
		// One bar IB, plus breaker ID and switch IS in bay V, both starting closed.
		Files.write(folder.newFile("topologia.txt").toPath(), "IB;BARRA;FECHADO;N;SE;KV13_8\nID;DISJUNTOR;FECHADO;S;SE;KV13_8;V\nIS;CHAVE;FECHADO;S;SE;KV13_8;V\n".getBytes(StandardCharsets.UTF_8));
		folder.newFile("scada.txt");
		facade = SmartSwitchFacadeTest.facadeAt(folder.getRoot().getPath());
	}

	private Long importSteps(String... steps) throws SmartSwitchCoreException {
		List<Map.Entry<String, List<String>>> procedures = Arrays.<Map.Entry<String, List<String>>> asList(new AbstractMap.SimpleEntry<String, List<String>>("Desligar", Arrays.asList(steps)));
		return facade.importScript(procedures, null, "operador");
	}

	/**
	 * Checks an action's operation type and how many equipments it covers.
	 */
	private void assertAction(Action action, ActionOperationType type, int equipments) {
		assertEquals(type, action.getActionOperation().getType());
		assertEquals(equipments, action.getEquipments().size());
	}

	@Test
	public void stepsBecomeTheActionsOfTheirCommandsOrProtectionActions() throws Exception {
		Procedure procedure = facade.getScript(importSteps("Abrir ID, IS", "Impedir IB", "Avisar o COS")).getProcedures().get(0);
		assertEquals("Desligar", procedure.getName());
		// "Abrir ID, IS" becomes a single open action over both equipments.
		assertAction(procedure.getActions().get(0), ActionOperationType.SWITCH_OPEN, 2);
		// "Impedir IB" becomes a protection action on IB. Free text becomes a protection action
		// with no equipment that keeps its text.
		assertAction(procedure.getActions().get(1), ActionOperationType.PROTECTION, 1);
		assertAction(procedure.getActions().get(2), ActionOperationType.PROTECTION, 0);
		assertEquals("Avisar o COS", procedure.getActions().get(2).getText());
	}

	@Test
	public void eachStepIsAuditedInTheStatesLeftByTheStepsBefore() throws Exception {
		List<Action> actions = facade.getScript(importSteps("Fechar ID", "Abrir ID", "Abrir ID, IS", "Avisar o COS")).getProcedures().get(0).getActions();
		// ID starts closed, so closing it is flagged; the flagged step changes no state, so the
		// open that follows is OK.
		assertEquals(AuditStatus.CAN_NOT_CLOSE, actions.get(0).getAuditStatus());
		assertEquals(AuditStatus.OK, actions.get(1).getAuditStatus());
		// ID is now open, so the third step is flagged with an explanation naming ID, even though
		// IS is still closed.
		assertEquals(AuditStatus.CAN_NOT_OPEN, actions.get(2).getAuditStatus());
		assertEquals("ID já está aberto", actions.get(2).getAuditExplanation());
		// Free text cannot be audited.
		assertEquals(AuditStatus.UNAUDITABLE, actions.get(3).getAuditStatus());
	}

	@Test
	public void switchingWhatIsNotASwitchIsRefused() throws Exception {
		try {
			// Switching a bar makes the import itself throw.
			importSteps("Fechar IB");
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("Equipamento 'IB' não é uma chave!", e.getMessage());
		}
	}
}
