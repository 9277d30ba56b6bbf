// Stand-in for the core library's SessionTreinament (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.training;

public class SessionTreinament {

	Long id;

	long date;

	String treinamentSessionFeedBack = "";

	long scriptId;

	String sessionScript = "";

	SessionStatus status;

	String sessionLog;

	long treinamentId;

	String userLogin;

	String observation = "";

	public Long getId() {
		return id;
	}

	public long getDate() {
		return date;
	}

	public String getTreinamentSessionFeedBack() {
		return treinamentSessionFeedBack;
	}

	public long getScriptId() {
		return scriptId;
	}

	public String getSessionScript() {
		return sessionScript;
	}

	public SessionStatus getStatus() {
		return status;
	}

	public String getSessionLog() {
		return sessionLog;
	}

	public long getTreinamentId() {
		return treinamentId;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public String getObservation() {
		return observation;
	}
}
