/*
 * GWT event telling handlers that a server recognized a diagnostic. It carries only the
 * diagnostic's key, so receivers look the diagnostic up by that key themselves. It shares one
 * static Type across instances.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * The server's answer that a diagnostic was recognized; it carries the diagnostic's key
 * (DiagnosticDTO.DiagnosticKeyProvider).
 */
public class DiagnosticRecognizedEvent extends GwtEvent<DiagnosticRecognizedEvent.DiagnosticRecognizedHandler> {

	/**
	 * Single Type for all instances, under which DiagnosticRecognizedHandlers are registered.
	 */
	private static final Type<DiagnosticRecognizedHandler> TYPE = new Type<DiagnosticRecognizedHandler>();

	/**
	 * The key from DiagnosticDTO.DiagnosticKeyProvider, the same key stores such as the history's
	 * use to find the row.
	 */
	private String id;

	public DiagnosticRecognizedEvent(String id) {
		this.id = id;
	}

	@Override
	public Type<DiagnosticRecognizedHandler> getAssociatedType() {
		return getType();
	}

	@Override
	protected void dispatch(DiagnosticRecognizedHandler handler) {
		// Receivers get only the key; DiagnosticHistoricWindow ignores a key it does not hold.
		handler.onRecognized(id);
	}

	public static Type<DiagnosticRecognizedHandler> getType() {
		return TYPE;
	}

	public interface HasDiagnosticRecognizedEvents {
		HandlerRegistration addDiagnosticRecognizedHandler(DiagnosticRecognizedHandler handler);
	}

	public interface DiagnosticRecognizedHandler extends EventHandler {
		void onRecognized(String id);
	}
}
