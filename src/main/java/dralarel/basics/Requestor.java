package dralarel.basics;

/**
 * A result handler that requested a result about a subject, such as a new list item.
 */
public abstract class Requestor extends ResultHandler {
    protected Object subject;

    @Override
    public void handle(int result) {
        complete(result);
    }

    /**
     * Completes the request
     * @param result The result code, -1 for cancel
     */
    public abstract void complete(int result);

    /**
     * @return The owner of the dialogs
     */
    public HelpHost getFrame() {
        return getOwner();
    }

    /**
     * Sets the subject of the request
     * @param subject The object the result is about
     */
    public void setSubject(Object subject) {
        this.subject=subject;
    }
}
