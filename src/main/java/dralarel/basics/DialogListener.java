package dralarel.basics;

/**
 * Is told when an option dialog is closed.
 */
public interface DialogListener {
    /**
     * @param result The index of the button pressed, -1 if the dialog was cancelled or closed
     * @param dialog The dialog, whose entries can still be read
     */
    void dialogClosed(int result, OptionDialog dialog);
}
