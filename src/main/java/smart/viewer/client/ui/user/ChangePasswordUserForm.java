/*
 * A change-password dialog that checks its three fields in the browser and then asks the server to
 * change the password. onOk runs three checks in order: every field filled, a current password
 * present, and new password equal to its confirmation. The first check that fails shows its own
 * message and stops. Only when all pass is the server called, and on success the returned user
 * replaces the application's current user and the dialog closes. The fields are created in
 * mountLayout, so onOk depends on that layout having been built.
 */
package smart.viewer.client.ui.user;

import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.validator.MinLengthValidator;
import com.smartiks.voldemort.view.client.util.Application;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.util.Prompt;

public class ChangePasswordUserForm extends Prompt {
	
	private PasswordField textBoxPasswordOld;
	private PasswordField textBoxPasswordNew;
	private PasswordField textBoxPasswordNewConfirm;
	private FormPanel formPanel; 
	
	public ChangePasswordUserForm() {
		// Shows the prompt at construction, so creating an instance is enough to open the dialog.
		show();
	}

	@Override
	protected void onOk() {
		if(verifyForm()){
			if(verifyPasswordOld()){
				if(verifyNewPassword()){
					// Sends both the old and new passwords; the server result is the only check of
					// the old one.
					ViewerServices.getInstance().getService().changePasswordUser(
							textBoxPasswordOld.getValue(), 
							textBoxPasswordNew.getValue(), 
							new ApplicationCallback<UserGWT>() {
								@Override
								public void onSuccess(UserGWT user) {
									// Stores the user returned by the server as the session user,
									// so later reads of the current user see the changed record.
									Application.get().setUser(user);
									new MessageBox("Informação", "Senha alterada com sucesso!").show();
									// Hides only on success, so after any error the dialog stays
									// open with the typed values.
									hide();
								}
							});
				}else{
					new MessageBox("Erro", "Senhas não são iguais!").show();
				}
			}else{
				new MessageBox("Erro", "Senha atual incorreta!").show();
			}
		}else{
			new MessageBox("Atenção", "Preencha todos os campos corretamente!").show();
		}
	}

	@Override
	protected void mountLayout() {
		setHeadingText("Alterar Senha");
		
		VerticalLayoutContainer panel = new VerticalLayoutContainer();
		add(panel);
		
		textBoxPasswordOld = new PasswordField();
		textBoxPasswordOld.setAllowBlank(false);
		textBoxPasswordOld.setWidth(150);
		// The field validators mark fields shorter than two characters, matching the length rule
		// in verifyForm.
		textBoxPasswordOld.addValidator(new MinLengthValidator(2));
		panel.add(new FieldLabel(textBoxPasswordOld,  "Senha Atual"), new VerticalLayoutData(1, -1));
		
		textBoxPasswordNew = new PasswordField();
		textBoxPasswordNew.setAllowBlank(false);
		textBoxPasswordNew.setWidth(150);
		textBoxPasswordNew.addValidator(new MinLengthValidator(2));
		panel.add(new FieldLabel(textBoxPasswordNew,  "Nova Senha"), new VerticalLayoutData(1, -1));
		
		textBoxPasswordNewConfirm = new PasswordField();
		textBoxPasswordNewConfirm.setAllowBlank(false);
		textBoxPasswordNewConfirm.setWidth(150);
		textBoxPasswordNewConfirm.addValidator(new MinLengthValidator(2));
		panel.add(new FieldLabel(textBoxPasswordNewConfirm,  "Confirmação da Nova Senha"), new VerticalLayoutData(1, -1));
		formPanel = new FormPanel();
		formPanel.setBorders(false);
		formPanel.setLabelWidth(150);
		formPanel.add(panel);
		add(formPanel);
		setFocusWidget(textBoxPasswordOld);
	}
	
	/**
	 * Each value must be non-null and longer than one character after trimming: " a " trims to
	 * "a", length 1, and fails, while "ab" passes.
	 */
	private boolean verifyForm(){
		if(textBoxPasswordNew.getValue() == null || textBoxPasswordNew.getValue().trim().length() <= 1 
				|| textBoxPasswordOld.getValue() == null || textBoxPasswordOld.getValue().trim().length() <= 1 
				|| textBoxPasswordNewConfirm.getValue() == null || textBoxPasswordNewConfirm.getValue().trim().length() <= 1){
			return false;
		}
		return true;
	}
	
	/**
	 * The browser holds no password: the server checks the current one (changePasswordUser).
	 */
	private boolean verifyPasswordOld(){
		return textBoxPasswordOld.getValue() != null;
	}
	
	/**
	 * Requires both new fields to be non-null and exactly equal; the comparison is case-sensitive
	 * and does not trim, so "abc" and "abc " differ.
	 */
	private boolean verifyNewPassword(){
		if(textBoxPasswordNewConfirm.getValue() != null
				&& textBoxPasswordNew.getValue() != null
				&& textBoxPasswordNewConfirm.getValue().equals(textBoxPasswordNew.getValue())){
			return true;
		}else{
			return false;
		}
	}

}
