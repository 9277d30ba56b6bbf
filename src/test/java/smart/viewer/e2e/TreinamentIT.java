/*
 * Runs trainings as two users: the editor builds one from real time with ALF52-AL1 opened, and the
 * operator runs a session that closes it. Every flow starts with openTreinaments, which clears
 * cookies and signs in again, so one test can switch users. create and runSession are chained by
 * the timestamped name they share. Helpers wait on displayed text, and clickShown takes the last
 * visible match because tabs and windows repeat labels.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Trainings: the instructor (editor) creates, edits, exports and removes them and reviews their
 * sessions; the student (operador) runs sessions.
 */
public class TreinamentIT extends BrowserTestBase {

	/**
	 * Fill color of an open breaker, awaited whenever ALF52-AL1 should be open.
	 */
	private static final String OPEN = "rgb(0,255,63)";

	/**
	 * Clicks the last text shown, as the tabs and windows repeat some buttons.
	 */
	private void clickShown(String text) {
		// wait.until retries while the lambda returns null. reduce keeps the last displayed match,
		// and orElse(null) keeps waiting when none is visible yet.
		wait.until(d -> d.findElements(By.xpath("//*[text()='" + text + "']")).stream().filter(WebElement::isDisplayed).reduce((first, last) -> last).orElse(null)).click();
	}

	private void areaShows(String text) {
		// Reads the value attribute, which holds what a textarea shows, and waits until any
		// textarea contains the text.
		wait.until(d -> d.findElements(By.tagName("textarea")).stream().anyMatch(area -> area.getAttribute("value").contains(text)));
	}

	/**
	 * The training bar's button: the first shown is the real-time window's "Iniciar edição".
	 */
	private void trainingButton(int index) {
		// Shifts the index past the first mode button, e.g. trainingButton(3) clicks
		// modeButtons().get(4).
		modeButtons().get(index + 1).click();
	}

	private void openTreinaments(String login) {
		// Dropping the cookies ends the previous user's session, so signIn really logs in as this
		// login.
		driver.manage().deleteAllCookies();
		signIn(login, login);
		click("Diagnósticos Tempo Real");
		waitText("Diagnósticos Tempo Real - TEMPO REAL");
		click("Menu");
		click("Treinamentos");
		waitText("Instrutor");
	}

	/**
	 * The editor creates, from real time, the training where ALF52-AL1 is open.
	 */
	private void create(String name) {
		openTreinaments("editor");
		click("Criar Treinamento");
		// OK with empty fields must be refused before anything is filled.
		clickShown("OK");
		assertTrue(pageShows("Preencha todos os campos corretamente!"));
		clickShown("OK");
		driver.findElement(By.xpath("//label[text()='Nome:']/following::input[1]")).sendKeys(name);
		driver.findElement(By.xpath("//label[text()='Descrição:']/following::textarea[1]")).sendKeys("Abrir o disjuntor");
		click("Recuperar do tempo real");
		clickShown("OK");
		waitText("Diagnósticos Tempo Real - EDIÇÃO DE TREINAMENTO");
		// The [2] picks the second Regional: label, the one in the training window, since the
		// real-time window has one too; Unifilar: below works the same way.
		driver.findElement(By.xpath("(//label[text()='Regional:'])[2]/following::input[1]")).click();
		clickShown("NORTE");
		driver.findElement(By.xpath("(//label[text()='Unifilar:'])[2]/following::input[1]")).click();
		clickShown("SE_ALFA");
		command("ALF52-AL1", "Abrir");
		click("No");
		// Waits for the open state to be drawn before saving, so the training records it.
		waitColor("ALF52-AL1", OPEN);
		trainingButton(0);
		waitText("Editando treinamento...");
		clickShown("OK");
		pageShows(name + "' salvo!");
		clickShown("OK");
	}

	/**
	 * The student runs a session of the training and finishes it.
	 */
	private void runSession(String name) {
		openTreinaments("operador");
		clickShown("Aluno");
		clickShown("Atualizar");
		clickShown(name);
		clickShown("Realizar Nova Sessão");
		waitText("Diagnósticos Tempo Real - EXECUÇÃO DE SESSÃO DE TREINAMENTO");
		waitColor("ALF52-AL1", OPEN);
		// The closing step is what the session log later lists as "1. Fechar ALF52-AL1".
		command("ALF52-AL1", "Fechar");
		waitText("Fechar ALF52-AL1");
		// Training button 3 opens the observation box; button 1 below finishes the session.
		trainingButton(3);
		shown("//label[text()='Observação:']/following::textarea[1]").sendKeys("Feito");
		clickShown("OK");
		trainingButton(1);
		waitText("Sessão de treinamento finalizada!");
		clickShown("OK");
	}

	@Test
	public void theMenuOpensTheTrainingsWithTheBarOfEachTab() {
		openTreinaments("operador");
		waitText("Criar Treinamento");
		click("Aluno");
		waitText("Realizar Nova Sessão");
	}

	@Test
	public void theSnapshotOfANewTrainingIsOneChoice() {
		openTreinaments("editor");
		click("Criar Treinamento");
		driver.findElement(By.xpath("//label[text()='Nome:']/following::input[1]")).sendKeys("Escolha");
		driver.findElement(By.xpath("//label[text()='Descrição:']/following::textarea[1]")).sendKeys("Salvo");
		click("Recuperar do tempo real");
		// The two sources are exclusive: with the saved choice made last, OK leads to the Criar
		// treinamento window instead of the edition window that create reaches.
		click("Salvo previamente");
		clickShown("OK");
		waitText("Criar treinamento");
	}

	@Test
	public void aTrainingIsCreatedFromRealTimeAndListed() {
		String name = "Criado " + System.currentTimeMillis();
		create(name);
		openTreinaments("editor");
		waitText(name);
	}

	@Test
	public void aTrainingIsEditedExportedAndRemoved() {
		String name = "Editado " + System.currentTimeMillis();
		create(name);
		openTreinaments("editor");
		clickShown(name);
		clickShown("Editar");
		waitText("Diagnósticos Tempo Real - EDIÇÃO DE TREINAMENTO");
		waitColor("ALF52-AL1", OPEN);
		command("ALF52-AL2", "Impedir");
		waitText("Impedir ALF52-AL2");
		trainingButton(0);
		// END moves the caret past the current name, so " 2" is appended, making "<name> 2".
		shown("//label[text()='Nome:']/following::input[1]").sendKeys(Keys.END, " 2");
		clickShown("OK");
		pageShows(name + " 2' salvo!");
		clickShown("OK");
		openTreinaments("editor");
		clickShown(name + " 2");
		clickShown("Exportar");
		// The export text carries the training name followed by its author's login.
		areaShows(name + " 2, editor");
		click("Fechar");
		clickShown("Remover");
		waitText("Treino removido com sucesso!");
		clickShown("OK");
		waitGone(name + " 2");
	}

	@Test
	public void theStudentRunsASessionWhoseCommandsAreLogged() {
		String name = "Sessão " + System.currentTimeMillis();
		create(name);
		runSession(name);
		clickShown("Sessões do Treinamento");
		new Actions(driver).doubleClick(waitText("FINALIZADA")).perform();
		areaShows("1. Fechar ALF52-AL1");
		areaShows("Feito");
	}

	@Test
	public void theInstructorReviewsTheSessionsAndGivesFeedback() {
		String name = "Revisão " + System.currentTimeMillis();
		create(name);
		runSession(name);
		openTreinaments("editor");
		clickShown(name);
		// getText joins the row's cells with line breaks, so the row must end with the cells 0, 0
		// and 1.
		assertTrue(driver.findElement(By.xpath("//tr[.//*[text()='" + name + "']]")).getText().endsWith("0\n0\n1"));
		clickShown("Sessões do Treinamento");
		waitText("FINALIZADA").click();
		click("Editar Sessão");
		shown("//label[text()='Feedback:']/following::textarea[1]").sendKeys("Bom");
		clickShown("OK");
		// Confirms saving the feedback before the log is opened.
		waitText("Sim").click();
		click("Log da Sessão");
		areaShows("Feedback: Bom");
		clickShown("Fechar");
		clickShown("Remover");
		waitText("Sessão de Treinamento removido com sucesso!");
	}
}
