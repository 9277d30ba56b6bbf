/*
 * Drives a headless Chromium through Selenium WebDriver against the running program at app.url, as
 * a user would. A single driver and wait are shared in static fields by every test of a class:
 * they are started before the first test and quit after the last. Before each test the app page is
 * loaded and its cookies deleted. The helpers find elements by their exact shown text or by XPath,
 * and they wait up to 20 seconds for them. They build on one another: signIn opens the login page,
 * openDiagram signs in and picks a diagram, and startEdition switches that diagram to edition
 * mode.
 */
package smart.viewer.e2e;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Drives headless Chromium against the running program (app.url), as a user would.
 */
public abstract class BrowserTestBase {

	/**
	 * Other addresses, such as the diagnostic endpoint and the IPv6 form used by DesktopIT, are
	 * derived from this value.
	 */
	protected static final String APP_URL = System.getProperty("app.url", "http://127.0.0.1:8080/");

	protected static WebDriver driver;

	protected static WebDriverWait wait;

	@BeforeClass
	public static void startBrowser() throws Exception {
		ChromeOptions options = new ChromeOptions();
		options.setBinary(System.getProperty("chrome.binary", "/usr/bin/chromium"));
		// A new temporary profile for each class means no earlier browser state is reused, and the
		// background network flags keep the browser from making its own requests during the tests.
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=1280,900",
				"--user-data-dir=" + Files.createTempDirectory("chromium").toString());
		// Unexpected alerts are accepted, so they do not make the next WebDriver call throw.
		options.setUnhandledPromptBehaviour(UnexpectedAlertBehaviour.ACCEPT);
		ChromeDriverService service = new ChromeDriverService.Builder()
				.usingDriverExecutable(new File(System.getProperty("webdriver.chrome.driver", "/usr/bin/chromedriver"))).build();
		driver = new ChromeDriver(service, options);
		wait = new WebDriverWait(driver, Duration.ofSeconds(20));
		// The page may replace an element between finding it and checking it, so a stale element
		// makes the condition retry instead of failing the test.
		wait.ignoring(StaleElementReferenceException.class);
	}

	@AfterClass
	public static void stopBrowser() {
		driver.quit();
	}

	/**
	 * A failed test leaves a screenshot of the browser in target.
	 */
	@Rule
	public TestWatcher screenshot = new TestWatcher() {
		@Override
		protected void failed(Throwable e, Description description) {
			try {
				// The file is named after the test method, and a failure to write it is ignored so
				// that the test's own failure is the one reported.
				Files.write(Paths.get("target", description.getMethodName() + ".png"), ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
			} catch (Exception ignored) {
			}
		}
	};

	/**
	 * Each test starts with no session.
	 */
	@Before
	public void newSession() {
		// Cookies are deleted for the domain of the loaded page, so the app is loaded first; each
		// test then loads it again, now without a session cookie.
		driver.get(APP_URL);
		driver.manage().deleteAllCookies();
	}

	protected void openApp(String url) {
		driver.get(url);
		// Returns once the login form shows its heading.
		waitText("Login");
	}

	/**
	 * The last shown element with the text: the newest window or box, when there are several.
	 */
	protected WebElement waitText(final String text) {
		// Returning null makes the wait poll again until an element is shown or time runs out.
		return wait.until(d -> {
			List<WebElement> shown = shownTexts(text);
			return shown.isEmpty() ? null : shown.get(shown.size() - 1);
		});
	}

	private List<WebElement> shownTexts(String text) {
		List<WebElement> shown = new ArrayList<WebElement>();
		// text() matches an element's own text node exactly, so text split over child elements or
		// padded with spaces is not found.
		for (WebElement element : driver.findElements(By.xpath("//*[text()=" + literal(text) + "]"))) {
			if (element.isDisplayed()) {
				shown.add(element);
			}
		}
		return shown;
	}

	/**
	 * Opens a list and clicks its value once the list shows it: the page may show the same text elsewhere.
	 */
	protected void clickInList(WebElement opener, String value) {
		// Suppose "SUL" already shows once elsewhere: the count is 1, opening the list makes it 2,
		// and click then takes the last match in document order, which is the list item.
		int before = shownTexts(value).size();
		opener.click();
		wait.until(d -> shownTexts(value).size() > before);
		click(value);
	}

	private static String literal(String text) {
		// XPath 1.0 literals have no escapes, so text holding an apostrophe is wrapped in double
		// quotes instead.
		return text.contains("'") ? "\"" + text + "\"" : "'" + text + "'";
	}

	/**
	 * The first element of the XPath, once it is shown.
	 */
	protected WebElement shown(String xpath) {
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(xpath)));
	}

	protected void waitGone(String text) {
		// Also passes when no element has the text at all.
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath("//*[text()=" + literal(text) + "]")));
	}

	protected void click(String text) {
		waitText(text).click();
	}

	protected boolean pageShows(String text) {
		// Returns true or throws on timeout, so an assertTrue around it only documents the wait.
		wait.until(ExpectedConditions.textToBePresentInElementLocated(By.tagName("body"), text));
		return true;
	}

	protected void signIn(String login, String password) {
		openApp(APP_URL);
		// Uses the first text input and the first password input on the page.
		driver.findElement(By.xpath("//input[@type='text']")).sendKeys(login);
		driver.findElement(By.xpath("//input[@type='password']")).sendKeys(password);
		click("Entrar");
	}

	/**
	 * Picks a value in the combo box of a label.
	 */
	protected void choose(String label, String value) {
		// The combo box is the first input that follows the label in document order.
		clickInList(shown("//label[text()='" + label + "']/following::input[1]"), value);
	}

	protected WebElement svgText(String text) {
		// SVG elements are in another namespace, so they are matched by name(); only presence is
		// waited for, not visibility.
		return wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath("//*[name()='text' and text()='" + text + "']")));
	}

	protected void openDiagram(String regional, String diagram) {
		signIn("operador", "operador");
		click("Diagnósticos Tempo Real");
		waitText("Diagnósticos Tempo Real - TEMPO REAL");
		choose("Regional:", regional);
		choose("Unifilar:", diagram);
	}

	/**
	 * The execution mode buttons of the diagram window that the mode shows, in order.
	 */
	protected List<WebElement> modeButtons() {
		List<WebElement> shown = new ArrayList<WebElement>();
		// The buttons are found by their inline width, in document order, and tests pick them by
		// index.
		for (WebElement button : driver.findElements(By.xpath("//*[contains(@style,'width: 26px')]"))) {
			if (button.isDisplayed()) {
				shown.add(button);
			}
		}
		return shown;
	}

	protected void startEdition(String regional, String diagram) {
		openDiagram(regional, diagram);
		// Waits for a text of the drawn diagram, so the mode is switched only after the diagram
		// has loaded.
		svgText("AL-01");
		modeButtons().get(0).click();
		waitText("Diagnósticos Tempo Real - EDIÇÃO");
	}

	protected WebElement equipment(String name) {
		return wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath("//*[@title='" + name + "']")));
	}

	/**
	 * Right-clicks the equipment and chooses the command.
	 */
	protected void command(final String name, String command) {
		// The context click is retried inside the wait while the equipment is stale or not yet
		// found, and the wait ends once a click goes through.
		wait.until(d -> {
			new Actions(d).contextClick(equipment(name)).perform();
			return true;
		});
		click(command);
	}

	protected void waitColor(String name, String color) {
		// The diagram shows the state of an equipment in the color attribute of the element titled
		// with its name.
		wait.until(ExpectedConditions.attributeToBe(By.xpath("//*[@title='" + name + "']"), "color", color));
	}

	protected void openStartMenuItem(String text) {
		click("Iniciar");
		click(text);
	}
}
