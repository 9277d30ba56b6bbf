/*
 * GWT event carrying one server's regional and the whole list of its diagnostics, which dispatch
 * hands to DiagnosticListHandler.onList. All instances share one static Type.
 * HasDiagnosticListEvents is the registration contract a source such as DiagnosticClient
 * implements.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.List;

import smart.viewer.client.model.diagnostic.DiagnosticDTO;

/**
 * The whole list of diagnostics a server holds, sent when a client subscribes, with the server's
 * regional.
 */
public class DiagnosticListEvent extends GwtEvent<DiagnosticListEvent.DiagnosticListHandler> {

	/**
	 * One Type for every instance: the key that handlers are registered under and that
	 * getAssociatedType reports.
	 */
	private static final Type<DiagnosticListHandler> TYPE = new Type<DiagnosticListHandler>();

	private String regional;

	private List<DiagnosticDTO> diagnostics;

	public DiagnosticListEvent(String regional, List<DiagnosticDTO> diagnostics) {
		this.regional = regional;
		this.diagnostics = diagnostics;
	}

	@Override
	public Type<DiagnosticListHandler> getAssociatedType() {
		return getType();
	}

	@Override
	protected void dispatch(DiagnosticListHandler handler) {
		// The list is handed over by reference, as given to the constructor.
		handler.onList(regional, diagnostics);
	}

	public static Type<DiagnosticListHandler> getType() {
		return TYPE;
	}

	/**
	 * Adding a handler returns a HandlerRegistration, through which the handler can later be
	 * removed.
	 */
	public interface HasDiagnosticListEvents {
		HandlerRegistration addDiagnosticListHandler(DiagnosticListHandler handler);
	}

	public interface DiagnosticListHandler extends EventHandler {
		void onList(String regional, List<DiagnosticDTO> diagnostics);
	}
}
