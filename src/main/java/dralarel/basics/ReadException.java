package dralarel.basics;

/**
 * A file that cannot be read.
 */
public class ReadException extends Exception {
    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
