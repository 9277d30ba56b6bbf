/*
 * Tests the diagnostic server used by the viewer. Before each test the server consumes diagnostic
 * d1 on ALF52-11. The answers of receive and list are JSON, which decode turns into MessageDTO
 * through an AutoBean factory. Recognizing and removing need both the uuid and the equipment name
 * of a listed diagnostic; otherwise receive gives null and the list is left as it was.
 */
package smart.viewer.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.google.web.bindery.autobean.shared.AutoBeanCodex;
import com.google.web.bindery.autobean.vm.AutoBeanFactorySource;

import diagnostic.DiagnosticServer;
import smart.viewer.client.model.diagnostic.DiagnosticDTO;
import smart.viewer.client.model.diagnostic.MessageDTO;
import smart.viewer.client.model.diagnostic.MessageTypeEnumGWT;
import smart.viewer.client.ui.diagnostic.MessageBeanFactory;

/**
 * The stand-in diagnostic server's answers, in the viewer's MessageDTO JSON.
 */
public class DiagnosticServerTest {

	/**
	 * AutoBeanFactorySource makes the factory in a plain JVM, so the GWT DTOs can be decoded
	 * without a browser.
	 */
	private static final MessageBeanFactory FACTORY = AutoBeanFactorySource.create(MessageBeanFactory.class);

	/**
	 * JUnit makes a new instance for each test, so each test starts with a new server holding only
	 * what consumeOne gave it.
	 */
	private DiagnosticServer server = new DiagnosticServer();

	@Before
	public void consumeOne() {
		server.receive("{\"type\":\"DIAGNOSTIC_CONSUMED\",\"diagnostics\":[{\"uuid\":\"d1\",\"equipmentName\":\"ALF52-11\",\"type\":\"ABERTURA\",\"priority\":\"HIGH\"}]}");
	}

	@Test
	public void consumedDiagnosticGetsUuidAndDateAndIsListed() {
		// The diagnostic carries no uuid and no date, and the answer shows that the server fills
		// both in.
		MessageDTO answer = decode(server.receive("{\"type\":\"DIAGNOSTIC_CONSUMED\",\"diagnostics\":[{\"equipmentName\":\"BET-G1\",\"type\":\"DESLIGAMENTO\"}]}"));
		assertEquals(MessageTypeEnumGWT.DIAGNOSTIC_CONSUMED, answer.getType());
		assertNotNull(answer.getDiagnostics().get(0).getUuid());
		assertNotNull(answer.getDiagnostics().get(0).getDate());
		MessageDTO list = decode(server.list());
		assertEquals(MessageTypeEnumGWT.LIST_DIAGNOSTICS, list.getType());
		// The new diagnostic is listed after d1, in the order they were consumed.
		assertEquals(2, list.getDiagnostics().size());
		assertEquals("BET-G1", list.getDiagnostics().get(1).getEquipmentName());
	}

	@Test
	public void recognizeMarksTheDiagnosticAndAnswersRecognized() {
		MessageDTO answer = decode(server.receive("{\"type\":\"RECOGNIZE_DIAGNOSTIC\",\"uuid\":\"d1\",\"equipmentName\":\"ALF52-11\"}"));
		assertEquals(MessageTypeEnumGWT.DIAGNOSTIC_RECOGNIZED, answer.getType());
		// The answer repeats the uuid and equipment name of the request.
		assertEquals("d1", answer.getUuid());
		assertEquals("ALF52-11", answer.getEquipmentName());
		assertTrue(listed().get(0).isRecognized());
	}

	@Test
	public void removeDropsTheDiagnosticAndAnswersRemoved() {
		MessageDTO answer = decode(server.receive("{\"type\":\"REMOVE_DIAGNOSTIC\",\"uuid\":\"d1\",\"equipmentName\":\"ALF52-11\"}"));
		assertEquals(MessageTypeEnumGWT.DIAGNOSTIC_REMOVED, answer.getType());
		assertTrue(listed().isEmpty());
	}

	@Test
	public void unknownDiagnosticIsNotAnswered() {
		// d1 is paired with the wrong equipment, and d2 does not exist, so neither message matches
		// and both give null.
		assertNull(server.receive("{\"type\":\"RECOGNIZE_DIAGNOSTIC\",\"uuid\":\"d1\",\"equipmentName\":\"BET-G1\"}"));
		assertNull(server.receive("{\"type\":\"REMOVE_DIAGNOSTIC\",\"uuid\":\"d2\",\"equipmentName\":\"ALF52-11\"}"));
		assertEquals(1, listed().size());
	}

	private List<DiagnosticDTO> listed() {
		return decode(server.list()).getDiagnostics();
	}

	private static MessageDTO decode(String json) {
		return AutoBeanCodex.decode(FACTORY, MessageDTO.class, json).as();
	}
}
