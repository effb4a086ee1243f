package dralarel.basics;

/**
 * Data that cannot be read.
 */
public class DataException extends Exception {
    /**
     * @param line The line number of the data, 0 if unknown
     * @param code The kind of error
     * @param message The description
     */
    public DataException(int line, int code, String message) {
        super(message);
    }
}
