package dralarel.basics;

/**
 * Formats numbers for display in the panels.
 */
public class NumberFormatter extends Formatter {
}
