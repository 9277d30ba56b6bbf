/*
 * Drives the browser through an edition of SE_ALFA in which ALF52-AL1 is opened, then exercises
 * the import and export dialogs against that script. The helpers share the inherited driver, and
 * each one expects the window that the previous step left on top. startScript runs first, and
 * openImport must come before search and pick. The import test checks two warnings before it loads
 * a found document, and the export test finds its own document again through import.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * The script of an edition imported from and exported to the SisRTM stand-in.
 */
public class SisRTMIT extends BrowserTestBase {

	/**
	 * The "No" answers the prompt raised by the command. waitText then blocks until the step is
	 * listed, so later clicks don't race the server.
	 */
	private void startScript() {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL1", "Abrir");
		click("No");
		waitText("Abrir ALF52-AL1");
	}

	/**
	 * Clicks the last OK, that of the box on top (the script's audit column shows OK too).
	 */
	private void clickOk() {
		// findElements returns matches in document order, so the last one belongs to the newest
		// box. With no match, get(-1) throws IndexOutOfBoundsException.
		List<WebElement> oks = driver.findElements(By.xpath("//*[text()='OK']"));
		oks.get(oks.size() - 1).click();
	}

	private WebElement field(String emptyText) {
		return shown("//input[@placeholder='" + emptyText + "']");
	}

	private void openImport() {
		click("Importar");
		waitText("Busca de roteiros");
	}

	/**
	 * Picks a value in the combo box with the empty text, by its trigger.
	 */
	private void pick(String emptyText, String value) {
		// The trigger is taken as the first div after the input in document order. clickInList
		// then picks the value from the list that the trigger opens.
		clickInList(field(emptyText).findElement(By.xpath("following::div[1]")), value);
	}

	private void search(String type, String name) {
		pick("Selecione tipo", type);
		// An empty name types nothing, so the field keeps whatever it held before.
		field("Nome do documento").sendKeys(name);
		pick("Selecione origem", "NORTE");
		click("Buscar");
	}

	@Test
	public void importTurnsTheChosenDocumentIntoTheScript() {
		startScript();
		openImport();
		// With every field still empty, the search must warn instead of running.
		click("Buscar");
		assertTrue(pageShows("Preencha todos os campos."));
		clickOk();
		search("RTM_PRE", "");
		assertTrue(pageShows("Não há documento salvo!"));
		clickOk();
		// Only the type changes here; the name and origin stay from the previous search.
		pick("Selecione tipo", "PGM_OP");
		click("Buscar");
		// Loading the document replaces the script: its step appears, and the earlier Abrir step
		// must disappear.
		new Actions(driver).doubleClick(waitText("Manutenção do alimentador AL2")).perform();
		waitText("Impedir ALF52-AL2");
		waitText("CAN_NOT_OPEN");
		waitGone("Abrir ALF52-AL1");
	}

	@Test
	public void exportShowsTheNewDocumentThatTheSearchThenFinds() {
		// The timestamp keeps the name unique across runs, so the later search can only find this
		// export.
		String name = "Teste " + System.currentTimeMillis();
		startScript();
		click("Exportar");
		shown("//label[text()='Nome:']/following::input[1]").sendKeys(name);
		choose("Origem:", "NORTE");
		clickOk();
		// The document is listed as PGM- plus the upper-cased name, e.g. "Teste 123" gives
		// "PGM-TESTE 123".
		waitText("PGM-" + name.toUpperCase());
		// The exported script is checked inside the iframe whose src contains sisrtm/.
		// defaultContent must be restored afterwards, or later lookups would search only that
		// frame.
		driver.switchTo().frame(shown("//iframe[contains(@src,'sisrtm/')]"));
		assertTrue(pageShows("Abrir ALF52-AL1"));
		driver.switchTo().defaultContent();
		new Actions(driver).sendKeys(Keys.ESCAPE).perform();
		openImport();
		search("PGM_PRE", name);
		waitText(name);
	}
}
