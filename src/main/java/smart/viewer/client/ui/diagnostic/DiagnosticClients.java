/*
 * After an asynchronous request for the diagnostic servers, builds one DiagnosticClient per server
 * for the signed-in user's group and makes this object the handler of each client's list,
 * consumed, recognized and removed events. Subclasses supply onConsume, onRecognized and
 * onRemoved, and may hook onCreated. A full list reaches the subclass as one onConsume call per
 * diagnostic. Recognize and remove requests go to every client that has consumed the diagnostic,
 * and unsubscribe releases all clients.
 */
package smart.viewer.client.ui.diagnostic;

import com.smartiks.voldemort.view.client.util.Application;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.List;

import smart.viewer.client.model.diagnostic.DiagnosticClientInfoGWT;
import smart.viewer.client.model.diagnostic.DiagnosticDTO;
import smart.viewer.client.model.user.UserGWT;
import smart.viewer.client.services.ViewerServices;

/**
 * One window's clients: one DiagnosticClient per diagnostic server, for the signed-in user's
 * group, all reporting to this object's handlers.
 */
public abstract class DiagnosticClients implements DiagnosticListEvent.DiagnosticListHandler, DiagnosticConsumedEvent.DiagnosticConsumedHandler,
		DiagnosticRecognizedEvent.DiagnosticRecognizedHandler, DiagnosticRemovedEvent.DiagnosticRemovedHandler {

	/**
	 * Stays empty until the server list arrives, so recognize, remove or unsubscribe called before
	 * that reach no client.
	 */
	private List<DiagnosticClient> clients = new ArrayList<DiagnosticClient>();

	public DiagnosticClients() {
		ViewerServices.getInstance().getService().getDiagnosticClients(new ApplicationCallback<List<DiagnosticClientInfoGWT>>() {
			@Override
			public void onSuccess(List<DiagnosticClientInfoGWT> servers) {
				// The application's user is cast to UserGWT to read its group, and every client is
				// built for that one group.
				String group = ((UserGWT) Application.get().getUser()).getGroup();
				for (DiagnosticClientInfoGWT server : servers) {
					DiagnosticClient client = new DiagnosticClient(server, group);
					client.addDiagnosticListHandler(DiagnosticClients.this);
					client.addDiagnosticConsumeHandler(DiagnosticClients.this);
					client.addDiagnosticRecognizedHandler(DiagnosticClients.this);
					client.addDiagnosticRemovedHandler(DiagnosticClients.this);
					clients.add(client);
					onCreated(client);
					// The four handlers are added before subscribing, so the list a server sends
					// on subscription already finds this object.
					client.subscribe();
				}
			}
		});
	}

	/**
	 * Called for each client before it subscribes.
	 */
	protected void onCreated(DiagnosticClient client) {
	}

	@Override
	public void onList(String regional, List<DiagnosticDTO> diagnostics) {
		// A list of three diagnostics becomes three onConsume calls in list order; an empty list
		// does nothing. The regional is not passed on.
		for (DiagnosticDTO diagnostic : diagnostics) {
			onConsume(diagnostic);
		}
	}

	/**
	 * Asks the server that sent the diagnostic to recognize it.
	 */
	public void recognize(DiagnosticDTO diagnostic) {
		// No client is picked out: every client reporting the diagnostic as consumed gets the
		// request, and if none does, nothing is sent.
		for (DiagnosticClient client : clients) {
			if (client.hasConsumed(diagnostic)) {
				client.recognize(diagnostic);
			}
		}
	}

	/**
	 * Asks the server that sent the diagnostic to remove it.
	 */
	public void remove(DiagnosticDTO diagnostic) {
		for (DiagnosticClient client : clients) {
			if (client.hasConsumed(diagnostic)) {
				client.remove(diagnostic);
			}
		}
	}

	public void unsubscribe() {
		for (DiagnosticClient client : clients) {
			client.unsubscribe();
		}
	}
}
