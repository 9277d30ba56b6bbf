/*
 * Shows an information box with the application name and the given version; it can be closed but
 * not resized or maximized.
 */
package smart.viewer.client.ui.util;

import com.smartiks.voldemort.view.client.ui.util.InfoMessageBox;

public class AboutWindow extends InfoMessageBox {


    public AboutWindow(String version)
    {
        super("Viewer", "<div align='center'><b>Smart Viewer</b><br><br>Versão: " + version + "<br></div>");

        this.setMaximizable(false);
        this.setResizable(false);
        this.setClosable(true);
    }

}
