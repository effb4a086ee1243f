package dralarel.general;

import dralarel.basics.DialogCallback;
import dralarel.basics.Item;
import dralarel.basics.ListSource;
import dralarel.basics.TableDefinition;

/**
 * A record with a list of attributes.
 */
public abstract class DataRecord extends Item {
    public ItemList entries;

    protected DataRecord(TableDefinition type) {
        super(type);
    }

    protected DataRecord() {
        super();
    }

    /**
     * Shows the dialog to edit the record
     * @param callback Receives the result: 0 saved, -1 cancelled
     * @param source The list of the record
     */
    public abstract void showEditDialog(DialogCallback callback, ListSource source);
}
