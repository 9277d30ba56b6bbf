// Stand-in for the core library's keeping of trainings and their sessions (not served by any registry): in memory.
package smart.smartswitch.action.training;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import smart.smartswitch.SmartSwitchCoreException;
import smart.smartswitch.SmartSwitchFacade;
import smart.smartswitch.action.Action;
import smart.smartswitch.action.Procedure;

/**
 * The trainings, each with the snapshot its sessions start from, and their sessions. It shares the
 * facade's lock, since the facade logs in it the commands done in a session.
 */
public class TreinamentStore {

	private final SmartSwitchFacade facade;

	/**
	 * The last id given to a training or a session.
	 */
	private long lastId;

	private final Map<Long, TreinamentResult> treinaments = new LinkedHashMap<Long, TreinamentResult>();

	private final Map<Long, SessionTreinament> sessions = new LinkedHashMap<Long, SessionTreinament>();

	public TreinamentStore(SmartSwitchFacade facade) {
		this.facade = facade;
	}

	/**
	 * A training of the user whose snapshot has a copy of the working states statesId, shown on the
	 * diagram unifilarPath.
	 */
	public long create(String name, String description, String statesId, String unifilarPath, String userLogin) throws SmartSwitchCoreException {
		synchronized (facade) {
			TreinamentResult treinament = new TreinamentResult();
			treinament.snapshotId = facade.saveStates(null, statesId, unifilarPath, userLogin);
			treinament.id = ++lastId;
			treinament.name = name;
			treinament.description = description;
			treinament.userLogin = userLogin;
			treinament.date = System.currentTimeMillis();
			treinaments.put(treinament.id, treinament);
			return treinament.id;
		}
	}

	/**
	 * Renames the training and puts a copy of the working states statesId in its snapshot.
	 */
	public void update(long id, String name, String description, String statesId, String unifilarPath) throws SmartSwitchCoreException {
		synchronized (facade) {
			Treinament treinament = get(id);
			facade.saveStates(treinament.snapshotId, statesId, unifilarPath, null);
			treinament.name = name;
			treinament.description = description;
		}
	}

	/**
	 * Removes the training with its sessions.
	 */
	public void remove(long id) throws SmartSwitchCoreException {
		synchronized (facade) {
			get(id);
			treinaments.remove(id);
			Iterator<SessionTreinament> iterator = sessions.values().iterator();
			while (iterator.hasNext()) {
				if (iterator.next().treinamentId == id) {
					iterator.remove();
				}
			}
		}
	}

	public Treinament get(long id) throws SmartSwitchCoreException {
		synchronized (facade) {
			Treinament treinament = treinaments.get(id);
			if (treinament == null) {
				throw new SmartSwitchCoreException("Treinamento " + id + " não encontrado!");
			}
			return treinament;
		}
	}

	/**
	 * The trainings the user created (null: all), with how many of their sessions run, were
	 * cancelled and finished.
	 */
	public List<TreinamentResult> list(String userLogin) {
		synchronized (facade) {
			List<TreinamentResult> found = new ArrayList<TreinamentResult>();
			for (TreinamentResult treinament : treinaments.values()) {
				if (userLogin == null || userLogin.equals(treinament.userLogin)) {
					treinament.numberOfSessionsRunning = count(treinament.id, SessionStatus.EM_EXECUCAO);
					treinament.numberOfSessionsCanceled = count(treinament.id, SessionStatus.CANCELADA);
					treinament.numberOfSessionsFinished = count(treinament.id, SessionStatus.FINALIZADA);
					found.add(treinament);
				}
			}
			return found;
		}
	}

	private int count(long treinamentId, SessionStatus status) {
		int count = 0;
		for (SessionTreinament session : sessions.values()) {
			if (session.treinamentId == treinamentId && session.status == status) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A running session of the training by the user; its log starts with a title line.
	 */
	public long start(long treinamentId, String userLogin) throws SmartSwitchCoreException {
		synchronized (facade) {
			SessionTreinament session = new SessionTreinament();
			session.treinamentId = get(treinamentId).id;
			session.id = ++lastId;
			session.userLogin = userLogin;
			session.date = System.currentTimeMillis();
			session.status = SessionStatus.EM_EXECUCAO;
			session.sessionLog = "Sessão de " + userLogin;
			sessions.put(session.id, session);
			return session.id;
		}
	}

	private SessionTreinament session(long id) throws SmartSwitchCoreException {
		SessionTreinament session = sessions.get(id);
		if (session == null) {
			throw new SmartSwitchCoreException("Sessão de treinamento " + id + " não encontrada!");
		}
		return session;
	}

	/**
	 * Finishes (FINALIZADA) or cancels (CANCELADA) a running session and keeps the log of its
	 * script: each procedure as name{|action|action}.
	 */
	public void end(long id, SessionStatus status) throws SmartSwitchCoreException {
		synchronized (facade) {
			SessionTreinament session = session(id);
			if (session.status != SessionStatus.EM_EXECUCAO) {
				throw new SmartSwitchCoreException("A sessão de treinamento já foi encerrada!");
			}
			StringBuilder log = new StringBuilder();
			for (Procedure procedure : (session.scriptId == 0) ? new ArrayList<Procedure>() : facade.getScript(session.scriptId).getProcedures()) {
				log.append(procedure.getName()).append('{');
				for (Action action : procedure.getActions()) {
					log.append('|').append(action.getText());
				}
				log.append('}');
			}
			session.sessionScript = log.toString();
			session.status = status;
		}
	}

	/**
	 * The sessions of the training: all of them for its instructor when all is set, else the user's.
	 */
	public List<SessionTreinament> sessions(long treinamentId, String userLogin, boolean all) throws SmartSwitchCoreException {
		synchronized (facade) {
			boolean instructor = all && get(treinamentId).userLogin.equals(userLogin);
			List<SessionTreinament> found = new ArrayList<SessionTreinament>();
			for (SessionTreinament session : sessions.values()) {
				if (session.treinamentId == treinamentId && (instructor || session.userLogin.equals(userLogin))) {
					found.add(session);
				}
			}
			return found;
		}
	}

	public void setFeedback(long id, String feedback) throws SmartSwitchCoreException {
		synchronized (facade) {
			session(id).treinamentSessionFeedBack = feedback;
		}
	}

	public void setObservation(long id, String observation) throws SmartSwitchCoreException {
		synchronized (facade) {
			session(id).observation = observation;
		}
	}

	public String getObservation(long id) throws SmartSwitchCoreException {
		synchronized (facade) {
			return session(id).observation;
		}
	}

	public void removeSession(long id) throws SmartSwitchCoreException {
		synchronized (facade) {
			sessions.remove(session(id).id);
		}
	}

	/**
	 * Called by the facade, under its lock, for each action done on working states of the snapshot
	 * snapshotId: logs it, with its script, in the last running session its responsible started on
	 * that snapshot.
	 */
	public void log(Long snapshotId, Long scriptId, Action action) {
		SessionTreinament found = null;
		for (SessionTreinament session : sessions.values()) {
			if (session.status == SessionStatus.EM_EXECUCAO && session.userLogin.equals(action.getResponsible()) && Long.valueOf(treinaments.get(session.treinamentId).snapshotId).equals(snapshotId)) {
				found = session;
			}
		}
		if (found != null) {
			found.sessionLog += "\n" + action.getText();
			found.scriptId = (scriptId == null) ? found.scriptId : scriptId;
		}
	}
}
