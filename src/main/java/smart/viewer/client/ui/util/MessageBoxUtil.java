/*
 * Static shortcuts that build and at once show an alert box or an information box from a title and
 * a message.
 */
package smart.viewer.client.ui.util;

import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.smartiks.voldemort.view.client.ui.util.InfoMessageBox;

public class MessageBoxUtil {

    public static void alert(String title, String message) {
        AlertMessageBox msg = new AlertMessageBox(title, message);
        msg.show();
    }

    public static void info(String title, String message) {
        new InfoMessageBox(title, message).show();
    }
}
