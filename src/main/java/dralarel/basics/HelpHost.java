package dralarel.basics;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The owner of dialogs: holds the frame they belong to (null for none). As a log handler it
 * shows each error record to the user in a message box.
 */
public class HelpHost extends Handler {
    private final JFrame frame;

    /**
     * @param frame The frame that owns the dialogs, or null
     */
    public HelpHost(JFrame frame) {
        this.frame=frame;
    }

    /**
     * @return The frame that owns the dialogs, or null
     */
    public JFrame getFrame() {
        return frame;
    }

    @Override
    public void publish(final LogRecord record) {
        if(record.getLevel().intValue()>=Level.SEVERE.intValue()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    new MessageBox("OK", null, "Error", record.getMessage(), null, HelpHost.this);
                }
            });
        }
    }

    @Override
    public void flush() {
        // Records are shown at once: nothing is buffered
    }

    @Override
    public void close() {
        flush();
    }
}
