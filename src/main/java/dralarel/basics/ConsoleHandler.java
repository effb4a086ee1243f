package dralarel.basics;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Prints the log records on the console, naming the window of the help host they belong to.
 */
public class ConsoleHandler extends Handler {
    private final HelpHost host;

    /**
     * @param host The help host of the program
     */
    public ConsoleHandler(HelpHost host) {
        this.host=host;
    }

    @Override
    public void publish(LogRecord record) {
        String source=(host.getFrame()==null) ? "" : " ["+host.getFrame().getTitle()+"]";
        System.err.println(record.getLevel()+" "+record.getLoggerName()+source+": "+record.getMessage());
    }

    @Override
    public void flush() {
        System.err.flush();
    }

    @Override
    public void close() {
        flush();
    }
}
