package dralarel.basics;

/**
 * A callback that is told the result of a synchronisation.
 */
public abstract class SyncTarget extends Callback {
}
