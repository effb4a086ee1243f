package dralarel.basics;

import java.util.Locale;

/**
 * The language of the user interface, from the default locale.
 */
public class Units {
    /**
     * @return 1 for German, 0 (English) for every other language
     */
    public static int index() {
        return Locale.getDefault().getLanguage().equals("de") ? 1 : 0;
    }
}
