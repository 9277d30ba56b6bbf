/*
 * Confirmation box that, once the user confirms, asks the viewer service to log out. It then
 * clears the recorded user, closes the desktop and shows a fresh login window.
 */
package smart.viewer.client.ui.login;

import com.smartiks.voldemort.view.client.ui.util.ConfirmBox;
import com.smartiks.voldemort.view.client.ui.util.WaitingScreen;
import com.smartiks.voldemort.view.client.util.Application;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import smart.viewer.client.services.ViewerServices;
import smart.viewer.client.ui.desktop.DesktopView;

public class LogoutConfirmBox extends ConfirmBox {

	public LogoutConfirmBox() {
		super("Atenção", "Confirma deslogar do sistema?");
	}

	protected void onConfirm() {
		onLogout();
	}

	protected void onLogout() {
		ViewerServices.getInstance().getService().logout(getLogoutCallback());
	}

	protected ApplicationCallback<Void> getLogoutCallback() {
		return new ApplicationCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// The user is cleared before the new LoginWindow opens, so code reading
				// Application afterwards sees no one logged in.
				Application.get().setUser(null);
				DesktopView.get().close();
				new LoginWindow().show();
				WaitingScreen.close();
			}
		};
	}

}
