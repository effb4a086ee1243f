package dralarel.basics;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The number and date formats of the program.
 */
public class Formats {
    /**
     * @return The format of whole numbers in data files
     */
    public static NumberFormat numberFormat() {
        NumberFormat f=NumberFormat.getIntegerInstance(Locale.ROOT);
        f.setGroupingUsed(false);
        return f;
    }

    /**
     * @return The format of dates in data files
     */
    public static DateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * @param value The number
     * @param decimals The number of decimals shown
     * @return The number as text in the user's locale, such as 12.50
     */
    public static String formatNumber(double value, int decimals) {
        NumberFormat f=NumberFormat.getNumberInstance();
        f.setMinimumFractionDigits(decimals);
        f.setMaximumFractionDigits(decimals);
        return f.format(value);
    }
}
