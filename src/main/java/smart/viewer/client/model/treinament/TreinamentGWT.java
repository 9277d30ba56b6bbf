/*
 * Models one training entry for a GXT grid: id, name, description, owner login, date, snapshot id,
 * status and three session counts. Identity fields are fixed by the six-argument constructor
 * through private setters, and only the session counts can be set from outside.
 */
package smart.viewer.client.model.treinament;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.io.Serializable;
import java.util.Date;

public class TreinamentGWT implements Serializable {

    private static final long serialVersionUID = -366787313826281571L;

	/**
	 * Built by GWT.create; each accessor name must match a getter, getId gives the row key, and
	 * the three session-count accessors feed the count columns.
	 */
	public interface TreinamentAccessGWT extends PropertyAccess<TreinamentGWT>{
		
		TreinamentAccessGWT INSTANCE = GWT.create(TreinamentAccessGWT.class);
		
		ModelKeyProvider<TreinamentGWT> getId();
		
		ValueProvider<TreinamentGWT, String> getDescription();
		
		ValueProvider<TreinamentGWT, String> getStatus();
		
		ValueProvider<TreinamentGWT, Date> getDate();
		
		ValueProvider<TreinamentGWT, Long> getSnapshotId();
		
		ValueProvider<TreinamentGWT, String> getUserLogin();

		ValueProvider<TreinamentGWT, Integer> getNumberOfSessionsRunning();

		ValueProvider<TreinamentGWT, Integer> getNumberOfSessionsCanceled();

		ValueProvider<TreinamentGWT, Integer> getNumberOfSessionsFinished();
		
		ValueProvider<TreinamentGWT, String> getName();
		
	}
    
    private Long id;
	private String description;
	/**
	 * Running and canceled counts are boxed and stay null until set, while the finished count is a
	 * primitive int starting at 0, so an unset finished column shows 0 but the other two show
	 * nothing.
	 */
	private Integer numberOfSessionsRunning;
	private Integer numberOfSessionsCanceled;
	private String status;
	private Date date;
	private String name; 
	/**
	 * Primitive long, boxed to Long by getSnapshotId to match the Long value provider.
	 */
	private long snapshotId;
	private String userLogin;
	private int numberOfSessionsFinished;
	
	public TreinamentGWT() {
		
	}
	/**
	 * Boxes the id into the Long field; description is assigned directly while the other values go
	 * through the private setters.
	 */
	public TreinamentGWT(long id, String name, String description, String userLogin, Date date, long snapshotId) {
		this.id = id;
		this.description = description;
		setName(name);
		setUserLogin(userLogin);
		setDate(date);
		setSnapshotId(snapshotId);
	}
	
	/**
	 * Unboxes the Long id, so on an instance made with the no-argument constructor this throws
	 * because id is null.
	 */
	public long getId() {
		return id;
	}
	public String getDescription() {
		return description;
	}
	
	private void setName(String name) {
		this.name = name;
	}

	private void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	private void setDate(Date date) {
		this.date = date;
	}

	private void setSnapshotId(long snapshotId) {
		this.snapshotId = snapshotId;
	}
	
	public String getName() {
		return name;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public Date getDate() {
		return date;
	}
	
	public String getStatus() {
		return status;
	}
	
	public Long getSnapshotId() {
		return snapshotId;
	}
	
	public Integer getNumberOfSessionsRunning() {
		return numberOfSessionsRunning;
	}
	
	public Integer getNumberOfSessionsCanceled() {
		return numberOfSessionsCanceled;
	}
	
	public Integer getNumberOfSessionsFinished() {
		return numberOfSessionsFinished;
	}
	
	public void setNumberOfSessionsCanceled(int numberOfSessionsCanceled) {
		this.numberOfSessionsCanceled = numberOfSessionsCanceled;
	}

	public void setNumberOfSessionsRunning(int numberOfSessionsRunning) {
		this.numberOfSessionsRunning = numberOfSessionsRunning;
	}
	
	public void setNumberOfSessionsFinished(int numberOfSessionsFinished) {
		this.numberOfSessionsFinished = numberOfSessionsFinished;
	}
}
