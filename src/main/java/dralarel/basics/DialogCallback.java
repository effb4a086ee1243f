package dralarel.basics;

/**
 * A requestor that is told when a dialog has done its work.
 */
public abstract class DialogCallback extends Requestor {
    protected HelpHost context;

    @Override
    public void complete(int result) {
        done(result);
    }

    @Override
    public abstract void done(int result);

    @Override
    public HelpHost getOwner() {
        return context;
    }

    /**
     * @return The owner of the dialogs
     */
    public HelpHost getContext() {
        return getOwner();
    }
}
