package dralarel.basics;

import java.util.logging.Handler;
import java.util.logging.Level;

/**
 * A named logger. All loggers of the program share the handlers attached to any of them, so
 * the handlers attached at start (console, help host) receive every record.
 */
public class Logger {
    private static final java.util.logging.Logger ROOT=java.util.logging.Logger.getLogger("dralarel");
    private static boolean debug=false;
    static {
        ROOT.setUseParentHandlers(false);
    }

    private final java.util.logging.Logger logger;

    /**
     * Creates a logger
     * @param name The name shown with each record
     */
    public Logger(String name) {
        logger=java.util.logging.Logger.getLogger("dralarel."+name);
    }

    /**
     * Logs an error
     * @param message The error text
     */
    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    /**
     * Logs a note
     * @param message The text
     */
    public void info(String message) {
        logger.log(Level.INFO, message);
    }

    /**
     * Attaches a handler that receives the records of all loggers
     * @param handler The handler
     */
    public void attach(Handler handler) {
        ROOT.addHandler(handler);
    }

    /**
     * @return true if the program runs in debug (test) mode
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Sets the debug mode for all loggers
     * @param mode true for debug mode
     */
    public static void setDebug(boolean mode) {
        debug=mode;
    }
}
