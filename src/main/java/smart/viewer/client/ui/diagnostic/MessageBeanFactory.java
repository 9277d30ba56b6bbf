/*
 * Declares an AutoBean factory, implemented by GWT, whose message method wraps a given MessageDTO.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.web.bindery.autobean.shared.AutoBean;
import com.google.web.bindery.autobean.shared.AutoBeanFactory;

import smart.viewer.client.model.diagnostic.MessageDTO;

public interface MessageBeanFactory extends AutoBeanFactory {
	AutoBean<MessageDTO> message(MessageDTO message);
}
