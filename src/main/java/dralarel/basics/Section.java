package dralarel.basics;

/**
 * A button bar heading a section of a form.
 */
public class Section extends ButtonBar {

    /** Constructor, as for ButtonBar */
    public Section(String text, int code, String key, CommandDispatcher dispatcher, HelpHost host) {
        super(text, code, key, dispatcher, host);
    }

    /** The same as addButtons */
    public void setButtons(String[] labels, int[] codes) {
        addButtons(labels, codes);
    }
}
