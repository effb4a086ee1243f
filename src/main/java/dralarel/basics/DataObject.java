package dralarel.basics;

/**
 * A record that writes itself with writeTo and reads itself with readFrom, and is compared by
 * column.
 */
public abstract class DataObject extends ListItem {
    protected DataObject(ObjectType type) {
        super(type);
    }

    protected DataObject() {
        super();
    }

    @Override
    public void copyFrom(ListItem s) {
        copyFrom((DataObject) s);
    }

    public abstract void copyFrom(DataObject source);

    protected void copyBaseFrom(DataObject source) {
        copyBase(source);
    }

    @Override
    public int printTo(String separator, String prefix, ReportWriter out) {
        return writeTo(separator, prefix, out);
    }

    public abstract int writeTo(String delimiter, String initialTagDelimiter, LineWriter store);

    @Override
    public void load(Cursor in, int flag, int recordType, int line) throws DataException {
        readFrom(in, flag, recordType, line);
    }

    public abstract void readFrom(Cursor in, int flag, int hdrCode, int lineNumber) throws DataException;

    @Override
    protected int fieldCount() {
        return getColumnCount();
    }

    @Override
    protected Object getField(int p) {
        return getColumnValue(p);
    }

    protected abstract int getColumnCount();

    protected abstract Object getColumnValue(int idx);

    @Override
    public int compareField(int p, ListItem o) {
        return compareByColumn(p, (DataObject) o);
    }

    @Override
    public int compareField(int p, Object o) {
        return compareWithValue(p, o);
    }

    public abstract int compareByColumn(int column, DataObject target);

    public abstract int compareWithValue(int column, Object target);

    /**
     * Records of this kind are edited through their own dialogs, so the generic edit is
     * answered as cancelled.
     */
    @Override
    public void edit(ResultHandler handler, RecordList list) {
        handler.handle(-1);
    }

    @Override
    protected void onChanged() {
        registerId();
    }

    /**
     * Ensures that the identifier is registered with the type
     */
    protected void registerId() {
        super.onChanged();
    }

    public void save() {
        update();
    }

    public void markChanged() {
        update();
    }
}
