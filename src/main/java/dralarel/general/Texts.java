package dralarel.general;

import dralarel.basics.Units;

/**
 * Localised texts: each text is a pair of English (index 0) and German (index 1), chosen by the
 * language of the user interface. %1, %2 ... in a text are replaced by values.
 */
public class Texts {
    public static final int OK_BUTTON=0;
    public static final int PROCEED=1;
    public static final int STRING_SEARCH=2;
    public static final int WINE_CHARACTERISTICS=3;
    private static final String[][] TEXTS={
        {"OK", "OK"}, {"Proceed", "Fortfahren"}, {"String search", "Textsuche"},
        {"Wine characteristics", "Weineigenschaften"}};

    public static final String[] okLabel={"OK", "OK"};
    public static final String[] cancelLabel={"Cancel", "Abbrechen"};
    public static final String[] saveLabel={"Save", "Speichern"};
    public static final String[] yesLabel={"Yes", "Ja"};
    public static final String[] noLabel={"No", "Nein"};

    /**
     * @return The English or the German text
     */
    public static String select(String english, String german) {
        return (Units.index()==0) ? english : german;
    }

    /**
     * @param pair English and German text
     * @return The text in the user's language
     */
    public static String selectPair(String[] pair) {
        return pair[Units.index()];
    }

    /**
     * @param rows One row of texts per language
     * @return The row of the user's language (the array itself)
     */
    public static String[] labels(String[][] rows) {
        return rows[Units.index()];
    }

    /**
     * @param id A text number, such as OK_BUTTON
     * @return The text in the user's language
     */
    public static String get(int id) {
        return selectPair(TEXTS[id]);
    }

    /**
     * @param id A text number
     * @return The button set holding that text
     */
    public static String[] selectSet(int id) {
        return new String[] {get(id)};
    }

    /**
     * @param pair English and German text with %1, %2 ...
     * @param values The values for %1, %2 ...
     * @return The text in the user's language with the values
     */
    public static String format(String[] pair, String... values) {
        String s=selectPair(pair);
        for(int i=values.length; i>0; i--) s=s.replace("%"+i, values[i-1]);
        return s;
    }

    /**
     * @return The labels of a pair of buttons in the user's language
     */
    public static String[] buttons(String[] first, String[] second) {
        return new String[] {selectPair(first), selectPair(second)};
    }

    public static String text(String english, String german) {
        return select(english, german);
    }

    public static String text(String[] pair) {
        return selectPair(pair);
    }

    public static String label(String[] pair) {
        return selectPair(pair);
    }

    public static String choose(String english, String german) {
        return select(english, german);
    }

    public static String localize(String english, String german) {
        return select(english, german);
    }

    public static String[] localize(String[][] rows) {
        return labels(rows);
    }

    public static String pick(String english, String german) {
        return select(english, german);
    }

    public static String localise(String[] pair) {
        return selectPair(pair);
    }

    public static String localiseWith(String[] pair, String value) {
        return format(pair, value);
    }

    public static String[] localiseList(String[][] rows) {
        return labels(rows);
    }
}
