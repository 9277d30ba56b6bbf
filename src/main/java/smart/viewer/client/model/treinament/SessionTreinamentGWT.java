/*
 * Models one training session for a GXT grid: training and script ids, logs, status, feedback,
 * observation, login and date. The display fields feedBackTable and statusTable are set only as
 * side effects of setFeedBack and setStatus. The nested PropertyAccess interface binds grid
 * columns to getters of the same names, including those derived ones.
 */
package smart.viewer.client.model.treinament;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.io.Serializable;
import java.util.Date;

public class SessionTreinamentGWT implements Serializable {

	/**
	 * GWT.create builds this interface; each method name must match a getter on the class, and
	 * getId supplies each row's key.
	 */
	public interface SessionTreinamentAccessGWT extends PropertyAccess<SessionTreinamentGWT> {
		SessionTreinamentAccessGWT INSTANCE = GWT.create(SessionTreinamentAccessGWT.class);

		ModelKeyProvider<SessionTreinamentGWT> getId();

		ValueProvider<SessionTreinamentGWT, String> getObservation();

		ValueProvider<SessionTreinamentGWT, String> getUserLogin();

		ValueProvider<SessionTreinamentGWT, String> getFeedBackTable();

		ValueProvider<SessionTreinamentGWT, String> getStatusTable();

		ValueProvider<SessionTreinamentGWT, Date> getDate();
		
		ValueProvider<SessionTreinamentGWT, String> getSessionScriptLog();

	}

	private static final long serialVersionUID = -2597989134117464451L;
	private Long id;
	private long treinamentId;
	private long scriptId;
	/**
	 * Log, feedback and observation strings start empty rather than null.
	 */
	private String sessionLog ="";
	private String sessionScriptLog = "";
	private SessionStatusGWT status;
	private String feedBack = "";
	private String observation="";
	private String userLogin;
	private Date date;
	/**
	 * Stays null until setFeedBack runs, so a row built without feedback shows nothing in that
	 * column.
	 */
	private String feedBackTable;
	private String statusTable;

	public SessionTreinamentGWT() {
		
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getTreinamentId() {
		return treinamentId;
	}

	public void setTreinamentId(long treinamentId) {
		this.treinamentId = treinamentId;
	}

	public long getScriptId() {
		return scriptId;
	}

	public void setScriptId(long scriptId) {
		this.scriptId = scriptId;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public String getSessionLog() {
		return sessionLog;
	}

	public void setSessionLog(String sessionLog) {
		this.sessionLog = sessionLog;
	}

	public String getSessionScriptLog() {
		return sessionScriptLog;
	}

	public void setSessionScriptLog(String sessionScriptLog) {
		this.sessionScriptLog = sessionScriptLog;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Converts epoch milliseconds to a Date; a null argument throws on unboxing.
	 */
	public void setDate(Long date) {
		this.date = new Date(date);
	}

	public String getFeedBackTable() {
		return feedBackTable;
	}

	public String getStatusTable() {
		return statusTable;
	}

	public String getFeedBack() {
		return feedBack;
	}

	public void setFeedBack(String feedBack) {
		// Empty feedback gives "Não" and any other text gives "Sim"; null feedback throws here
		// before either field is written.
		this.feedBackTable = feedBack.isEmpty() ? "Não" : "Sim";
		this.feedBack = feedBack;
	}

	public SessionStatusGWT getStatus() {
		return status;
	}

	public void setStatus(SessionStatusGWT status) {
		// Copies the status label before storing the status; a null status throws and leaves both
		// fields unchanged.
		this.statusTable = status.getDescription();
		this.status = status;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	public String getObservation() {
		return observation;
	}
}
