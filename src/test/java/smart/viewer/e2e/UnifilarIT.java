/*
 * Checks the real-time diagram window by reading the drawn SVG and the transform of mainGroup. Two
 * tests rewrite the scada file under the built webapp to drive polling, and each restores the
 * original content in finally. Anything else reading that file while they run sees the altered
 * values.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The real-time diagram window: navigation, drawing with states, zoom and search, polling and
 * session expiry.
 */
public class UnifilarIT extends BrowserTestBase {

	/**
	 * Relative path, resolved against the working directory the tests run from.
	 */
	private static final Path SCADA = Paths.get("target/smartviewer-0.7/unifilares/scada.txt");

	private WebElement navigatorButton(int index) {
		// Index 1 and 2 are the cells right after the Unifilar: label's cell; the test uses 1 to
		// go back and 2 to go forward.
		return driver.findElement(By.xpath("//label[text()='Unifilar:']/ancestor::td[1]/following-sibling::td[" + index + "]/*"));
	}

	private String mainGroupTransform() {
		// Zoom and pan show up as changes to this attribute, so comparing its strings detects
		// movement.
		return driver.findElement(By.id("mainGroup")).getAttribute("transform");
	}

	@Test
	public void choosingDiagramsDrawsThemAndHistoryWalksBack() {
		openDiagram("NORTE", "SE_ALFA");
		svgText("SE ALFA 138/13,8 kV");
		choose("Regional:", "SUL");
		choose("Unifilar:", "SE_BETA");
		svgText("SE BETA 138/69 kV");
		navigatorButton(1).click();
		svgText("SE ALFA 138/13,8 kV");
		navigatorButton(2).click();
		svgText("SE BETA 138/69 kV");
	}

	private int svgTexts(String text) {
		// name()='text' matches SVG text elements whatever their namespace, which a plain //text
		// step would miss.
		return driver.findElements(By.xpath("//*[name()='text' and text()='" + text + "']")).size();
	}

	@Test
	public void equipmentIsDrawnWithItsStatesAndMeasurements() {
		openDiagram("NORTE", "SE_ALFA");
		svgText("42.7");
		// Each state color must be drawn at least once in the diagram.
		assertTrue(driver.findElements(By.cssSelector("#mainGroup [color='rgb(255,0,0)']")).size() > 0);
		assertTrue(driver.findElements(By.cssSelector("#mainGroup [color='rgb(0,255,63)']")).size() > 0);
		assertTrue(driver.findElements(By.cssSelector("#mainGroup [color='rgb(156,156,156)']")).size() > 0);
		assertTrue(driver.findElements(By.cssSelector("#mainGroup [color='rgb(237,204,209)']")).size() > 0);
		assertTrue(driver.findElements(By.cssSelector("#mainGroup [color='rgb(255,127,0)']")).size() > 0);
	}

	@Test
	public void zoomAndSearchMoveTheViewAndEmptySearchWarns() {
		openDiagram("NORTE", "SE_ALFA");
		svgText("42.7");
		// The second input after the label is the search box; the zoom and search buttons are
		// found by their cells around it.
		WebElement search = driver.findElement(By.xpath("//label[text()='Unifilar:']/following::input[2]"));
		String initial = mainGroupTransform();
		// The cell two before the box changes the view, and the one right before must restore
		// exactly the initial transform.
		search.findElement(By.xpath("ancestor::td[1]/preceding-sibling::td[2]/*")).click();
		assertNotEquals(initial, mainGroupTransform());
		search.findElement(By.xpath("ancestor::td[1]/preceding-sibling::td[1]/*")).click();
		assertEquals(initial, mainGroupTransform());
		// Searching with no equipment chosen only warns.
		search.findElement(By.xpath("ancestor::td[1]/following-sibling::td[1]/*")).click();
		assertTrue(pageShows("Equipamento não selecionado!"));
		click("OK");
		// Typing part of a name offers ALF52-11 among the matches; choosing it moves the view.
		search.sendKeys("ALF52-1");
		click("ALF52-11");
		assertNotEquals(initial, mainGroupTransform());
	}

	@Test
	public void realTimeFollowsTheScadaFileAndGoesOfflineWhenItFails() throws Exception {
		// Read before the try so finally can always put the file back.
		String scada = new String(Files.readAllBytes(SCADA), StandardCharsets.UTF_8);
		try {
			openDiagram("NORTE", "SE_ALFA");
			svgText("42.7");
			int units = svgTexts("MW");
			// Only the 42.7 measurement changes. The MW count staying equal shows the update
			// replaced the texts instead of adding more.
			Files.write(SCADA, scada.replace("ALF-LT-MW=42.7", "ALF-LT-MW=99.9").getBytes(StandardCharsets.UTF_8));
			svgText("99.9");
			assertEquals(0, svgTexts("42.7"));
			assertEquals(units, svgTexts("MW"));
			// A malformed content line must put the window offline, and restoring the file must
			// bring it back.
			Files.write(SCADA, "ALF52-11;QUEBRADO".getBytes(StandardCharsets.UTF_8));
			waitText("Diagnósticos Tempo Real - TEMPO REAL (OFFLINE)");
			Files.write(SCADA, scada.getBytes(StandardCharsets.UTF_8));
			waitText("Diagnósticos Tempo Real - TEMPO REAL");
		} finally {
			Files.write(SCADA, scada.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void expiredSessionAsksThePasswordAndTheWindowGoesOn() throws Exception {
		String scada = new String(Files.readAllBytes(SCADA), StandardCharsets.UTF_8);
		try {
			openDiagram("NORTE", "SE_ALFA");
			svgText("42.7");
			// Dropping the cookies ends the session, so the next poll must raise the password
			// prompt.
			driver.manage().deleteAllCookies();
			waitText("Sessão expirada");
			driver.findElement(By.xpath("//input[@type='password']")).sendKeys("operador");
			click("Entrar");
			waitGone("Sessão expirada");
			// A new value drawn after signing in again proves polling went on in the same window.
			Files.write(SCADA, scada.replace("ALF-LT-MW=42.7", "ALF-LT-MW=77.7").getBytes(StandardCharsets.UTF_8));
			svgText("77.7");
		} finally {
			Files.write(SCADA, scada.getBytes(StandardCharsets.UTF_8));
		}
	}
}
