/*
 * Holds one recorded user action and serves it to a GXT grid as text: getDate and getType turn the
 * stored Date and enum into strings on each read.
 */
package smart.viewer.client.model.user;

import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.google.gwt.i18n.shared.DateTimeFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * A recorded action of a user (sign-in or generation of a switching sequence), as the audit grid
 * shows it.
 */
public class UserActionGWT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * GXT's generator binds each method to the getter of the same name; getLog has no provider
	 * here.
	 */
	public interface UserActionAccessGWT extends PropertyAccess<UserActionGWT> {

		ValueProvider<UserActionGWT, String> getDate();

		ValueProvider<UserActionGWT, String> getLogin();

		ValueProvider<UserActionGWT, String> getIp();

		ValueProvider<UserActionGWT, String> getType();
	}

	private String login;

	private String ip;

	private Date date;

	private String log;

	private UserActionTypeGWT type;

	/**
	 * GWT RPC needs a no-argument constructor to rebuild the object; all fields stay null after
	 * it.
	 */
	public UserActionGWT() {
	}

	public UserActionGWT(String login, String ip, Date date, String log, UserActionTypeGWT type) {
		this.login = login;
		this.ip = ip;
		this.date = date;
		this.log = log;
		this.type = type;
	}

	public String getDate() {
		// Uses the day/month/year - hour:minute pattern, with two-digit hours on a 24-hour clock.
		return DateTimeFormat.getFormat("dd/MM/yyyy - HH:mm").format(date);
	}

	public String getLogin() {
		return login;
	}

	public String getIp() {
		return ip;
	}

	public String getLog() {
		return log;
	}

	public String getType() {
		// Needs a non-null type, since name() is called on it directly.
		return type.name();
	}
}
