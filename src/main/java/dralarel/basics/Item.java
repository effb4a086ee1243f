/*
 * Forwards each abstract hook of DataObject (copy, write, read, columns, comparisons, identifier
 * registration) to a narrower abstract method on Item, so subclasses implement only those; the
 * casts assume the other record is an Item.
 */
package dralarel.basics;

/**
 * A data object identified by its key, which writes itself with write and reads itself with
 * read, and is compared by item.
 */
public abstract class Item extends DataObject {
    /**
     * Replaces ListItem's id as the identifier, because getKey and setKey use only this field.
     */
    public String key;

    protected Item(ObjectType type) {
        super(type);
    }

    protected Item() {
        super();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String k) {
        key=k;
    }

    @Override
    public void copyFrom(DataObject source) {
        copyFrom((Item) source);
    }

    public abstract void copyFrom(Item i);

    @Override
    public int writeTo(String delimiter, String initialTagDelimiter, LineWriter store) {
        return write(delimiter, initialTagDelimiter, store);
    }

    public abstract int write(String sep, String name, TextWriter out);

    @Override
    public void readFrom(Cursor in, int flag, int hdrCode, int lineNumber) throws DataException {
        read(in, flag, hdrCode, lineNumber);
    }

    public abstract void read(Cursor in, int version, int rtype, int line) throws DataException;

    @Override
    protected int getColumnCount() {
        return fieldCount();
    }

    /**
     * Declared abstract again so subclasses must supply it; otherwise fieldCount and
     * getColumnCount would call each other without end, as would getField and getColumnValue.
     */
    @Override
    protected abstract int fieldCount();

    @Override
    protected Object getColumnValue(int idx) {
        return getField(idx);
    }

    @Override
    protected abstract Object getField(int id);

    @Override
    public int compareByColumn(int column, DataObject target) {
        return compareItem(column, (Item) target);
    }

    @Override
    public int compareWithValue(int column, Object target) {
        return compareValue(column, target);
    }

    public abstract int compareItem(int id, Item i);

    public abstract int compareValue(int id, Object s);

    /**
     * Bypasses ListItem.onChanged's type registration; registerKey alone runs on change.
     */
    @Override
    protected void registerId() {
        registerKey();
    }

    protected abstract void registerKey();
}
