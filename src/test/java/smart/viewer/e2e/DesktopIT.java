/*
 * Tests the desktop from start to finish: signing in, the messages for an empty field and a wrong
 * password, entering without a login from another address, and signing out. It also covers the
 * about box and the help page, which opens in an iframe.
 */
package smart.viewer.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Start, sign in, access by IP, sign out, about and help.
 */
public class DesktopIT extends BrowserTestBase {

	@Test
	public void signInOpensDesktopWithShortcutsAndLoginHeading() {
		signIn("operador", "operador");
		waitText("Diagnósticos Tempo Real");
		waitText("Histórico de Diagnósticos");
		click("Iniciar");
		waitText("operador");
		waitText("Logout");
	}

	@Test
	public void emptyFieldAsksForAllFields() {
		openApp(APP_URL);
		// Only the login is typed, so the client refuses before asking the server.
		driver.findElement(By.xpath("//input[@type='text']")).sendKeys("operador");
		click("Entrar");
		assertTrue(pageShows("Preencha todos os campos!"));
	}

	@Test
	public void wrongPasswordShowsServerError() {
		signIn("operador", "errada");
		assertTrue(pageShows("Usuário ou senha inválidos!"));
	}

	@Test
	public void addressOfAnAccessRuleEntersAsItsDefaultUser() {
		// The same server, reached through the IPv6 loopback, opens the desktop without a login as
		// the user VISITANTES.
		driver.get(APP_URL.replace("127.0.0.1", "[::1]"));
		waitText("Diagnósticos Tempo Real");
		click("Iniciar");
		waitText("VISITANTES");
	}

	@Test
	public void logoutAsksThenShowsNewLogin() {
		signIn("operador", "operador");
		openStartMenuItem("Logout");
		waitText("Confirma deslogar do sistema?");
		click("Yes");
		waitText("Login");
		// The login still shows after a reload, so signing out also ended the session on the
		// server.
		driver.navigate().refresh();
		waitText("Login");
	}

	@Test
	public void aboutShowsNameAndVersion() {
		signIn("operador", "operador");
		openStartMenuItem("Sobre");
		assertTrue(pageShows("Smart Viewer"));
		assertTrue(pageShows("Versão: 0.7"));
	}

	@Test
	public void helpShowsHelpPage() {
		signIn("operador", "operador");
		openStartMenuItem("Ajuda");
		WebElement frame = wait.until(d -> d.findElement(By.tagName("iframe")));
		driver.switchTo().frame(frame);
		assertEquals("Smart Viewer", waitText("Smart Viewer").getText());
		// Lookups go back to the page after being made inside the help frame.
		driver.switchTo().defaultContent();
	}
}
