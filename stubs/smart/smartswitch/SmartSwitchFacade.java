// Stand-in for the core library's SmartSwitchFacade (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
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
import smart.model.topology.Switch;
import smart.smartswitch.property.EquipmentPropertyEnum;
import smart.smartswitch.snapshot.RealTimeCollect;
import smart.smartswitch.user.User;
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

	private static final List<String> SWITCH_TYPES = Arrays.asList("DISJUNTOR", "SECCIONADORA", "CHAVE");

	/**
	 * An equipment of the topology file.
	 */
	private static class TopologyEquipment {

		String type;

		boolean normallyOpen;

		boolean supervised;

		String substation;

		VoltageLevel voltageLevel;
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
	 * The SCADA stand-in, beside the topology file.
	 */
	private final File scadaFile;

	private volatile Map<String, User> users = Collections.emptyMap();

	private final Map<String, TopologyEquipment> topology = new LinkedHashMap<String, TopologyEquipment>();

	/**
	 * The real-time states of the last SCADA file read, by equipment name.
	 */
	private volatile Map<String, EquipmentState> realTimeStates;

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
	 * Lines of nome;tipo;ABERTO|FECHADO;S|N;subestação;nível de tensão.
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
				if (fields.length != 6 || isOpen(fields[2]) == null || !fields[3].matches("[SN]")) {
					throw new IllegalArgumentException();
				}
				equipment.voltageLevel = VoltageLevel.valueOf(fields[5]);
			} catch (IllegalArgumentException e) {
				throw new IOException(file + ":" + (i + 1) + ": esperado nome;tipo;ABERTO|FECHADO;S|N;subestação;nível de tensão " + Arrays.toString(VoltageLevel.values()));
			}
			equipment.type = fields[1];
			equipment.normallyOpen = isOpen(fields[2]);
			equipment.supervised = fields[3].equals("S");
			equipment.substation = fields[4];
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
		lines.replaceAll(line -> (line.trim().isEmpty() || line.trim().startsWith("#")) ? null : line.trim());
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
	 * The states named statesId; null names the real-time states, read from the SCADA file now or,
	 * when it cannot be read, the last ones read.
	 */
	private Map<String, EquipmentState> getStates(String statesId) throws SmartSwitchCoreException {
		if (statesId != null) {
			throw new SmartSwitchCoreException("Estados '" + statesId + "' não encontrados!");
		}
		try {
			return readScada(new HashMap<String, String>());
		} catch (IOException e) {
			return realTimeStates;
		}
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

	public Map<String, Map<EquipmentPropertyEnum, Boolean>> getEquipmentProperties(List<String> equipmentNames, String statesId) throws SmartSwitchCoreException {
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
	public Map<String, String> getSameEquipmentProperty(List<String> equipmentNames, String statesId) throws SmartSwitchCoreException {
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
}
