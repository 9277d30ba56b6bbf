/*
 * Carries one script search result from the server to the client as a serializable value: an
 * Integer id, a name, an origin and a raw date. A GXT grid reads it through the nested
 * PropertyAccess interface, whose method names match the getters the providers read. The date
 * reaches the grid only as formatted text.
 */
package smart.viewer.client.model.command;

import com.google.gwt.i18n.shared.DateTimeFormat;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.io.Serializable;
import java.util.Date;

/**
 * A SisRTM document found by a search: its id, name, origin and last change.
 */
public class ScriptSearchResultGWT implements Serializable {

	private static final long serialVersionUID = 1L;

	public interface ElementScriptResultFromSearchAccessGWT extends PropertyAccess<ScriptSearchResultGWT> {

		/**
		 * The grid's store keys rows by this id, so two results with the same id count as one row.
		 */
		ModelKeyProvider<ScriptSearchResultGWT> getId();

		ValueProvider<ScriptSearchResultGWT, String> getNome();

		ValueProvider<ScriptSearchResultGWT, String> getDateFormatted();

		ValueProvider<ScriptSearchResultGWT, String> getOrigem();
	}

	private Integer id;

	private String nome;

	private String origem;

	/**
	 * Kept as a Date and never handed out raw; the grid column reads getDateFormatted instead.
	 */
	private Date date;

	/**
	 * The no-argument constructor is kept for GWT RPC deserialization.
	 */
	public ScriptSearchResultGWT() {
	}

	public ScriptSearchResultGWT(Integer id, String nome, String origem, Date date) {
		this.id = id;
		this.nome = nome;
		this.origem = origem;
		this.date = date;
	}

	public Integer getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public String getOrigem() {
		return origem;
	}

	public String getDateFormatted() {
		// The pattern gives day/month/four-digit year, then 24-hour hours and minutes, so seconds
		// are dropped from the text shown.
		return DateTimeFormat.getFormat("dd/MM/yyyy HH:mm").format(date);
	}
}
