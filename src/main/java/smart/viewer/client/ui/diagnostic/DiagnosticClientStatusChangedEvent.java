/*
 * Carries a client status change from DiagnosticClient.updateStatus to the registered handlers.
 * dispatch hands each handler the source client and its status object, and the static TYPE links
 * the event to handlers added under that type.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

import smart.viewer.client.model.diagnostic.DiagnosticClientStatusGWT;

public class DiagnosticClientStatusChangedEvent extends
    GwtEvent<DiagnosticClientStatusChangedEvent.DiagnosticClientStatusChangedHandler> {

  private static final Type<DiagnosticClientStatusChangedHandler> TYPE = new Type<DiagnosticClientStatusChangedHandler>();

  private DiagnosticClient client;
  /**
   * As passed by DiagnosticClient this is the client's live status object, not a copy, so reading
   * it later shows the client's current state.
   */
  private DiagnosticClientStatusGWT status;

  public DiagnosticClientStatusChangedEvent(DiagnosticClient client,
      DiagnosticClientStatusGWT status) {
    this.client = client;
    this.status = status;
  }

  public DiagnosticClientStatusGWT getStatus() {
    return status;
  }

  public DiagnosticClient getClient() {
    return client;
  }

  @Override
  public Type<DiagnosticClientStatusChangedHandler> getAssociatedType() {
    return getType();
  }

  @Override
  protected void dispatch(DiagnosticClientStatusChangedHandler handler) {
    handler.onStatusChanged(getClient(), getStatus());
  }

  public static Type<DiagnosticClientStatusChangedHandler> getType() {
    return TYPE;
  }

  public interface HasDiagnosticClientStatusChangedEvents {
    HandlerRegistration addDiagnosticClientStatusChangedHandler(
        DiagnosticClientStatusChangedHandler handler);
  }

  public interface DiagnosticClientStatusChangedHandler extends EventHandler {
    void onStatusChanged(DiagnosticClient client, DiagnosticClientStatusGWT status);
  }
}
