package dralarel.basics;

/**
 * A callback that handles a result and knows the owner of the dialogs it opens.
 */
public abstract class ResultHandler extends SyncTarget {
    protected HelpHost owner;

    @Override
    public void done(int result) {
        handle(result);
    }

    /**
     * Handles the result
     * @param result The result code, -1 for cancel
     */
    public abstract void handle(int result);

    /**
     * @return The owner of the dialogs
     */
    public HelpHost getOwner() {
        return owner;
    }
}
