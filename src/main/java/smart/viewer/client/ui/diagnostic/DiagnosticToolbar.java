package smart.viewer.client.ui.diagnostic;

import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import smart.viewer.client.model.diagnostic.DiagnosticClientStatusEnumGWT;
import smart.viewer.client.model.diagnostic.DiagnosticClientStatusGWT;
import smart.viewer.client.model.diagnostic.DiagnosticDTO;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.util.resources.ViewerIcons;

/**
 * The diagnostics of a diagram window: gives the drawn diagram the effects of the servers'
 * diagnostics, and shows each server's status with a button to reconnect to it. The servers are
 * left when the toolbar leaves the page, with its window.
 */
public class DiagnosticToolbar extends HorizontalPanel {

	private UnifilarWidget unifilarWidget;

	/**
	 * The servers' diagnostics not removed, by key.
	 */
	private Map<String, DiagnosticDTO> diagnostics = new LinkedHashMap<String, DiagnosticDTO>();

	private DiagnosticClients clients = new DiagnosticClients() {
		@Override
		protected void onCreated(final DiagnosticClient client) {
			final TextButton status = new TextButton(client.getRegional(), DiagnosticClientStatusEnumGWT.getIcon(client.getStatus().getStatus()));
			status.setToolTip("Servidor de diagnósticos " + client.getRegional());
			TextButton reconnect = new TextButton("", ViewerIcons.INSTANCE.reconnect());
			reconnect.setToolTip("Reconectar ao servidor de diagnósticos " + client.getRegional());
			reconnect.addSelectHandler(new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					client.resubscribe();
				}
			});
			client.addDiagnosticClientStatusChangedHandler(new DiagnosticClientStatusChangedEvent.DiagnosticClientStatusChangedHandler() {
				@Override
				public void onStatusChanged(DiagnosticClient source, DiagnosticClientStatusGWT clientStatus) {
					status.setIcon(DiagnosticClientStatusEnumGWT.getIcon(clientStatus.getStatus()));
				}
			});
			add(status);
			add(reconnect);
		}

		@Override
		public void onConsume(DiagnosticDTO diagnostic) {
			String id = DiagnosticDTO.DiagnosticKeyProvider.key(diagnostic);
			// A diagnostic sent again (a new list after reconnecting) replaces its effect.
			onRemoved(id);
			diagnostics.put(id, diagnostic);
			draw(id, diagnostic);
		}

		@Override
		public void onRecognized(String id) {
		}

		@Override
		public void onRemoved(String id) {
			DiagnosticDTO diagnostic = diagnostics.remove(id);
			if (diagnostic != null) {
				unifilarWidget.removeDiagnosticEffect(id, diagnostic.getType(), diagnostic.getEquipmentName());
			}
		}
	};

	public DiagnosticToolbar(UnifilarWidget unifilarWidget) {
		this.unifilarWidget = unifilarWidget;
	}

	/**
	 * To call before another diagram is drawn: takes the effects off the drawn one.
	 */
	public void removeEffects() {
		for (Map.Entry<String, DiagnosticDTO> entry : diagnostics.entrySet()) {
			unifilarWidget.removeDiagnosticEffect(entry.getKey(), entry.getValue().getType(), entry.getValue().getEquipmentName());
		}
	}

	/**
	 * To call after a diagram is drawn: gives its equipment and substations their effects.
	 */
	public void drawEffects() {
		for (Map.Entry<String, DiagnosticDTO> entry : diagnostics.entrySet()) {
			draw(entry.getKey(), entry.getValue());
		}
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		clients.unsubscribe();
	}

	private void draw(String id, DiagnosticDTO diagnostic) {
		unifilarWidget.drawDiagnosticEffect(id, diagnostic.getType(), diagnostic.getEquipmentName());
	}
}
