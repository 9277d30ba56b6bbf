/*
 * Login dialog that sends the typed login and password to the viewer service. On success it starts
 * the desktop with the returned user, then closes the wait screen and itself. Subclasses change
 * the flow by overriding onLogin or the callback factory.
 */
package smart.viewer.client.ui.login;

import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.smartiks.voldemort.view.client.ui.authentication.LoginWindowLayout;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.desktop.DesktopView;

public class LoginWindow extends LoginWindowLayout {

	public LoginWindow() {
		super();
		setHeadingText("Login");
		setWidth(330);
	}

	/**
	 * Shows an error alert and returns false if either the login or the password field is empty.
	 */
	public boolean validateFields() {
		if (!hasLogin() || !hasPassword()) {
			new AlertMessageBox("Erro", "Preencha todos os campos!").show();
			return false;
		}
		return true;
	}

	protected void onLogin() {
		WaitingScreen.open("Efetuando login");
		ViewerServices.getInstance().getService().login(getLogin(), getPassword(), getLoginCallBack());
	}

	protected ApplicationCallback<UserGWT> getLoginCallBack() {
		return new ApplicationCallback<UserGWT>() {
			@Override
			public void onSuccess(UserGWT result) {
				// The desktop is started before the window hides, so DesktopView receives the
				// server's user first.
				DesktopView.get().start(result);
				WaitingScreen.close();
				LoginWindow.this.hide();
			}
		};
	}
}
