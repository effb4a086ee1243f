package dralarel.basics;

/**
 * Reports an input error in an option dialog and then shows that dialog again.
 */
public class ErrorNotice extends MessageDialog {
    /**
     * @param dialog The option dialog with the wrong input
     * @param callback The callback of the option dialog (not called)
     * @param text The error message
     */
    public ErrorNotice(OptionDialog dialog, Requestor callback, String text) {
        super(dialog, null, text);
    }
}
