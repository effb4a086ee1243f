package dralarel.basics;

/**
 * Formats numbers for display.
 */
public class Formatter extends Formats {
    /**
     * @param value The number
     * @param decimals The number of decimals shown
     * @return The number as text
     */
    public static String format(double value, int decimals) {
        return formatNumber(value, decimals);
    }
}
