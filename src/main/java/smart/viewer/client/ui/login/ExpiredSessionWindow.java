/*
 * Reuses the login window to reauthenticate the user already recorded in the application after a
 * session expires. The login field is filled from that user and locked. A successful call only
 * closes the wait screen and this window, without restarting the desktop as the base login does.
 */
package smart.viewer.client.ui.login;

import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.Application;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;

public class ExpiredSessionWindow extends LoginWindow {

	public ExpiredSessionWindow() {
		super();
		setHeadingText("Sessão expirada");
	}

	@Override
	protected void onLogin() {
		WaitingScreen.open("Reativando sessão");
		ViewerServices.getInstance().getService().login(getLogin(), getPassword(), new ApplicationCallback<UserGWT>() {
			@Override
			public void onSuccess(UserGWT result) {
				WaitingScreen.close();
				ExpiredSessionWindow.this.hide();
			}
		});
	}
	
	@Override
	protected void buildLayout() {
		super.buildLayout();		
		// Precondition: a user must already be set in Application, otherwise getLogin() is called
		// on null here.
		loginField.setValue(getLoggedUser().getLogin());
		loginField.setEnabled(false);		
		setFocusWidget(passwordField);
	}

	protected UserGWT getLoggedUser() {
		return (UserGWT) Application.get().getUser();
	}

}
