package dralarel.basics;

/**
 * Writes lines of records.
 */
public abstract class LineWriter extends TextWriter {
}
