/*
 * formatErrorsToPrint escapes <, > and & in each line and ends each line with two breaks, inside
 * an html page that carries a zero-sized printing iframe.
 */
package smart.viewer.client.ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextFormatterTest {

	@Test
	public void linesWithMarkupArePrintedAsText() {
		String page = TextFormatter.formatErrorsToPrint(new String[] { "Abrir <b>ALF52-AL1</b> & fechar", "ok" });
		assertEquals("<html><iframe id=\"__printingFrame\" style=\"width:0;height:0;border:0\"></iframe><body>"
				+ "Abrir &lt;b&gt;ALF52-AL1&lt;/b&gt; &amp; fechar<br><br>ok<br><br></body></html>", page);
	}
}
