/*
 * Tests edition mode on SE_ALFA of NORTE. Commands are given from the context menu and change the
 * color of the working states; the script grows, and undo and redo act on both. The tests also
 * cover the properties shown for a selection, generated switching sequences with and without the
 * expanded filter, the dialog of switches that are not supervised, saving under a taken name, the
 * initial-states mode, and clicks on linked line ends.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Edition mode: commands on the working states, the script, the properties of the selection,
 * saving, the initial states and links.
 */
public class EditionIT extends BrowserTestBase {

	/**
	 * The color attribute the diagram gives an open switch.
	 */
	private static final String OPEN = "rgb(0,255,63)";

	private static final String CLOSED = "rgb(255,0,0)";

	@Test
	public void editionNeedsADiagramFirst() {
		signIn("operador", "operador");
		click("Diagnósticos Tempo Real");
		waitText("Diagnósticos Tempo Real - TEMPO REAL");
		modeButtons().get(0).click();
		assertTrue(pageShows("Primeiramente, selecione um unifilar!"));
	}

	@Test
	public void openIsRecordedAndUndoneAndRedone() {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL1", "Abrir");
		// Opening ALF52-AL1 offers to open ALF34-AL1 as well, and No opens only ALF52-AL1.
		waitText("Deseja abrir também [ALF34-AL1]?");
		click("No");
		waitColor("ALF52-AL1", OPEN);
		waitText("Abrir ALF52-AL1");
		// Undo restores the color and drops the script line, and Redo brings the opening back.
		click("Desfazer");
		waitColor("ALF52-AL1", CLOSED);
		waitGone("Abrir ALF52-AL1");
		click("Refazer");
		waitColor("ALF52-AL1", OPEN);
	}

	@Test
	public void selectionShowsTheStatesCommonToIt() {
		startEdition("NORTE", "SE_ALFA");
		equipment("ALF52-AL1").click();
		waitText("Fechado");
		// With both breakers selected, Fechado is no longer shown, while DISJUNTOR stays.
		new Actions(driver).keyDown(Keys.CONTROL).click(equipment("ALF52-AL2")).keyUp(Keys.CONTROL).perform();
		waitGone("Fechado");
		waitText("DISJUNTOR");
	}

	@Test
	public void blockAndLiberateGenerateTheirSequence() {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL1", "Impedir");
		waitText("Impedir ALF52-AL1");
		command("ALF52-AL1", "Remover impedimento");
		command("ALF52-AL1", "Liberar");
		waitText("Selecionar o disjuntor de transferência");
		click("OK");
		// With the filter left closed, the generated sequence liberates ALF52-AL1 without closing
		// the transfer breaker ALF52-TRF.
		click("Sim");
		waitText("Manobras geradas");
		waitText("2-Liberar ALF52-AL1");
		assertFalse(driver.findElement(By.tagName("body")).getText().contains("Fechar ALF52-TRF"));
	}

	@Test
	public void anExpandedFilterIsSentWithTheLiberation() {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL1", "Liberar");
		// Clicks the element just before the dialog's text to expand its filter, after which the
		// sequence also closes ALF52-TRF and ALF89-AL1B.
		waitText("Selecionar o disjuntor de transferência").findElement(By.xpath("preceding-sibling::div/div")).click();
		click("OK");
		click("Sim");
		waitText("Fechar ALF52-TRF");
		waitText("Fechar ALF89-AL1B");
	}

	@Test
	public void notSupervisedSwitchIsSetOpenFromItsDialog() {
		startEdition("NORTE", "SE_ALFA");
		// The first button in the toolbar cell just before the one holding Menu opens the table of
		// switches that are not supervised.
		shown("//div[text()='Menu']/ancestor::td[@align='left'][1]/preceding-sibling::td[1]/table/tbody/tr/td[1]/div").click();
		shown("//tr[.//*[text()='ALF34-AL1']]//*[text()='Fechado']").click();
		// Clicking the state cell focuses its editor, which is taken once its value reads Fechado.
		WebElement editor = wait.until(d -> "Fechado".equals(d.switchTo().activeElement().getAttribute("value")) ? d.switchTo().activeElement() : null);
		// The list of the editor opens from the first div that follows it.
		clickInList(editor.findElement(By.xpath("following::div[1]")), "Aberto");
		click("Alterar");
		waitText("Abrir ALF34-AL1");
		waitColor("ALF34-AL1", OPEN);
	}

	@Test
	public void saveAsRefusesATakenName() {
		// The time in milliseconds keeps the name free on a first save.
		String name = "Teste " + System.currentTimeMillis();
		startEdition("NORTE", "SE_ALFA");
		save("Salvar", name);
		assertTrue(pageShows("Snapshot '" + name + "' salvo!"));
		click("OK");
		save("Salvar Como", name);
		assertTrue(pageShows("Já existe um snapshot com o nome '" + name + "'!"));
	}

	/**
	 * In edition mode the first mode button opens the menu that holds the save items.
	 */
	private void save(String item, String name) {
		modeButtons().get(0).click();
		click(item);
		waitText("Nome:");
		// The name field is cleared first, so any text it already holds is replaced.
		driver.findElement(By.xpath("//label[text()='Nome:']/following::input[1]")).clear();
		driver.findElement(By.xpath("//label[text()='Nome:']/following::input[1]")).sendKeys(name);
		driver.findElement(By.xpath("//label[text()='Comentário:']/following::input[1]")).sendKeys("comentário");
		click("OK");
	}

	@Test
	public void initialStatesShowTheSnapshotAsTaken() {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL1", "Abrir");
		click("No");
		waitColor("ALF52-AL1", OPEN);
		// The third mode button shows the initial states, where ALF52-AL1 is still closed, as the
		// snapshot had it. A second click returns to edition with the opening kept.
		modeButtons().get(2).click();
		waitText("Diagnósticos Tempo Real - ESTADO INICIAL");
		waitColor("ALF52-AL1", CLOSED);
		modeButtons().get(2).click();
		waitText("Diagnósticos Tempo Real - EDIÇÃO");
		waitColor("ALF52-AL1", OPEN);
	}

	/**
	 * The line end LT-ALF-BET links to SE_BETA; ALF89-11 is a vertical disconnector.
	 */
	@Test
	public void aClickSelectsWithoutFollowingTheLinkAndFramesTheSwitch() {
		startEdition("NORTE", "SE_ALFA");
		// The line end whose id starts with e6 is clicked once, and the Unifilar input still reads
		// SE_ALFA afterwards.
		new Actions(driver).click(shown("//*[@title='LT-ALF-BET' and starts-with(@id,'e6')]")).perform();
		new Actions(driver).click(shown("//*[@title='ALF89-11' and contains(@id,'Circle')]")).perform();
		waitText("SECCIONADORA");
		WebElement frame = shown("//*[name()='rect' and contains(@id,'-dash')]");
		// The selection frame of a vertical disconnector must be narrower than it is tall.
		assertTrue(Double.parseDouble(frame.getAttribute("width")) < Double.parseDouble(frame.getAttribute("height")));
		assertEquals("SE_ALFA", driver.findElement(By.xpath("//label[text()='Unifilar:']/following::input[1]")).getAttribute("value"));
	}

	@Test
	public void doubleClickOnALinkOpensItsDiagram() {
		startEdition("NORTE", "SE_ALFA");
		// Double-clicking the line's label opens SE_BETA, whose title text is waited for.
		new Actions(driver).doubleClick(svgText("LT ALFA - BETA")).perform();
		svgText("SE BETA 138/69 kV");
	}
}
