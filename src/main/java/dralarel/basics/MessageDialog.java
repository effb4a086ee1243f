package dralarel.basics;

/**
 * A message box that either reports an input error in an option dialog and then shows that
 * dialog again, or passes its result to a handler.
 */
public class MessageDialog extends MessageBox {
    /**
     * Shows an error with an "OK" button; when it is closed the option dialog is shown again so
     * that the user can correct the input. The callback is not called.
     * @param dialog The option dialog with the wrong input
     * @param callback The callback of the option dialog (not called)
     * @param text The error message
     */
    public MessageDialog(OptionDialog dialog, DialogCallback callback, String text) {
        super("OK", null, "Error", text, reopen(dialog), dialog.owner);
    }

    /**
     * @param button0 The text of the first button, giving 0
     * @param button1 The text of the second button, giving -1, or null
     * @param title The title
     * @param text The message
     * @param handler Receives the result, or null
     * @param owner The owner, or null
     */
    public MessageDialog(String button0, String button1, String title, String text, ResultHandler handler, HelpHost owner) {
        super(button0, button1, title, text, handler, owner);
    }

    private static ResultHandler reopen(final OptionDialog dialog) {
        return new ResultHandler() {
            @Override
            public void handle(int result) {
                dialog.show();
            }
        };
    }
}
