/*
 * Builds and at once shows a 600x400 dialog around the given text area, which is made read-only,
 * with print and close buttons. Printing splits the text into lines, has TextFormatter escape each
 * line into an HTML page and opens that page through Print.open.
 */
package smart.viewer.client.ui.util;

import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.TextArea;

public class ExportTextWindow {

    private TextButton closeButton, printButton;

    public ExportTextWindow(String windowTitle, final TextArea textArea) {
        final Dialog dialog = new Dialog();

        textArea.setReadOnly(true);

        dialog.setHeight(400);
        dialog.setWidth(600);
        dialog.setHeadingText(windowTitle);
        // Any of the dialog's buttons hides it, Imprimir included.
        dialog.setHideOnButtonClick(true);

        closeButton = new TextButton("Fechar");
        printButton = new TextButton("Imprimir");

        closeButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent selectEvent) {
                // Removes the dialog's content, the text area included, before hiding it.
                dialog.clear();
                dialog.hide();
            }
        });

        printButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent selectEvent) {

                // Null or blank text prints nothing.
                if (textArea.getValue() != null && textArea.getValue().trim().length() != 0) {
                    print(textArea.getValue());
                }
            }
        });

        dialog.addButton(printButton);
        dialog.addButton(closeButton);

        dialog.add(new FieldLabel(textArea, "Log da Sessão"));
        dialog.show();
    }

    private void print(String texts) {
        // Lines are split on "\n" only; each resulting piece becomes one printed line.
        String[] lines = texts.split("\n");

        Print.open(TextFormatter.formatErrorsToPrint(lines));
    }
}
