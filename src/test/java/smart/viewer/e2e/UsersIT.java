/*
 * Signs in through the diagram window's menu as admin to create visitors, then checks sign-in,
 * removal, password change and the audit log. Each createUser call gives a timestamped login, so
 * tests don't collide. Dialog helpers always act on the newest visible box and wait for it to
 * close, so one step's box is never mistaken for the next.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Users, password change and audit, from the diagram window's menu.
 */
public class UsersIT extends BrowserTestBase {

	private void openMenuItem(String login, String password, String item) {
		signIn(login, password);
		click("Diagnósticos Tempo Real");
		menu(item);
	}

	private void menu(String item) {
		click("Menu");
		// The item text may also appear elsewhere on the page, so the last visible match is
		// clicked.
		clickLast(item);
	}

	/**
	 * Clicks the last shown element with the text: the OK of the newest box.
	 */
	private void clickLast(String text) {
		// Waiting first keeps the list from being taken before the box has appeared.
		waitText(text);
		List<WebElement> found = driver.findElements(By.xpath("//*[text()='" + text + "']"));
		found.removeIf(element -> !element.isDisplayed());
		found.get(found.size() - 1).click();
	}

	private void type(String label, String value) {
		// [last()] picks the label in the newest window when several windows have it.
		WebElement field = driver.findElement(By.xpath("(//label[text()='" + label + "'])[last()]/following::input[1]"));
		field.clear();
		field.sendKeys(value);
	}

	/**
	 * Waiting for the message to go ensures the next step doesn't find the old box.
	 */
	private void answer(String message) {
		assertTrue(pageShows(message));
		clickLast("OK");
		waitGone(message);
	}

	/**
	 * Creates, as admin in the Usuários window, a visitor with a new login (Admin chosen, then
	 * Visitante again), which it returns.
	 */
	private String createUser(String password) {
		// The login is "u" followed by the current milliseconds, unique across runs.
		String login = "u" + System.currentTimeMillis();
		openMenuItem("admin", "admin", "Usuários");
		waitText("operador");
		click("Criar");
		clickLast("OK");
		answer("Campos login e senha precisam ser preenchidos!");
		type("Login:", login);
		type("Senha:", password);
		// Admin is chosen and then Visitante, so the role must end as Visitante; the test checks
		// this in the row ending VISITANTE.
		click("Admin");
		click("Visitante");
		clickLast("OK");
		answer("Usuário cadastrado com sucesso!");
		click("Buscar");
		waitText(login);
		return login;
	}

	@Test
	public void usersAreListedCreatedSignInAndRemoved() {
		String login = createUser("s1");
		assertTrue(driver.findElement(By.xpath("//tr[.//*[text()='" + login + "']]")).getText().endsWith("VISITANTE"));
		driver.manage().deleteAllCookies();
		signIn(login, "s1");
		click("Iniciar");
		waitText(login);
		driver.manage().deleteAllCookies();
		openMenuItem("admin", "admin", "Usuários");
		click(login);
		click("Remover");
		answer("Usuário removido com sucesso!");
		waitGone(login);
	}

	@Test
	public void passwordChangeNeedsTheCurrentOneAndMatchingConfirmation() {
		String login = createUser("s1");
		driver.manage().deleteAllCookies();
		openMenuItem(login, "s1", "Alterar senha");
		// Each attempt gives the current password, the confirmation and the expected message; the
		// new password is always s2. Only the third attempt has the right current password and a
		// matching confirmation.
		String[][] tries = { { "errada", "s2", "Senha atual incorreta!" }, { "s1", "s3", "Senhas não são iguais!" }, { "s1", "s2", "Senha alterada com sucesso!" } };
		for (String[] attempt : tries) {
			type("Senha Atual:", attempt[0]);
			type("Nova Senha:", "s2");
			type("Confirmação da Nova Senha:", attempt[1]);
			clickLast("OK");
			answer(attempt[2]);
		}
		driver.manage().deleteAllCookies();
		signIn(login, "s1");
		// After the change, the old password is refused.
		answer("Usuário ou senha inválidos!");
		signIn(login, "s2");
		waitText("Diagnósticos Tempo Real");
	}

	@Test
	public void auditListsSignInsAndShowsTheLogOfGeneratedSequences() {
		startEdition("NORTE", "SE_ALFA");
		command("ALF52-AL1", "Liberar");
		click("OK");
		clickLast("Sim");
		answer("Manobras geradas");
		menu("Auditoria");
		WebElement search = waitText("Buscar");
		search.click();
		answer("Preencha todos os campos.");
		// Today's date in yyyy-MM-dd is typed into both date fields.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Inputs are counted back from Buscar: [3] is the first date, [2] the second, and [1] the
		// action type. TAB moves focus out of the field before searching.
		search.findElement(By.xpath("preceding::input[3]")).sendKeys(today);
		search.findElement(By.xpath("preceding::input[2]")).sendKeys(today);
		search.findElement(By.xpath("preceding::input[1]")).sendKeys("LOGIN", Keys.TAB);
		search.click();
		// Sign-ins are recorded from the local address the browser connects with.
		waitText("127.0.0.1");
		assertTrue(driver.findElements(By.xpath("//td/div[text()='LOGIN']/ancestor::tr[1]//div[text()='operador']")).size() > 0);
		search.findElement(By.xpath("preceding::input[1]")).clear();
		search.findElement(By.xpath("preceding::input[1]")).sendKeys("GERANDO_MANOBRAS", Keys.TAB);
		search.click();
		// Rows load after the search, so the double click waits for the row to become visible.
		new Actions(driver).doubleClick(wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//td/div[text()='GERANDO_MANOBRAS']")))).perform();
		waitText("Detalhamento das ações realizadas");
		// The log of the generated sequences starts with the command that produced them.
		assertTrue(driver.findElement(By.tagName("textarea")).getAttribute("value").startsWith("Liberar "));
	}
}
