package dralarel.general;

import dralarel.basics.CalendarDate;
import dralarel.basics.DialogCallback;
import dralarel.basics.Item;
import dralarel.basics.ListSource;
import dralarel.basics.TableDefinition;

/**
 * A record with a list of attributes, whose time stamps are its record name (creation) and
 * record id (last change).
 */
public abstract class DataRecord extends Item {
    public ItemList entries;
    public CalendarDate recordName;
    public CalendarDate recordId;

    protected DataRecord(TableDefinition type) {
        super(type);
    }

    protected DataRecord() {
        super();
    }

    @Override
    public CalendarDate getCreated() {
        return recordName;
    }

    @Override
    public CalendarDate getModified() {
        return recordId;
    }

    @Override
    public void setStamps(CalendarDate created, CalendarDate modified) {
        recordName=created;
        recordId=modified;
    }

    @Override
    public void update() {
        super.update();
        recordId=modified;
    }

    /**
     * Shows the dialog to edit the record
     * @param callback Receives the result: 0 saved, -1 cancelled
     * @param source The list of the record
     */
    public abstract void showEditDialog(DialogCallback callback, ListSource source);
}
