package smart.viewer.client.ui.util;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class TextFormatter {

    /**
     * Each line, escaped so that it prints as text, is followed by two line breaks; an empty array
     * gives an empty body.
     */
    public static String formatErrorsToPrint(String[] lines) {
        String textFormatted = "<html><iframe id=\"__printingFrame\" style=\"width:0;height:0;border:0\"></iframe>"
                + "<body>";

        for (String text : lines) {
            textFormatted += SafeHtmlUtils.htmlEscape(text);
            textFormatted += "<br><br>";
        }

        textFormatted += "</body></html>";

        return textFormatted;
    }
}
