// Stand-in for the core library's finder of diagram and topology errors (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import smart.identifier.VoltageLevel;
import smart.unifilar.SmartUnifilarException;
import smart.unifilar.sigdraw.elements.SigChaveDupla;
import smart.unifilar.sigdraw.elements.SigElementoIF;
import smart.unifilar.sigdraw.elements.SigFile;
import smart.unifilar.sigdraw.elements.SigRegional;
import smart.unifilar.sigdraw.elements.SigType;
import smart.unifilar.sigdraw.elements.SigUnifilar;
import smart.unifilar.sigdraw.elements.SigUnifilarReader;

/**
 * Finds the errors anew at each call, from the diagram files and the facade's topology: DIAGRAM, a
 * named element (measurements aside) whose equipment is not in the topology, located by the diagram's
 * name; MODEL, a bay without breaker or a switch drawn in no diagram, located by its substation.
 */
public class ErrorFinder {

	public enum Type {
		DIAGRAM, MODEL
	}

	public static class FoundError {

		private final String message;

		private final Type type;

		private final String location;

		private final String subType;

		private final VoltageLevel voltageLevel;

		FoundError(String message, Type type, String location, String subType, VoltageLevel voltageLevel) {
			this.message = message;
			this.type = type;
			this.location = location;
			this.subType = subType;
			this.voltageLevel = voltageLevel;
		}

		public String getMessage() {
			return message;
		}

		public Type getType() {
			return type;
		}

		public String getSubType() {
			return subType;
		}

		public VoltageLevel getVoltageLevel() {
			return voltageLevel;
		}
	}

	private static final String NO_BREAKER = "VAO_SEM_DISJUNTOR";

	private static final String NOT_DRAWN = "CHAVE_FORA_DOS_UNIFILARES";

	private static final List<String> BREAKERS = Arrays.asList("DISJUNTOR", "DISJUNTOR_TRANSFERENCIA");

	private final Map<String, SmartSwitchFacade.TopologyEquipment> topology;

	ErrorFinder(Map<String, SmartSwitchFacade.TopologyEquipment> topology) {
		this.topology = topology;
	}

	/**
	 * The subtypes of the type, description by code.
	 */
	public Map<String, String> getSubTypes(Type type) {
		Map<String, String> subTypes = new LinkedHashMap<String, String>();
		if (type == Type.MODEL) {
			subTypes.put(NO_BREAKER, "Vão sem disjuntor");
			subTypes.put(NOT_DRAWN, "Chave fora dos unifilares");
		}
		return subTypes;
	}

	/**
	 * Where errors of the type can be: the diagrams (DIAGRAM) or the substations (MODEL).
	 */
	public List<String> getLocations(Type type) throws SmartUnifilarException {
		Set<String> locations = new LinkedHashSet<String>();
		if (type == Type.MODEL) {
			for (SmartSwitchFacade.TopologyEquipment equipment : topology.values()) {
				locations.add(equipment.substation);
			}
			return new ArrayList<String>(locations);
		}
		for (SigRegional regional : SigUnifilarReader.readEmpresa().getSigRegionais()) {
			for (SigFile file : regional.getSigFiles()) {
				locations.add(file.getName());
			}
		}
		return new ArrayList<String>(locations);
	}

	/**
	 * The voltage levels of the topology.
	 */
	public List<VoltageLevel> getVoltageLevels() {
		Set<VoltageLevel> levels = EnumSet.noneOf(VoltageLevel.class);
		for (SmartSwitchFacade.TopologyEquipment equipment : topology.values()) {
			levels.add(equipment.voltageLevel);
		}
		return new ArrayList<VoltageLevel>(levels);
	}

	/**
	 * The errors of the type at the locations, of the subtype and of the voltage level; null means any.
	 */
	public List<FoundError> getErrors(Type type, Collection<String> locations, String subType, VoltageLevel voltageLevel) throws SmartUnifilarException {
		List<FoundError> errors = new ArrayList<FoundError>();
		for (FoundError error : errors()) {
			if (error.type == type && (locations == null || locations.contains(error.location)) && (subType == null || subType.equals(error.subType)) && (voltageLevel == null || voltageLevel == error.voltageLevel)) {
				errors.add(error);
			}
		}
		return errors;
	}

	/**
	 * The DIAGRAM errors of the diagram named name.
	 */
	public List<FoundError> getDiagramErrors(String name, SigUnifilar unifilar) {
		List<FoundError> errors = new ArrayList<FoundError>();
		for (String equipment : equipmentNames(unifilar)) {
			if (!topology.containsKey(equipment)) {
				errors.add(new FoundError("Equipamento '" + equipment + "' do unifilar '" + name + "' não existe na topologia", Type.DIAGRAM, name, null, null));
			}
		}
		return errors;
	}

	/**
	 * The names of the elements of the diagram, measurements aside, the switches of a double switch
	 * standing for it.
	 */
	private static Set<String> equipmentNames(SigUnifilar unifilar) {
		Set<String> names = new LinkedHashSet<String>();
		for (SigType type : SigType.values()) {
			for (SigElementoIF element : unifilar.getElementsByType(type)) {
				if (type == SigType.CHAVE_DUPLA) {
					names.add(((SigChaveDupla) element).getChaveEsquerda().getName());
					names.add(((SigChaveDupla) element).getChaveDireita().getName());
				} else if (type != SigType.MEDIDA) {
					names.add(element.getName());
				}
			}
		}
		names.remove(null);
		return names;
	}

	private List<FoundError> errors() throws SmartUnifilarException {
		List<FoundError> errors = new ArrayList<FoundError>();
		Set<String> drawn = new HashSet<String>();
		for (SigRegional regional : SigUnifilarReader.readEmpresa().getSigRegionais()) {
			for (SigFile file : regional.getSigFiles()) {
				SigUnifilar unifilar = SigUnifilarReader.read(file.getUnifilarPath());
				drawn.addAll(equipmentNames(unifilar));
				errors.addAll(getDiagramErrors(file.getName(), unifilar));
			}
		}
		Map<String, SmartSwitchFacade.TopologyEquipment> breakerless = new LinkedHashMap<String, SmartSwitchFacade.TopologyEquipment>();
		Set<String> withBreaker = new HashSet<String>();
		for (Map.Entry<String, SmartSwitchFacade.TopologyEquipment> entry : topology.entrySet()) {
			SmartSwitchFacade.TopologyEquipment equipment = entry.getValue();
			if (SmartSwitchFacade.SWITCH_TYPES.contains(equipment.type) && !drawn.contains(entry.getKey())) {
				errors.add(new FoundError("Chave '" + entry.getKey() + "' não está em nenhum unifilar", Type.MODEL, equipment.substation, NOT_DRAWN, equipment.voltageLevel));
			}
			if (equipment.bay != null) {
				breakerless.putIfAbsent(equipment.bay, equipment);
				if (BREAKERS.contains(equipment.type)) {
					withBreaker.add(equipment.bay);
				}
			}
		}
		breakerless.keySet().removeAll(withBreaker);
		for (Map.Entry<String, SmartSwitchFacade.TopologyEquipment> bay : breakerless.entrySet()) {
			errors.add(new FoundError("Vão '" + bay.getKey() + "' sem disjuntor", Type.MODEL, bay.getValue().substation, NO_BREAKER, bay.getValue().voltageLevel));
		}
		return errors;
	}
}
