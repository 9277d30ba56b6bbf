/*
 * Holds an abstract prompt that collects a training's name and description and can also offer a
 * choice of snapshot source. The constructor creates and fills both text fields, applies read-only
 * to both, and then shows the prompt. mountLayout arranges the fields and creates the two radios
 * only when canEditSnapshot is true. onOk checks the form and hands the values and radios to the
 * subclass's actionButtonOk; if the check fails, it shows a warning and keeps the prompt open.
 */
package smart.viewer.client.ui.treinament;

import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

import smart.viewer.client.ui.util.MessageBoxUtil;
import smart.viewer.client.ui.util.Prompt;

public abstract class FormTreinament extends Prompt {
	
	private TextField textBoxName;
	private TextArea textBoxDescription;
	private Radio radioRealTime;
	private Radio radioFromSavedSnapshot;
	private FormPanel formPanel;
	private String title;
	private boolean canEditSnapshot;
	
	/**
	 * The name and description values are set before show(), and readOnly locks both fields at
	 * once.
	 */
	public FormTreinament(String title, String labelOkButton, boolean showCancelButton, String name, String description, boolean readOnly, boolean canEditSnapshot) {
		super();
		this.title = title;
		this.canEditSnapshot = canEditSnapshot;
		
		textBoxName = new TextField();
		textBoxDescription = new TextArea();
		
		textBoxName.setValue(name);
		textBoxName.setReadOnly(readOnly);
		
		textBoxDescription.setValue(description);
		textBoxDescription.setReadOnly(readOnly);
		
		show();
	}
	
	@Override
	protected void onOk() {
		if(verifyForm()) {
			// When canEditSnapshot is false, both radios are still null here, so implementations
			// must null-check them.
			actionButtonOk(textBoxName.getValue(), textBoxDescription.getValue(), radioRealTime, radioFromSavedSnapshot);
			this.hide();
		} else {
			MessageBoxUtil.info("Atenção", "Preencha todos os campos corretamente!");
		}
	}
	
	public abstract void actionButtonOk(String name, String description, Radio realTime, Radio fromSaveSnapshot);

	@Override
	protected void mountLayout() {
		// The base height of 180 leaves room for name and description only; it is raised to 220
		// below when the radio row is added.
		setPixelSize(400, 180);
		setHeadingText(title);

		formPanel = new FormPanel();
		formPanel.setBorders(false);
		formPanel.setLabelWidth(90);
		VerticalLayoutContainer fields = new VerticalLayoutContainer();
		formPanel.add(fields);

		textBoxName.setAllowBlank(false);
		textBoxName.setWidth(225);
		
		textBoxDescription.setPreventScrollbars(true);

		fields.add(new FieldLabel(textBoxName, "Nome"));
		fields.add(new FieldLabel(textBoxDescription, "Descrição"));
		if(canEditSnapshot) {
			radioRealTime = new Radio();
			radioRealTime.setBoxLabel("Recuperar do tempo real");
			
			radioFromSavedSnapshot = new Radio();
			radioFromSavedSnapshot.setBoxLabel("Salvo previamente");
			
			VerticalPanel radioPanel = new VerticalPanel();
			radioPanel.add(radioRealTime);
			radioPanel.add(radioFromSavedSnapshot);
			// The toggle group makes the two radios mutually exclusive, and neither starts
			// selected, so the user must pick one.
			ToggleGroup radioGroup = new ToggleGroup();
			radioGroup.add(radioRealTime);
			radioGroup.add(radioFromSavedSnapshot);
			
			fields.add(new FieldLabel(radioPanel, "Snapshot"));
			
			setPixelSize(400, 220);
		}

		add(formPanel);

		setFocusWidget(textBoxName);
	}
	
	/**
	 * Validates the form fields.
	 * 
	 * @return whether the form is valid
	 */
	private boolean verifyForm() {
		// The form passes only if both texts are non-null and non-blank after trimming; a name of
		// "   " fails. When canEditSnapshot is set, one radio must also be chosen, and because the
		// check short-circuits, the null radios are never read when it is unset.
		if((textBoxDescription.getValue() != null && textBoxName.getValue() != null)
			&& (!textBoxDescription.getValue().trim().isEmpty() && !textBoxName.getValue().trim().isEmpty())
			&& (!canEditSnapshot || radioRealTime.getValue() || radioFromSavedSnapshot.getValue())) {
			return true;
		} else {
			return false;
		}
	}
		
	public TextField getTextBoxName() {
		return textBoxName;
	}
	
	public TextArea getTextAreaDescription() {
		return textBoxDescription;
	}
}
