package dralarel.general;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;

/**
 * A filter of a content manager's list. Its order is the index under which the manager
 * creates it; exclude inverts it.
 * @param <T> The type of the records filtered
 */
public abstract class Filter<T> {
    protected final ContentManager manager;
    protected int kind=0;
    protected int order=0;
    protected boolean exclude=false;

    protected Filter(ContentManager owner) {
        manager=owner;
    }

    /**
     * @return true if the filter can be set
     */
    protected abstract boolean isEnabled();

    /**
     * Shows the dialog for the filter's parameters
     * @param listener Receives the dialog
     */
    protected abstract void showDialog(DialogListener listener);

    /**
     * Takes the parameters from the dialog
     * @return An error message, or null if the input is valid
     */
    protected abstract String validateInput(OptionDialog dlg);

    /**
     * @return true if the record passes the filter
     */
    protected abstract boolean matches(T item);

    /**
     * @return A description of the filter
     */
    protected abstract String describe();

    /**
     * @param prefix The separator that follows each field
     * @return The parameters as fields for the settings
     */
    protected abstract String formatLabel(String prefix);

    /**
     * Reads the parameters written by formatLabel
     */
    protected abstract void loadSettings(Cursor param, int version) throws DataException;
}
