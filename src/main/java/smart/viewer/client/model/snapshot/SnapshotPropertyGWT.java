/*
 * Describes one saved snapshot for display in a GXT grid: id, name, owner login, timestamp, type
 * and a unifilar path. The nested PropertyAccess interface, built by GWT.create, takes the grid's
 * row key from getId and its columns from getDate, getName and getUserLogin, so those getter names
 * must stay in step with the interface.
 */
package smart.viewer.client.model.snapshot;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.io.Serializable;
import java.util.Date;

public class SnapshotPropertyGWT implements Serializable {

	private static final long serialVersionUID = 1L;

	public interface SnapshotPropertiesGridAccessGWT extends PropertyAccess<SnapshotPropertyGWT> {
		SnapshotPropertiesGridAccessGWT INSTANCE = GWT.create(SnapshotPropertiesGridAccessGWT.class);

		ModelKeyProvider<SnapshotPropertyGWT> getId();

		ValueProvider<SnapshotPropertyGWT, Date> getDate();

		ValueProvider<SnapshotPropertyGWT, String> getName();

		ValueProvider<SnapshotPropertyGWT, String> getUserLogin();
	}

	private Long id;
	private String unifilarPath;
	private SnapshotTypeGWT type;
	private String userLogin;
	private Date data;
	private String name;

	public SnapshotPropertyGWT() {

	}

	/**
	 * Stores only the name; the date argument is not read, so the date stays null.
	 */
	public SnapshotPropertyGWT(String snapshot_name, String date) {
		setName(snapshot_name);
	}

	public SnapshotPropertyGWT(String snapshot_name) {
		setName(snapshot_name);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Takes epoch milliseconds; a null argument throws when the Long is unboxed.
	 */
	public void setDate(Long date) {
		this.data = new Date(date);
	}

	public void setUserLogin(String userLogin) {
		// Null becomes an empty string, so once set the login column shows no null.
		this.userLogin = userLogin != null ? userLogin : "";
	}

	public String getName() {
		return name;
	}

	public Date getDate() {
		return data;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUnifilarPath(String unifilarPath) {
		this.unifilarPath = unifilarPath;
	}

	public String getUnifilarPath() {
		return unifilarPath;
	}

	public void setType(SnapshotTypeGWT type) {
		this.type = type;
	}

	public SnapshotTypeGWT getType() {
		return type;
	}
}
