/*
 * Holds one shared java.util.logging Logger, created at class load, which get() returns.
 */
package smart.viewer.client.ui.util;

import java.util.logging.Logger;

public class ViewerLogger {

    public static final Logger LOGGER;

    static {
        LOGGER = Logger.getLogger("SmartViewer");
    }

    public static Logger get() {
        return LOGGER;
    }
}
