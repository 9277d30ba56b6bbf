/*
 * Prompt dialog that collects a PGM name and a source. It then asks the viewer service to export
 * the given script under that name and opens the returned URL in a desktop window titled with the
 * name. The constructor stores the script and the source list, then calls init, which shows the
 * prompt. mountLayout builds the name field and a source combo filled from listSources. onOk
 * validates both fields, copies them into nomePgm and origem, and only then makes the call.
 */
package smart.viewer.client.ui.rtm;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.List;

import smart.viewer.client.model.command.ActionGWT;
import smart.viewer.client.model.command.ScriptGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.util.MessageBoxUtil;
import smart.viewer.client.ui.util.Prompt;

public class FormExportToSisRTM extends Prompt {

	private TextField textBoxPGM;
	private SimpleComboBox<String> sources;
	/**
	 * Filled from the name field in onOk, so it stays null until a valid OK; it also forms the
	 * result window's title.
	 */
	private String nomePgm;
	private List<ActionGWT> actions;
	private String procedure;
	private String login;
	/**
	 * Source chosen in the combo, copied in onOk and read back through getSourceResult.
	 */
	private String origem;
	private String password;
	private ScriptGWT scriptGWT;
	private List<String> listSources;

	public FormExportToSisRTM(List<ActionGWT> actions, ScriptGWT scriptGWT, List<String> listSources) {
		this.setScriptGWT(scriptGWT);
		this.listSources = listSources;
		init(actions);
	}

	/**
	 * Replaces the action list and shows the prompt; calling it again re-shows the same prompt
	 * with the new actions.
	 */
	public void init(List<ActionGWT> commands) {
		this.actions = commands;
		show();
	}

	@Override
	protected void onOk() {
		if (verifyForm()) {
			WaitingScreen.open("Exportando");
			origem = sources.getValue();
			nomePgm = textBoxPGM.getValue();
			// The wait screen is closed only in onSuccess, and the prompt stays open until the URL
			// arrives.
			ViewerServices.getInstance().getService().exportToSisRTM(nomePgm, origem, scriptGWT.getId(), new ApplicationCallback<String>() {

				@Override
				public void onSuccess(String url) {
					WaitingScreen.close();
					// For example, nomePgm "linha1" gives the title "PGM-linha1", which RTMWindow
					// displays as "PGM-LINHA1".
					openSisRtmWindow(url, "PGM-" + nomePgm);
					FormExportToSisRTM.this.hide();
				}
			});
		}
		else
			MessageBoxUtil.info("Atenção", "Preencha todos os campos corretamente!");
	}

	@Override
	protected void mountLayout() {
		setPixelSize(400, 150);
		setHeadingText("Informações do PGM");
		FormPanel formPanel = new FormPanel();
		formPanel.setBorders(false);
		formPanel.setLabelWidth(90);

		textBoxPGM = new TextField();
		textBoxPGM.setAllowBlank(false);
		textBoxPGM.setWidth(225);
		// The form panel holds a single widget: the fields go in one container.
		VerticalLayoutContainer fields = new VerticalLayoutContainer();
		formPanel.add(fields);
		fields.add(new FieldLabel(textBoxPGM, "Nome"));

		LabelProvider<String> lb = new LabelProvider<String>() {

			@Override
			public String getLabel(String item) {
				return item;
			}
		};

		sources = new SimpleComboBox<String>(lb);
		sources.setWidth(275);
		// Blank is allowed on the widget, but verifyForm still rejects a null value, so a source
		// must be chosen before OK succeeds.
		sources.setAllowBlank(true);
		sources.setEditable(false);
		sources.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		// A single available source is preselected
		if (listSources.size() == 1) {
			sources.add(listSources);
			sources.setValue(listSources.get(0));
		}
		else
			sources.add(listSources);

		fields.add(new FieldLabel(sources, "Origem"));

		add(formPanel);
		setFocusWidget(textBoxPGM);
	}

	private void openSisRtmWindow(String url, String text) {
		RTMWindow sisRtmWindow = new RTMWindow(url, text);
		sisRtmWindow.openInDesktop();
	}

	public String getPGM() {
		return nomePgm;
	}

	public void setPGM(String pGM) {
		this.nomePgm = pGM;
	}

	public String getCode() {
		return password;
	}

	public void setCode(String code) {
		this.password = code;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getProcedure() {
		return procedure;
	}

	public void setProcedure(String procedure) {
		this.procedure = procedure;
	}

	public List<ActionGWT> getCommands() {
		return actions;
	}

	public void setCommands(List<ActionGWT> commands) {
		this.actions = commands;
	}

	private void setScriptGWT(ScriptGWT scriptGWT) {
		this.scriptGWT = scriptGWT;
	}

	public String getSourceResult() {
		return origem;
	}

	public void setSourceResult(String sourceResult) {
		this.origem = sourceResult;
	}

	/**
	 * Rejects a null name or source and a name of only whitespace, e.g. "   " trims to length 0
	 * and fails; the source value is not trimmed.
	 */
	private boolean verifyForm() {
		if (textBoxPGM.getValue() == null || sources.getValue() == null)
			return false;
		if (textBoxPGM.getValue().trim().length() == 0)
			return false;
		return true;
	}
}
