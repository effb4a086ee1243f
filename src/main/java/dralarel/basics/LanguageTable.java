package dralarel.basics;

/**
 * The languages in which attribute values can be translated, in the order of their index.
 */
public class LanguageTable {
    private static final String[] LANGUAGES={"English", "Deutsch", "Fran\u00e7ais"};

    /**
     * @return The names of the languages
     */
    public static String[] getLanguages() {
        return LANGUAGES.clone();
    }
}
