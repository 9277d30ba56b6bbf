package smart.viewer.e2e;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.openqa.selenium.By;
import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Drives headless Chromium against the running program (app.url), as a user would.
 */
public abstract class BrowserTestBase {

	protected static final String APP_URL = System.getProperty("app.url", "http://127.0.0.1:8080/");

	protected static WebDriver driver;

	protected static WebDriverWait wait;

	@BeforeClass
	public static void startBrowser() throws Exception {
		ChromeOptions options = new ChromeOptions();
		options.setBinary(System.getProperty("chrome.binary", "/usr/bin/chromium"));
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=1280,900",
				"--user-data-dir=" + Files.createTempDirectory("chromium").toString());
		options.setUnhandledPromptBehaviour(UnexpectedAlertBehaviour.ACCEPT);
		ChromeDriverService service = new ChromeDriverService.Builder()
				.usingDriverExecutable(new File(System.getProperty("webdriver.chrome.driver", "/usr/bin/chromedriver"))).build();
		driver = new ChromeDriver(service, options);
		wait = new WebDriverWait(driver, Duration.ofSeconds(20));
	}

	@AfterClass
	public static void stopBrowser() {
		driver.quit();
	}

	/**
	 * Each test starts with no session.
	 */
	@Before
	public void newSession() {
		driver.get(APP_URL);
		driver.manage().deleteAllCookies();
	}

	protected void openApp(String url) {
		driver.get(url);
		waitText("Login");
	}

	protected WebElement waitText(String text) {
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//*[text()='" + text + "']")));
	}

	protected void waitGone(String text) {
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath("//*[text()='" + text + "']")));
	}

	protected void click(String text) {
		waitText(text).click();
	}

	protected boolean pageShows(String text) {
		wait.until(ExpectedConditions.textToBePresentInElementLocated(By.tagName("body"), text));
		return true;
	}

	protected void signIn(String login, String password) {
		openApp(APP_URL);
		driver.findElement(By.xpath("//input[@type='text']")).sendKeys(login);
		driver.findElement(By.xpath("//input[@type='password']")).sendKeys(password);
		click("Entrar");
	}

	/**
	 * Picks a value in the combo box of a label.
	 */
	protected void choose(String label, String value) {
		driver.findElement(By.xpath("//label[text()='" + label + "']/following::input[1]")).click();
		click(value);
	}

	protected WebElement svgText(String text) {
		return wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath("//*[name()='text' and text()='" + text + "']")));
	}

	protected void openStartMenuItem(String text) {
		click("Iniciar");
		click(text);
	}
}
