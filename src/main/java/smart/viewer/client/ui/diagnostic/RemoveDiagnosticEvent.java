/*
 * GWT event that carries the DiagnosticDTO to remove. A single static TYPE is shared by every
 * instance, so handlers registered under getType() receive each fired event, and dispatch passes
 * the carried diagnostic to onRemove. HasRemoveDiagnosticEvents is the interface for sources that
 * accept such handlers.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

import smart.viewer.client.model.diagnostic.DiagnosticDTO;

public class RemoveDiagnosticEvent extends GwtEvent<RemoveDiagnosticEvent.RemoveDiagnosticHandler> {

	private static final Type<RemoveDiagnosticHandler> TYPE = new Type<>();

	public interface RemoveDiagnosticHandler extends EventHandler {
		void onRemove(DiagnosticDTO diagnostic);
	}

	public interface HasRemoveDiagnosticEvents {
		HandlerRegistration addRemoveDiagnosticHandler(RemoveDiagnosticHandler handler);
	}

	/**
	 * Set only by the constructor; may be null if the caller passes null.
	 */
	private DiagnosticDTO diagnostic;

	public RemoveDiagnosticEvent(DiagnosticDTO diagnostic) {
		this.diagnostic = diagnostic;
	}

	public DiagnosticDTO getDiagnostic() {
		return diagnostic;
	}

	@Override
	public Type<RemoveDiagnosticHandler> getAssociatedType() {
		return getType();
	}

	@Override
	protected void dispatch(RemoveDiagnosticHandler handler) {
		handler.onRemove(getDiagnostic());
	}

	public static Type<RemoveDiagnosticHandler> getType() {
		return TYPE;
	}

}
