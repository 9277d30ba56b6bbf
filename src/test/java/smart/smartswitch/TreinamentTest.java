/*
 * Tests the trainings store reached through the facade. Before each test a fresh temporary folder
 * gets a one-line topology with the breaker D1 and an empty scada file. A facade is built over
 * that folder, and the editor takes a snapshot, opens D1 in its working states and creates a
 * training from those states. The tests then start and end sessions as different users, count them
 * per status, and check which sessions each login sees. They also check what a finished session
 * keeps as log and script, and that an update rewrites the states of the training's existing
 * snapshot.
 */
package smart.smartswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smart.smartswitch.action.training.SessionStatus;
import smart.smartswitch.action.training.SessionTreinament;
import smart.smartswitch.action.training.TreinamentResult;
import smart.smartswitch.action.training.TreinamentStore;
import smart.smartswitch.command.EquipmentCommandTypeEnum;
import smart.smartswitch.property.EquipmentPropertyEnum;
import smart.smartswitch.util.SmartSwitchProperties;

/**
 * Trainings and their sessions: status changes, counts, who sees which sessions and the logs.
 */
public class TreinamentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SmartSwitchFacade facade;

	private TreinamentStore store;

	private String statesId;

	private long treinamentId;

	@Before
	public void createTreinament() throws Exception {
		// The shipped properties are loaded before the facade is built.
		SmartSwitchProperties.getInstance("src/main/webapp/config/smartswitch.properties");
		// One equipment line in which D1 is a DISJUNTOR that starts FECHADO, so opening it below
		// is a real change of state.
		Files.write(folder.newFile("topologia.txt").toPath(), "D1;DISJUNTOR;FECHADO;S;SE;KV13_8\n".getBytes(StandardCharsets.UTF_8));
		folder.newFile("scada.txt");
		facade = SmartSwitchFacadeTest.facadeAt(folder.getRoot().getPath());
		store = facade.getTreinaments();
		// The snapshot has no parent and is taken by the editor; createStates gives the id of the
		// working states that the command below acts on.
		statesId = facade.createStates(facade.createSnapshot(null, "editor"));
		// D1 is opened before the training exists, so the training's snapshot holds D1 open, as
		// the third test reads back.
		facade.execute(EquipmentCommandTypeEnum.OPEN, Arrays.asList("D1"), statesId, null, null, "editor");
		treinamentId = store.create("T", "desc", statesId, "NORTE/A.sig", "editor");
	}

	@Test
	public void aSessionEndsOnceAndTheTrainingCountsItsSessions() throws Exception {
		// Three sessions for the same user: the first is kept to be finished, the second stays
		// running and the third is cancelled at once, giving one of each status.
		long finished = store.start(treinamentId, "operador");
		store.start(treinamentId, "operador");
		store.end(store.start(treinamentId, "operador"), SessionStatus.CANCELADA);
		store.end(finished, SessionStatus.FINALIZADA);
		try {
			// Ending a session that was already ended is refused, whatever the new status.
			store.end(finished, SessionStatus.CANCELADA);
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("A sessão de treinamento já foi encerrada!", e.getMessage());
		}
		// The training is listed for the editor who created it, while operador, who only ran
		// sessions, is given no trainings.
		TreinamentResult treinament = store.list("editor").get(0);
		assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(treinament.getNumberOfSessionsRunning(), treinament.getNumberOfSessionsCanceled(), treinament.getNumberOfSessionsFinished()));
		assertEquals(0, store.list("operador").size());
		store.remove(treinamentId);
		// After removal the training is no longer listed, even with a null login.
		assertEquals(0, store.list(null).size());
	}

	@Test
	public void theInstructorSeesAllSessionsOthersTheirOwn() throws Exception {
		store.start(treinamentId, "operador");
		store.start(treinamentId, "visitante");
		// With the flag true, the editor gets both sessions, while operador gets only the one it
		// started.
		assertEquals(2, store.sessions(treinamentId, "editor", true).size());
		assertEquals(1, store.sessions(treinamentId, "operador", true).size());
		assertEquals("operador", store.sessions(treinamentId, "operador", false).get(0).getUserLogin());
		// With the flag false, each login gets only its own sessions, so the editor, who started
		// none, gets an empty list.
		assertEquals(0, store.sessions(treinamentId, "editor", false).size());
	}

	@Test
	public void commandsOfTheSessionAreLoggedWithItsScript() throws Exception {
		long sessionId = store.start(treinamentId, "operador");
		long snapshotId = store.get(treinamentId).getSnapshotId();
		// New working states built from the training's snapshot start with D1 open, as it was when
		// the training was created.
		String sessionStates = facade.createStates(snapshotId);
		Long scriptId = facade.createScript();
		assertEquals(true, facade.getEquipmentProperties(Arrays.asList("D1"), sessionStates).get("D1").get(EquipmentPropertyEnum.OPEN));
		// The CLOSE is given the script id, so it goes into that script and into the session log.
		facade.execute(EquipmentCommandTypeEnum.CLOSE, Arrays.asList("D1"), sessionStates, scriptId, null, "operador");
		// The editor's BLOCK acts on other states built from the same snapshot and has no script,
		// and the assertions show that it does not reach the operador's session log.
		facade.execute(EquipmentCommandTypeEnum.BLOCK, Arrays.asList("D1"), facade.createStates(snapshotId), null, null, "editor");
		store.end(sessionId, SessionStatus.FINALIZADA);
		SessionTreinament session = store.sessions(treinamentId, "operador", false).get(0);
		// The log opens with a header naming the session's user, followed by one line per command.
		assertEquals("Sessão de operador\nFechar D1", session.getSessionLog());
		assertEquals("Procedimento{|Fechar D1}", session.getSessionScript());
		assertEquals(scriptId.longValue(), session.getScriptId());
	}

	@Test
	public void updateSavesTheStatesInTheTrainingSnapshot() throws Exception {
		long snapshotId = store.get(treinamentId).getSnapshotId();
		facade.execute(EquipmentCommandTypeEnum.CLOSE, Arrays.asList("D1"), statesId, null, null, "editor");
		// Update keeps the training's snapshot id but saves the states given, in which D1 was just
		// closed, into that snapshot, together with the new name and diagram.
		store.update(treinamentId, "T2", "desc2", statesId, "NORTE/B.sig");
		assertEquals(Arrays.asList("T2", snapshotId, "NORTE/B.sig"), Arrays.asList(store.get(treinamentId).getName(), store.get(treinamentId).getSnapshotId(), facade.getSnapshot(snapshotId).getCurrentUnifilar()));
		// States rebuilt from the same snapshot id now show D1 closed.
		assertEquals(false, facade.getEquipmentProperties(Arrays.asList("D1"), facade.createStates(snapshotId)).get("D1").get(EquipmentPropertyEnum.OPEN));
	}
}
