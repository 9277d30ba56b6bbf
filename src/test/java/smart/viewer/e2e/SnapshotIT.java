/*
 * Saves an edition snapshot under a timestamped name, then works the snapshot search window: a
 * search with no hit, opening a hit, renaming and removal. saveAndSearch must run first, because
 * it leaves the search window open for search.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * The snapshot search window: find, open, rename and remove saved snapshots.
 */
public class SnapshotIT extends BrowserTestBase {

	/**
	 * Saves the edition with ALF52-AL1 open under the name, then opens the search window.
	 */
	private void saveAndSearch(String name) {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL1", "Abrir");
		click("No");
		modeButtons().get(0).click();
		click("Salvar");
		shown("//label[text()='Nome:']/following::input[1]").sendKeys(name);
		driver.findElement(By.xpath("//label[text()='Comentário:']/following::input[1]")).sendKeys("teste");
		click("OK");
		pageShows("salvo!");
		click("OK");
		click("Menu");
		click("Buscar snapshots");
		waitText("Busca de snapshots");
	}

	private boolean shows(String text) {
		// True if any element with exactly this text is displayed; hidden copies of a label don't
		// count.
		return driver.findElements(By.xpath("//*[text()='" + text + "']")).stream().anyMatch(WebElement::isDisplayed);
	}

	private void search(String name) {
		// Clearing first keeps a second search from appending to the name typed before.
		shown("//input[@placeholder='Digite o nome']").clear();
		driver.findElement(By.xpath("//input[@placeholder='Digite o nome']")).sendKeys(name);
		click("Buscar");
	}

	@Test
	public void savedSnapshotIsFoundAndOpensWithItsStates() {
		String name = "Abertura " + System.currentTimeMillis();
		saveAndSearch(name);
		search("Nada assim");
		assertTrue(pageShows("Não há snapshot salvo!"));
		click("OK");
		search(name);
		new Actions(driver).doubleClick(waitText(name)).perform();
		// The breaker drawn in the open color shows that the snapshot's state came back with it.
		waitColor("ALF52-AL1", "rgb(0,255,63)");
		assertTrue(pageShows("Diagnósticos Tempo Real - EDIÇÃO"));
	}

	@Test
	public void snapshotIsRenamedAndRemoved() {
		String name = "Renomear " + System.currentTimeMillis();
		saveAndSearch(name);
		search(name);
		waitText(name).click();
		click("Renomear");
		WebElement newName = shown("//*[text()='Novo nome do snapshot:']/following::input[1]");
		// The rename box must offer its own labels, with no Cancel button.
		assertFalse(shows("Cancel"));
		newName.clear();
		newName.sendKeys(name + " novo");
		click("Sim");
		waitGone("Novo nome do snapshot:");
		waitText(name + " novo").click();
		click("Remover");
		waitText("Deseja excluir Snapshot?");
		// The confirmation likewise must show Sim rather than Yes.
		assertFalse(shows("Yes"));
		click("Sim");
		assertTrue(pageShows("Snapshot removido com sucesso!"));
		waitGone(name + " novo");
	}
}
