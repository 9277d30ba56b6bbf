/*
 * Static helpers that turn server-side domain objects into the matching *GWT model objects sent to
 * the client, and turn a few client objects back into core objects. The converted objects include
 * scripts, actions, command lists, single-line diagram elements, users, snapshots, trainings and
 * errors. Scripts are converted top-down: convertScript numbers each procedure, convertProcedure
 * numbers its actions, and convertAction builds each ActionGWT from those positions. Enums are
 * mostly mapped by matching constant names, either with valueOf or with name comparisons that fall
 * back to a default constant. The class keeps no mutable state, and checked core exceptions are
 * mostly rethrown as ApplicationViewException.
 */
package smart.viewer.server.util;

import com.smartiks.voldemort.view.client.exception.ApplicationViewException;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rtm.login.Usuario;
import rtm.origem.Origem;
import rtm.roteiro.web.ElementoRoteiroResultadoDeBusca;

import smart.identifier.VoltageLevel;
import smart.model.topology.ConductingEquipment;
import smart.model.topology.Equipment;
import smart.model.topology.Switch;
import smart.smartswitch.ErrorFinder;
import smart.smartswitch.SmartSwitchCoreException;
import smart.smartswitch.action.Action;
import smart.smartswitch.action.ActionOperation;
import smart.smartswitch.action.AuditStatus;
import smart.smartswitch.action.Procedure;
import smart.smartswitch.action.ProcedureNotFoundException;
import smart.smartswitch.action.Script;
import smart.smartswitch.action.switching.SwitchAction;
import smart.smartswitch.action.switching.SwitchOperation;
import smart.smartswitch.action.switching.filter.SwitchFilter;
import smart.smartswitch.action.switching.filter.SwitchFilterEnum;
import smart.smartswitch.action.switching.sequence.SwitchingSequence;
import smart.smartswitch.action.training.SessionStatus;
import smart.smartswitch.action.training.SessionTreinament;
import smart.smartswitch.action.training.Treinament;
import smart.smartswitch.action.training.TreinamentResult;
import smart.smartswitch.command.CommandList;
import smart.smartswitch.command.EquipmentCommand;
import smart.smartswitch.property.EquipmentPropertyEnum;
import smart.smartswitch.snapshot.RealTimeCollect;
import smart.smartswitch.snapshot.Snapshot;
import smart.smartswitch.snapshot.SnapshotResult;
import smart.smartswitch.snapshot.SnapshotType;
import smart.smartswitch.user.User;
import smart.smartswitch.user.UserActionResult;
import smart.smartswitch.user.UserActionType;
import smart.smartswitch.user.UserType;
import smart.smartswitch.util.topology.TopologyException;
import smart.smartswitch.util.topology.TopologyUtil;
import smart.unifilar.SmartUnifilarException;
import smart.unifilar.sigdraw.elements.SigChaveDupla;
import smart.unifilar.sigdraw.elements.SigChaveSimples;
import smart.unifilar.sigdraw.elements.SigElementoIF;
import smart.unifilar.sigdraw.elements.SigEmpresa;
import smart.unifilar.sigdraw.elements.SigEnrolamento;
import smart.unifilar.sigdraw.elements.SigFile;
import smart.unifilar.sigdraw.elements.SigGerador;
import smart.unifilar.sigdraw.elements.SigLTConfig;
import smart.unifilar.sigdraw.elements.SigMedida;
import smart.unifilar.sigdraw.elements.SigRegional;
import smart.unifilar.sigdraw.elements.SigTexto;
import smart.unifilar.sigdraw.elements.SigTrafo;
import smart.unifilar.sigdraw.elements.SigTransformadorCorrente;
import smart.unifilar.sigdraw.elements.SigType;
import smart.unifilar.sigdraw.elements.SigUnifilar;
import smart.viewer.client.model.command.ActionGWT;
import smart.viewer.client.model.command.ActionOperationGWT;
import smart.viewer.client.model.command.ProcedureGWT;
import smart.viewer.client.model.command.ScriptGWT;
import smart.viewer.client.model.command.ScriptSearchResultGWT;
import smart.viewer.client.model.command.SwitchFilterEnumGWT;
import smart.viewer.client.model.command.SwitchFilterGWT;
import smart.viewer.client.model.command.SwitchingSequenceGWT;
import smart.viewer.client.model.equipment.BreakerGWT;
import smart.viewer.client.model.equipment.BusbarGWT;
import smart.viewer.client.model.equipment.CapacitorGWT;
import smart.viewer.client.model.equipment.CommandListGWT;
import smart.viewer.client.model.equipment.ConectorGWT;
import smart.viewer.client.model.equipment.DoubleSimpleSwitchGWT;
import smart.viewer.client.model.equipment.ElementTypeGWT;
import smart.viewer.client.model.equipment.EletricNodeGWT;
import smart.viewer.client.model.equipment.EnrolamentoGWT;
import smart.viewer.client.model.equipment.EquipmentCommandGWT;
import smart.viewer.client.model.equipment.EquipmentCommandTypeEnumGWT;
import smart.viewer.client.model.equipment.EquipmentPropertyEnumGWT;
import smart.viewer.client.model.equipment.GeneratorGWT;
import smart.viewer.client.model.equipment.GroundTransformerGWT;
import smart.viewer.client.model.equipment.JunctionOrthogonalGWT;
import smart.viewer.client.model.equipment.LineGWT;
import smart.viewer.client.model.equipment.MeasurementGWT;
import smart.viewer.client.model.equipment.ReactorGWT;
import smart.viewer.client.model.equipment.SeccionadoraGWT;
import smart.viewer.client.model.equipment.SimpleSwitchGWT;
import smart.viewer.client.model.equipment.TermLinhaGWT;
import smart.viewer.client.model.equipment.TextGWT;
import smart.viewer.client.model.equipment.TrafoGWT;
import smart.viewer.client.model.equipment.TransformadorCorrenteGWT;
import smart.viewer.client.model.equipment.TransformerWindingGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.model.equipment.UnifilarGWT;
import smart.viewer.client.model.error.ErrorGWT;
import smart.viewer.client.model.error.ErrorTypeGWT;
import smart.viewer.client.model.error.SubTypesGWT;
import smart.viewer.client.model.error.VoltageLevelGWT;
import smart.viewer.client.model.snapshot.RealTimeCollectGWT;
import smart.viewer.client.model.snapshot.SnapshotPropertyGWT;
import smart.viewer.client.model.snapshot.SnapshotTypeGWT;
import smart.viewer.client.model.treinament.SessionStatusGWT;
import smart.viewer.client.model.treinament.SessionTreinamentGWT;
import smart.viewer.client.model.treinament.TreinamentGWT;
import smart.viewer.client.model.unifilar.EmpresaGWT;
import smart.viewer.client.model.unifilar.RegionalGWT;
import smart.viewer.client.model.unifilar.SigFileGWT;
import smart.viewer.client.model.unifilar.SigFileTypeGWT;
import smart.viewer.client.model.user.UserActionGWT;
import smart.viewer.client.model.user.UserActionTypeGWT;
import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.model.user.UserTypeGWT;

/**
 * Essa classe comtem metodos que servem para
 * converter classes java para classes GWT
 */
public class ConvertGWT {

	/**
	 * Index into each diagram element's RGB color list. Index 0 takes the first color, and that is
	 * the only color passed to the client objects built in convertUnifilar.
	 */
	private static final int INDEX_COLOR = 0;

	/**
	 * Converts each procedure of the script in list order. The loop counter is passed to
	 * convertProcedure as the zero-based procedure position.
	 */
	public static ScriptGWT convertScript(Script script) throws ApplicationViewException {
		ScriptGWT scriptGWT = new ScriptGWT();
		scriptGWT.setId(script.getId());
		int positionProcedure;
		// getProcedures() is re-read on every pass, and the size it returns bounds the positions
		// handed to getProcedure.
		for (positionProcedure = 0; positionProcedure < script.getProcedures().size(); positionProcedure++) {
			try {
				scriptGWT.addProcedure(convertProcedure(script.getProcedure(positionProcedure), positionProcedure));
			} catch (ProcedureNotFoundException e) {
				// A ProcedureNotFoundException from getProcedure stops the conversion, so the
				// caller never gets a partly filled ScriptGWT.
				throw new ApplicationViewException(e);
			}
		}

		return scriptGWT;
	}

	/**
	 * Builds the display name as one-based position, a dash and the name, so position 0 with name
	 * "Abrir" gives "1-Abrir". That formatted name is also stamped into every action of the
	 * procedure.
	 */
	public static ProcedureGWT convertProcedure(Procedure procedure, int positionProcedure) throws ApplicationViewException {
		ProcedureGWT procedureGWT = new ProcedureGWT();
		String procedureName = (1 + positionProcedure) + "-" + procedure.getName();
		procedureGWT.setNameFormatted(procedureName);
		procedureGWT.setName(procedure.getName());
		List<Action> actions = procedure.getActions();
		// Counts only exportable actions. A non-exportable action gets the same number as the
		// action after it: for actions exportable, non-exportable, exportable the positions passed
		// are 0, 1, 1, which convertAction shows as 1, 2, 2.
		int position = 0;
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			ActionGWT actionGWT = convertAction(action, procedureName, positionProcedure, position);
			procedureGWT.addAction(actionGWT);
			// The exportable flag is read from the converted ActionGWT, which convertAction copies
			// from action.isExportable().
			if (actionGWT.isExportable())
				position++;
		}

		return procedureGWT;
	}

	
	/**
	 * Turns one core action into an ActionGWT with one-based procedure and action numbers, its
	 * equipment names in order, the audit status and explanation, and the mapped operation. Any
	 * exception raised in here, including a null pointer, comes back as ApplicationViewException.
	 */
	public static ActionGWT convertAction(Action action, String procedureName, int positionProcedure, int positionAction) throws ApplicationViewException {
		try {
			List<String> equipmentNames = new LinkedList<String>();
			for (Equipment equipment : action.getEquipments()) {
				equipmentNames.add(equipment.getName());
			}
			// A missing audit status or explanation becomes an empty string, so the client always
			// gets non-null text for both.
			String auditoriaStatus = (action.getAuditStatus() != null) ? action.getAuditStatus().name() : "";
			String auditoriaExplanation = (action.getAuditExplanation() != null) ? action.getAuditExplanation() : "";
			// Both positions are shifted by one here, so callers pass zero-based values and the
			// client sees numbering from 1.
			return new ActionGWT(1 + positionProcedure, 1 + positionAction, action.getResponsible(), action.getText(), equipmentNames, auditoriaStatus, auditoriaExplanation, convertActionOperation(action.getActionOperation()), procedureName, action.isExportable());
		} catch (Exception e) {
			throw new ApplicationViewException(e);
		}
	}

	/**
	 * Compares the operation type's constant name with the two switch constants. Any other type,
	 * whatever its name, maps to PROTECTION.
	 */
	private static ActionOperationGWT convertActionOperation(ActionOperation actionOperation) {
		if (actionOperation.getType().name().equals(ActionOperationGWT.SWITCH_CLOSE.name())) {
			return ActionOperationGWT.SWITCH_CLOSE;
		} else if (actionOperation.getType().name().equals(ActionOperationGWT.SWITCH_OPEN.name())) {
			return ActionOperationGWT.SWITCH_OPEN;
		} else {
			return ActionOperationGWT.PROTECTION;
		}
	}

	/**
	 * A null command list gives null instead of an empty CommandListGWT. Each equipment command
	 * becomes one EquipmentCommandGWT, in iteration order.
	 */
	public static CommandListGWT convertCommandList(CommandList command) throws ApplicationViewException {
		try {
			if (command == null) {
				return null;
			}
			CommandListGWT commandGWT = new CommandListGWT();
			for (EquipmentCommand equipmentCommand : command.getEquipCommands()) {
				EquipmentCommandGWT cmdGWT = new EquipmentCommandGWT();
				cmdGWT.setEquipmentName(equipmentCommand.getEquipmentNames());
				cmdGWT.setFilters(convertFilters(equipmentCommand.getFilters()));
				cmdGWT.setText(equipmentCommand.getText());
				// The command type is mapped by constant name with valueOf. A name missing from
				// EquipmentCommandTypeEnumGWT throws IllegalArgumentException, which the catch
				// below wraps.
				cmdGWT.setType(EquipmentCommandTypeEnumGWT.valueOf(equipmentCommand.getType().name()));
				commandGWT.addEquipmentCommandType(cmdGWT);
			}
			return commandGWT;
		} catch (Exception e) {
			throw new ApplicationViewException(e);
		}
	}

	/**
	 * Copies the snapshot result's fields for a grid row. The unifilar path comes from the current
	 * substation, and the type is mapped by convertSnapshotType.
	 */
	public static SnapshotPropertyGWT convertSnapshotResult(SnapshotResult snap) {
		SnapshotPropertyGWT snapshotGrid = new SnapshotPropertyGWT();
		snapshotGrid.setDate(snap.getDate());
		snapshotGrid.setId(snap.getId());
		snapshotGrid.setName(snap.getName());
		snapshotGrid.setUnifilarPath(snap.getCurrentSubstation());
		snapshotGrid.setUserLogin(snap.getUserLogin());
		snapshotGrid.setType(convertSnapshotType(snap.getType()));
		return snapshotGrid;
	}

	/**
	 * Matches by constant name against USER and TREINAMENT. Every other snapshot type is reported
	 * as SYSTEMIC.
	 */
	private static SnapshotTypeGWT convertSnapshotType(SnapshotType type) {
		if (type.name().equals(SnapshotTypeGWT.USER.name())) {
			return SnapshotTypeGWT.USER;
		} else if (type.name().equals(SnapshotTypeGWT.TREINAMENT.name())) {
			return SnapshotTypeGWT.TREINAMENT;
		} else {
			return SnapshotTypeGWT.SYSTEMIC;
		}
	}

	/**
	 * Unlike convertSnapshotResult, this leaves the type unset and takes the unifilar path from
	 * getCurrentUnifilar().
	 */
	public static SnapshotPropertyGWT convertSnapshot(Snapshot snap) {
		SnapshotPropertyGWT snapshotGrid = new SnapshotPropertyGWT();
		snapshotGrid.setDate(snap.getDate());
		snapshotGrid.setId(snap.getId());
		snapshotGrid.setName(snap.getName());
		snapshotGrid.setUserLogin(snap.getUserLogin());
		snapshotGrid.setUnifilarPath(snap.getCurrentUnifilar());
		return snapshotGrid;
	}

	/**
	 * Maps the element's SigType code through ElementTypeGWT.toElementTypeGWT.
	 */
	private static ElementTypeGWT getElementType(SigElementoIF elem) {
		return ElementTypeGWT.toElementTypeGWT(elem.getType().getSigType());
	}

	/**
	 * Builds the client diagram by one pass per SigType. All elements of one type are appended
	 * before the next type starts, so the resulting list is grouped in the fixed order of these
	 * loops, not in the diagram's own order. Most elements pass the same set of fields: a
	 * time-suffixed id, name, first color, drawable flag, points as doubles, centroid, element
	 * type, debug mode and rotation.
	 */
	public static UnifilarGWT convertUnifilar(SigUnifilar unifilar) throws SmartUnifilarException {
		UnifilarGWT unifilarGWT = new UnifilarGWT();
		unifilarGWT.setBackgroundColor(unifilar.getBackgroundColor());
		List<UnifilarElementGWT> elements = new LinkedList<UnifilarElementGWT>();

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.CONECTOR)) {
			elements.add(new ConectorGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.TRAFO)) {
			// A transformer is sent as a container of its windings. Each winding is converted with
			// its own id, color, points and type, and the container gets only type, angle,
			// centroid and a drawable flag.
			TrafoGWT trafoGWT = new TrafoGWT();
			trafoGWT.setType(getElementType(equip));
			for (SigEnrolamento enro : ((SigTrafo) equip).getEnrolamentos()) {
				EnrolamentoGWT enroGWT = new EnrolamentoGWT(createUniqueId(enro.getId()), enro.getName(), enro.getRGBColors().get(INDEX_COLOR).toString(), enro.isDrawable(), enro.getPoints().parseArrayDouble(), enro.getCentroid(), getElementType(enro), enro.isDebugMode(), enro.getRotation());
				trafoGWT.addEnrolamento(enroGWT);
			}
			// The transformer container is marked drawable whatever the element's own isDrawable()
			// returns.
			trafoGWT.setDrawable(true);
			trafoGWT.setAngle(equip.getRotation());
			trafoGWT.setCentroid(equip.getCentroid());
			elements.add(trafoGWT);
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.BARRA)) {
			elements.add(new BusbarGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.CAPACITOR)) {
			elements.add(new CapacitorGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.TRAFO_TERRA)) {
			elements.add(new GroundTransformerGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.JUNCAO_ORTOGONAL)) {
			// Orthogonal junctions and lines also carry the element's dashed size, which the other
			// simple element types do not pass.
			elements.add(new JunctionOrthogonalGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation(), equip.getDashedSize()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.LINHA)) {
			elements.add(new LineGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation(), equip.getDashedSize()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.REATOR)) {
			elements.add(new ReactorGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.SECCIONADORA)) {
			elements.add(new SeccionadoraGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.CHAVE)) {
			elements.add(new SimpleSwitchGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.GERADOR)) {
			SigGerador generator = (SigGerador) equip;
			// The generator receives the x coordinate of its second point as an extra argument, so
			// each generator needs at least two points.
			elements.add(new GeneratorGWT(createUniqueId(equip.getId()), generator.getName(), generator.getRGBColors().get(INDEX_COLOR).toString(), generator.getPoints().get(1).getX(), equip.isDrawable(), generator.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.CHAVE_DUPLA)) {
			SigChaveDupla equipmentConverted = (SigChaveDupla) equip;
			// A double switch becomes two SimpleSwitchGWT halves. Each half keeps its own id,
			// name, color and points, but drawable, centroid, type, debug mode and rotation are
			// taken from the parent element.
			SigChaveSimples chaveDistribEsquerda = equipmentConverted.getChaveEsquerda();

			SimpleSwitchGWT chaveEsquerda = new SimpleSwitchGWT(createUniqueId(chaveDistribEsquerda.getId()), chaveDistribEsquerda.getName(), chaveDistribEsquerda.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), chaveDistribEsquerda.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation());
			SigChaveSimples chaveDistribDireita = equipmentConverted.getChaveDireita();
			SimpleSwitchGWT chaveDireita = new SimpleSwitchGWT(createUniqueId(chaveDistribDireita.getId()), chaveDistribDireita.getName(), chaveDistribDireita.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), chaveDistribDireita.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation());

			DoubleSimpleSwitchGWT doubleSwitch = new DoubleSimpleSwitchGWT(chaveEsquerda, chaveDireita, equipmentConverted.isHorizontal());
			doubleSwitch.setDrawable(equip.isDrawable());
			doubleSwitch.setType(getElementType(equip));
			doubleSwitch.setCentroid(equipmentConverted.getCentroid());
			elements.add(doubleSwitch);
		}
		for (SigElementoIF equip : unifilar.getElementsByType(SigType.TERMINO_DE_LINHA)) {
			// Line terminations also pass the element's link.
			elements.add(new TermLinhaGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation(), equip.getLink()));
		}
		TextGWT textGWT;
		for (SigElementoIF equip : unifilar.getElementsByType(SigType.TEXTO)) {
			// Text with a link gets the style "bold" and text without one gets "normal". Both
			// branches pass the link itself, which may be null.
			if (equip.getLink() != null) {
				textGWT = new TextGWT(createUniqueId(equip.getId()), equip.getName(), ((SigTexto) equip).getTexto(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), equip.getLink(), getElementType(equip), "bold", equip.getRotation());
			} else {
				textGWT = new TextGWT(createUniqueId(equip.getId()), equip.getName(), ((SigTexto) equip).getTexto(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), equip.getLink(), getElementType(equip), "normal", equip.getRotation());
			}
			elements.add(textGWT);
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.DISJUNTOR)) {
			elements.add(new BreakerGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.ENROLAMENTO)) {
			elements.add(new TransformerWindingGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.MEDIDA)) {
			// Measurements carry the measurement text, the fixed style "normal", the measurement
			// kind and whether the element holds only text.
			elements.add(new MeasurementGWT(createUniqueId(equip.getId()), equip.getName(), ((SigMedida) equip).getTexto(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(),
																			equip.getCentroid(), getElementType(equip),
																			"normal", equip.getRotation(),((SigMedida) equip).getTipoMedida(), ((SigMedida)equip).containsOnlyText()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.NO_ELETRICO)) {
			elements.add(new EletricNodeGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation()));
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.LT_CONFIG)) {
			// LT_CONFIG elements without points are skipped. The others are sent as LineGWT with
			// the dashed size read from SigLTConfig.
			if (equip.getPoints() != null) {
				elements.add(new LineGWT(createUniqueId(equip.getId()), equip.getName(), equip.getRGBColors().get(INDEX_COLOR).toString(), equip.isDrawable(), equip.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(equip), equip.isDebugMode(), equip.getRotation(), ((SigLTConfig) equip).getDashedSize()));
			}
		}

		for (SigElementoIF equip : unifilar.getElementsByType(SigType.TRANSFORMADOR_CORRENTE)) {
			SigTransformadorCorrente sigTc = (SigTransformadorCorrente) equip;
			TransformadorCorrenteGWT tc = new TransformadorCorrenteGWT(createUniqueId(sigTc.getId()), sigTc.getName(), sigTc.getRGBColors().get(INDEX_COLOR).toString(), sigTc.isDrawable(), sigTc.getPoints().parseArrayDouble(), equip.getCentroid(), getElementType(sigTc), sigTc.isDebugMode(), sigTc.getRotation());
			tc.setCentroid(equip.getCentroid());
			elements.add(tc);
		}

		// The collected list is added in one call, after all type passes have run.
		unifilarGWT.addElements(elements);
		unifilarGWT.setName(unifilar.getNome());
		unifilarGWT.setCentroid(unifilar.getCentroid());
		unifilarGWT.setSubstationsCode(unifilar.getSubstationCode());
		return unifilarGWT;
	}

	/**
	 * Appends the current time in milliseconds to the element id, so "B1" at time 42 gives "B142".
	 * Every call reads the clock again, so ids built in the same conversion can carry different
	 * suffixes.
	 */
	private static String createUniqueId(String originalId) {
		return originalId + System.currentTimeMillis();
	}

	/**
	 * The password stays on the server: the user sent to the browser has none.
	 */
	public static UserGWT convertUser(User user) {
		// The second constructor argument is null. The permission type is mapped by name, and the
		// flag comes from isUserSisRTM().
		UserGWT userGWT = new UserGWT(user.getLogin(), null, convertUserType(user.getPermissionType()), user.isUserSisRTM());
		// Regionals are copied into a new list, and a null list becomes an empty one, so the
		// client never receives null here.
		userGWT.setRegionals((user.getRegionals() == null) ? new LinkedList<String>() : new LinkedList<String>(user.getRegionals()));
		userGWT.setGroup(user.getGroup());
		return userGWT;
	}

	/**
	 * Builds a client user from a Usuario, always as EDITOR_PGM with the flag set to true. The
	 * origin names are sorted alphabetically. A null Usuario gives null.
	 */
	public static UserGWT convertUser(Usuario usuarioSisRTM) {
		List<String> listOrigens = new LinkedList<String>();

		if (usuarioSisRTM != null) {
			for (Origem origem : usuarioSisRTM.getOrigens()) {
				listOrigens.add(origem.getNome());
			}
			Collections.sort(listOrigens);
			return new UserGWT(usuarioSisRTM.getLogin(), null, convertUserType(UserType.EDITOR_PGM), true, listOrigens);
		} else {
			return null;
		}
	}

	/**
	 * A null type gives null. Otherwise valueOf maps by name, which throws
	 * IllegalArgumentException if UserTypeGWT has no constant with that name.
	 */
	private static UserTypeGWT convertUserType(UserType userType) {
		if (userType == null)
			return null;

		return UserTypeGWT.valueOf(userType.name());
	}

	/**
	 * Converts every regional of the company through convertRegional, in iteration order.
	 */
	public static EmpresaGWT convertEmpresa(SigEmpresa sigEmpresa) {
		EmpresaGWT empresaGWT = new EmpresaGWT();
		for (SigRegional sigRegional : sigEmpresa.getSigRegionais()) {
			empresaGWT.addRegionalGWT(convertRegional(sigRegional));
		}
		return empresaGWT;
	}

	public static RegionalGWT convertRegional(SigRegional sigRegional) {
		RegionalGWT regionalGWT = new RegionalGWT();
		regionalGWT.setName(sigRegional.getName());
		for (SigFile sigFile : sigRegional.getSigFiles()) {
			// Each file's type is mapped to SigFileTypeGWT by constant name.
			regionalGWT.addFile(new SigFileGWT(sigFile.getRegional(), sigFile.getName(), sigFile.getUnifilarPath(), SigFileTypeGWT.valueOf(sigFile.getType().name())));
		}
		return regionalGWT;
	}

	/**
	 * Converts actions outside any script. Every one gets the procedure name "procedure" and
	 * positions 0 and 0, so all of them show as procedure 1, action 1.
	 */
	public static List<ActionGWT> convertActions(List<Action> actions) throws ApplicationViewException {
		List<ActionGWT> actionsGWT = new LinkedList<ActionGWT>();
		for (Action action : actions) {
			actionsGWT.add(convertAction(action, "procedure", 0, 0));
		}
		return actionsGWT;
	}

	/**
	 * Reverse direction: client actions become core SwitchAction objects, in list order. A null
	 * entry yields a null element, because convertSwitchCommand returns null for it.
	 */
	public static List<SwitchAction> convertSwitchActions(List<ActionGWT> actions) throws ApplicationViewException {
		List<SwitchAction> convertedActions = new LinkedList<SwitchAction>();
		for (ActionGWT action : actions) {
			convertedActions.add(convertSwitchCommand(action));
		}
		return convertedActions;
	}

	/**
	 * The operation is mapped to SwitchOperation by constant name, and the equipment names are
	 * resolved to switches through TopologyUtil.
	 */
	public static SwitchAction convertSwitchCommand(ActionGWT action) throws ApplicationViewException {
		if (action == null) {
			return null;
		}

		try {
			SwitchOperation op;
			op = SwitchOperation.valueOf(action.getActionOperation().name());
			List<Switch> switches = TopologyUtil.getEquipments(action.getEquipments());
			return new SwitchAction(switches, op);
		} catch (SmartSwitchCoreException e) {
			// Only SmartSwitchCoreException is wrapped here.
			throw new ApplicationViewException(e);
		}
	}

	/**
	 * Maps each filter type by constant name and keeps the list order.
	 */
	public static List<SwitchFilterEnumGWT> convertFilterTypes(List<SwitchFilterEnum> types) {
		List<SwitchFilterEnumGWT> typesGWT = new LinkedList<SwitchFilterEnumGWT>();
		for (SwitchFilterEnum filter : types) {
			typesGWT.add(convertFilterType(filter));
		}
		return typesGWT;
	}

	public static SwitchFilterEnumGWT convertFilterType(SwitchFilterEnum type) {
		return SwitchFilterEnumGWT.valueOf(type.name());
	}

	/**
	 * Equipment names are copied as given and the type is mapped by name. No topology lookup
	 * happens in this direction.
	 */
	public static List<SwitchFilterGWT> convertFilters(List<SwitchFilter> filters) {
		List<SwitchFilterGWT> filtersGWT = new LinkedList<SwitchFilterGWT>();
		for (SwitchFilter filter : filters) {
			SwitchFilterGWT filterGWT = new SwitchFilterGWT();
			filterGWT.setEquipmentNames(filter.getEquipmentNames());
			filterGWT.setSwitchFilterEnumGWT(convertFilterType(filter.getType()));
			filtersGWT.add(filterGWT);
		}
		return filtersGWT;
	}

	/**
	 * Returns null for a null list and an array of the same length otherwise. Each entry's
	 * equipment names are resolved through TopologyUtil, and a lookup failure propagates as
	 * TopologyException with no array returned.
	 */
	public static SwitchFilter[] convertFiltersToCore(List<SwitchFilterGWT> filters) throws TopologyException {
		SwitchFilter[] switchFilters = null;
		if (filters != null) {
			switchFilters = new SwitchFilter[filters.size()];

			for (int i = 0; i < filters.size(); i++) {
				List<ConductingEquipment> conductingEquipments = getEquipments(filters.get(i));
				SwitchFilterEnumGWT switchFilterEnumGWT = filters.get(i).getSwitchFilterEnumGWT();
				switchFilters[i] = new SwitchFilter(SwitchFilterEnum.valueOf(switchFilterEnumGWT.name()), conductingEquipments);
			}
			return switchFilters;
		}
		return switchFilters;
	}

	/**
	 * Resolves the filter's names one by one, keeping their order.
	 */
	private static List<ConductingEquipment> getEquipments(SwitchFilterGWT switchFilterGWT) throws TopologyException {
		List<ConductingEquipment> conductingEquipments = new LinkedList<ConductingEquipment>();
		for (String equipmentName : switchFilterGWT.getEquipmentNames()) {
			conductingEquipments.add(TopologyUtil.getEquipment(equipmentName));
		}
		return conductingEquipments;
	}

	/**
	 * Wraps each search result's id, name, origin and last-change date in a ScriptSearchResultGWT,
	 * in list order.
	 */
	public static List<ScriptSearchResultGWT> convertElementScriptResults(List<ElementoRoteiroResultadoDeBusca> searchDocumentsFromSisRTM) {
		List<ScriptSearchResultGWT> elements = new LinkedList<ScriptSearchResultGWT>();
		for (ElementoRoteiroResultadoDeBusca element : searchDocumentsFromSisRTM) {
			elements.add(new ScriptSearchResultGWT(element.getId(), element.getNome(), element.getOrigem(), element.getDataUltimaModificacao()));
		}
		return elements;
	}

	/**
	 * Returns only the equipment names, in list order.
	 */
	public static List<String> convertConductingEquipment(List<ConductingEquipment> conductingEquipments) {
		List<String> conductingEquipmentNames = new LinkedList<String>();
		for (ConductingEquipment equipment : conductingEquipments) {
			conductingEquipmentNames.add(equipment.getName());
		}
		return conductingEquipmentNames;
	}

	/**
	 * Copies name, ip, date and log for each entry and maps its action type.
	 */
	public static List<UserActionGWT> convertUserActions(List<UserActionResult> userActions) {
		List<UserActionGWT> userActionsGWT = new LinkedList<UserActionGWT>();
		for (UserActionResult userAction : userActions) {
			userActionsGWT.add(new UserActionGWT(userAction.getName(), userAction.getIp(), userAction.getDate(), userAction.getLog(), convertUserActionType(userAction.getUserActionType())));
		}
		return userActionsGWT;
	}

	/**
	 * Only LOGIN maps to LOGIN. Every other value, null included, maps to GERANDO_MANOBRAS.
	 */
	private static UserActionTypeGWT convertUserActionType(UserActionType type) {
		if (type == UserActionType.LOGIN) {
			return UserActionTypeGWT.LOGIN;
		} else {
			return UserActionTypeGWT.GERANDO_MANOBRAS;
		}
	}

	/**
	 * Reverse mapping of the two known constants. Any other value, null included, returns null.
	 */
	public static UserActionType convertUserActionType(UserActionTypeGWT type) {
		if (type == UserActionTypeGWT.LOGIN) {
			return UserActionType.LOGIN;
		} else if (type == UserActionTypeGWT.GERANDO_MANOBRAS) {
			return UserActionType.GERANDO_MANOBRAS;
		} else {
			return null;
		}
	}

	/**
	 * Keeps the outer equipment keys unchanged and rebuilds each inner map with client enum keys.
	 * Fresh HashMaps are returned at both levels.
	 */
	public static Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> convertEquipmentPropertiesMap(Map<String, Map<EquipmentPropertyEnum, Boolean>> map) {
		Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> mapGWT = new HashMap<String, Map<EquipmentPropertyEnumGWT, Boolean>>();
		for (Map.Entry<String, Map<EquipmentPropertyEnum, Boolean>> entry : map.entrySet()) {
			mapGWT.put(entry.getKey(), convertEquipmentPropertyInternalMap(entry.getValue()));
		}
		return mapGWT;
	}

	public static Map<EquipmentPropertyEnumGWT, Boolean> convertEquipmentPropertyInternalMap(Map<EquipmentPropertyEnum, Boolean> map) {
		Map<EquipmentPropertyEnumGWT, Boolean> newMap = new HashMap<EquipmentPropertyEnumGWT, Boolean>();
		for (Map.Entry<EquipmentPropertyEnum, Boolean> entry : map.entrySet()) {
			// Inner keys are mapped by constant name with valueOf, and the Boolean values are
			// copied unchanged.
			newMap.put(EquipmentPropertyEnumGWT.valueOf(entry.getKey().name()), entry.getValue());
		}
		return newMap;
	}

	/**
	 * Unlike convertTreinament, this also fills the canceled, finished and running session counts
	 * from the result.
	 */
	public static List<TreinamentGWT> convertTreinaments(List<TreinamentResult> treinamentsCreatedByUser) {
		List<TreinamentGWT> treinamentsGWT = new LinkedList<TreinamentGWT>();
		for (TreinamentResult treinament : treinamentsCreatedByUser) {
			// The stored date value is wrapped in a new java.util.Date.
			TreinamentGWT treinamentGWT = new TreinamentGWT(treinament.getId(), treinament.getName(), treinament.getDescription(), treinament.getUserLogin(), new Date(treinament.getDate()), treinament.getSnapshotId());
			treinamentGWT.setNumberOfSessionsCanceled(treinament.getNumberOfSessionsCanceled());
			treinamentGWT.setNumberOfSessionsFinished(treinament.getNumberOfSessionsFinished());
			treinamentGWT.setNumberOfSessionsRunning(treinament.getNumberOfSessionsRunning());
			treinamentsGWT.add(treinamentGWT);
		}
		return treinamentsGWT;
	}

	/**
	 * Builds the same base TreinamentGWT as convertTreinaments, without session counts.
	 */
	public static TreinamentGWT convertTreinament(Treinament treinament) {
		return new TreinamentGWT(treinament.getId(), treinament.getName(), treinament.getDescription(), treinament.getUserLogin(), new Date(treinament.getDate()), treinament.getSnapshotId());
	}

	public static RealTimeCollectGWT convertRealTimeCollect(RealTimeCollect collect) {
		RealTimeCollectGWT collectGWT = new RealTimeCollectGWT();
		// Measurement values are handed over as returned, while equipment properties go through
		// convertEquipmentPropertiesMap.
		collectGWT.setMeasurementsValues(collect.getMeasurementsValues());
		collectGWT.setEquipProperties(convertEquipmentPropertiesMap(collect.getEquipProperties()));
		collectGWT.setSuccess(collect.isSuccess());
		return collectGWT;
	}

	/**
	 * Each session is copied field by field. Its script log and session log are rewritten into
	 * numbered text by convertScriptLog and convertSessionLog, and its status is mapped by
	 * convertSessionTreinamentStatus.
	 */
	public static List<SessionTreinamentGWT> convertSessionTreinaments(List<SessionTreinament> allTreinamentSessions) {
		List<SessionTreinamentGWT> sessions = new LinkedList<SessionTreinamentGWT>();
		for (SessionTreinament session : allTreinamentSessions) {
			SessionTreinamentGWT sessionGWT = new SessionTreinamentGWT();
			sessionGWT.setId(session.getId());
			sessionGWT.setDate(session.getDate());
			sessionGWT.setFeedBack(session.getTreinamentSessionFeedBack());
			sessionGWT.setScriptId(session.getScriptId());
			sessionGWT.setSessionScriptLog(convertScriptLog(session.getSessionScript()));
			sessionGWT.setStatus(convertSessionTreinamentStatus(session.getStatus()));
			sessionGWT.setSessionLog(convertSessionLog(session.getSessionLog()));
			sessionGWT.setTreinamentId(session.getTreinamentId());
			sessionGWT.setUserLogin(session.getUserLogin());
			sessionGWT.setObservation(session.getObservation());
			sessions.add(sessionGWT);
		}
		return sessions;
	}

	/**
	 * Splits the log on newlines, drops the first line and numbers the rest from 1, each on its
	 * own line after a leading newline. For "h\nx\ny" the result is "\n1. x\n2. y". Square
	 * brackets are removed from the final text.
	 */
	private static String convertSessionLog(String sessionLog) {
		String sessionLogFormatted = "";
		String[] sessionLogArray = sessionLog.split("\n");

		int indexLog = 1;

		// String.split drops trailing empty strings, so a log made only of newlines gives a
		// zero-length array, and the result is then an empty string.
		if (sessionLogArray.length > 0) {
			sessionLogFormatted += "\n";
			for (int i = 1; i < sessionLogArray.length; i++) {
				if (i != sessionLogArray.length - 1) {
					sessionLogFormatted += indexLog++ + ". " + sessionLogArray[i] + "\n";
				} else {
					sessionLogFormatted += indexLog++ + ". " + sessionLogArray[i];
				}
			}
		} else {
			sessionLogFormatted = "";
		}
		sessionLogFormatted = sessionLogFormatted.replace("]", "");
		sessionLogFormatted = sessionLogFormatted.replace("[", "");

		return sessionLogFormatted;
	}

	/**
	 * Removes every audit-status marker, turns "|" and "}" into line breaks, then numbers the
	 * lines. A line containing "{" starts a new procedure and the following lines are its actions.
	 * Example: "P1{a;|b}" becomes "P1{a;\nb\n", then "\n1 - P1a.\n1.1 - b".
	 */
	private static String convertScriptLog(String scriptLog) {
		scriptLog = removeStringAuditStatus(scriptLog, AuditStatus.CAN_NOT_CLOSE);
		scriptLog = removeStringAuditStatus(scriptLog, AuditStatus.CAN_NOT_OPEN);
		scriptLog = removeStringAuditStatus(scriptLog, AuditStatus.OK);
		scriptLog = removeStringAuditStatus(scriptLog, AuditStatus.UNAUDITABLE);

		scriptLog = scriptLog.replace("|", "\n");
		scriptLog = scriptLog.replace("}", "\n");

		int indexProcedure = 0;
		int indexAction = 1;

		String scriptLogFormatted = "";
		String[] script = scriptLog.split("\n");

		// With one line or fewer the output stays empty. Action lines that come before any "{"
		// line are numbered under procedure 0, as "0.1", "0.2" and so on.
		if (script.length > 1) {
			scriptLogFormatted += "\n";

			for (int i = 0; i < script.length; i++) {
				if (script[i].contains("{")) {
					// A new procedure restarts action numbering at 1.
					indexAction = 1;
					indexProcedure++;
					scriptLogFormatted += indexProcedure + " - " + script[i];
				} else {
					scriptLogFormatted += indexProcedure + "." + indexAction++ + " - " + script[i];
				}

				if (i != script.length - 1) {
					scriptLogFormatted += "\n";
				}

			}

		}
		// Braces are removed and semicolons become periods only after numbering, because "{" marks
		// procedure lines during the loop.
		scriptLogFormatted = scriptLogFormatted.replace("{", "");
		scriptLogFormatted = scriptLogFormatted.replace(";", ".");

		return scriptLogFormatted;
	}

	/**
	 * Repeatedly cuts out the first occurrence of the status name together with the two characters
	 * on each side. For "a (OK) b" this removes " (OK) " and leaves "ab". The loop ends when the
	 * name no longer occurs.
	 */
	private static String removeStringAuditStatus(String scriptLog, AuditStatus status) {
		final int INDEX_REMOVE_PARENTHESES = 2;

		while (scriptLog.contains(status.name())) {
			// The occurrence needs at least two characters before it, since the cut starts at the
			// match index minus 2.
			scriptLog = scriptLog.substring(0, scriptLog.indexOf(status.name()) - INDEX_REMOVE_PARENTHESES) + scriptLog.substring(scriptLog.indexOf(status.name()) + status.name().length() + INDEX_REMOVE_PARENTHESES, scriptLog.length());
		}

		return scriptLog;
	}

	/**
	 * Matches by constant name against FINALIZADA and CANCELADA. Any other status is reported as
	 * EM_EXECUCAO.
	 */
	private static SessionStatusGWT convertSessionTreinamentStatus(SessionStatus status) {
		if (status.name().equals(SessionStatusGWT.FINALIZADA.name())) {
			return SessionStatusGWT.FINALIZADA;
		} else if (status.name().equals(SessionStatusGWT.CANCELADA.name())) {
			return SessionStatusGWT.CANCELADA;
		} else {
			return SessionStatusGWT.EM_EXECUCAO;
		}
	}

	/**
	 * Maps each voltage level through getSSWVoltageLevel. Unknown levels become null entries, so
	 * the list keeps the input length.
	 */
	public static List<VoltageLevelGWT> getSSWVoltageLevelList(List<VoltageLevel> voltageLevelList) {
		List<VoltageLevelGWT> sswVoltageLevelList = new LinkedList<VoltageLevelGWT>();

		for (VoltageLevel voltageLevel : voltageLevelList) {
			sswVoltageLevelList.add(getSSWVoltageLevel(voltageLevel));
		}

		return sswVoltageLevelList;
	}

	public static List<ErrorGWT> convertErrors(List<ErrorFinder.FoundError> errors) {
		List<ErrorGWT> errorsGWT = new LinkedList<ErrorGWT>();
		for (ErrorFinder.FoundError error : errors) {
			// Error type is mapped by constant name with valueOf, while the voltage level uses the
			// lookup that tolerates null.
			errorsGWT.add(new ErrorGWT(error.getMessage(), ErrorTypeGWT.valueOf(error.getType().name()), error.getSubType(), getSSWVoltageLevel(error.getVoltageLevel())));
		}
		return errorsGWT;
	}

	/**
	 * Copies every key and value pair into the SubTypesGWT, in the map's iteration order.
	 */
	public static SubTypesGWT convertSubTypes(Map<String, String> subTypes) {
		SubTypesGWT subTypesGWT = new SubTypesGWT();
		for (Map.Entry<String, String> subType : subTypes.entrySet()) {
			subTypesGWT.addSubType(subType.getKey(), subType.getValue());
		}
		return subTypesGWT;
	}

	/**
	 * Linear search of VoltageLevelGWT for a constant with the same name. Returns null for null
	 * input or when no constant matches, instead of throwing the way valueOf would.
	 */
	private static VoltageLevelGWT getSSWVoltageLevel(VoltageLevel voltageLevel) {
		if (voltageLevel == null) {
			return null;
		}

		for (VoltageLevelGWT sswVoltageLevel : VoltageLevelGWT.values()) {
			if (sswVoltageLevel.name().equals(voltageLevel.name())) {
				return sswVoltageLevel;
			}
		}

		return null;
	}

	/**
	 * Only the generation log is passed on to the client.
	 */
	public static SwitchingSequenceGWT convertSwitchingSequence(SwitchingSequence switchingSequence) {
		return new SwitchingSequenceGWT(switchingSequence.getGenerationLog());
	}
}
