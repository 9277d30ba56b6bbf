// Stand-in for a regional's diagnostic server: its diagnostics, kept in memory, and its answers to the messages it gets.
package diagnostic;

import com.google.web.bindery.autobean.shared.AutoBeanCodex;
import com.google.web.bindery.autobean.shared.AutoBeanUtils;
import com.google.web.bindery.autobean.vm.AutoBeanFactorySource;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import smart.viewer.client.model.diagnostic.DiagnosticDTO;
import smart.viewer.client.model.diagnostic.MessageDTO;
import smart.viewer.client.model.diagnostic.MessageTypeEnumGWT;
import smart.viewer.client.ui.diagnostic.MessageBeanFactory;

/**
 * Speaks the viewer's MessageDTO JSON. A DIAGNOSTIC_CONSUMED message given to it adds its
 * diagnostics, with a new uuid and the current date where they have none.
 */
public class DiagnosticServer {

	private static final MessageBeanFactory FACTORY = AutoBeanFactorySource.create(MessageBeanFactory.class);

	private final Map<String, DiagnosticDTO> diagnostics = new LinkedHashMap<String, DiagnosticDTO>();

	/**
	 * The LIST_DIAGNOSTICS message sent to a new subscriber.
	 */
	public synchronized String list() {
		MessageDTO message = FACTORY.create(MessageDTO.class).as();
		message.setType(MessageTypeEnumGWT.LIST_DIAGNOSTICS);
		message.setDiagnostics(new ArrayList<DiagnosticDTO>(diagnostics.values()));
		return encode(message);
	}

	/**
	 * The answer to send to every subscriber, or null when the message changes nothing.
	 */
	public synchronized String receive(String json) {
		MessageDTO message = AutoBeanCodex.decode(FACTORY, MessageDTO.class, json).as();
		String key = DiagnosticDTO.DiagnosticKeyProvider.key(message.getUuid(), message.getEquipmentName());
		switch (message.getType()) {
		case DIAGNOSTIC_CONSUMED:
			for (DiagnosticDTO diagnostic : message.getDiagnostics()) {
				if (diagnostic.getUuid() == null) {
					diagnostic.setUuid(UUID.randomUUID().toString());
				}
				if (diagnostic.getDate() == null) {
					diagnostic.setDate(new Date());
				}
				diagnostics.put(DiagnosticDTO.DiagnosticKeyProvider.key(diagnostic), diagnostic);
			}
			return encode(message);
		case RECOGNIZE_DIAGNOSTIC:
			if (!diagnostics.containsKey(key)) {
				return null;
			}
			diagnostics.get(key).setRecognized(true);
			message.setType(MessageTypeEnumGWT.DIAGNOSTIC_RECOGNIZED);
			return encode(message);
		case REMOVE_DIAGNOSTIC:
			if (diagnostics.remove(key) == null) {
				return null;
			}
			message.setType(MessageTypeEnumGWT.DIAGNOSTIC_REMOVED);
			return encode(message);
		default:
			return null;
		}
	}

	private static String encode(MessageDTO message) {
		return AutoBeanCodex.encode(AutoBeanUtils.getAutoBean(message)).getPayload();
	}
}
