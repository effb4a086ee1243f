package dralarel.basics;

/**
 * A non-modal question with a yes button, giving 0, and a no button, giving -1.
 */
public class ConfirmDialog extends MessageBox {
    /**
     * @param yes The text of the yes button
     * @param no The text of the no button
     * @param title The title
     * @param text The question
     * @param callback Receives the result, or null
     * @param owner The owner, or null
     */
    public ConfirmDialog(String yes, String no, String title, String text, DialogCallback callback, HelpHost owner) {
        super(yes, no, title, text, callback, owner);
    }
}
