package dralarel.basics;

/**
 * Writes lines of reports and records.
 */
public abstract class ReportWriter extends LineWriter {
}
