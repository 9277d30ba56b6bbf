package smart.viewer.client.services;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.smartiks.voldemort.view.client.exception.ApplicationViewException;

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
 * The service is reached at "service", relative to the module base URL, and the server servlet
 * mapping must use the same path. Every method here needs a twin in GWTViewerServiceAsync with the
 * same parameters plus a trailing AsyncCallback. Overloads such as createSnapshot, saveSnapshot,
 * open, close, setImpedido and definirLiberado are told apart only by their parameter lists.
 */
@RemoteServiceRelativePath("service")
public interface GWTViewerService extends RemoteService {

	/**
	 * Retorna o modelo do unifilar
	 * @param regional
	 * @param name
	 * @param path
	 * @return o unifilar atual
	 * @throws ApplicationViewException
	 */
	UnifilarGWT getUnifilar(String regional, String name, String path) throws ApplicationViewException;
	
	/**
	 * Cria a lista de estados baseado no snapshot inserido
	 * @param snapshotId
	 * @return string com lista de estados
	 * @throws ApplicationViewException
	 */
	String createStates(Long snapshotId) throws ApplicationViewException;
	
	/**
	 * Cria um snapshot com base no tempo real
	 * @return id do snapshot criado
	 * @throws ApplicationViewException
	 */
	Long createSnapshot() throws ApplicationViewException;
	
	/**
	 * Cria um snapshot com base no snapshot inserido
	 * @param snapshotId
	 * @return id do snapshot criado
	 * @throws ApplicationViewException
	 */
	Long createSnapshot(Long snapshotId) throws ApplicationViewException;
	
	/**
	 * Retorna a lista de snapshots do tipo inserido dentro do intervalo de data escolhido
	 * @param start
	 * @param end
	 * @param snapshotType
	 * @return Lista de snapshots
	 * @throws ApplicationViewException
	 */
	List<SnapshotPropertyGWT> findSnapshot(String name, Long start, Long end, SnapshotTypeGWT snapshotType) throws ApplicationViewException;
	
	/**
	 * Gera a sequência de manobras para liberar os equipamentos desejados
	 * @param equipments
	 * @param scriptId
	 * @return sequência de manobras para liberar os equipamentos
	 * @throws ApplicationViewException
	 */
	SwitchingSequenceGWT liberar(List<String> equipments, String statesId, Long scriptId, List<SwitchFilterGWT> filters) throws ApplicationViewException;
	
	/**
	 * Gera a sequência de manobras para normalizar os equipamentos desejados
	 * @param equipments
	 * @param scriptId
	 * @return sequência de manobras para normalizar os equipamentos
	 * @throws ApplicationViewException
	 */
	SwitchingSequenceGWT normalizar(List<String> equipments, String statesId, Long scriptId, List<SwitchFilterGWT> filters) throws ApplicationViewException;
	
	/**
	 * Gera a sequência de manobras para transferir os equipamentos desejados
	 * @param equipments
	 * @param scriptId
	 * @return sequência de manobras para transferir os equipamentos
	 * @throws ApplicationViewException
	 */
	SwitchingSequenceGWT transferir(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException;
	

	/**
	 * Remove o snapshot inserido
	 * @param snapshotId
	 * @throws ApplicationViewException
	 */
	void removeSnapshot(Long snapshotId) throws ApplicationViewException;
	
	/**
	 * Retorna o SnapshotPropertyGWT relativo ao id inserido
	 * @param snapshotId
	 * @return SnapshotPropertyGWT
	 * @throws ApplicationViewException
	 */
	SnapshotPropertyGWT getSnapshot(Long snapshotId) throws ApplicationViewException;
	
	/**
	 * Exporta o snapshot para o SisRTM
	 * @param name
	 * @param source
	 * @param scriptId
	 * @throws ApplicationViewException
	 */
	String exportToSisRTM(String name, String source, long scriptId) throws ApplicationViewException;
	
	/**
	 * Returns a map with String keys and values for the given uids within the given states; this
	 * method has no Javadoc to say more.
	 */
	Map<String, String> getSameEquipmentProperty(List<String> uids, String statesId) throws ApplicationViewException;
	
	/**
	 * Checa se os equipamentos inseridos podem ser abertos
	 * @param equipments
	 * @return true se os equipamentos podem ser abertos
	 * @throws ApplicationViewException
	 */
	boolean canOpen(List<String> equipments, String statesId) throws ApplicationViewException;
	
	
	/**
	 * Checa se os equipamentos inseridos podem ser fechados
	 * @param equipments
	 * @return true se os equipamentos podem ser fechados
	 * @throws ApplicationViewException
	 */
	boolean canClose(List<String> equipments, String statesId) throws ApplicationViewException;
	
	/**
	 * Define os equipamentos como liberados
	 * @param equipments
	 * @throws ApplicationViewException
	 */
	void definirLiberado(List<String> equipments, String statesId) throws ApplicationViewException;
	
	/**
	 * Define os equipamentos como não liberados
	 * @param equipments
	 * @throws ApplicationViewException
	 */
	void definirNaoLiberado(List<String> equipments, String statesId) throws ApplicationViewException;
	
	/**
	 * Define os equipamentos como impedidos
	 * @param equipments
	 * @throws ApplicationViewException
	 */
	void setImpedido(List<String> equipments, String statesId) throws ApplicationViewException;
	
	/**
	 * Define os equipamentos como não impedidos
	 * @param equipments
	 * @throws ApplicationViewException
	 */
	void setNaoImpedido(List<String> equipments, String statesId) throws ApplicationViewException;
	
	
	/**
	 * Returns the logged-in user; failures arrive as ApplicationViewException, not as a null user.
	 */
	UserGWT login(String login, String password) throws ApplicationViewException;
	
	/**
	 * A separate entry point from login that takes the same login and password pair.
	 */
	UserGWT loginAsSisRTMUser(String login, String userPassword) throws ApplicationViewException;
	
	/**
	 * Returns nothing, so the only failure signal is ApplicationViewException.
	 */
	void createUser(String login, String userPassword, UserTypeGWT userType) throws ApplicationViewException;
	
	/**
	 * Takes a userKey rather than a login, and nothing here declares the two to be the same value.
	 */
	void removeUser(String userKey) throws ApplicationViewException;
	
	/**
	 * Returns the updated UserGWT, so a caller holding an older copy can replace it.
	 */
	UserGWT changePasswordUser(String oldPassword, String newPassword) throws ApplicationViewException;
	
	/**
	 * Recupera todos os usuários do SisRTM
	 * @param loginFilter
	 * @return uma lista com todos os usuários registrados no SisRTM
	 * @throws ApplicationViewException
	 */
	PagingLoadResult<UserGWT> getUserSSW(PagingLoadConfig config, String loginFilter) throws ApplicationViewException;
	
	/**
	 * Recupera o usuário atual
	 * @return
	 */
	UserGWT getLoggedUser();
	
	/**
	 * Desloga o usuário atual
	 */
	void logout();
	
	/**
	 * Realiza a função de clonar estados
	 * @param statesId
	 * @return o nome de um novo snapshot
	 * @throws ApplicationViewException
	 */
	String cloneStates(String statesId) throws ApplicationViewException;
	
	/**
	 * Recuperas as informações mais recentes das chaves do SCADA e botoeiras do PGM
	 * @param regionalName
	 * @param statesId
	 * @return as informações das chaves do SCADA e botoeiras do PGM
	 * @throws ApplicationViewException
	 */
	RealTimeCollectGWT getRealTimeCollect(String regionalName, String statesId) throws ApplicationViewException;
	
	/**
	 * Salva o snapshot com novo nome, descrição e comment. Se o comment for em branco significa que será considerada
	 * a versão automática ou captura do snapshot.
	 * 
	 * @param snapshotId
	 * @param name
	 * @param description
	 * @param comment
	 * @return
	 * @throws ApplicationViewException
	 */
	Long saveSnapshot(Long snapshotId, String name, String description, String comment) throws ApplicationViewException;

	/**
	 * Equivalente ao save com uma versão de comentário em branco.
	 * 
	 * @param snapshotId já existente  
	 * @param name
	 * @param description
	 * @return id do snapshot salvo
	 */
	Long saveSnapshot(Long snapshotId, String name, String description) throws ApplicationViewException;

	/**
	 * Realiza o "salvar como" do snapshot 
	 * 
	 * @param snapshotId
	 * @param name
	 * @param description
	 * @param comment
	 * @return
	 * @throws ApplicationViewException
	 */
	Long saveAsSnapshot(Long snapshotId, String name, String description, String comment) throws ApplicationViewException;

	/**
	 * Verifica se já existe um determinado nome de SSW no sistema.
	 */
	boolean existsSnapshotWithName(String name) throws ApplicationViewException;

	/**
	 * Recupera as informações do unifilar
	 */
	EmpresaGWT getEmpresa() throws ApplicationViewException;
	
	/**
	 * Recupera as informações para a NavigatorToolbarElement
	 * 
	 * @return
	 * @throws ApplicationViewException 
	 */
	NavigatorToolbarElement getInfoUnifilar(String unifilarPath) throws ApplicationViewException;

	/**
	 * 
	 * @param statesId
	 * @param scriptId
	 * @param type
	 * @throws ApplicationViewException
	 */
	void generateTransferProtection(String statesId, Long scriptId, int type) throws ApplicationViewException;
	
	/**
	 * The equipment names are looked up within the given states.
	 */
	CommandListGWT getEquipmentCommands(List<String> equipmentNames, String statesId) throws ApplicationViewException;
	
	/**
	 * Returns the script id that undoCommand, redoCommand and getScript later take.
	 */
	Long createScript(Long snapshotId) throws ApplicationViewException;
	
	void createProcedure(String procedureName, Long scriptId, String statesId) throws ApplicationViewException;
	
	/**
	 * Given a scriptId, this overload returns the resulting SwitchingSequenceGWT; the overload
	 * below without it returns nothing.
	 */
	SwitchingSequenceGWT open(List<String> uids, String statesId, Long scriptId) throws ApplicationViewException;
	
	void open(List<String> uids, String statesId) throws ApplicationViewException;
	
	/**
	 * Given a scriptId, this overload returns a SwitchingSequenceGWT; the overload without it
	 * returns nothing.
	 */
	SwitchingSequenceGWT close(List<String> uids, String statesId, Long scriptId) throws ApplicationViewException;
	
	void close(List<String> uids, String statesId) throws ApplicationViewException;
	
	/**
	 * Takes a script id from createScript or importScriptFromSisRTM, and returns a list of
	 * Strings.
	 */
	List<String> undoCommand(String statesId, Long scriptId) throws ApplicationViewException;
	
	List<String> redoCommand(String statesId, Long scriptId) throws ApplicationViewException;
	
	ScriptGWT getScript(Long scriptId) throws ApplicationViewException;
	
	List<String> getSuggestedEquipmentsToOpen(List<String> uids, String statesId) throws ApplicationViewException;
	
	List<String> getSuggestedEquipmentsToClose(List<String> uids, String statesId) throws ApplicationViewException;
	
	/**
	 * type, name and source are plain Strings with no fixed set of values declared here.
	 */
	List<ScriptSearchResultGWT> searchDocumentsFromSisRTM(String type, String name, String source) throws ApplicationViewException;

	/**
	 * The script id comes in as an Integer, unlike the Long ids elsewhere, and a Long is returned.
	 */
	Long importScriptFromSisRTM(Integer documentId, String statesId) throws ApplicationViewException;
	
	/**
	 * currentFilters carries the filters already chosen, the same list type that liberar takes.
	 */
	List<SwitchFilterEnumGWT> getLiberateFilters(List<String> equipments, String statesId, List<SwitchFilterGWT> currentFilters) throws ApplicationViewException;
	
	List<SwitchFilterEnumGWT> getNormalizeFilters(List<String> equipments, String statesId, List<SwitchFilterGWT> currentFilters) throws ApplicationViewException;
	
	/**
	 * Takes a single equipmentName, not a list like the other equipment calls.
	 */
	List<String> getFilterRelatedEquipments(SwitchFilterEnumGWT filter, String equipmentName, String statesId) throws ApplicationViewException;
	
	/**
	 * The result is paged through PagingLoadConfig; start and end are boxed Longs, as in
	 * findSnapshot.
	 */
	PagingLoadResult<UserActionGWT> findUserActions(PagingLoadConfig config, Long start, Long end, UserActionTypeGWT userActionType) throws ApplicationViewException;

	/**
	 * The inner map values are boxed Booleans, so they can be null.
	 */
	Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> getEquipmentProperties(List<String> equipmentList, String statesId) throws ApplicationViewException;
	
	Long createTreinament(Long snapshotImportId, String name, String ranking, String description, String content) throws ApplicationViewException;

	List<TreinamentGWT> getAllTreinaments() throws ApplicationViewException;

	/**
	 * Treinament and session ids are primitive longs in these calls, so null cannot be sent,
	 * unlike the Long ids elsewhere.
	 */
	TreinamentGWT getTreinament(long treinamentId) throws ApplicationViewException;

	List<SessionTreinamentGWT> getUserTreinamentSessions(long treinamentId) throws ApplicationViewException;
	
	List<SessionTreinamentGWT> getAllTreinamentSessions(long treinamentId) throws ApplicationViewException;

	/**
	 * Returns the session id that the finish, cancel, feedback and observation calls take.
	 */
	long startTreinamentSession(long treinamentId) throws ApplicationViewException;

	void finishTreinamentSession(long sessionId) throws ApplicationViewException;

	void cancelTreinamentSession(long sessionId) throws ApplicationViewException;

	void updateTreinamentSessionFeedback(long sessionId, String content) throws ApplicationViewException;
	
	void insertObservationTreinamentSession(long sessionId, String observation) throws ApplicationViewException;
	
	String getObservationTreinamentSession(long sessionId) throws ApplicationViewException;

	void updateTreinament(Long id, String name, String ranking, String description, String content) throws ApplicationViewException;

	void removeTreinament(Long id) throws ApplicationViewException;

	void removeSessionTreinament(Long id) throws ApplicationViewException;

	List<TreinamentGWT> getTreinamentsCreatedByUser() throws ApplicationViewException;

	/**
	 * These four overloads add a scriptId to the forms declared earlier; both forms must stay in
	 * the async interface.
	 */
	void setImpedido(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException;

	void setNaoImpedido(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException;

	void definirLiberado(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException;

	void definirNaoLiberado(List<String> equipments, String statesId, Long scriptId) throws ApplicationViewException;
	
	List<DiagnosticClientInfoGWT> getDiagnosticClients() throws ApplicationViewException;

	/**
	 * Where errors of the type can be: the diagrams (DIAGRAM) or the substations (MODEL).
	 */
	List<String> getErrorLocations(ErrorTypeGWT type) throws ApplicationViewException;

	SubTypesGWT getErrorSubTypes(ErrorTypeGWT type) throws ApplicationViewException;

	List<VoltageLevelGWT> getVoltageLevels() throws ApplicationViewException;

	/**
	 * The errors of the type at the locations, of the subtype (a code) and of the voltage level;
	 * null means any.
	 */
	List<ErrorGWT> findErrors(ErrorTypeGWT type, List<String> locations, String subType, VoltageLevelGWT voltageLevel) throws ApplicationViewException;
}
