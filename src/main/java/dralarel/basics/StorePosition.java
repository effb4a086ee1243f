package dralarel.basics;

/**
 * A position while stepping through a data store, optionally limited to the records whose
 * column has a given value.
 */
public class StorePosition {
    int index;
    int column;
    Object value;
    boolean filtered;
}
