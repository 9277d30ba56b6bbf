/*
 * Event fired by DiagnosticClient when list-free consumed diagnostics arrive. It holds the whole
 * batch, and dispatch unpacks it into one onConsume call per diagnostic, in list order.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.List;

import smart.viewer.client.model.diagnostic.DiagnosticDTO;

public class DiagnosticConsumedEvent extends GwtEvent<DiagnosticConsumedEvent.DiagnosticConsumedHandler> {

  private static final Type<DiagnosticConsumedHandler> TYPE = new Type<DiagnosticConsumedHandler>();

  /**
   * Kept as passed, so the list object is shared with the code that fired the event.
   */
  private List<DiagnosticDTO> diagnostics;

  public DiagnosticConsumedEvent(List<DiagnosticDTO> diagnostics) {
    this.diagnostics = diagnostics;
  }

  public List<DiagnosticDTO> getDiagnostics() {
    return diagnostics;
  }

  @Override
  public Type<DiagnosticConsumedHandler> getAssociatedType() {
    return getType();
  }

  /**
   * An empty list calls the handler zero times; handlers never see the batch as a whole.
   */
  @Override
  protected void dispatch(DiagnosticConsumedHandler handler) {
    for (DiagnosticDTO diagnostic : getDiagnostics()) {
      handler.onConsume(diagnostic);
    }
  }

  public static Type<DiagnosticConsumedHandler> getType() {
    return TYPE;
  }

  public interface HasDiagnosticConsumedEvents {
    HandlerRegistration addDiagnosticConsumeHandler(DiagnosticConsumedHandler handler);
  }

  public interface DiagnosticConsumedHandler extends EventHandler {
    void onConsume(DiagnosticDTO diagnostic);
  }
}
