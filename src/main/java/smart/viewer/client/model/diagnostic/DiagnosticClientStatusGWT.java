/*
 * Serializable snapshot of a diagnostic client's state and the time of the last message received
 * from it. A new instance reads as OFFLINE with no message.
 */
package smart.viewer.client.model.diagnostic;

import java.io.Serializable;
import java.util.Date;

public class DiagnosticClientStatusGWT implements Serializable {

	private static final long serialVersionUID = 2861983828897128011L;
	
	/**
	 * Protected, so subclasses can set it directly. The constructor sets it to OFFLINE, so
	 * getStatus is non-null unless setStatus(null) is called.
	 */
	protected DiagnosticClientStatusEnumGWT status;

	// Indica a última mensagem recebida que foi enviada pelo cliente
	protected Date lastReceivedMessage;
	
	public DiagnosticClientStatusGWT() {
		status = DiagnosticClientStatusEnumGWT.OFFLINE;
	}
	
	public DiagnosticClientStatusEnumGWT getStatus() {
		return status;
	}
	
	public void setStatus(DiagnosticClientStatusEnumGWT status) {
		this.status = status;
	}
	
	public Date getLastReceivedMessage() {
		return lastReceivedMessage;
	}
	
	public void setLastReceivedMessage(Date lastReceivedMessage) {
		this.lastReceivedMessage = lastReceivedMessage;
	}
	
	/**
	 * True exactly when a date has been set. It is independent of status, so an OFFLINE client can
	 * still report true.
	 */
	public boolean hasReceivedMessage() {
		if(getLastReceivedMessage() != null) {
			return true;
		} else {
			return false;
		}
	}
}
