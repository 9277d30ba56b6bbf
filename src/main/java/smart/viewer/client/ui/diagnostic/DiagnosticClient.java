/*
 * Keeps one Atmosphere push connection to a diagnostic server group and turns its messages into
 * GWT events. The constructor only builds the request config and its handlers. Nothing connects
 * until subscribe stores the live request, which push, unsubscribe and resubscribe then use.
 * Incoming messages flow from the message handler through parseMessages to the on* methods, which
 * refresh the consumed map and fire events on the handler manager. Every connection callback ends
 * in updateStatus, which fires a status event only when the state really changes, while recognize
 * and remove build outgoing MessageDTOs and send them through push.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.SerializationException;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.atmosphere.gwt20.client.Atmosphere;
import org.atmosphere.gwt20.client.AtmosphereCloseHandler;
import org.atmosphere.gwt20.client.AtmosphereErrorHandler;
import org.atmosphere.gwt20.client.AtmosphereFailureToReconnectHandler;
import org.atmosphere.gwt20.client.AtmosphereMessageHandler;
import org.atmosphere.gwt20.client.AtmosphereOpenHandler;
import org.atmosphere.gwt20.client.AtmosphereReconnectHandler;
import org.atmosphere.gwt20.client.AtmosphereReopenHandler;
import org.atmosphere.gwt20.client.AtmosphereRequest;
import org.atmosphere.gwt20.client.AtmosphereRequestConfig;
import org.atmosphere.gwt20.client.AtmosphereResponse;
import org.atmosphere.gwt20.client.AutoBeanClientSerializer;
import org.atmosphere.gwt20.client.RequestConfig;

import smart.viewer.client.model.diagnostic.DiagnosticClientInfoGWT;
import smart.viewer.client.model.diagnostic.DiagnosticClientStatusEnumGWT;
import smart.viewer.client.model.diagnostic.DiagnosticClientStatusGWT;
import smart.viewer.client.model.diagnostic.DiagnosticDTO;
import smart.viewer.client.model.diagnostic.MessageDTO;
import smart.viewer.client.model.diagnostic.MessageTypeEnumGWT;
import smart.viewer.client.ui.util.URLUtil;
import smart.viewer.client.ui.util.ViewerLogger;

public class DiagnosticClient implements DiagnosticConsumedEvent.HasDiagnosticConsumedEvents,
                                         DiagnosticRemovedEvent.HasDiagnosticRemovedEvents,
                                         DiagnosticRecognizedEvent.HasDiagnosticRecognizedEvents,
                                         DiagnosticListEvent.HasDiagnosticListEvents,
                                         DiagnosticClientStatusChangedEvent.HasDiagnosticClientStatusChangedEvents {
  /**
   * Static, so shared by every client: the factory creates outgoing MessageDTO beans and the
   * serializer encodes and decodes them for all connections.
   */
  private static MessageBeanFactory messageBeanFactory = GWT.create(MessageBeanFactory.class);
  private static AutoBeanClientSerializer serializer = new AutoBeanClientSerializer();

  static {
    // Registers MessageDTO with the serializer once per class load, before any constructor hands
    // the serializer to a request config.
    serializer.registerBeanFactory(messageBeanFactory, MessageDTO.class);
  }

  /**
   * Diagnostics seen in list and consumed messages, keyed by
   * DiagnosticDTO.DiagnosticKeyProvider.key; a diagnostic that arrives again replaces the earlier
   * entry with the same key.
   */
  protected Map<String, DiagnosticDTO> consumed = new HashMap<String, DiagnosticDTO>();
  /**
   * Dispatches every event of this client, with this client as the source, to the handlers added
   * through the add*Handler methods.
   */
  protected HandlerManager handlerManager = new HandlerManager(this);
  protected Atmosphere atmosphere = Atmosphere.create();
  protected AtmosphereRequestConfig requestConfig;
  protected AtmosphereRequest request;
  protected DiagnosticClientInfoGWT clientInfo;
  protected DiagnosticClientStatusGWT status;
  protected String group;
  /**
   * Every parsed incoming message in arrival order, kept for getReceivedMessages and
   * logReceivedMessages.
   */
  protected List<MessageDTO> receivedMessages = new LinkedList<MessageDTO>();

  /**
   * Only configures the request; call subscribe to open the connection. The URL string is taken
   * once here from clientInfo and group.
   */
  public DiagnosticClient(DiagnosticClientInfoGWT clientInfo, String group) {
    this.clientInfo = clientInfo;
    this.status = new DiagnosticClientStatusGWT();
    this.group = group;

    requestConfig = AtmosphereRequestConfig.create(serializer);
    requestConfig.setUrl(getAtmosphereUrl());
    requestConfig.setContentType("application/json");
    // Waits 3500 ms between reconnect attempts, and with Integer.MAX_VALUE as the limit keeps
    // retrying after closes practically without end.
    requestConfig.setReconnectInterval(3500);
    requestConfig.setMaxReconnectOnClose(Integer.MAX_VALUE);
    // Tries WebSocket first and falls back to HTTP streaming where WebSocket cannot be used.
    requestConfig.setTransport(AtmosphereRequestConfig.Transport.WEBSOCKET);
    requestConfig.setFallbackTransport(AtmosphereRequestConfig.Transport.STREAMING);

    requestConfig.setOpenHandler(new AtmosphereOpenHandler() {
      @Override
      public void onOpen(AtmosphereResponse response) {
        ViewerLogger.get().log(Level.INFO,
            "Connection opened: " + response.getStatus() + ".");
        updateStatus(DiagnosticClientStatusEnumGWT.ONLINE);
      }
    });

    requestConfig.setReopenHandler(new AtmosphereReopenHandler() {
      @Override
      public void onReopen(AtmosphereResponse response) {
        ViewerLogger.get().log(Level.INFO,
            "Connection reopened: " + response.getStatus() + ".");
        updateStatus(DiagnosticClientStatusEnumGWT.ONLINE);
      }
    });

    // A reconnect attempt means the link is down, so the state stays OFFLINE until onOpen or
    // onReopen sets ONLINE again.
    requestConfig.setReconnectHandler(new AtmosphereReconnectHandler() {
      @Override
      public void onReconnect(RequestConfig request, AtmosphereResponse response) {
        ViewerLogger.get().log(Level.INFO,
            "Reconnecting status: " + response.getStatus() + ".");
        updateStatus(DiagnosticClientStatusEnumGWT.OFFLINE);
      }
    });

    requestConfig.setFailureToReconnectHandler(new AtmosphereFailureToReconnectHandler() {
      @Override
      public void onFailureToReconnect(RequestConfig request, AtmosphereResponse response) {
        ViewerLogger.get().log(Level.WARNING,
            "Connection failed to reconnect: " + response.getStatus() + ".");
        updateStatus(DiagnosticClientStatusEnumGWT.OFFLINE);
      }
    });

    requestConfig.setErrorHandler(new AtmosphereErrorHandler() {
      @Override
      public void onError(AtmosphereResponse response) {
        ViewerLogger.get().log(Level.WARNING,
            "Connection got an error: " + response.getStatus() + ".");

        // A non-200 status also shows a notice to the user. Either way the state ends as ERROR,
        // and the second updateStatus fires no event when the first one already changed it.
        if (response.getStatus() != 200) {
          updateStatus(DiagnosticClientStatusEnumGWT.ERROR);
          Info.display("Erro", "Ocorreu um erro na comunicação com o servidor ("
              + response.getStatus() + "). Tente novamente em instantes.");
        }

        updateStatus(DiagnosticClientStatusEnumGWT.ERROR);
      }
    });

    requestConfig.setCloseHandler(new AtmosphereCloseHandler() {
      @Override
      public void onClose(AtmosphereResponse response) {
        ViewerLogger.get().log(Level.INFO,
            "Connection closed: " + response.getStatus() + ".");
        updateStatus(DiagnosticClientStatusEnumGWT.OFFLINE);
      }
    });

    // Each batch is recorded, dispatched by type, and then marks the client ONLINE with the time
    // of receipt, even when parsing gave no messages.
    requestConfig.setMessageHandler(new AtmosphereMessageHandler() {
      @Override
      public void onMessage(AtmosphereResponse response) {
        ViewerLogger.get().log(Level.INFO, "Message: " + response.getStatus() + ".");
        List<MessageDTO> messages = parseMessages(response);
        receivedMessages.addAll(messages);

        for (MessageDTO message : messages) {
          ViewerLogger.get().log(Level.INFO, "Message received: " + message.getType() + ".");

          // List and consumed messages carry full diagnostics; recognized and removed messages
          // carry only a uuid and an equipment name, which are turned into a key string for the
          // event.
          if (message.getType() == MessageTypeEnumGWT.LIST_DIAGNOSTICS) {
            onListDiagnostics(message.getDiagnostics());
          } else if (message.getType() == MessageTypeEnumGWT.DIAGNOSTIC_CONSUMED) {
            onConsumedDiagnostics(message.getDiagnostics());
          } else if (message.getType() == MessageTypeEnumGWT.DIAGNOSTIC_RECOGNIZED) {
            onRecognizedDiagnostics(DiagnosticDTO.DiagnosticKeyProvider.key(message.getUuid(), message.getEquipmentName()));
          } else if (message.getType() == MessageTypeEnumGWT.DIAGNOSTIC_REMOVED) {
            onRemovedDiagnostics(DiagnosticDTO.DiagnosticKeyProvider.key(message.getUuid(), message.getEquipmentName()));
          } else {
            ViewerLogger.get().log(Level.WARNING,
                "Unknown diagnostic-message-type received: " + message.getType() + ".");
          }
        }

        updateStatus(DiagnosticClientStatusEnumGWT.ONLINE);
        status.setLastReceivedMessage(new Date());
      }
    });

    requestConfig.setFlags(new AtmosphereRequestConfig.Flags[] {AtmosphereRequestConfig.Flags.enableProtocol});

    ViewerLogger.get().log(Level.INFO, "Client instantiated: " + getAtmosphereUrl() + ".");
  }

  /**
   * The previous request is not closed here; resubscribe closes it first through unsubscribe.
   */
  public void subscribe() {
    ViewerLogger.get().log(Level.INFO, "Subscribing: " + getAtmosphereUrl() + ".");
    request = atmosphere.subscribe(requestConfig);
    ViewerLogger.get().log(Level.INFO, "Client subscribed: " + getAtmosphereUrl() + ".");
  }

  public void unsubscribe() {
    ViewerLogger.get().log(Level.INFO, "Unsubscribing: " + getAtmosphereUrl() + ".");
    close(request);
    ViewerLogger.get().log(Level.INFO, "Client unsubscribed: " + getAtmosphereUrl() + ".");
  }

  /**
   * Closes only this client's request: atmosphere.unsubscribe would close every subscription of the
   * page, those of the other servers and windows too.
   */
  private static native void close(AtmosphereRequest request) /*-{
    request.close();
  }-*/;

  /**
   * Closes the current request and opens a new one from the same config, so every registered
   * handler and the consumed map carry over.
   */
  public void resubscribe() {
    unsubscribe();
    subscribe();
  }

  /**
   * Identifies the diagnostic by uuid and equipment name only; no local state changes and no event
   * fires here.
   */
  public void recognize(DiagnosticDTO diagnostic) {
    MessageDTO message = messageBeanFactory.create(MessageDTO.class).as();
    message.setType(MessageTypeEnumGWT.RECOGNIZE_DIAGNOSTIC);
    message.setUuid(diagnostic.getUuid());
    message.setEquipmentName(diagnostic.getEquipmentName());
    push(message);
  }

  /**
   * Same message shape as recognize but with the REMOVE_DIAGNOSTIC type; the consumed map is left
   * as it is.
   */
  public void remove(DiagnosticDTO diagnostic) {
    MessageDTO message = messageBeanFactory.create(MessageDTO.class).as();
    message.setType(MessageTypeEnumGWT.REMOVE_DIAGNOSTIC);
    message.setUuid(diagnostic.getUuid());
    message.setEquipmentName(diagnostic.getEquipmentName());
    push(message);
  }

  /**
   * True once a list or consumed message has carried a diagnostic with the same key.
   */
  public boolean hasConsumed(DiagnosticDTO diagnostic) {
    return consumed.containsKey(DiagnosticDTO.DiagnosticKeyProvider.key(diagnostic));
  }

  /**
   * Returns the live map, so callers see later updates and any change they make affects
   * hasConsumed.
   */
  public Map<String, DiagnosticDTO> getConsumed() {
    return consumed;
  }

  public DiagnosticClientInfoGWT getClientInfo() {
    return clientInfo;
  }

  public DiagnosticClientStatusGWT getStatus() {
    return status;
  }

  public String getGroup() {
    return group;
  }

  public List<MessageDTO> getReceivedMessages() {
    return receivedMessages;
  }

  public String getRegional() {
    return getClientInfo().getRegional();
  }

  /**
   * Joins the server URL, the atmosphere path and the group through URLUtil; the constructor puts
   * this value into the request config.
   */
  public String getAtmosphereUrl() {
    return URLUtil.generateUrl(getServerUrl(), "atmosphere", getGroup());
  }

  public String getServerUrl() {
    return getClientInfo().getUrl();
  }

  /**
   * Gives the regional value, the same as getRegional.
   */
  public String getServerName() {
    return getClientInfo().getRegional();
  }

  @Override
  public HandlerRegistration addDiagnosticConsumeHandler(DiagnosticConsumedEvent.DiagnosticConsumedHandler handler) {
    return handlerManager.addHandler(DiagnosticConsumedEvent.getType(), handler);
  }

  @Override
  public HandlerRegistration addDiagnosticRecognizedHandler(DiagnosticRecognizedEvent.DiagnosticRecognizedHandler handler) {
    return handlerManager.addHandler(DiagnosticRecognizedEvent.getType(), handler);
  }

  @Override
  public HandlerRegistration addDiagnosticRemovedHandler(DiagnosticRemovedEvent.DiagnosticRemovedHandler handler) {
    return handlerManager.addHandler(DiagnosticRemovedEvent.getType(), handler);
  }

  @Override
  public HandlerRegistration addDiagnosticListHandler(DiagnosticListEvent.DiagnosticListHandler handler) {
    return handlerManager.addHandler(DiagnosticListEvent.getType(), handler);
  }

  @Override
  public HandlerRegistration addDiagnosticClientStatusChangedHandler(DiagnosticClientStatusChangedEvent.DiagnosticClientStatusChangedHandler handler) {
    return handlerManager.addHandler(DiagnosticClientStatusChangedEvent.getType(), handler);
  }

  /**
   * Serializes each kept message on its own line and logs them as one entry; if any message fails
   * to serialize, only a warning with the list's toString is logged.
   */
  public void logReceivedMessages() {
    try {
      String messages = "received messages:";
      for (MessageDTO message : receivedMessages) {
        messages += "\n" + serializer.serialize(message);
      }
      ViewerLogger.get().log(Level.INFO, messages);
    } catch (SerializationException e) {
      ViewerLogger.get().log(Level.WARNING,
          "Failed to serialize messages: " + receivedMessages);
    }
  }

  /**
   * Before subscribe the request is null, so the user gets an alert instead of a send. Any failure
   * while sending is logged and also shown as an alert, never rethrown.
   */
  protected void push(MessageDTO message) {
    if (request == null) {
      ViewerLogger.get().log(Level.WARNING, "Not started yet.");
      new AlertMessageBox("Erro", "A conexão com o servidor ainda não foi iniciada.").show();
    } else {
      try {
        request.push(message);
        ViewerLogger.get().log(Level.INFO,
            "Sent " + message.getType() + " - uuid: " + message.getUuid() + ".");
      } catch (Throwable t) {
        ViewerLogger.get().log(Level.SEVERE,
            "Failed to send message: " + t + ".");
        new AlertMessageBox("Erro", "Ocorreu uma falha no envio da mensagem, verifique "
            + "o estado da conexão com o servidor.").show();
      }
    }
  }

  protected void onRecognizedDiagnostics(String id) {
    handlerManager.fireEvent(new DiagnosticRecognizedEvent(id));
  }

  protected void onRemovedDiagnostics(String id) {
    handlerManager.fireEvent(new DiagnosticRemovedEvent(id));
  }

  /**
   * Stores the diagnostics before firing, so handlers that call hasConsumed already see them.
   */
  protected void onConsumedDiagnostics(List<DiagnosticDTO> diagnostics) {
    updateConsumedDiagnostics(diagnostics);
    handlerManager.fireEvent(new DiagnosticConsumedEvent(diagnostics));
  }

  /**
   * Same as onConsumedDiagnostics, but the event also carries this client's regional value.
   */
  protected void onListDiagnostics(List<DiagnosticDTO> diagnostics) {
    updateConsumedDiagnostics(diagnostics);
    handlerManager.fireEvent(new DiagnosticListEvent(getRegional(), diagnostics));
  }

  protected void updateConsumedDiagnostics(List<DiagnosticDTO> diagnostics) {
    for (DiagnosticDTO diagnostic : diagnostics) {
      consumed.put(DiagnosticDTO.DiagnosticKeyProvider.key(diagnostic), diagnostic);
    }
  }

  /**
   * The client's single status object is changed in place and passed on with the event, so
   * handlers hold a live reference rather than a snapshot. Repeated calls with the same state fire
   * nothing.
   */
  protected void updateStatus(DiagnosticClientStatusEnumGWT newStatus) {
    DiagnosticClientStatusEnumGWT previousStatus = status.getStatus();
    status.setStatus(newStatus);

    if (previousStatus != newStatus) {
      handlerManager.fireEvent(new DiagnosticClientStatusChangedEvent(this, status));
    }
  }

  /**
   * Any failure while decoding is logged with the raw body and turned into an empty list, so the
   * message handler still runs to its end.
   */
  private List<MessageDTO> parseMessages(AtmosphereResponse response) {
    try {
      ViewerLogger.get().log(Level.INFO,
          "Deserializing message: " + response.getResponseBody());
      return response.getMessages();
    } catch (Throwable t) {
      ViewerLogger.get().log(Level.SEVERE,
          "Failed to deserialize message: " + response.getResponseBody(), t);
      return Collections.emptyList();
    }
  }
}
