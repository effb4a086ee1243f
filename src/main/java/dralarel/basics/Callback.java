package dralarel.basics;

/**
 * The receiver of a result that arrives later, for example when a dialog is closed or a
 * synchronisation step has ended.
 */
public abstract class Callback {
    /**
     * Receives the result
     * @param result The result code, -1 for cancel
     */
    public abstract void done(int result);
}
