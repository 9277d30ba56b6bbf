/*
 * A dialog for registering a user with a login, a password and one of two access levels. onOk
 * checks the inputs, sends them to the server's createUser, and on success shows a message, calls
 * the subclass hook action_button_ok and then closes. The two radios share a toggle group, so
 * choosing one clears the other, and Visitante starts selected. The fields are built in
 * mountLayout, which onOk depends on.
 */
package smart.viewer.client.ui.user;

import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.model.user.UserTypeGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.util.MessageBoxUtil;
import smart.viewer.client.ui.util.Prompt;
import smart.viewer.client.ui.util.resources.ViewerIcons;

public abstract class CreateUserForm extends Prompt {
	
	private TextField textBoxLogin;
	private PasswordField textBoxPassword;
	private FormPanel formPanel; 
	private Radio radioUserVisitor;
	private Radio radioUserAdmin;
	
	public CreateUserForm() {
		// Shows the prompt at construction, so an anonymous subclass instance opens the dialog as
		// soon as it is created.
		show();
	}

	@Override
	protected void onOk() {
		if(verifyForm()){
			ViewerServices.getInstance().getService().createUser(
					textBoxLogin.getValue(), 
					textBoxPassword.getValue(), 
					getPerfilUser(), 
					new ApplicationCallback<Void>() {
						@Override
						public void onSuccess(Void result) {
							// The hook runs before hide, letting the caller react (for example by
							// reloading a list) while the dialog still exists.
							MessageBoxUtil.info("Informação", "Usuário cadastrado com sucesso!");
							action_button_ok();
							hide();
						}
			});
		}else{
			// On failed validation nothing is sent and the dialog stays open.
			MessageBoxUtil.info("Atenção", "Campos login e senha precisam ser preenchidos!");
		}
	}
	
	/**
	 * Admin is returned only when its radio is checked; any other state, including neither
	 * checked, maps to VISITANTE.
	 */
	private UserTypeGWT getPerfilUser(){
		if(radioUserAdmin.getValue()){
			return UserTypeGWT.ADMIN;
		}
		return UserTypeGWT.VISITANTE;
	}

	@Override
	protected void mountLayout() {
		setPixelSize(400, 180);
		getHeader().setIcon(ViewerIcons.INSTANCE.formImage());
		setHeadingText("Cadastro Usuário");
		
		textBoxLogin = new TextField();
		textBoxLogin.setAllowBlank(false);
		textBoxLogin.setWidth(150);
		textBoxPassword = new PasswordField();
		textBoxPassword.setAllowBlank(false);
		textBoxPassword.setWidth(150);
		
		formPanel = new FormPanel();
		formPanel.setBorders(false);
		formPanel.setLabelWidth(150);
		
		VerticalLayoutContainer fields = new VerticalLayoutContainer();
		fields.add(new FieldLabel(textBoxLogin,  "Login"));
		fields.add(new FieldLabel(textBoxPassword,  "Senha"));
		
		radioUserVisitor = new Radio();
		radioUserVisitor.setBoxLabel("Visitante");
		radioUserVisitor.setValue(true);
		
		radioUserAdmin = new Radio();
		radioUserAdmin.setBoxLabel("Admin");
		
		VerticalLayoutContainer vPanelRadioButton = new VerticalLayoutContainer();
		vPanelRadioButton.add(radioUserVisitor);
		vPanelRadioButton.add(radioUserAdmin);
		// The toggle group keeps at most one radio checked, so the two access levels cannot be
		// chosen together.
		ToggleGroup radioGroup = new ToggleGroup();
		radioGroup.add(radioUserVisitor);
		radioGroup.add(radioUserAdmin);
		
		fields.add(new FieldLabel(vPanelRadioButton,  "Nível de Acesso"));
		formPanel.add(fields);
		add(formPanel);
		setFocusWidget(textBoxLogin);
		
	}
	
	/**
	 * Login and password must be non-null and contain at least one non-whitespace character; "  "
	 * trims to an empty string and fails. One of the two radios must also be checked.
	 */
	private boolean verifyForm(){
		if(textBoxLogin.getValue() == null || textBoxPassword.getValue() == null){
			return false;
		}else{
			if(textBoxLogin.getValue().trim().length() > 0 && textBoxPassword.getValue().trim().length() > 0
					&&  (radioUserAdmin.getValue() || radioUserVisitor.getValue())){
				return true;
			}else{
				return false;
			}
		}
	}
	
	public abstract void action_button_ok();

}
