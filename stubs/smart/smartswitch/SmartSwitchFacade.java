// Stand-in for the core library's SmartSwitchFacade (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import smart.identifier.VoltageLevel;
import smart.model.topology.ConductingEquipment;
import smart.model.topology.Equipment;
import smart.model.topology.Switch;
import smart.smartswitch.action.Action;
import smart.smartswitch.action.ActionOperationType;
import smart.smartswitch.action.Procedure;
import smart.smartswitch.action.Script;
import smart.smartswitch.action.training.TreinamentStore;
import smart.smartswitch.action.switching.filter.SwitchFilter;
import smart.smartswitch.action.switching.filter.SwitchFilterEnum;
import smart.smartswitch.action.switching.sequence.SwitchingSequence;
import smart.smartswitch.command.CommandList;
import smart.smartswitch.command.EquipmentCommand;
import smart.smartswitch.command.EquipmentCommandTypeEnum;
import smart.smartswitch.property.EquipmentPropertyEnum;
import smart.smartswitch.snapshot.RealTimeCollect;
import smart.smartswitch.snapshot.Snapshot;
import smart.smartswitch.snapshot.SnapshotResult;
import smart.smartswitch.snapshot.SnapshotType;
import smart.smartswitch.user.User;
import smart.smartswitch.user.UserActions;
import smart.smartswitch.user.UserType;
import smart.smartswitch.util.SmartSwitchProperties;
import smart.smartswitch.util.SmartSwitchProperties.SmartSwitchPropertiesKey;
import smart.smartswitch.util.topology.TopologyUtil;
import smart.unifilar.SmartUnifilarException;
import smart.unifilar.sigdraw.elements.SigEmpresa;
import smart.unifilar.sigdraw.elements.SigFile;
import smart.unifilar.sigdraw.elements.SigRegional;
import smart.unifilar.sigdraw.elements.SigUnifilar;
import smart.unifilar.sigdraw.elements.SigUnifilarReader;

public class SmartSwitchFacade {

	private static final Logger logger = Logger.getLogger(SmartSwitchFacade.class.getName());

	static final List<String> SWITCH_TYPES = Arrays.asList("DISJUNTOR", "SECCIONADORA", "CHAVE", "BYPASS", "DISJUNTOR_TRANSFERENCIA");

	private static final String[] DISCONNECTORS = { "SECCIONADORA", "CHAVE" };

	/**
	 * An equipment of the topology file.
	 */
	static class TopologyEquipment {

		String type;

		boolean normallyOpen;

		boolean supervised;

		String substation;

		VoltageLevel voltageLevel;

		/**
		 * The bay, or null.
		 */
		String bay;
	}

	/**
	 * The state of one equipment. It never changes, so a copy of a states map can share them.
	 */
	private static class EquipmentState {

		final boolean open;

		final boolean blocked;

		final boolean released;

		EquipmentState(boolean open, boolean blocked, boolean released) {
			this.open = open;
			this.blocked = blocked;
			this.released = released;
		}
	}

	/**
	 * An action of a script with the states it changed, to undo and redo it.
	 */
	private static class Change {

		final Action action;

		final Map<String, EquipmentState> before = new LinkedHashMap<String, EquipmentState>();

		final Map<String, EquipmentState> after = new LinkedHashMap<String, EquipmentState>();

		Procedure procedure;

		Change(Action action) {
			this.action = action;
		}
	}

	private static class ScriptRecord {

		final Script script;

		final Deque<Change> done = new ArrayDeque<Change>();

		final Deque<Change> undone = new ArrayDeque<Change>();

		ScriptRecord(Script script) {
			this.script = script;
		}
	}

	/**
	 * A snapshot (of type USER): unsaved while it has no name.
	 */
	private static class StoredSnapshot {

		String name;

		String unifilarPath;

		String comment;

		String userLogin;

		long date = System.currentTimeMillis();

		Map<String, EquipmentState> states;
	}

	/**
	 * The SCADA stand-in, beside the topology file.
	 */
	private final File scadaFile;

	private volatile Map<String, User> users = Collections.emptyMap();

	private final UserActions userActions = new UserActions();

	private final Map<String, TopologyEquipment> topology = new LinkedHashMap<String, TopologyEquipment>();

	private final ErrorFinder errorFinder = new ErrorFinder(topology);

	/**
	 * The real-time states of the last SCADA file read, by equipment name.
	 */
	private volatile Map<String, EquipmentState> realTimeStates;

	/**
	 * The last id given to a snapshot, script or working states.
	 */
	private long lastId;

	private final Map<Long, StoredSnapshot> snapshots = new LinkedHashMap<Long, StoredSnapshot>();

	private final Map<String, Map<String, EquipmentState>> workingStates = new HashMap<String, Map<String, EquipmentState>>();

	/**
	 * The snapshot of each working states created by createStates.
	 */
	private final Map<String, Long> statesSnapshot = new HashMap<String, Long>();

	/**
	 * The working states a snapshot saves: the ones of it last changed, else the first created.
	 */
	private final Map<Long, String> currentStates = new HashMap<Long, String>();

	private final Map<Long, ScriptRecord> scripts = new HashMap<Long, ScriptRecord>();

	private final TreinamentStore treinaments = new TreinamentStore(this);

	/**
	 * Loads the users of the file named by USERS_FILE, beside the properties file, and the topology.
	 */
	public SmartSwitchFacade(String topologyFilename) throws SmartSwitchCoreException {
		File topologyFile = new File(topologyFilename);
		this.scadaFile = new File(topologyFile.getAbsoluteFile().getParentFile(), "scada.txt");
		SmartSwitchProperties properties = SmartSwitchProperties.getInstance();
		try {
			loadUsers(new File(properties.getDirectory(), properties.getProperty(SmartSwitchPropertiesKey.USERS_FILE)));
			loadTopology(topologyFile);
		} catch (IOException e) {
			throw new SmartSwitchCoreException(e);
		}
		realTimeStates = normalStates();
	}

	/**
	 * Lines of nome;tipo;ABERTO|FECHADO;S|N;subestação;nível de tensão[;vão].
	 */
	private void loadTopology(File file) throws IOException {
		List<String> lines = readLines(file);
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i) == null) {
				continue;
			}
			String[] fields = lines.get(i).split("\\s*;\\s*", -1);
			TopologyEquipment equipment = new TopologyEquipment();
			try {
				if (fields.length < 6 || fields.length > 7 || isOpen(fields[2]) == null || !fields[3].matches("[SN]")) {
					throw new IllegalArgumentException();
				}
				equipment.voltageLevel = VoltageLevel.valueOf(fields[5]);
			} catch (IllegalArgumentException e) {
				throw new IOException(file + ":" + (i + 1) + ": esperado nome;tipo;ABERTO|FECHADO;S|N;subestação;nível de tensão[;vão] " + Arrays.toString(VoltageLevel.values()));
			}
			equipment.type = fields[1];
			equipment.normallyOpen = isOpen(fields[2]);
			equipment.supervised = fields[3].equals("S");
			equipment.substation = fields[4];
			equipment.bay = (fields.length < 7 || fields[6].isEmpty()) ? null : fields[6];
			topology.put(fields[0], equipment);
			TopologyUtil.register(SWITCH_TYPES.contains(equipment.type) ? new Switch(fields[0]) : new ConductingEquipment(fields[0]));
		}
	}

	/**
	 * The trimmed lines of a UTF-8 file, with blank and '#' comment lines as null so that the line
	 * number stays index + 1.
	 */
	private static List<String> readLines(File file) throws IOException {
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			lines.set(i, (line.isEmpty() || line.startsWith("#")) ? null : line);
		}
		return lines;
	}

	private static Boolean isOpen(String state) {
		return state.equals("ABERTO") ? Boolean.TRUE : state.equals("FECHADO") ? Boolean.FALSE : null;
	}

	private Map<String, EquipmentState> normalStates() {
		Map<String, EquipmentState> states = new HashMap<String, EquipmentState>();
		for (Map.Entry<String, TopologyEquipment> entry : topology.entrySet()) {
			states.put(entry.getKey(), new EquipmentState(entry.getValue().normallyOpen, false, false));
		}
		return states;
	}

	/**
	 * Reads the SCADA file into the real-time states, the equipment it leaves out taking their
	 * normal state, and puts its measurement values into measurements.
	 */
	private Map<String, EquipmentState> readScada(Map<String, String> measurements) throws IOException {
		Map<String, EquipmentState> states = normalStates();
		List<String> lines = readLines(scadaFile);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line == null) {
				continue;
			}
			int equals = line.indexOf('=');
			if (equals >= 0) {
				measurements.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
				continue;
			}
			List<String> fields = Arrays.asList(line.split("\\s*;\\s*"));
			Boolean open = (fields.size() < 2) ? null : isOpen(fields.get(1));
			List<String> flags = (open == null) ? null : fields.subList(2, fields.size());
			if (open == null || !Arrays.asList("IMPEDIDO", "LIBERADO").containsAll(flags)) {
				throw new IOException(scadaFile + ":" + (i + 1) + ": esperado nome;ABERTO|FECHADO[;IMPEDIDO][;LIBERADO] ou medida=valor");
			}
			states.put(fields.get(0), new EquipmentState(open, flags.contains("IMPEDIDO"), flags.contains("LIBERADO")));
		}
		realTimeStates = states;
		return states;
	}

	/**
	 * The working states named statesId; null names the real-time states, read from the SCADA file
	 * now or, when it cannot be read, the last ones read.
	 */
	private Map<String, EquipmentState> getStates(String statesId) throws SmartSwitchCoreException {
		if (statesId != null) {
			Map<String, EquipmentState> states = workingStates.get(statesId);
			if (states == null) {
				throw new SmartSwitchCoreException("Estados '" + statesId + "' não encontrados!");
			}
			return states;
		}
		try {
			return readScada(new HashMap<String, String>());
		} catch (IOException e) {
			return realTimeStates;
		}
	}

	public ErrorFinder getErrorFinder() {
		return errorFinder;
	}

	public SigEmpresa getEmpresa() throws SmartUnifilarException {
		return SigUnifilarReader.readEmpresa();
	}

	/**
	 * The catalogue entry of the diagram at unifilarPath, or null.
	 */
	public SigFile getSigFile(String unifilarPath) throws SmartUnifilarException {
		for (SigRegional regional : getEmpresa().getSigRegionais()) {
			for (SigFile file : regional.getSigFiles()) {
				if (file.getUnifilarPath().equals(unifilarPath)) {
					return file;
				}
			}
		}
		return null;
	}

	public SigUnifilar getUnifilar(String unifilarPath) throws SmartUnifilarException {
		return SigUnifilarReader.read(unifilarPath);
	}

	public synchronized Map<String, Map<EquipmentPropertyEnum, Boolean>> getEquipmentProperties(List<String> equipmentNames, String statesId) throws SmartSwitchCoreException {
		return getProperties(equipmentNames, getStates(statesId));
	}

	private Map<String, Map<EquipmentPropertyEnum, Boolean>> getProperties(Collection<String> equipmentNames, Map<String, EquipmentState> states) {
		Map<String, Map<EquipmentPropertyEnum, Boolean>> properties = new HashMap<String, Map<EquipmentPropertyEnum, Boolean>>();
		for (String name : equipmentNames) {
			TopologyEquipment equipment = topology.get(name);
			EquipmentState state = states.get(name);
			Map<EquipmentPropertyEnum, Boolean> equipmentProperties = new EnumMap<EquipmentPropertyEnum, Boolean>(EquipmentPropertyEnum.class);
			equipmentProperties.put(EquipmentPropertyEnum.OPEN, equipment != null && state.open);
			equipmentProperties.put(EquipmentPropertyEnum.BLOCKED, equipment != null && state.blocked);
			equipmentProperties.put(EquipmentPropertyEnum.RELEASED, equipment != null && state.released);
			equipmentProperties.put(EquipmentPropertyEnum.SUPERVISED, equipment != null && equipment.supervised);
			equipmentProperties.put(EquipmentPropertyEnum.IS_IN_THE_TOPOLOGY, equipment != null);
			equipmentProperties.put(EquipmentPropertyEnum.PAS_VALUE, false);
			properties.put(name, equipmentProperties);
		}
		return properties;
	}

	/**
	 * The properties, by their label, whose value is the same for all the given equipment of the
	 * topology.
	 */
	public synchronized Map<String, String> getSameEquipmentProperty(List<String> equipmentNames, String statesId) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = getStates(statesId);
		Map<String, String> same = null;
		for (String name : equipmentNames) {
			TopologyEquipment equipment = topology.get(name);
			if (equipment == null) {
				continue;
			}
			EquipmentState state = states.get(name);
			Map<String, String> properties = new LinkedHashMap<String, String>();
			properties.put("Estado", state.open ? "Aberto" : "Fechado");
			properties.put("Impedido", state.blocked ? "Sim" : "Não");
			properties.put("Liberado", state.released ? "Sim" : "Não");
			properties.put("Supervisionado", equipment.supervised ? "Sim" : "Não");
			properties.put("Tipo", equipment.type);
			properties.put("Subestação", equipment.substation);
			properties.put("Nível de tensão", equipment.voltageLevel.name().substring(2).replace('_', ',') + " kV");
			if (same == null) {
				same = properties;
			} else {
				same.entrySet().retainAll(properties.entrySet());
			}
		}
		return (same == null) ? new LinkedHashMap<String, String>() : same;
	}

	/**
	 * Reads the SCADA file now; when it cannot be read the collect fails, with empty maps.
	 */
	public RealTimeCollect getRealTimeCollect() {
		Map<String, String> measurements = new HashMap<String, String>();
		try {
			return new RealTimeCollect(measurements, getProperties(topology.keySet(), readScada(measurements)), true);
		} catch (IOException e) {
			logger.warning("Falha na coleta de tempo real: " + e);
			return new RealTimeCollect(new HashMap<String, String>(), new HashMap<String, Map<EquipmentPropertyEnum, Boolean>>(), false);
		}
	}

	private void loadUsers(File file) throws IOException {
		Map<String, User> loaded = new HashMap<String, User>();
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			String line;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null) {
				lineNumber++;
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split(";", -1);
				if (fields.length != 5) {
					throw new IOException(file + ":" + lineNumber + ": esperado login;senha;TIPO;grupo;regionais");
				}
				User user = new User();
				user.setLogin(fields[0].trim());
				user.setPassword(fields[1]);
				try {
					user.setPermissionType(UserType.valueOf(fields[2].trim()));
				} catch (IllegalArgumentException e) {
					throw new IOException(file + ":" + lineNumber + ": tipo de usuário desconhecido '" + fields[2].trim() + "'", e);
				}
				user.setGroup(fields[3].trim());
				Set<String> regionals = new LinkedHashSet<String>();
				for (String regional : fields[4].split(",")) {
					if (!regional.trim().isEmpty()) {
						regionals.add(regional.trim());
					}
				}
				user.setRegionals(regionals);
				user.setUserSisRTM(false);
				loaded.put(user.getLogin(), user);
			}
		}
		users = loaded;
	}

	public User login(String login, String password) throws SmartSwitchCoreException {
		User stored = (login == null) ? null : users.get(login);
		if (stored == null || !stored.getPassword().equals(password)) {
			throw new SmartSwitchCoreException("Usuário ou senha inválidos!");
		}
		User user = new User();
		user.setLogin(stored.getLogin());
		user.setPassword(stored.getPassword());
		user.setPermissionType(stored.getPermissionType());
		user.setGroup(stored.getGroup());
		user.setRegionals(new LinkedHashSet<String>(stored.getRegionals()));
		user.setUserSisRTM(false);
		return user;
	}

	public UserActions getUserActions() {
		return userActions;
	}

	/**
	 * The users whose login contains loginFilter, ignoring case (null: all), by login.
	 */
	public List<User> getUsers(String loginFilter) {
		List<User> found = new ArrayList<User>();
		for (User user : users.values()) {
			if (loginFilter == null || user.getLogin().toLowerCase().contains(loginFilter.toLowerCase())) {
				found.add(user);
			}
		}
		Collections.sort(found, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return a.getLogin().compareTo(b.getLogin());
			}
		});
		return found;
	}

	private User user(String login) throws SmartSwitchCoreException {
		User user = users.get(login);
		if (user == null) {
			throw new SmartSwitchCoreException("Usuário '" + login + "' não encontrado!");
		}
		return user;
	}

	/**
	 * Adds a user, kept in memory only, without group or regionals.
	 */
	public synchronized void createUser(String login, String password, UserType type) throws SmartSwitchCoreException {
		if (login == null || login.trim().isEmpty() || password == null || password.trim().isEmpty()) {
			throw new SmartSwitchCoreException("Campos login e senha precisam ser preenchidos!");
		}
		if (users.containsKey(login.trim())) {
			throw new SmartSwitchCoreException("Usuário '" + login.trim() + "' já existe!");
		}
		User user = new User();
		user.setLogin(login.trim());
		user.setPassword(password);
		user.setPermissionType(type);
		user.setRegionals(new LinkedHashSet<String>());
		Map<String, User> changed = new HashMap<String, User>(users);
		changed.put(user.getLogin(), user);
		users = changed;
	}

	public synchronized void removeUser(String login) throws SmartSwitchCoreException {
		user(login);
		Map<String, User> changed = new HashMap<String, User>(users);
		changed.remove(login);
		users = changed;
	}

	public synchronized void changePassword(String login, String oldPassword, String newPassword) throws SmartSwitchCoreException {
		User user = user(login);
		if (!user.getPassword().equals(oldPassword)) {
			throw new SmartSwitchCoreException("Senha atual incorreta!");
		}
		user.setPassword(newPassword);
	}

	private String type(String name) {
		TopologyEquipment equipment = topology.get(name);
		return (equipment == null) ? null : equipment.type;
	}

	/**
	 * The equipment of the bay of name whose type is one of types, in topology order; none when
	 * name has no bay.
	 */
	private List<String> bay(String name, String... types) {
		String bay = topology.get(name).bay;
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, TopologyEquipment> entry : topology.entrySet()) {
			if (bay != null && bay.equals(entry.getValue().bay) && Arrays.asList(types).contains(entry.getValue().type)) {
				names.add(entry.getKey());
			}
		}
		return names;
	}

	private StoredSnapshot snapshot(Long snapshotId) throws SmartSwitchCoreException {
		StoredSnapshot snapshot = snapshots.get(snapshotId);
		if (snapshot == null) {
			throw new SmartSwitchCoreException("Snapshot " + snapshotId + " não encontrado!");
		}
		return snapshot;
	}

	/**
	 * A new unsaved snapshot of the user with a copy of the states of the snapshot snapshotId or,
	 * when it is null, of the real-time states.
	 */
	public synchronized Long createSnapshot(Long snapshotId, String userLogin) throws SmartSwitchCoreException {
		StoredSnapshot snapshot = new StoredSnapshot();
		snapshot.userLogin = userLogin;
		snapshot.states = new HashMap<String, EquipmentState>((snapshotId == null) ? getStates(null) : snapshot(snapshotId).states);
		snapshots.put(++lastId, snapshot);
		return lastId;
	}

	/**
	 * New working states of the snapshot, a copy of its states; returns their id.
	 */
	public synchronized String createStates(Long snapshotId) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = new HashMap<String, EquipmentState>(snapshot(snapshotId).states);
		String statesId = String.valueOf(++lastId);
		workingStates.put(statesId, states);
		statesSnapshot.put(statesId, snapshotId);
		currentStates.putIfAbsent(snapshotId, statesId);
		return statesId;
	}

	/**
	 * Puts a copy of the working states statesId, shown on the diagram unifilarPath, in the snapshot
	 * snapshotId or, when it is null, in a new unsaved one of the user; returns the snapshot's id.
	 */
	public synchronized Long saveStates(Long snapshotId, String statesId, String unifilarPath, String userLogin) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = new HashMap<String, EquipmentState>(getStates(statesId));
		StoredSnapshot snapshot = (snapshotId == null) ? new StoredSnapshot() : snapshot(snapshotId);
		if (snapshotId == null) {
			snapshot.userLogin = userLogin;
			snapshots.put(snapshotId = ++lastId, snapshot);
		}
		snapshot.states = states;
		snapshot.unifilarPath = unifilarPath;
		return snapshotId;
	}

	public TreinamentStore getTreinaments() {
		return treinaments;
	}

	public synchronized String cloneStates(String statesId) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = new HashMap<String, EquipmentState>(getStates(statesId));
		String cloneId = String.valueOf(++lastId);
		workingStates.put(cloneId, states);
		return cloneId;
	}

	private void changed(String statesId) {
		Long snapshotId = statesSnapshot.get(statesId);
		if (snapshotId != null) {
			currentStates.put(snapshotId, statesId);
		}
	}

	private Long snapshotNamed(String name) {
		for (Map.Entry<Long, StoredSnapshot> entry : snapshots.entrySet()) {
			if (name != null && name.equals(entry.getValue().name)) {
				return entry.getKey();
			}
		}
		return null;
	}

	public synchronized boolean existsSnapshotWithName(String name) {
		return snapshotNamed(name) != null;
	}

	private void checkName(String name, Long snapshotId) throws SmartSwitchCoreException {
		Long named = snapshotNamed(name);
		if (named != null && !named.equals(snapshotId)) {
			throw new SmartSwitchCoreException("Já existe um snapshot com o nome '" + name + "'!");
		}
	}

	/**
	 * Saves the snapshot, or (saveAs) a new snapshot of the user, with the states of the snapshot's
	 * current working states (see currentStates), which a new snapshot takes over. Returns the id of
	 * the snapshot saved.
	 */
	public synchronized Long saveSnapshot(Long snapshotId, String name, String unifilarPath, String comment, boolean saveAs, String userLogin) throws SmartSwitchCoreException {
		StoredSnapshot source = snapshot(snapshotId);
		checkName(name, saveAs ? null : snapshotId);
		String statesId = currentStates.get(snapshotId);
		StoredSnapshot snapshot = source;
		if (saveAs) {
			snapshot = new StoredSnapshot();
			snapshot.userLogin = userLogin;
			snapshotId = ++lastId;
			snapshots.put(snapshotId, snapshot);
			if (statesId != null) {
				statesSnapshot.put(statesId, snapshotId);
				currentStates.put(snapshotId, statesId);
			}
		}
		snapshot.states = new HashMap<String, EquipmentState>((statesId == null) ? source.states : workingStates.get(statesId));
		snapshot.name = name;
		snapshot.unifilarPath = unifilarPath;
		snapshot.comment = comment;
		snapshot.date = System.currentTimeMillis();
		return snapshotId;
	}

	public synchronized Long renameSnapshot(Long snapshotId, String name) throws SmartSwitchCoreException {
		StoredSnapshot snapshot = snapshot(snapshotId);
		checkName(name, snapshotId);
		snapshot.name = name;
		return snapshotId;
	}

	/**
	 * The saved snapshots whose name contains name, ignoring case (null: any), dated from start to
	 * end (null: open) and, for USER, of the user.
	 */
	public synchronized List<SnapshotResult> findSnapshots(String name, Long start, Long end, SnapshotType type, String userLogin) {
		List<SnapshotResult> found = new ArrayList<SnapshotResult>();
		for (Map.Entry<Long, StoredSnapshot> entry : snapshots.entrySet()) {
			StoredSnapshot snapshot = entry.getValue();
			if (snapshot.name != null && (name == null || snapshot.name.toLowerCase().contains(name.toLowerCase())) && (start == null || snapshot.date >= start) && (end == null || snapshot.date <= end)
					&& (type != SnapshotType.USER || snapshot.userLogin.equals(userLogin))) {
				found.add(new SnapshotResult(entry.getKey(), snapshot.name, snapshot.date, snapshot.userLogin, snapshot.unifilarPath, SnapshotType.USER));
			}
		}
		return found;
	}

	public synchronized Snapshot getSnapshot(Long snapshotId) throws SmartSwitchCoreException {
		StoredSnapshot snapshot = snapshot(snapshotId);
		return new Snapshot(snapshotId, snapshot.name, snapshot.date, snapshot.userLogin, snapshot.unifilarPath);
	}

	public synchronized void removeSnapshot(Long snapshotId) throws SmartSwitchCoreException {
		snapshot(snapshotId);
		snapshots.remove(snapshotId);
	}

	private ScriptRecord script(Long scriptId) throws SmartSwitchCoreException {
		ScriptRecord record = scripts.get(scriptId);
		if (record == null) {
			throw new SmartSwitchCoreException("Roteiro " + scriptId + " não encontrado!");
		}
		return record;
	}

	public synchronized Long createScript() {
		Long scriptId = ++lastId;
		scripts.put(scriptId, new ScriptRecord(new Script(scriptId)));
		return scriptId;
	}

	public synchronized Script getScript(Long scriptId) throws SmartSwitchCoreException {
		return script(scriptId).script;
	}

	public synchronized void createProcedure(String name, Long scriptId) throws SmartSwitchCoreException {
		script(scriptId).script.getProcedures().add(new Procedure(name));
	}

	/**
	 * A new script of the procedures of a SisRTM document, each a name and the texts of its steps
	 * (see ScriptImport), audited against the states; it changes no states. Returns its id.
	 */
	public synchronized Long importScript(List<Map.Entry<String, List<String>>> steps, String statesId, String responsible) throws SmartSwitchCoreException {
		Map<String, Boolean> open = new HashMap<String, Boolean>();
		for (Map.Entry<String, EquipmentState> state : getStates(statesId).entrySet()) {
			open.put(state.getKey(), state.getValue().open);
		}
		List<Procedure> procedures = ScriptImport.procedures(steps, open, responsible);
		Long scriptId = createScript();
		script(scriptId).script.getProcedures().addAll(procedures);
		return scriptId;
	}

	/**
	 * The commands that apply to all the equipment in the states; none when one is not in the
	 * topology.
	 */
	public synchronized CommandList getEquipmentCommands(List<String> names, String statesId) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = getStates(statesId);
		CommandList commands = new CommandList();
		if (names.isEmpty() || !topology.keySet().containsAll(names)) {
			return commands;
		}
		for (EquipmentCommandTypeEnum type : EquipmentCommandTypeEnum.values()) {
			boolean applies = true;
			for (String name : names) {
				EquipmentState state = states.get(name);
				boolean isSwitch = SWITCH_TYPES.contains(type(name));
				boolean inOneBay = names.size() == 1 && topology.get(name).bay != null;
				switch (type) {
				case OPEN:
					applies &= isSwitch && !state.open;
					break;
				case CLOSE:
					applies &= isSwitch && state.open;
					break;
				case BLOCK:
					applies &= !state.blocked;
					break;
				case UNBLOCK:
					applies &= state.blocked;
					break;
				case RELEASED:
					applies &= !state.released;
					break;
				case NOT_RELEASED:
					applies &= state.released;
					break;
				case LIBERATE:
					applies &= inOneBay && !state.released;
					break;
				case NORMALIZE:
					applies &= inOneBay && state.released;
					break;
				case TRANSFER:
					applies &= inOneBay && "DISJUNTOR".equals(type(name)) && !state.open && !bay(name, "BYPASS").isEmpty();
					break;
				default:
					applies = false;
				}
			}
			if (applies) {
				commands.getEquipCommands().add(new EquipmentCommand(type, names));
			}
		}
		return commands;
	}

	/**
	 * Applies the command (OPEN to NOT_RELEASED) to the states, refusing what cannot be done, as one
	 * action of the responsible.
	 */
	private Change step(Map<String, EquipmentState> states, EquipmentCommandTypeEnum type, List<String> names, String responsible) throws SmartSwitchCoreException {
		boolean switching = type == EquipmentCommandTypeEnum.OPEN || type == EquipmentCommandTypeEnum.CLOSE;
		List<Equipment> equipments = new ArrayList<Equipment>();
		Change change = new Change(new Action(equipments, responsible, type.getText() + " " + String.join(", ", names), switching ? ActionOperationType.valueOf("SWITCH_" + type) : ActionOperationType.PROTECTION, switching));
		for (String name : names) {
			equipments.add(switching ? TopologyUtil.getEquipments(Collections.singletonList(name)).get(0) : TopologyUtil.getEquipment(name));
			EquipmentState state = states.get(name);
			if (state.blocked && type != EquipmentCommandTypeEnum.UNBLOCK) {
				throw new SmartSwitchCoreException("Equipamento '" + name + "' impedido!");
			}
			if (switching && state.open == (type == EquipmentCommandTypeEnum.OPEN)) {
				throw new SmartSwitchCoreException("Chave '" + name + "' já está " + (state.open ? "aberta" : "fechada") + "!");
			}
			EquipmentState after = new EquipmentState(state.open != switching, type == EquipmentCommandTypeEnum.BLOCK, type == EquipmentCommandTypeEnum.RELEASED || (state.released && type != EquipmentCommandTypeEnum.NOT_RELEASED));
			change.before.put(name, state);
			change.after.put(name, after);
			states.put(name, after);
		}
		return change;
	}

	/**
	 * Whether every switch can take the operation (OPEN or CLOSE) in the states.
	 */
	public synchronized boolean canOperate(EquipmentCommandTypeEnum type, List<String> names, String statesId) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = new HashMap<String, EquipmentState>(getStates(statesId));
		try {
			step(states, type, names, null);
			return true;
		} catch (SmartSwitchCoreException e) {
			return false;
		}
	}

	/**
	 * The changes of a switching sequence, on a working copy of the states.
	 */
	private class Steps {

		final Map<String, EquipmentState> work;

		final String responsible;

		final List<Change> changes = new ArrayList<Change>();

		Steps(Map<String, EquipmentState> states, String responsible) {
			this.work = new HashMap<String, EquipmentState>(states);
			this.responsible = responsible;
		}

		void add(EquipmentCommandTypeEnum type, String name) throws SmartSwitchCoreException {
			changes.add(step(work, type, Collections.singletonList(name), responsible));
		}

		/**
		 * Opens (OPEN) or closes (CLOSE) the switches not in that position yet.
		 */
		void toPosition(EquipmentCommandTypeEnum type, List<String> names) throws SmartSwitchCoreException {
			for (String name : names) {
				if (work.get(name).open != (type == EquipmentCommandTypeEnum.OPEN)) {
					add(type, name);
				}
			}
		}
	}

	/**
	 * Applies the command to the states and, when scriptId is not null, appends it to the script:
	 * OPEN to NOT_RELEASED as one action, LIBERATE, NORMALIZE and TRANSFER as the actions of a new
	 * procedure. Nothing changes when it cannot be done.
	 */
	public synchronized SwitchingSequence execute(EquipmentCommandTypeEnum type, List<String> names, String statesId, Long scriptId, SwitchFilter[] filters, String responsible) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = getStates(statesId);
		Steps steps = new Steps(states, responsible);
		String procedure = null;
		if (type == EquipmentCommandTypeEnum.LIBERATE || type == EquipmentCommandTypeEnum.NORMALIZE || type == EquipmentCommandTypeEnum.TRANSFER) {
			procedure = type.getText() + " " + String.join(", ", names);
			try {
				for (String name : names) {
					sequence(type, name, filters, steps);
				}
			} catch (SmartSwitchCoreException e) {
				throw new SmartSwitchCoreException("Não foi possível gerar a sequência '" + procedure + "': " + e.getMessage());
			}
		} else {
			steps.changes.add(step(steps.work, type, names, responsible));
		}
		return commit(states, statesId, scriptId, procedure, steps.changes);
	}

	/**
	 * The steps that liberate (isolate and set released), normalize (the reverse) or transfer (to the
	 * bypass) the equipment of a bay, with the filters given.
	 */
	private void sequence(EquipmentCommandTypeEnum type, String name, SwitchFilter[] filters, Steps steps) throws SmartSwitchCoreException {
		TopologyUtil.getEquipment(name);
		List<String> transferBreakers = chosen(filters, SwitchFilterEnum.SELECT_BYPASS_BREAKER, name, steps.work);
		List<String> inUse = chosen(filters, SwitchFilterEnum.LIBERATE_BYPASS_BREAKER, name, steps.work);
		List<String> regulation = chosen(filters, SwitchFilterEnum.BACK_TO_REGULATION, name, steps.work);
		List<String> breakers = bay(name, "DISJUNTOR");
		List<String> disconnectors = (Arrays.asList(DISCONNECTORS).contains(type(name)) && filter(filters, SwitchFilterEnum.COMPLEMENT_BAY) == null) ? Arrays.asList(name) : bay(name, DISCONNECTORS);
		if (type == EquipmentCommandTypeEnum.TRANSFER) {
			if (!"DISJUNTOR".equals(type(name))) {
				throw new SmartSwitchCoreException("Equipamento '" + name + "' não é um disjuntor!");
			}
			transferBreakers = related(SwitchFilterEnum.SELECT_BYPASS_BREAKER, name, steps.work);
		}
		if (transferBreakers != null) {
			if (transferBreakers.isEmpty()) {
				throw new SmartSwitchCoreException("O vão de '" + name + "' não tem by-pass com disjuntor de transferência!");
			}
			steps.toPosition(EquipmentCommandTypeEnum.CLOSE, transferBreakers.subList(0, 1));
			steps.toPosition(EquipmentCommandTypeEnum.CLOSE, bay(name, "BYPASS"));
		}
		if (type == EquipmentCommandTypeEnum.NORMALIZE) {
			steps.add(EquipmentCommandTypeEnum.NOT_RELEASED, name);
			steps.toPosition(EquipmentCommandTypeEnum.CLOSE, disconnectors);
			steps.toPosition(EquipmentCommandTypeEnum.CLOSE, breakers);
		}
		if (regulation != null) {
			steps.toPosition(EquipmentCommandTypeEnum.CLOSE, regulation);
		}
		if (inUse != null) {
			steps.toPosition(EquipmentCommandTypeEnum.OPEN, inUse);
			steps.toPosition(EquipmentCommandTypeEnum.OPEN, bay(name, "BYPASS"));
		}
		if (type == EquipmentCommandTypeEnum.LIBERATE) {
			steps.toPosition(EquipmentCommandTypeEnum.OPEN, breakers);
			steps.toPosition(EquipmentCommandTypeEnum.OPEN, disconnectors);
			steps.add(EquipmentCommandTypeEnum.RELEASED, name);
		} else if (type == EquipmentCommandTypeEnum.TRANSFER) {
			steps.add(EquipmentCommandTypeEnum.OPEN, name);
		}
	}

	/**
	 * Puts the changes in the states and, when scriptId is not null, their actions in the script: in
	 * a new procedure when one is named, else in the last one (a script without procedures gets
	 * one). Returns the sequence, whose log lists the actions.
	 */
	private SwitchingSequence commit(Map<String, EquipmentState> states, String statesId, Long scriptId, String procedureName, List<Change> changes) throws SmartSwitchCoreException {
		ScriptRecord record = (scriptId == null) ? null : script(scriptId);
		Procedure procedure = null;
		if (record != null) {
			List<Procedure> procedures = record.script.getProcedures();
			if (procedureName != null || procedures.isEmpty()) {
				procedures.add(new Procedure((procedureName == null) ? "Procedimento" : procedureName));
			}
			procedure = procedures.get(procedures.size() - 1);
			record.undone.clear();
		}
		StringBuilder log = new StringBuilder((procedureName == null) ? "" : procedureName + ":");
		for (int i = 0; i < changes.size(); i++) {
			Change change = changes.get(i);
			states.putAll(change.after);
			treinaments.log(statesSnapshot.get(statesId), scriptId, change.action);
			log.append((log.length() == 0) ? "" : "\n").append(i + 1).append(". ").append(change.action.getText());
			if (record != null) {
				change.procedure = procedure;
				procedure.getActions().add(change.action);
				record.done.push(change);
			}
		}
		changed(statesId);
		return new SwitchingSequence(log.toString());
	}

	/**
	 * Appends to the script the action that blocks (type 0) or unblocks the transfer protection.
	 */
	public synchronized void generateTransferProtection(String statesId, Long scriptId, int type, String responsible) throws SmartSwitchCoreException {
		Change change = new Change(new Action(new ArrayList<Equipment>(), responsible, ((type == 0) ? "Bloquear" : "Desbloquear") + " proteção de transferência", ActionOperationType.PROTECTION, true));
		commit(getStates(statesId), statesId, scriptId, null, Collections.singletonList(change));
	}

	/**
	 * Undoes in the states the script's last action or (redo) redoes the last one undone; returns
	 * the equipment whose state that changes, none when there is nothing to undo (redo).
	 */
	public synchronized List<String> undo(String statesId, Long scriptId, boolean redo) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = getStates(statesId);
		ScriptRecord record = script(scriptId);
		Change change = (redo ? record.undone : record.done).poll();
		if (change == null) {
			return new ArrayList<String>();
		}
		List<Procedure> procedures = record.script.getProcedures();
		List<Action> actions = change.procedure.getActions();
		if (redo) {
			if (!procedures.contains(change.procedure)) {
				procedures.add(change.procedure);
			}
			actions.add(change.action);
			record.done.push(change);
		} else {
			actions.remove(change.action);
			if (actions.isEmpty()) {
				procedures.remove(change.procedure);
			}
			record.undone.push(change);
		}
		states.putAll(redo ? change.after : change.before);
		changed(statesId);
		return new ArrayList<String>(change.before.keySet());
	}

	private static SwitchFilter filter(SwitchFilter[] filters, SwitchFilterEnum type) {
		for (SwitchFilter filter : (filters == null) ? new SwitchFilter[0] : filters) {
			if (filter.getType() == type) {
				return filter;
			}
		}
		return null;
	}

	/**
	 * The equipment of the filter, when given: the ones chosen, else its related ones.
	 */
	private List<String> chosen(SwitchFilter[] filters, SwitchFilterEnum type, String name, Map<String, EquipmentState> states) {
		SwitchFilter filter = filter(filters, type);
		return (filter == null) ? null : filter.getEquipmentNames().isEmpty() ? related(type, name, states) : filter.getEquipmentNames();
	}

	/**
	 * The equipment a filter acts on for name: BACK_TO_REGULATION the open switches of the bays with
	 * a CAPACITOR or REATOR of its substation, COMPLEMENT_BAY the other disconnectors of its bay,
	 * SELECT_BYPASS_BREAKER the transfer breakers of its bay and LIBERATE_BYPASS_BREAKER the closed
	 * ones.
	 */
	private List<String> related(SwitchFilterEnum type, String name, Map<String, EquipmentState> states) {
		List<String> bypass = bay(name, "BYPASS");
		TopologyEquipment bypassSwitch = bypass.isEmpty() ? null : topology.get(bypass.get(0));
		List<String> related = new ArrayList<String>();
		for (Map.Entry<String, TopologyEquipment> entry : topology.entrySet()) {
			TopologyEquipment other = entry.getValue();
			boolean open = states.get(entry.getKey()).open;
			boolean relates;
			switch (type) {
			case BACK_TO_REGULATION:
				relates = open && SWITCH_TYPES.contains(other.type) && other.substation.equals(topology.get(name).substation) && !bay(entry.getKey(), "CAPACITOR", "REATOR").isEmpty();
				break;
			case COMPLEMENT_BAY:
				relates = !entry.getKey().equals(name) && bay(name, DISCONNECTORS).contains(entry.getKey());
				break;
			default:
				relates = bypassSwitch != null && other.type.equals("DISJUNTOR_TRANSFERENCIA") && other.substation.equals(bypassSwitch.substation) && other.voltageLevel == bypassSwitch.voltageLevel
						&& (type == SwitchFilterEnum.SELECT_BYPASS_BREAKER || !open);
			}
			if (relates) {
				related.add(entry.getKey());
			}
		}
		return related;
	}

	public synchronized List<String> getFilterRelatedEquipments(SwitchFilterEnum type, String name, String statesId) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = getStates(statesId);
		TopologyUtil.getEquipment(name);
		return related(type, name, states);
	}

	/**
	 * The filters, not among current, that apply to liberate (or normalize) the equipment in the
	 * states, each when it has related equipment: BACK_TO_REGULATION for a TRAFO, COMPLEMENT_BAY for
	 * a disconnector whose bay has other disconnectors still closed (open), SELECT_BYPASS_BREAKER to
	 * liberate a switch of a bay whose bypass is open, LIBERATE_BYPASS_BREAKER when it is closed.
	 */
	public synchronized List<SwitchFilterEnum> getFilters(boolean liberate, List<String> names, String statesId, SwitchFilter[] current) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = getStates(statesId);
		List<SwitchFilterEnum> filters = new ArrayList<SwitchFilterEnum>();
		for (String name : names) {
			TopologyUtil.getEquipment(name);
			boolean transferred = false;
			for (String bypass : bay(name, "BYPASS")) {
				transferred |= !states.get(bypass).open;
			}
			for (SwitchFilterEnum type : SwitchFilterEnum.values()) {
				List<String> related = related(type, name, states);
				boolean applies;
				switch (type) {
				case BACK_TO_REGULATION:
					applies = "TRAFO".equals(type(name));
					break;
				case COMPLEMENT_BAY:
					applies = false;
					for (String other : related) {
						applies |= Arrays.asList(DISCONNECTORS).contains(type(name)) && states.get(other).open != liberate;
					}
					break;
				case SELECT_BYPASS_BREAKER:
					applies = liberate && SWITCH_TYPES.contains(type(name)) && !transferred;
					break;
				default:
					applies = transferred;
				}
				if (applies && !related.isEmpty() && filter(current, type) == null && !filters.contains(type)) {
					filters.add(type);
				}
			}
		}
		return filters;
	}

	/**
	 * For each breaker, the disconnectors of its bay, not blocked, that are closed (open false: that
	 * are open).
	 */
	public synchronized List<String> getSuggestedEquipments(List<String> names, String statesId, boolean open) throws SmartSwitchCoreException {
		Map<String, EquipmentState> states = getStates(statesId);
		List<String> suggested = new ArrayList<String>();
		for (String name : names) {
			if ("DISJUNTOR".equals(type(name))) {
				for (String disconnector : bay(name, DISCONNECTORS)) {
					EquipmentState state = states.get(disconnector);
					if (state.open != open && !state.blocked && !suggested.contains(disconnector)) {
						suggested.add(disconnector);
					}
				}
			}
		}
		return suggested;
	}
}
