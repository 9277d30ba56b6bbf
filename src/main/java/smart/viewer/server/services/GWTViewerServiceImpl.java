/*
 * Serves the viewer client's remote calls, passing each one to the facade from AbstractService and
 * turning the results into the client's GWT models through ConvertGWT. The session attribute named
 * by SESSION_USER is the state the calls share: login and getLoggedUser put a User there, getUser
 * reads it, and logout invalidates the whole session. Every remote method except login,
 * getLoggedUser and logout calls getUser before doing anything else, so a call without a session
 * user stops there. Core exceptions from the facade, and the IOException from the diagnostic
 * configuration, are wrapped as ApplicationViewException, so the client sees one error type. A few
 * calls are also written to the audit through record, and SisRTM is used to search, import and
 * export scripts as documents.
 */
package smart.viewer.server.services;

import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.smartiks.voldemort.view.client.exception.ApplicationViewException;
import com.smartiks.voldemort.view.client.exception.ExpiredSessionException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import rtm.SisRTM;
import rtm.login.Usuario;
import smart.identifier.VoltageLevel;
import smart.smartswitch.ErrorFinder;
import smart.smartswitch.SmartSwitchCoreException;
import smart.smartswitch.action.Action;
import smart.smartswitch.action.Procedure;
import smart.smartswitch.action.training.SessionStatus;
import smart.smartswitch.action.switching.filter.SwitchFilterEnum;
import smart.smartswitch.action.switching.sequence.SwitchingSequence;
import smart.smartswitch.command.EquipmentCommandTypeEnum;
import smart.smartswitch.snapshot.SnapshotResult;
import smart.smartswitch.snapshot.SnapshotType;
import smart.smartswitch.user.User;
import smart.smartswitch.user.UserActionResult;
import smart.smartswitch.user.UserActionType;
import smart.smartswitch.user.UserType;
import smart.unifilar.SmartUnifilarException;
import smart.unifilar.sigdraw.elements.SigFile;
import smart.unifilar.sigdraw.elements.SigUnifilar;
import smart.viewer.client.model.command.ScriptGWT;
import smart.viewer.client.model.command.ScriptSearchResultGWT;
import smart.viewer.client.model.command.SwitchFilterEnumGWT;
import smart.viewer.client.model.command.SwitchFilterGWT;
import smart.viewer.client.model.command.SwitchingSequenceGWT;
import smart.viewer.client.model.diagnostic.DiagnosticClientInfoGWT;
import smart.viewer.client.model.equipment.CommandListGWT;
import smart.viewer.client.model.equipment.EquipmentPropertyEnumGWT;
import smart.viewer.client.model.equipment.UnifilarGWT;
import smart.viewer.client.model.error.ErrorGWT;
import smart.viewer.client.model.error.ErrorTypeGWT;
import smart.viewer.client.model.error.SubTypesGWT;
import smart.viewer.client.model.error.VoltageLevelGWT;
import smart.viewer.client.model.snapshot.RealTimeCollectGWT;
import smart.viewer.client.model.snapshot.SnapshotPropertyGWT;
import smart.viewer.client.model.snapshot.SnapshotTypeGWT;
import smart.viewer.client.model.treinament.SessionTreinamentGWT;
import smart.viewer.client.model.treinament.TreinamentGWT;
import smart.viewer.client.model.unifilar.EmpresaGWT;
import smart.viewer.client.model.user.UserActionGWT;
import smart.viewer.client.model.user.UserActionTypeGWT;
import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.model.user.UserTypeGWT;
import smart.viewer.client.services.GWTViewerService;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarElement;
import smart.viewer.server.access.AccessException;
import smart.viewer.server.access.AccessManager;
import smart.viewer.server.util.ConvertGWT;
import smart.viewer.server.util.PagingUtil;

/**
 * The viewer's RPC service: the signed-in user is kept in the HTTP session.
 */
public class GWTViewerServiceImpl extends AbstractService implements GWTViewerService {

	private static final long serialVersionUID = 1L;

	/**
	 * Session attribute key for the signed-in User. login and getLoggedUser write it, getUser and
	 * getLoggedUser read it, and changePasswordUser updates the object stored under it.
	 */
	private static final String SESSION_USER = "user";

	/**
	 * Signs in against the facade, keeps the core User in the HTTP session, audits the login and
	 * returns the client model.
	 */
	@Override
	public UserGWT login(String login, String password) throws ApplicationViewException {
		try {
			// On a SmartSwitchCoreException none of the lines below run, so the session keeps
			// whatever user it already had.
			User user = getFacade().login(login, password);
			// This stored User is what getUser later accepts from this browser session until it
			// expires or logout is called.
			getThreadLocalRequest().getSession().setAttribute(SESSION_USER, user);
			// Recorded only after the session holds the user, with a null log text. Only a
			// successful login is ever audited.
			record(user.getLogin(), UserActionType.LOGIN, null);
			return ConvertGWT.convertUser(user);
		} catch (SmartSwitchCoreException e) {
			// Only the message is kept here, while the other methods wrap the whole exception, so
			// the client shows the facade's text for a refused login.
			throw new ApplicationViewException(e.getMessage());
		}
	}

	/**
	 * The session's user, else the default user of the access rule matching the client's address,
	 * kept in the session; null when no rule matches.
	 */
	@Override
	public UserGWT getLoggedUser() {
		// The signed-in user takes priority, so the address rule is consulted only when the
		// session has no user yet.
		User user = (User) getThreadLocalRequest().getSession().getAttribute(SESSION_USER);
		if (user == null) {
			try {
				// AccessManager maps the client's remote address to a default user. An
				// AccessException means no rule matched, and the method returns null with the
				// session left empty.
				user = AccessManager.getInstance().getDefaultUser(getThreadLocalRequest().getRemoteAddr());
				// Caching the default user lets later calls pass getUser without an explicit
				// login, for the rest of this session.
				getThreadLocalRequest().getSession().setAttribute(SESSION_USER, user);
			} catch (AccessException e) {
				return null;
			}
		}
		return ConvertGWT.convertUser(user);
	}

	@Override
	public void logout() {
		// invalidate drops every attribute of the session, not only the user, so the next guarded
		// call from this browser throws ExpiredSessionException.
		getThreadLocalRequest().getSession().invalidate();
	}

	/**
	 * The session's user; without one the call is refused as an expired session.
	 */
	private User getUser() throws ExpiredSessionException {
		// The cast holds because this class stores only User objects under SESSION_USER.
		User user = (User) getThreadLocalRequest().getSession().getAttribute(SESSION_USER);
		if (user == null) {
			// Callers invoke getUser before any facade work, so a lost session stops the call
			// before any state, script or snapshot is changed.
			throw new ExpiredSessionException();
		}
		return user;
	}

	/**
	 * Records, for the audit, an action of the user from the client's address, now.
	 */
	private void record(String login, UserActionType type, String log) throws ApplicationViewException {
		// The client address is taken from the current request, so record only works inside an RPC
		// request thread. The time is the server clock at the moment of recording, not when the
		// action began.
		getFacade().getUserActions().record(new UserActionResult(login, getThreadLocalRequest().getRemoteAddr(), new Date(), log, type));
	}

	@Override
	public UnifilarGWT getUnifilar(String regional, String name, String path) throws ApplicationViewException {
		getUser();
		try {
			SigUnifilar unifilar = getFacade().getUnifilar(path);
			UnifilarGWT unifilarGWT = ConvertGWT.convertUnifilar(unifilar);
			// The errors are looked up by diagram name on the unifilar just loaded and attached to
			// the converted model, so the client gets the drawing and its error markers in one
			// round trip.
			unifilarGWT.addErrors(ConvertGWT.convertErrors(getFacade().getErrorFinder().getDiagramErrors(name, unifilar)));
			return unifilarGWT;
		} catch (SmartUnifilarException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public String createStates(Long snapshotId) throws ApplicationViewException {
		getUser();
		try {
			// Returns the facade's string id for the states built from the snapshot. The equipment
			// calls below take a string statesId.
			return getFacade().createStates(snapshotId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public Long createSnapshot() throws ApplicationViewException {
		User user = getUser();
		try {
			// A null snapshot id is passed, while the overload below passes the caller's id. Both
			// record the session login with the new snapshot.
			return getFacade().createSnapshot(null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public Long createSnapshot(Long snapshotId) throws ApplicationViewException {
		User user = getUser();
		try {
			return getFacade().createSnapshot(snapshotId, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<SnapshotPropertyGWT> findSnapshot(String name, Long start, Long end, SnapshotTypeGWT snapshotType) throws ApplicationViewException {
		User user = getUser();
		List<SnapshotPropertyGWT> snapshots = new ArrayList<SnapshotPropertyGWT>();
		// The GWT type is mapped to the core enum by constant name, so both enums must keep
		// matching names: a name missing from SnapshotType makes valueOf throw
		// IllegalArgumentException, and a null snapshotType throws NullPointerException.
		for (SnapshotResult snapshot : getFacade().findSnapshots(name, start, end, SnapshotType.valueOf(snapshotType.name()), user.getLogin())) {
			snapshots.add(ConvertGWT.convertSnapshotResult(snapshot));
		}
		return snapshots;
	}

	@Override
	public SwitchingSequenceGWT liberar(List<String> equipments, String statesId, Long scriptId, List<SwitchFilterGWT> filters) throws ApplicationViewException {
		User user = getUser();
		try {
			// LIBERATE, with the client's filters converted to core filters. The resulting
			// sequence carries its own generation log.
			SwitchingSequence sequence = getFacade().execute(EquipmentCommandTypeEnum.LIBERATE, equipments, statesId, scriptId, ConvertGWT.convertFiltersToCore(filters), user.getLogin());
			// Audited only after generation succeeds: when execute throws, nothing is recorded.
			// The generation log is stored as the action's text.
			record(user.getLogin(), UserActionType.GERANDO_MANOBRAS, sequence.getGenerationLog());
			return ConvertGWT.convertSwitchingSequence(sequence);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public SwitchingSequenceGWT normalizar(List<String> equipments, String statesId, Long scriptId, List<SwitchFilterGWT> filters) throws ApplicationViewException {
		User user = getUser();
		try {
			// Same path as liberar, with NORMALIZE as the command type.
			SwitchingSequence sequence = getFacade().execute(EquipmentCommandTypeEnum.NORMALIZE, equipments, statesId, scriptId, ConvertGWT.convertFiltersToCore(filters), user.getLogin());
			record(user.getLogin(), UserActionType.GERANDO_MANOBRAS, sequence.getGenerationLog());
			return ConvertGWT.convertSwitchingSequence(sequence);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public SwitchingSequenceGWT transferir(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException {
		User user = getUser();
		try {
			// Transfer takes no switching filters, so null goes in the filter slot. Auditing and
			// conversion follow the same path as liberar.
			SwitchingSequence sequence = getFacade().execute(EquipmentCommandTypeEnum.TRANSFER, equipments, statesId, scriptId, null, user.getLogin());
			record(user.getLogin(), UserActionType.GERANDO_MANOBRAS, sequence.getGenerationLog());
			return ConvertGWT.convertSwitchingSequence(sequence);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void removeSnapshot(Long snapshotId) throws ApplicationViewException {
		getUser();
		try {
			getFacade().removeSnapshot(snapshotId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public SnapshotPropertyGWT getSnapshot(Long snapshotId) throws ApplicationViewException {
		getUser();
		try {
			return ConvertGWT.convertSnapshot(getFacade().getSnapshot(snapshotId));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public String exportToSisRTM(String name, String source, long scriptId) throws ApplicationViewException {
		// The client sends the PGM name, the SisRTM origin and the script id; the script's exportable
		// actions become a new PGM_PRE document, whose page address is returned.
		getUser();
		try {
			List<Map.Entry<String, List<String>>> procedures = new ArrayList<Map.Entry<String, List<String>>>();
			// Walks the script's procedures in order and keeps only exportable actions. For
			// example, procedure A with two exportable actions and procedure B with none export as
			// a single entry, A with two texts.
			for (Procedure procedure : getFacade().getScript(scriptId).getProcedures()) {
				List<String> steps = new ArrayList<String>();
				for (Action action : procedure.getActions()) {
					if (action.isExportable()) {
						steps.add(action.getText());
					}
				}
				// Procedures left with no exportable step are dropped, so every exported entry has
				// at least one line.
				if (!steps.isEmpty()) {
					procedures.add(new AbstractMap.SimpleEntry<String, List<String>>(procedure.getName(), steps));
				}
			}
			// SisRTM creates the document of this fixed type from the name, origin and procedure
			// list, and its return value goes back to the client unchanged.
			return SisRTM.getInstance().exportar("PGM_PRE", name, source, procedures);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public Map<String, String> getSameEquipmentProperty(List<String> uids, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// Copied into a new HashMap, so the client receives a plain map of its own, whatever
			// Map the facade returns.
			return new HashMap<String, String>(getFacade().getSameEquipmentProperty(uids, statesId));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public boolean canOpen(List<String> equipments, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// Only checks whether OPEN is allowed for these equipments in these states. Nothing is
			// executed.
			return getFacade().canOperate(EquipmentCommandTypeEnum.OPEN, equipments, statesId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public boolean canClose(List<String> equipments, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// Only checks whether CLOSE is allowed. Nothing is executed.
			return getFacade().canOperate(EquipmentCommandTypeEnum.CLOSE, equipments, statesId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void definirLiberado(List<String> equipments, String statesId) throws ApplicationViewException {
		User user = getUser();
		try {
			// RELEASED runs with no script and no filters, and the sequence returned by execute is
			// discarded. The overload taking a scriptId passes it in the script slot instead.
			getFacade().execute(EquipmentCommandTypeEnum.RELEASED, equipments, statesId, null, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void definirNaoLiberado(List<String> equipments, String statesId) throws ApplicationViewException {
		User user = getUser();
		try {
			// NOT_RELEASED, outside any script. Nothing is audited.
			getFacade().execute(EquipmentCommandTypeEnum.NOT_RELEASED, equipments, statesId, null, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void setImpedido(List<String> equipments, String statesId) throws ApplicationViewException {
		User user = getUser();
		try {
			// BLOCK, outside any script. The result of execute is not used.
			getFacade().execute(EquipmentCommandTypeEnum.BLOCK, equipments, statesId, null, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void setNaoImpedido(List<String> equipments, String statesId) throws ApplicationViewException {
		User user = getUser();
		try {
			// UNBLOCK, outside any script.
			getFacade().execute(EquipmentCommandTypeEnum.UNBLOCK, equipments, statesId, null, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	/**
	 * The browser holds no password: the session user's is used.
	 */
	@Override
	public UserGWT loginAsSisRTMUser(String login, String userPassword) throws ApplicationViewException {
		User user = getUser();
		// login is the SisRTM login, paired with the stored password of the session User. A null
		// Usuario is SisRTM's refusal and becomes the client's error.
		Usuario usuario = SisRTM.getInstance().login(login, user.getPassword());
		if (usuario == null) {
			throw new ApplicationViewException("Usuário ou senha do SisRTM inválidos!");
		}
		return ConvertGWT.convertUser(usuario);
	}

	@Override
	public void createUser(String login, String userPassword, UserTypeGWT userType) throws ApplicationViewException {
		getUser();
		try {
			// The user type is mapped to the core enum by constant name, so both enums must keep
			// matching names.
			getFacade().createUser(login, userPassword, UserType.valueOf(userType.name()));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void removeUser(String userKey) throws ApplicationViewException {
		getUser();
		try {
			getFacade().removeUser(userKey);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	/**
	 * Changes the session user's password: the client sends the current password first.
	 */
	@Override
	public UserGWT changePasswordUser(String oldPassword, String newPassword) throws ApplicationViewException {
		User user = getUser();
		try {
			// The facade checks the old password. If it throws, the method ends here and the
			// session User keeps its previous password.
			getFacade().changePassword(user.getLogin(), oldPassword, newPassword);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
		// Updated only after the facade accepted the change, so the session copy matches the
		// stored password that loginAsSisRTMUser later reads.
		user.setPassword(newPassword);
		return ConvertGWT.convertUser(user);
	}

	/**
	 * A page of the users whose login contains loginFilter, ignoring case (empty or null: all).
	 */
	@Override
	public PagingLoadResult<UserGWT> getUserSSW(PagingLoadConfig config, String loginFilter) throws ApplicationViewException {
		getUser();
		List<UserGWT> users = new ArrayList<UserGWT>();
		// Every matching user is loaded and converted, and PagingUtil then cuts out the page
		// requested by config. The whole list is therefore built again for each page.
		for (User user : getFacade().getUsers(loginFilter)) {
			users.add(ConvertGWT.convertUser(user));
		}
		return PagingUtil.page(users, config);
	}

	@Override
	public String cloneStates(String statesId) throws ApplicationViewException {
		getUser();
		try {
			// Returns the id of the copy made by the facade, so the client can work on the copy
			// while the original states stay as they are.
			return getFacade().cloneStates(statesId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public RealTimeCollectGWT getRealTimeCollect(String regionalName, String statesId) throws ApplicationViewException {
		getUser();
		// Returns the facade's current real-time collection, converted for the client.
		return ConvertGWT.convertRealTimeCollect(getFacade().getRealTimeCollect());
	}

	@Override
	public Long saveSnapshot(Long snapshotId, String name, String description, String comment) throws ApplicationViewException {
		// The client sends the diagram's unifilar path as the description.
		User user = getUser();
		try {
			// The false in the fifth slot is the only difference from saveAsSnapshot, which passes
			// true. Both record the session login.
			return getFacade().saveSnapshot(snapshotId, name, description, comment, false, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public Long saveSnapshot(Long snapshotId, String name, String description) throws ApplicationViewException {
		// Renames (SnapshotOptionsWindow): description is the unifilar path the snapshot already has.
		getUser();
		try {
			// Only the name reaches the facade, so the description sent by the client is not
			// stored by this overload.
			return getFacade().renameSnapshot(snapshotId, name);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public Long saveAsSnapshot(Long snapshotId, String name, String description, String comment) throws ApplicationViewException {
		// The client sends the diagram's unifilar path as the description.
		User user = getUser();
		try {
			// Same call as saveSnapshot, with true in the fifth slot.
			return getFacade().saveSnapshot(snapshotId, name, description, comment, true, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public boolean existsSnapshotWithName(String name) throws ApplicationViewException {
		getUser();
		// The facade declares no core exception here, so no wrapping is needed.
		return getFacade().existsSnapshotWithName(name);
	}

	@Override
	public EmpresaGWT getEmpresa() throws ApplicationViewException {
		getUser();
		try {
			return ConvertGWT.convertEmpresa(getFacade().getEmpresa());
		} catch (SmartUnifilarException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public NavigatorToolbarElement getInfoUnifilar(String unifilarPath) throws ApplicationViewException {
		getUser();
		try {
			SigFile file = getFacade().getSigFile(unifilarPath);
			// A path the facade does not find gives an empty NavigatorToolbarElement instead of an
			// error, so the client always receives an object.
			return (file == null) ? new NavigatorToolbarElement() : new NavigatorToolbarElement(file.getRegional(), file.getName(), file.getUnifilarPath());
		} catch (SmartUnifilarException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void generateTransferProtection(String statesId, Long scriptId, int type) throws ApplicationViewException {
		User user = getUser();
		try {
			// The int type is passed through unchanged, together with the session login.
			getFacade().generateTransferProtection(statesId, scriptId, type, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public CommandListGWT getEquipmentCommands(List<String> equipmentNames, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// The command list for the named equipments in the given states is converted for the
			// client.
			return ConvertGWT.convertCommandList(getFacade().getEquipmentCommands(equipmentNames, statesId));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public Long createScript(Long snapshotId) throws ApplicationViewException {
		getUser();
		// The new script id comes from the facade alone, without the snapshot id.
		return getFacade().createScript();
	}

	@Override
	public void createProcedure(String procedureName, Long scriptId, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// Creates the named procedure inside the script. The states id is not passed to the
			// facade.
			getFacade().createProcedure(procedureName, scriptId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public SwitchingSequenceGWT open(List<String> uids, String statesId, Long scriptId) throws ApplicationViewException {
		User user = getUser();
		try {
			// OPEN inside a script, returning the generated sequence to the client. Unlike
			// liberar, nothing is audited.
			return ConvertGWT.convertSwitchingSequence(getFacade().execute(EquipmentCommandTypeEnum.OPEN, uids, statesId, scriptId, null, user.getLogin()));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void open(List<String> uids, String statesId) throws ApplicationViewException {
		User user = getUser();
		try {
			// OPEN outside any script: null script and filters, with the sequence discarded.
			getFacade().execute(EquipmentCommandTypeEnum.OPEN, uids, statesId, null, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public SwitchingSequenceGWT close(List<String> uids, String statesId, Long scriptId) throws ApplicationViewException {
		User user = getUser();
		try {
			// CLOSE inside a script, returning the generated sequence.
			return ConvertGWT.convertSwitchingSequence(getFacade().execute(EquipmentCommandTypeEnum.CLOSE, uids, statesId, scriptId, null, user.getLogin()));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void close(List<String> uids, String statesId) throws ApplicationViewException {
		User user = getUser();
		try {
			// CLOSE outside any script, with the result discarded.
			getFacade().execute(EquipmentCommandTypeEnum.CLOSE, uids, statesId, null, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<String> undoCommand(String statesId, Long scriptId) throws ApplicationViewException {
		getUser();
		try {
			// Undo and redo share the facade's undo call: false here selects undo, and redoCommand
			// passes true.
			return getFacade().undo(statesId, scriptId, false);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<String> redoCommand(String statesId, Long scriptId) throws ApplicationViewException {
		getUser();
		try {
			// true selects redo in the call that undoCommand makes with false.
			return getFacade().undo(statesId, scriptId, true);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public ScriptGWT getScript(Long scriptId) throws ApplicationViewException {
		getUser();
		try {
			return ConvertGWT.convertScript(getFacade().getScript(scriptId));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<String> getSuggestedEquipmentsToOpen(List<String> uids, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// true asks the facade for equipments to open, and getSuggestedEquipmentsToClose
			// passes false.
			return getFacade().getSuggestedEquipments(uids, statesId, true);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<String> getSuggestedEquipmentsToClose(List<String> uids, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// false asks for equipments to close.
			return getFacade().getSuggestedEquipments(uids, statesId, false);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<ScriptSearchResultGWT> searchDocumentsFromSisRTM(String type, String name, String source) throws ApplicationViewException {
		// The client sends the document type, a part of its name ("": any) and its origin.
		getUser();
		// The SisRTM search results are converted straight into the client's result models.
		return ConvertGWT.convertElementScriptResults(SisRTM.getInstance().buscar(type, name, source));
	}

	@Override
	public Long importScriptFromSisRTM(Integer documentId, String statesId) throws ApplicationViewException {
		// A new script of the document's steps, audited against the states; the states stay as they
		// are, as the client only shows the new script and does not redraw them.
		User user = getUser();
		try {
			// The document's procedures are fetched from SisRTM by id and passed to the facade
			// with the states id and session login. The new script id is returned.
			return getFacade().importScript(SisRTM.getInstance().getDocumento(documentId).getProcedimentos(), statesId, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<SwitchFilterEnumGWT> getLiberateFilters(List<String> equipments, String statesId, List<SwitchFilterGWT> currentFilters) throws ApplicationViewException {
		getUser();
		try {
			// true selects the liberate filters, and getNormalizeFilters passes false. The filters
			// the client already chose are converted and passed along with the equipments.
			return ConvertGWT.convertFilterTypes(getFacade().getFilters(true, equipments, statesId, ConvertGWT.convertFiltersToCore(currentFilters)));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<SwitchFilterEnumGWT> getNormalizeFilters(List<String> equipments, String statesId, List<SwitchFilterGWT> currentFilters) throws ApplicationViewException {
		getUser();
		try {
			// false selects the normalize filters, on the same path as getLiberateFilters.
			return ConvertGWT.convertFilterTypes(getFacade().getFilters(false, equipments, statesId, ConvertGWT.convertFiltersToCore(currentFilters)));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<String> getFilterRelatedEquipments(SwitchFilterEnumGWT filter, String equipmentName, String statesId) throws ApplicationViewException {
		getUser();
		try {
			// The filter is mapped to the core enum by constant name, so both enums must keep
			// matching names.
			return getFacade().getFilterRelatedEquipments(SwitchFilterEnum.valueOf(filter.name()), equipmentName, statesId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public PagingLoadResult<UserActionGWT> findUserActions(PagingLoadConfig config, Long start, Long end, UserActionTypeGWT userActionType) throws ApplicationViewException {
		// The client sends the first instant of the days chosen: the period runs to the end of the last day.
		getUser();
		// The end is widened by one day minus one millisecond. For example, an end at a day's
		// first instant becomes that day's last millisecond (end + 86,400,000 - 1), so actions
		// late on the last day are included. A null end throws NullPointerException on unboxing.
		// Paging happens after the full search.
		return PagingUtil.page(ConvertGWT.convertUserActions(getFacade().getUserActions().find(start, end + TimeUnit.DAYS.toMillis(1) - 1, ConvertGWT.convertUserActionType(userActionType))), config);
	}

	@Override
	public Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> getEquipmentProperties(List<String> equipmentList, String statesId) throws ApplicationViewException {
		getUser();
		try {
			return ConvertGWT.convertEquipmentPropertiesMap(getFacade().getEquipmentProperties(equipmentList, statesId));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public Long createTreinament(Long snapshotImportId, String name, String ranking, String description, String content) throws ApplicationViewException {
		// The client sends the diagram's path as the ranking and the working states as the content.
		User user = getUser();
		try {
			// The facade takes the arguments in a different order from this method: name,
			// description, content, ranking, then the session login as creator.
			return getFacade().getTreinaments().create(name, description, content, ranking, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<TreinamentGWT> getAllTreinaments() throws ApplicationViewException {
		getUser();
		// null is passed as the owner argument, where getTreinamentsCreatedByUser passes the
		// session login.
		return ConvertGWT.convertTreinaments(getFacade().getTreinaments().list(null));
	}

	@Override
	public TreinamentGWT getTreinament(long treinamentId) throws ApplicationViewException {
		getUser();
		try {
			return ConvertGWT.convertTreinament(getFacade().getTreinaments().get(treinamentId));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<SessionTreinamentGWT> getUserTreinamentSessions(long treinamentId) throws ApplicationViewException {
		User user = getUser();
		try {
			// false in the third slot, where getAllTreinamentSessions passes true with the same
			// training id and login.
			return ConvertGWT.convertSessionTreinaments(getFacade().getTreinaments().sessions(treinamentId, user.getLogin(), false));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<SessionTreinamentGWT> getAllTreinamentSessions(long treinamentId) throws ApplicationViewException {
		User user = getUser();
		try {
			// true in the third slot. It is otherwise the same call as getUserTreinamentSessions.
			return ConvertGWT.convertSessionTreinaments(getFacade().getTreinaments().sessions(treinamentId, user.getLogin(), true));
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public long startTreinamentSession(long treinamentId) throws ApplicationViewException {
		User user = getUser();
		try {
			// Returns the id of the new session, which the client passes back to finish, cancel,
			// feedback and observation calls.
			return getFacade().getTreinaments().start(treinamentId, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void finishTreinamentSession(long sessionId) throws ApplicationViewException {
		getUser();
		try {
			// Ends the session as FINALIZADA. cancelTreinamentSession ends it the same way with
			// CANCELADA.
			getFacade().getTreinaments().end(sessionId, SessionStatus.FINALIZADA);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void cancelTreinamentSession(long sessionId) throws ApplicationViewException {
		getUser();
		try {
			// Ends the session as CANCELADA.
			getFacade().getTreinaments().end(sessionId, SessionStatus.CANCELADA);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void updateTreinamentSessionFeedback(long sessionId, String content) throws ApplicationViewException {
		getUser();
		try {
			getFacade().getTreinaments().setFeedback(sessionId, content);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void insertObservationTreinamentSession(long sessionId, String observation) throws ApplicationViewException {
		getUser();
		try {
			getFacade().getTreinaments().setObservation(sessionId, observation);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public String getObservationTreinamentSession(long sessionId) throws ApplicationViewException {
		getUser();
		try {
			return getFacade().getTreinaments().getObservation(sessionId);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void updateTreinament(Long id, String name, String ranking, String description, String content) throws ApplicationViewException {
		// The client sends the diagram's path as the ranking and the working states as the content.
		getUser();
		try {
			// Same argument reordering as createTreinament, with no login, since the creator is
			// not changed here.
			getFacade().getTreinaments().update(id, name, description, content, ranking);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void removeTreinament(Long id) throws ApplicationViewException {
		getUser();
		try {
			getFacade().getTreinaments().remove(id);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void removeSessionTreinament(Long id) throws ApplicationViewException {
		getUser();
		try {
			getFacade().getTreinaments().removeSession(id);
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<TreinamentGWT> getTreinamentsCreatedByUser() throws ApplicationViewException {
		User user = getUser();
		// Lists only the trainings whose owner argument is the session login.
		return ConvertGWT.convertTreinaments(getFacade().getTreinaments().list(user.getLogin()));
	}

	@Override
	public void setImpedido(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException {
		User user = getUser();
		try {
			// BLOCK recorded in the given script, unlike the overload without scriptId, which
			// passes null.
			getFacade().execute(EquipmentCommandTypeEnum.BLOCK, equipments, statesId, scriptId, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void setNaoImpedido(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException {
		User user = getUser();
		try {
			// UNBLOCK in the given script.
			getFacade().execute(EquipmentCommandTypeEnum.UNBLOCK, equipments, statesId, scriptId, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void definirLiberado(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException {
		User user = getUser();
		try {
			// RELEASED in the given script.
			getFacade().execute(EquipmentCommandTypeEnum.RELEASED, equipments, statesId, scriptId, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public void definirNaoLiberado(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException {
		User user = getUser();
		try {
			// NOT_RELEASED in the given script.
			getFacade().execute(EquipmentCommandTypeEnum.NOT_RELEASED, equipments, statesId, scriptId, null, user.getLogin());
		} catch (SmartSwitchCoreException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public List<DiagnosticClientInfoGWT> getDiagnosticClients() throws ApplicationViewException {
		getUser();
		Properties servers = new Properties();
		// The properties file is read from the web application as UTF-8. try-with-resources closes
		// the reader and its stream even when load fails, and an IOException becomes the client's
		// error.
		try (Reader reader = new InputStreamReader(getServletContext().getResourceAsStream("/config/diagnostic.properties"), StandardCharsets.UTF_8)) {
			servers.load(reader);
		} catch (IOException e) {
			throw new ApplicationViewException(e);
		}
		List<DiagnosticClientInfoGWT> clients = new ArrayList<DiagnosticClientInfoGWT>();
		// Each key is a regional and its value a URL. The TreeSet sorts the keys, so the list
		// comes back in alphabetical order: keys b and a yield a then b, whatever order the file
		// used.
		for (String regional : new TreeSet<String>(servers.stringPropertyNames())) {
			DiagnosticClientInfoGWT client = new DiagnosticClientInfoGWT();
			client.setRegional(regional);
			client.setUrl(servers.getProperty(regional));
			clients.add(client);
		}
		return clients;
	}

	@Override
	public List<String> getErrorLocations(ErrorTypeGWT type) throws ApplicationViewException {
		getUser();
		try {
			// The error type is mapped to ErrorFinder.Type by constant name, so both enums must
			// keep matching names.
			return getFacade().getErrorFinder().getLocations(ErrorFinder.Type.valueOf(type.name()));
		} catch (SmartUnifilarException e) {
			throw new ApplicationViewException(e);
		}
	}

	@Override
	public SubTypesGWT getErrorSubTypes(ErrorTypeGWT type) throws ApplicationViewException {
		getUser();
		// The same name mapping as getErrorLocations. The facade declares no exception here.
		return ConvertGWT.convertSubTypes(getFacade().getErrorFinder().getSubTypes(ErrorFinder.Type.valueOf(type.name())));
	}

	@Override
	public List<VoltageLevelGWT> getVoltageLevels() throws ApplicationViewException {
		getUser();
		// The error finder's voltage levels are converted to the client's list.
		return ConvertGWT.getSSWVoltageLevelList(getFacade().getErrorFinder().getVoltageLevels());
	}

	@Override
	public List<ErrorGWT> findErrors(ErrorTypeGWT type, List<String> locations, String subType, VoltageLevelGWT voltageLevel) throws ApplicationViewException {
		getUser();
		try {
			// A null voltage level stays null instead of being mapped, while the type is mapped by
			// name. The locations and subtype are passed as they are.
			return ConvertGWT.convertErrors(getFacade().getErrorFinder().getErrors(ErrorFinder.Type.valueOf(type.name()), locations, subType, (voltageLevel == null) ? null : VoltageLevel.valueOf(voltageLevel.name())));
		} catch (SmartUnifilarException e) {
			throw new ApplicationViewException(e);
		}
	}
}
