/*
 * GWT event telling handlers that a server removed a diagnostic. It carries only the diagnostic's
 * key, and receivers drop whatever they hold under it. It shares one static Type across instances.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * The server's answer that a diagnostic was removed; it carries the diagnostic's key
 * (DiagnosticDTO.DiagnosticKeyProvider).
 */
public class DiagnosticRemovedEvent extends GwtEvent<DiagnosticRemovedEvent.DiagnosticRemovedHandler> {

	/**
	 * Single Type for all instances, under which DiagnosticRemovedHandlers are registered.
	 */
	private static final Type<DiagnosticRemovedHandler> TYPE = new Type<DiagnosticRemovedHandler>();

	/**
	 * The key from DiagnosticDTO.DiagnosticKeyProvider, matching the key the diagnostic had when
	 * consumed.
	 */
	private String id;

	public DiagnosticRemovedEvent(String id) {
		this.id = id;
	}

	@Override
	public Type<DiagnosticRemovedHandler> getAssociatedType() {
		return getType();
	}

	@Override
	protected void dispatch(DiagnosticRemovedHandler handler) {
		// Only the key travels, so handlers must look up the diagnostic in what they already hold.
		handler.onRemoved(id);
	}

	public static Type<DiagnosticRemovedHandler> getType() {
		return TYPE;
	}

	public interface HasDiagnosticRemovedEvents {
		HandlerRegistration addDiagnosticRemovedHandler(DiagnosticRemovedHandler handler);
	}

	public interface DiagnosticRemovedHandler extends EventHandler {
		void onRemoved(String id);
	}
}
