/*
 * Asynchronous counterpart of GWTViewerService used by GWT RPC: each method has the name and
 * leading parameters of a synchronous method, adds an AsyncCallback as the last parameter and
 * returns void. The synchronous return type becomes the callback's type argument, boxed for
 * primitives and Void for void methods, and a declared ApplicationViewException reaches the
 * callback's onFailure. ViewerServices builds the implementation with GWT.create on the
 * synchronous interface, so both interfaces must keep matching method names and parameter types.
 */
package smart.viewer.client.services;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;
import java.util.Map;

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
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarElement;

/**
 * Every call returns at once and its result arrives later, so a call that needs another call's
 * result must be made from that call's onSuccess.
 */
public interface GWTViewerServiceAsync {

	void getUnifilar(String regional, String name, String path,AsyncCallback<UnifilarGWT> callback);
	
	/**
	 * filters has the same element type that getLiberateFilters takes as currentFilters, so one
	 * list can feed both calls.
	 */
	void liberar(List<String> equipments, String statesId, Long scriptId,
			List<SwitchFilterGWT> filters, AsyncCallback<SwitchingSequenceGWT> callback);
	
	void normalizar(List<String> equipments, String statesId, Long scriptId,
			List<SwitchFilterGWT> filters, AsyncCallback<SwitchingSequenceGWT> callback);
	
	void transferir(List<String> equipments, String statesId, Long scriptId,
			AsyncCallback<SwitchingSequenceGWT> callback);
	
	/**
	 * start and end bound the date range as Long values, and snapshotType restricts which
	 * snapshots are listed.
	 */
	void findSnapshot(String name, Long start, Long end, SnapshotTypeGWT snapshotType,
			AsyncCallback<List<SnapshotPropertyGWT>> asyncCallback);

	/**
	 * Takes the snapshot from real time; the overload with an id bases it on that snapshot, and
	 * both deliver the new id.
	 */
	void createSnapshot(AsyncCallback<Long> asyncCallback);

	void createSnapshot(Long snapshotId, AsyncCallback<Long> asyncCallback);
	
	void createStates(Long snapshotId, AsyncCallback<String> asyncCallback);
	
	void getSameEquipmentProperty(List<String> uids, String statesId, AsyncCallback<Map<String, String>> callback);

	void removeSnapshot(Long snapshotId, AsyncCallback<Void> callback);
	
	void getSnapshot(Long snapshotId, AsyncCallback<SnapshotPropertyGWT> callback);
	
	/**
	 * The scriptId is a primitive long here, as in the synchronous method, so null cannot be
	 * passed.
	 */
	void exportToSisRTM(String name, String source, long scriptId, AsyncCallback<String> callback);
	
	/**
	 * The synchronous method returns a primitive boolean, which arrives here boxed as Boolean.
	 */
	void canOpen(List<String> equipments, String statesId, AsyncCallback<Boolean> callback);

	void canClose(List<String> equipments, String statesId, AsyncCallback<Boolean> callback);

	/**
	 * This and the next three set or clear the impedido and liberado marks, and each also has an
	 * overload that adds a scriptId.
	 */
	void setImpedido(List<String> equipments, String statesId, AsyncCallback<Void> callback);

	void setNaoImpedido(List<String> equipments, String statesId, AsyncCallback<Void> callback);

	void definirLiberado(List<String> equipments, String statesId, AsyncCallback<Void> callback);

	void definirNaoLiberado(List<String> equipments, String statesId, AsyncCallback<Void> callback);

	/**
	 * The password parameter is userPassword here and password in the synchronous method; GWT
	 * matches methods by name and parameter types, not by parameter names.
	 */
	void login(String login, String userPassword, AsyncCallback<UserGWT> callback);

	void logout(AsyncCallback<Void> callback);

	void cloneStates(String statesId, AsyncCallback<String> asyncCallback);

	/**
	 * A blank comment means the automatic version or capture of the snapshot is used, and the
	 * overload without comment behaves the same way.
	 */
	void saveSnapshot(Long snapshotId, String name, String description, String comment, AsyncCallback<Long> callback);

	void existsSnapshotWithName(String name, AsyncCallback<Boolean> callback);
	
	/**
	 * Delivers regionals keyed by name, as EmpresaGWT.addRegionalGWT stores them, so a name from
	 * getRegionalNames finds its RegionalGWT.
	 */
	void getEmpresa(AsyncCallback<EmpresaGWT> callback);

	void getRealTimeCollect(String regionalName, String statesId, AsyncCallback<RealTimeCollectGWT> callback);
	
	void getInfoUnifilar(String unifilarPath, AsyncCallback<NavigatorToolbarElement> callback);

	void saveSnapshot(Long snapshotId, String name, String description,	AsyncCallback<Long> callback);

	void generateTransferProtection(String statesId, Long scriptId, int protectionType, AsyncCallback<Void> callback);

	void createScript(Long snapshotId, AsyncCallback<Long> callback);

	void createProcedure(String procedureName, Long scriptId, String statesId, AsyncCallback<Void> callback);
	
	/**
	 * This overload has no scriptId and takes a Void callback; the overload with a scriptId
	 * delivers a SwitchingSequenceGWT.
	 */
	void open(List<String> uids, String statesId, AsyncCallback<Void> callback);
	
	void open(List<String> uids, String statesId, Long scriptId, AsyncCallback<SwitchingSequenceGWT> callback);

	void setImpedido(List<String> equipments, String statesId, Long scriptId, AsyncCallback<Void> callback);

	void setNaoImpedido(List<String> equipments, String statesId, Long scriptId, AsyncCallback<Void> callback);

	/**
	 * Two calls sent back to back can be handled in either order, so a redo issued from the undo's
	 * onSuccess keeps their order.
	 */
	void undoCommand(String statesId, Long scriptId, AsyncCallback<List<String>> callback);

	void redoCommand(String statesId, Long scriptId, AsyncCallback<List<String>> callback);

	void getScript(Long scriptId, AsyncCallback<ScriptGWT> callback);

	/**
	 * Given a scriptId, the result is a SwitchingSequenceGWT; without one the callback is Void.
	 */
	void close(List<String> uids, String statesId, Long scriptId, AsyncCallback<SwitchingSequenceGWT> callback);

	void close(List<String> uids, String statesId, AsyncCallback<Void> callback);

	void getSuggestedEquipmentsToOpen(List<String> uids, String statesId, AsyncCallback<List<String>> callback);

	void getSuggestedEquipmentsToClose(List<String> uids, String statesId, AsyncCallback<List<String>> callback);

	void searchDocumentsFromSisRTM(String type, String name, String source, AsyncCallback<List<ScriptSearchResultGWT>> callback);

	void importScriptFromSisRTM(Integer documentId, String statesId, AsyncCallback<Long> callback);

	/**
	 * Takes SwitchFilterGWT objects and delivers SwitchFilterEnumGWT values, the type
	 * getFilterRelatedEquipments accepts as its filter.
	 */
	void getLiberateFilters(List<String> equipments, String statesId, List<SwitchFilterGWT> currentFilters, AsyncCallback<List<SwitchFilterEnumGWT>> callback);

	void getNormalizeFilters(List<String> equipments, String statesId, List<SwitchFilterGWT> currentFilters, AsyncCallback<List<SwitchFilterEnumGWT>> callback);

	void getFilterRelatedEquipments(SwitchFilterEnumGWT filter, String equipmentName, String statesId, AsyncCallback<List<String>> callback);

	/**
	 * Paged through GXT: config carries the offset and limit, the result carries one page plus the
	 * total count, and start and end are Long bounds.
	 */
	void findUserActions(PagingLoadConfig config, Long start, Long end, UserActionTypeGWT userActionType, AsyncCallback<PagingLoadResult<UserActionGWT>> callback);

	/**
	 * Delivers the new id as a Long, while getTreinament and the session calls take primitive long
	 * ids, so passing them a null Long throws NullPointerException at unboxing.
	 */
	void createTreinament(Long snapshotImportId, String name, String ranking, String description, String content, AsyncCallback<Long> callback);

	void getTreinament(long treinamentId, AsyncCallback<TreinamentGWT> callback);

	void getUserTreinamentSessions(long treinamentId, AsyncCallback<List<SessionTreinamentGWT>> callback);

	void finishTreinamentSession(long treinamentSessionId, AsyncCallback<Void> callback);

	/**
	 * Delivers the new session id, which the finish, cancel, feedback and observation calls take
	 * as a primitive long.
	 */
	void startTreinamentSession(long treinamentId, AsyncCallback<Long> callback);

	void cancelTreinamentSession(long sessionId, AsyncCallback<Void> callback);

	void updateTreinamentSessionFeedback(long sessionId, String content, AsyncCallback<Void> callback);

	void getEquipmentCommands(List<String> equipmentNames, String statesId, AsyncCallback<CommandListGWT> callback);

	/**
	 * The outer map is keyed by String, and each inner map holds a Boolean for each
	 * EquipmentPropertyEnumGWT key it contains.
	 */
	void getEquipmentProperties(List<String> equipmentList, String statesId, AsyncCallback<Map<String, Map<EquipmentPropertyEnumGWT, Boolean>>> callback);

	void insertObservationTreinamentSession(long sessionId, String observation, AsyncCallback<Void> callback);

	void getObservationTreinamentSession(long sessionId, AsyncCallback<String> callback);

	void updateTreinament(Long id, String name, String ranking, String description, String content, AsyncCallback<Void> callback);

	/**
	 * removeTreinament and removeSessionTreinament take boxed Long ids, unlike the primitive long
	 * ids of the other training calls.
	 */
	void removeTreinament(Long id, AsyncCallback<Void> callback);

	void getAllTreinaments(AsyncCallback<List<TreinamentGWT>> callback);

	void getTreinamentsCreatedByUser(AsyncCallback<List<TreinamentGWT>> callback);

	void getAllTreinamentSessions(long treinamentId, AsyncCallback<List<SessionTreinamentGWT>> callback);
	
	void saveAsSnapshot(Long snapshotId, String name, String description, String comment, AsyncCallback<Long> callback);

	void removeSessionTreinament(Long id, AsyncCallback<Void> callback);

	/**
	 * The synchronous method declares no exception, but onFailure can still receive RPC transport
	 * failures.
	 */
	void getLoggedUser(AsyncCallback<UserGWT> callback);

	void createUser(String login, String userPassword, UserTypeGWT userType, AsyncCallback<Void> callback);

	void removeUser(String userKey, AsyncCallback<Void> callback);

	void loginAsSisRTMUser(String login, String userPassword, AsyncCallback<UserGWT> callback);

	void changePasswordUser(String oldPassword, String newPassword, AsyncCallback<UserGWT> callback);

	void definirLiberado(List<String> equipments, String statesId, Long scriptId, AsyncCallback<Void> callback);

	void definirNaoLiberado(List<String> equipments, String statesId, Long scriptId, AsyncCallback<Void> callback);
	
	/**
	 * Delivers one page of users in a GXT PagingLoadResult, whose total length lets a paging
	 * toolbar count the pages.
	 */
	void getUserSSW(PagingLoadConfig loadConfig, String loginFilter, AsyncCallback<PagingLoadResult<UserGWT>> callback);
	
	void getDiagnosticClients(AsyncCallback<List<DiagnosticClientInfoGWT>> callback);

	/**
	 * Delivers location Strings of the kind findErrors takes in its locations list.
	 */
	void getErrorLocations(ErrorTypeGWT type, AsyncCallback<List<String>> callback);

	void getErrorSubTypes(ErrorTypeGWT type, AsyncCallback<SubTypesGWT> callback);

	void getVoltageLevels(AsyncCallback<List<VoltageLevelGWT>> callback);

	/**
	 * A null subType or voltageLevel matches any, and voltageLevel has the type getVoltageLevels
	 * lists.
	 */
	void findErrors(ErrorTypeGWT type, List<String> locations, String subType, VoltageLevelGWT voltageLevel, AsyncCallback<List<ErrorGWT>> callback);
}
