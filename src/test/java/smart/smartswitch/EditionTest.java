/*
 * Exercises editing through the facade. Each test starts from a fresh topology file, an empty
 * SCADA file, a snapshot, working states built from it and an empty script. run builds one filter
 * per requested enum, each with an empty equipment list, and executes against the shared states
 * and script. It returns the generation log, so whole sequences are compared as text. Assertions
 * inside a test depend on the runs before them. The liberate test checks that states read with a
 * null id do not see the working edits.
 */
package smart.smartswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smart.model.topology.ConductingEquipment;
import smart.smartswitch.action.switching.filter.SwitchFilter;
import smart.smartswitch.action.switching.filter.SwitchFilterEnum;
import smart.smartswitch.command.EquipmentCommand;
import smart.smartswitch.command.EquipmentCommandTypeEnum;
import smart.smartswitch.property.EquipmentPropertyEnum;
import smart.smartswitch.snapshot.SnapshotResult;
import smart.smartswitch.snapshot.SnapshotType;
import smart.smartswitch.util.SmartSwitchProperties;

/**
 * Edition on working states (commands, sequences, script, undo) and snapshots, over a small
 * topology: bay V1 (S1, D1, S2, line L1, bypass BP1) with transfer breaker DT, bay V2 (TR, D2) and
 * the capacitor bay VC (DC, C).
 */
public class EditionTest {

	/**
	 * Each line gives name, type, ABERTO or FECHADO, an S or N flag, substation, voltage level and
	 * bay; the bar B has no bay. BP1, DT and DC start open, so moving D1's load onto the bypass
	 * must close DT and BP1 first.
	 */
	private static final String TOPOLOGY = "B;BARRA;FECHADO;N;SE;KV13_8\nS1;SECCIONADORA;FECHADO;S;SE;KV13_8;V1\nD1;DISJUNTOR;FECHADO;S;SE;KV13_8;V1\nS2;CHAVE;FECHADO;S;SE;KV13_8;V1\n"
			+ "L1;LINHA;FECHADO;N;SE;KV13_8;V1\nBP1;BYPASS;ABERTO;S;SE;KV13_8;V1\nDT;DISJUNTOR_TRANSFERENCIA;ABERTO;S;SE;KV13_8;VT\n"
			+ "TR;TRAFO;FECHADO;N;SE;KV13_8;V2\nD2;DISJUNTOR;FECHADO;S;SE;KV13_8;V2\nDC;DISJUNTOR;ABERTO;S;SE;KV13_8;VC\nC;CAPACITOR;FECHADO;N;SE;KV13_8;VC\n";

	/**
	 * A new folder for each test, removed afterwards, so one test's files never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SmartSwitchFacade facade;

	/**
	 * Working states that run edits and is reads.
	 */
	private String statesId;

	/**
	 * Script that collects the procedure each successful run generates.
	 */
	private Long scriptId;

	@Before
	public void createStatesAndScript() throws Exception {
		// The properties must be loaded before the facade is built from the folder.
		SmartSwitchProperties.getInstance("src/main/webapp/config/smartswitch.properties");
		Files.write(folder.newFile("topologia.txt").toPath(), TOPOLOGY.getBytes(StandardCharsets.UTF_8));
		// With an empty SCADA file, the starting states come from the topology.
		folder.newFile("scada.txt");
		facade = SmartSwitchFacadeTest.facadeAt(folder.getRoot().getPath());
		// A snapshot taken without an id backs the working states; createScript gives the empty
		// script each run appends to.
		statesId = facade.createStates(facade.createSnapshot(null, "operador"));
		scriptId = facade.createScript();
	}

	private String run(EquipmentCommandTypeEnum type, String name, SwitchFilterEnum... filters) throws SmartSwitchCoreException {
		List<SwitchFilter> switchFilters = new ArrayList<SwitchFilter>();
		for (SwitchFilterEnum filter : filters) {
			switchFilters.add(new SwitchFilter(filter, new ArrayList<ConductingEquipment>()));
		}
		// A sequence that cannot be generated throws SmartSwitchCoreException instead of returning
		// a log.
		return facade.execute(type, Arrays.asList(name), statesId, scriptId, switchFilters.toArray(new SwitchFilter[0]), "operador").getGenerationLog();
	}

	private boolean is(String name, EquipmentPropertyEnum property) throws SmartSwitchCoreException {
		// The Boolean is unboxed, so a property missing from the map would throw
		// NullPointerException.
		return facade.getEquipmentProperties(Arrays.asList(name), statesId).get(name).get(property);
	}

	private String commands(String... names) throws SmartSwitchCoreException {
		List<String> commands = new ArrayList<String>();
		// Joins each command as type and text, in the facade's order, so a whole list compares as
		// one string.
		for (EquipmentCommand command : facade.getEquipmentCommands(Arrays.asList(names), statesId).getEquipCommands()) {
			commands.add(command.getType() + " " + command.getText());
		}
		return commands.toString();
	}

	@Test
	public void commandsAreTheOnesCommonToTheSelection() throws Exception {
		assertEquals("[OPEN Abrir, BLOCK Impedir, RELEASED Definir liberado, LIBERATE Liberar, TRANSFER Transferir]", commands("D1"));
		// With DC added, only the commands both breakers share are left.
		assertEquals("[BLOCK Impedir, RELEASED Definir liberado]", commands("D1", "DC"));
		assertEquals("[BLOCK Impedir, RELEASED Definir liberado]", commands("B"));
		// An unknown name empties the common set.
		assertEquals("[]", commands("D1", "X"));
		run(EquipmentCommandTypeEnum.RELEASED, "S1");
		run(EquipmentCommandTypeEnum.BLOCK, "S1");
		// After RELEASED and BLOCK on S1, their reverses are offered instead, along with
		// NORMALIZE.
		assertEquals("[OPEN Abrir, UNBLOCK Remover impedimento, NOT_RELEASED Definir não liberado, NORMALIZE Normalizar]", commands("S1"));
	}

	@Test
	public void canOpenOrCloseOnlySwitchesNotBlockedInTheOtherPosition() throws Exception {
		assertTrue(facade.canOperate(EquipmentCommandTypeEnum.OPEN, Arrays.asList("D1", "S1"), statesId));
		// CLOSE is refused for D1, which is already closed.
		assertFalse(facade.canOperate(EquipmentCommandTypeEnum.CLOSE, Arrays.asList("D1"), statesId));
		// B is a bar and X is unknown, so both are refused.
		assertFalse(facade.canOperate(EquipmentCommandTypeEnum.OPEN, Arrays.asList("B"), statesId));
		assertFalse(facade.canOperate(EquipmentCommandTypeEnum.OPEN, Arrays.asList("X"), statesId));
		run(EquipmentCommandTypeEnum.BLOCK, "S1");
		// One blocked switch refuses the whole selection.
		assertFalse(facade.canOperate(EquipmentCommandTypeEnum.OPEN, Arrays.asList("D1", "S1"), statesId));
		// With S1 blocked at this point, the suggestion for D1 is S2 alone.
		assertEquals(Arrays.asList("S2"), facade.getSuggestedEquipments(Arrays.asList("D1"), statesId, true));
	}

	@Test
	public void liberateIsolatesTheBayAndNormalizeRestoresIt() throws Exception {
		// The breaker opens before both disconnectors, and L1 is marked released last. Each step
		// is numbered under the procedure name.
		assertEquals("Liberar L1:\n1. Abrir D1\n2. Abrir S1\n3. Abrir S2\n4. Definir liberado L1", run(EquipmentCommandTypeEnum.LIBERATE, "L1"));
		assertTrue(is("D1", EquipmentPropertyEnum.OPEN) && is("S2", EquipmentPropertyEnum.OPEN) && is("L1", EquipmentPropertyEnum.RELEASED));
		// A null states id reads states the run did not touch, where D1 is still closed.
		assertFalse(facade.getEquipmentProperties(Arrays.asList("D1"), null).get("D1").get(EquipmentPropertyEnum.OPEN));
		// Normalize clears the release mark first, closes the disconnectors, and closes the
		// breaker last.
		assertEquals("Normalizar L1:\n1. Definir não liberado L1\n2. Fechar S1\n3. Fechar S2\n4. Fechar D1", run(EquipmentCommandTypeEnum.NORMALIZE, "L1"));
		assertFalse(is("D1", EquipmentPropertyEnum.OPEN) || is("L1", EquipmentPropertyEnum.RELEASED));
		// Index 1 is the second procedure, because the liberate run was procedure 0.
		assertEquals("Normalizar L1", facade.getScript(scriptId).getProcedure(1).getName());
		assertEquals(4, facade.getScript(scriptId).getProcedure(1).getActions().size());
	}

	@Test
	public void blockedEquipmentStopsTheSequenceAndChangesNothing() throws Exception {
		run(EquipmentCommandTypeEnum.BLOCK, "S2");
		try {
			run(EquipmentCommandTypeEnum.LIBERATE, "L1");
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("Não foi possível gerar a sequência 'Liberar L1': Equipamento 'S2' impedido!", e.getMessage());
		}
		// Because S2 is blocked, the whole liberate fails: D1 stays closed and only the BLOCK
		// procedure reaches the script.
		assertFalse(is("D1", EquipmentPropertyEnum.OPEN));
		assertEquals(1, facade.getScript(scriptId).getProcedures().size());
	}

	@Test
	public void filtersFollowTheBayAndChangeTheSequence() throws Exception {
		// getFilters with true offers two filters for S1, but only BACK_TO_REGULATION for the
		// transformer.
		assertEquals(Arrays.asList(SwitchFilterEnum.COMPLEMENT_BAY, SwitchFilterEnum.SELECT_BYPASS_BREAKER), facade.getFilters(true, Arrays.asList("S1"), statesId, null));
		assertEquals(Arrays.asList(SwitchFilterEnum.BACK_TO_REGULATION), facade.getFilters(true, Arrays.asList("TR"), statesId, null));
		assertEquals(Arrays.asList("DC"), facade.getFilterRelatedEquipments(SwitchFilterEnum.BACK_TO_REGULATION, "TR", statesId));
		// Without a filter, liberating S1 opens only D1 and S1, not S2.
		assertEquals("Liberar S1:\n1. Abrir D1\n2. Abrir S1\n3. Definir liberado S1", run(EquipmentCommandTypeEnum.LIBERATE, "S1"));
		// Normalizes first, so D1's liberation starts from closed switches.
		run(EquipmentCommandTypeEnum.NORMALIZE, "S1");
		// SELECT_BYPASS_BREAKER moves the load first: DT and BP1 close before D1 opens.
		assertEquals("Liberar D1:\n1. Fechar DT\n2. Fechar BP1\n3. Abrir D1\n4. Abrir S1\n5. Abrir S2\n6. Definir liberado D1", run(EquipmentCommandTypeEnum.LIBERATE, "D1", SwitchFilterEnum.SELECT_BYPASS_BREAKER));
		// Once D1 is liberated over the bypass, getFilters with false offers
		// LIBERATE_BYPASS_BREAKER.
		assertEquals(Arrays.asList(SwitchFilterEnum.LIBERATE_BYPASS_BREAKER), facade.getFilters(false, Arrays.asList("D1"), statesId, null));
		// That filter appends the reopening of DT and BP1 after D1 is closed again.
		assertEquals("Normalizar D1:\n1. Definir não liberado D1\n2. Fechar S1\n3. Fechar S2\n4. Fechar D1\n5. Abrir DT\n6. Abrir BP1", run(EquipmentCommandTypeEnum.NORMALIZE, "D1", SwitchFilterEnum.LIBERATE_BYPASS_BREAKER));
		// TRANSFER needs no filter and stops once D1 is open.
		assertEquals("Transferir D1:\n1. Fechar DT\n2. Fechar BP1\n3. Abrir D1", run(EquipmentCommandTypeEnum.TRANSFER, "D1"));
		try {
			// Bay V2 has no bypass or transfer breaker, so TRANSFER on D2 fails.
			run(EquipmentCommandTypeEnum.TRANSFER, "D2");
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("Não foi possível gerar a sequência 'Transferir D2': O vão de 'D2' não tem by-pass com disjuntor de transferência!", e.getMessage());
		}
	}

	@Test
	public void undoAndRedoTheLastActions() throws Exception {
		run(EquipmentCommandTypeEnum.OPEN, "D1");
		run(EquipmentCommandTypeEnum.BLOCK, "S1");
		// undo with false takes back the last action and returns the equipment it touched, newest
		// first.
		assertEquals(Arrays.asList("S1"), facade.undo(statesId, scriptId, false));
		assertFalse(is("S1", EquipmentPropertyEnum.BLOCKED));
		assertEquals(Arrays.asList("D1"), facade.undo(statesId, scriptId, false));
		assertFalse(is("D1", EquipmentPropertyEnum.OPEN));
		// Undone actions also leave the script, which is now empty.
		assertTrue(facade.getScript(scriptId).getProcedures().isEmpty());
		// With nothing left to undo, an empty list is returned rather than an error.
		assertTrue(facade.undo(statesId, scriptId, false).isEmpty());
		// undo with true redoes the last undone action, D1's opening, which becomes the script's
		// first action again.
		assertEquals(Arrays.asList("D1"), facade.undo(statesId, scriptId, true));
		assertTrue(is("D1", EquipmentPropertyEnum.OPEN));
		assertEquals("Abrir D1", facade.getScript(scriptId).getProcedure(0).getActions().get(0).getText());
		run(EquipmentCommandTypeEnum.CLOSE, "D1");
		// A new command after an undo clears the redo list.
		assertTrue(facade.undo(statesId, scriptId, true).isEmpty());
	}

	/**
	 * Lists the found snapshots as name/login, in the facade's order, with the third filter left
	 * null.
	 */
	private String find(String name, Long start, SnapshotType type) {
		List<String> names = new ArrayList<String>();
		for (SnapshotResult snapshot : facade.findSnapshots(name, start, null, type, "operador")) {
			names.add(snapshot.getName() + "/" + snapshot.getUserLogin());
		}
		return names.toString();
	}

	@Test
	public void snapshotsSaveTheEditedStatesUnderFreeNames() throws Exception {
		Long morning = facade.createSnapshot(null, "operador");
		String morningStates = facade.createStates(morning);
		// Initial states, created after the edited ones as the diagram window does.
		facade.createStates(morning);
		facade.execute(EquipmentCommandTypeEnum.OPEN, Arrays.asList("D1"), morningStates, null, null, "operador");
		// Saving with false keeps the snapshot's id and stores the edited states and the diagram
		// path.
		assertEquals(morning, facade.saveSnapshot(morning, "Manhã", "NORTE/A.sig", "", false, "operador"));
		assertEquals("NORTE/A.sig", facade.getSnapshot(morning).getCurrentUnifilar());
		// New states built from the saved snapshot show D1 open, so the edits were saved.
		statesId = facade.createStates(morning);
		assertTrue(is("D1", EquipmentPropertyEnum.OPEN));
		try {
			// Saving with true under a name already taken is refused, even for another user.
			facade.saveSnapshot(morning, "Manhã", "NORTE/A.sig", "", true, "editor");
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("Já existe um snapshot com o nome 'Manhã'!", e.getMessage());
		}
		// Under a free name, true creates another snapshot with a new id, owned by editor.
		Long afternoon = facade.saveSnapshot(morning, "Tarde", "NORTE/A.sig", "", true, "editor");
		assertTrue(facade.existsSnapshotWithName("Tarde") && !afternoon.equals(morning));
		// USER lists only the caller's snapshots, SYSTEMIC lists everyone's, and a null or empty
		// name matches all. The snapshot made in setup was never named and appears in no listing.
		assertEquals("[Manhã/operador]", find(null, null, SnapshotType.USER));
		assertEquals("[Manhã/operador, Tarde/editor]", find("", null, SnapshotType.SYSTEMIC));
		// The name filter matches a part of the name regardless of case.
		assertEquals("[Tarde/editor]", find("TAR", null, SnapshotType.SYSTEMIC));
		// A start one second from now excludes every snapshot made so far.
		assertEquals("[]", find(null, System.currentTimeMillis() + 1000, SnapshotType.SYSTEMIC));
		facade.renameSnapshot(afternoon, "Noite");
		facade.removeSnapshot(morning);
		// After the rename and the removal, only Noite is left.
		assertEquals("[Noite/editor]", find(null, null, SnapshotType.SYSTEMIC));
	}
}
