package dralarel.basics;

/**
 * A source of records for a list.
 */
public interface ListSource {
    /**
     * @return The number of records
     */
    int size();
}
