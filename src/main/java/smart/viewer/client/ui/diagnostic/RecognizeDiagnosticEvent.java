/*
 * GWT event that carries the DiagnosticDTO to recognize. A single static TYPE is shared by every
 * instance, so handlers registered under getType() receive each fired event, and dispatch passes
 * the carried diagnostic to onRecognize. HasRecognizeDiagnosticEvents is the interface for sources
 * that accept such handlers.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

import smart.viewer.client.model.diagnostic.DiagnosticDTO;

public class RecognizeDiagnosticEvent extends GwtEvent<RecognizeDiagnosticEvent.RecognizeDiagnosticHandler> {

	private static final Type<RecognizeDiagnosticHandler> TYPE = new Type<>();

	public interface RecognizeDiagnosticHandler extends EventHandler {
		void onRecognize(DiagnosticDTO diagnostic);
	}

	public interface HasRecognizeDiagnosticEvents {
		HandlerRegistration addRecognizeDiagnosticHandler(RecognizeDiagnosticHandler handler);
	}

	/**
	 * Set only by the constructor; may be null if the caller passes null.
	 */
	private DiagnosticDTO diagnostic;

	public RecognizeDiagnosticEvent(DiagnosticDTO diagnostic) {
		this.diagnostic = diagnostic;
	}

	public DiagnosticDTO getDiagnostic() {
		return diagnostic;
	}

	@Override
	public Type<RecognizeDiagnosticHandler> getAssociatedType() {
		return getType();
	}

	@Override
	protected void dispatch(RecognizeDiagnosticHandler handler) {
		handler.onRecognize(getDiagnostic());
	}

	public static Type<RecognizeDiagnosticHandler> getType() {
		return TYPE;
	}

}
