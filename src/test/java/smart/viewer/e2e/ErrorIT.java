/*
 * Tests how errors are shown: the diagram error of SE_ALFA in the error log, the error filter with
 * its search, chips and print view, and the question asked before a switching sequence is
 * generated on a diagram with errors. The helpers click the first shown match of an XPath, waiting
 * for it, because the same text may also sit in hidden windows.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The errors of SE_ALFA (ALF52-99 is not in the topology) and of the topology: the log, the filter
 * and the alert before a switching sequence.
 */
public class ErrorIT extends BrowserTestBase {

	private static final String DIAGRAM_ERROR = "Equipamento 'ALF52-99' do unifilar 'SE_ALFA' não existe na topologia";

	private String body() {
		return driver.findElement(By.tagName("body")).getText();
	}

	/**
	 * Clicks the shown element of the XPath, waiting for it.
	 */
	private void clickShown(String xpath) {
		wait.until(d -> d.findElements(By.xpath(xpath)).stream().filter(WebElement::isDisplayed).findFirst().orElse(null)).click();
	}

	private void clickShownText(String text) {
		clickShown("//*[text()='" + text + "']");
	}

	/**
	 * Picks a value in the combo at index among those of the shown tab.
	 */
	private void pick(int index, String value) {
		// Takes the inputs in the nearest enclosing div of Buscar that has any, keeps the shown
		// ones, skips index of them and opens that one. The tests use index 0 for a substation, 1
		// for an error kind and 2 for a voltage level.
		wait.until(d -> d.findElements(By.xpath("//*[text()='Buscar']/ancestor::div[.//input][1]//input")).stream().filter(WebElement::isDisplayed).skip(index).findFirst().orElse(null)).click();
		clickShownText(value);
	}

	@Test
	public void logOfErrorsShowsTheDiagramErrors() {
		startEdition("NORTE", "SE_ALFA");
		// The second button in the toolbar cell before Menu opens the error log.
		driver.findElement(By.xpath("//div[text()='Menu']/ancestor::td[@align='left'][1]/preceding-sibling::td[1]/table/tbody/tr/td[2]/div")).click();
		assertTrue(pageShows(DIAGRAM_ERROR));
	}

	@Test
	public void errorFilterSearchesFiltersAndExports() {
		signIn("operador", "operador");
		click("Diagnósticos Tempo Real");
		click("Menu");
		click("Erros");
		click("Visualizar para Impressão");
		// Before any search there is nothing to print.
		waitText("Não existem erros para exportar!");
		click("OK");
		clickShownText("Buscar");
		pageShows("Vão 'ALF-TT1' sem disjuntor");
		pick(2, "KV138");
		clickShownText("Buscar");
		pageShows("Vão 'BET-RT1' sem disjuntor");
		// The KV138 search drops ALF-TT1 and keeps BET-RT1.
		assertFalse(body().contains("ALF-TT1"));
		click("KV138 (x)");
		pick(0, "BET");
		click("BET (x)");
		click("Visualizar para Impressão");
		// Both chips were removed without a new search, so the print view still holds the KV138
		// results.
		assertEquals("Vão 'BET-RT1' sem disjuntor\n", shown("//textarea").getAttribute("value"));
		click("Fechar");
		// Closes the filter window with the last button of its title bar.
		driver.findElement(By.xpath("//div[text()='Filtro de erros']/preceding-sibling::div//td[last()]/div")).click();
		choose("Regional:", "NORTE");
		choose("Unifilar:", "SE_ALFA");
		svgText("AL-01");
		click("Menu");
		click("Erros");
		pick(1, "Chave fora dos unifilares");
		waitText("Chave fora dos unifilares (x)");
		clickShownText("Buscar");
		pageShows("Chave 'ALF52-TRF' não está em nenhum unifilar");
		// Filtering by this error kind keeps only the switch outside the diagrams, with no bay
		// errors.
		assertFalse(body().contains("BET-RT1") || body().contains("ALF-TT1"));
		click("Diagrama");
		clickShownText("Buscar");
		// With Diagrama chosen, the search shows the error of SE_ALFA, the diagram now open.
		assertTrue(pageShows(DIAGRAM_ERROR));
	}

	@Test
	public void sequenceOnADiagramWithErrorsAsksFirst() {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL2", "Liberar");
		pageShows(DIAGRAM_ERROR);
		// Answering Não closes the question and no Liberar line is added.
		shown("//button[text()='Não']").click();
		waitGone(DIAGRAM_ERROR);
		assertFalse(body().contains("Liberar ALF52-AL2"));
		command("ALF52-AL2", "Liberar");
		// Answering Sim lets the sequence be generated despite the errors.
		shown("//button[text()='Sim']").click();
		waitText("Manobras geradas");
	}
}
