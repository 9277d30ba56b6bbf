/*
 * Feeds diagnostics to the program over HTTP, as JSON posted to a regional's diagnostic endpoint.
 * The tests then check them in the diagnostics history and on a diagram. Each fed diagnostic gets
 * a description made unique by System.nanoTime, so texts left by earlier runs or tests cannot
 * match.
 */
package smart.viewer.e2e;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * The history of diagnostics, fed by the stand-in diagnostic servers, and recognizing and removing
 * a diagnostic from it.
 */
public class DiagnosticIT extends BrowserTestBase {

	@Test
	public void historyListsTheServersDiagnosticsAndTheNewOnes() throws Exception {
		openHistory();
		// These diagnostics are on the servers before anything is fed.
		waitText("Abertura do disjuntor ALF52-11 por proteção");
		waitText("Desligamento do gerador BET-G1");
		String text = feed("SUL", "BET52-L2", "Novo diagnóstico", "ALARME");
		waitText(text);
	}

	@Test
	public void recognizedAndRemovedFollowTheServer() throws Exception {
		String text = feed("NORTE", "ALF52-AL1", "Diagnóstico a reconhecer", "ALARME");
		openHistory();
		// The row is the element whose class list holds the whole word diagnostic and that
		// contains the text; the padding with spaces keeps longer class names from matching the
		// word.
		String row = "//*[contains(concat(' ', @class, ' '), ' diagnostic ') and .//*[text()='" + text + "']]";
		shown(row + "//img[@title='Reconhecer']").click();
		// Recognizing adds the diagnostic-recognized class to the same row.
		wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(row + "[contains(@class, 'diagnostic-recognized')]")));
		driver.findElement(By.xpath(row + "//img[@title='Remover']")).click();
		waitGone(text);
	}

	@Test
	public void diagramShowsItsEquipmentDiagnosticsAndSubstationBlackout() throws Exception {
		openDiagram("NORTE", "SE_ALFA");
		svgText("AL-01");
		waitText("SUL");
		// An element with the gps_ring class inside #mainGroup must appear on SE_ALFA.
		wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("#mainGroup .gps_ring")));
		choose("Regional:", "SUL");
		choose("Unifilar:", "SE_BETA");
		svgText("SE BETA 138/69 kV");
		// The equipment "BET" gives the substation "BET" too, and the type BLACKOUT must add an
		// element with the diagnostic_blackout class.
		feed("SUL", "BET", "Blecaute", "BLACKOUT");
		wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector(".diagnostic_blackout")));
	}

	private void openHistory() {
		signIn("operador", "operador");
		click("Histórico de Diagnósticos");
		waitText("Data");
	}

	/**
	 * Gives the regional's stand-in server a new diagnostic, described by a unique text that is
	 * returned.
	 */
	private String feed(String regional, String equipment, String description, String type) throws Exception {
		String text = description + " " + System.nanoTime();
		HttpURLConnection connection = (HttpURLConnection) new URL(APP_URL + "diagnostico/" + regional + "/atmosphere/COS").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		// The JSON is built by concatenation, so a description or equipment holding a quote would
		// break it.
		try (OutputStream out = connection.getOutputStream()) {
			// The substation is the first three characters of the equipment, for example BET52-L2
			// gives BET; an equipment shorter than three characters makes substring throw.
			out.write(("{\"type\":\"DIAGNOSTIC_CONSUMED\",\"diagnostics\":[{\"equipmentName\":\"" + equipment + "\",\"substation\":\"" + equipment.substring(0, 3)
					+ "\",\"type\":\"" + type + "\",\"priority\":\"NORMAL\",\"description\":\"" + text + "\"}]}").getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response code sends the request and waits for the answer before the test
		// looks at the page; the code itself is not checked.
		connection.getResponseCode();
		return text;
	}
}
