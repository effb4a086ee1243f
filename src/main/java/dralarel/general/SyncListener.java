package dralarel.general;

/**
 * Is told when the steps of a synchronisation have ended.
 */
public interface SyncListener {
    /**
     * @param result 0 when done, -1 when cancelled
     */
    void finished(int result);
}
