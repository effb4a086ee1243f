package dralarel.basics;

/**
 * The base of every record kept in a store. A record has an identifier, time stamps of its
 * creation and last change, and numbered fields by which the store sorts and finds it.
 */
public abstract class ListItem {
    public String id;
    public CalendarDate created;
    public CalendarDate modified;
    protected ListItem source;
    protected boolean changed=false;
    protected ObjectType type;

    protected ListItem(ObjectType type) {
        this.type=type;
    }

    protected ListItem() {
        this(null);
    }

    /**
     * @return The identifier of the record
     */
    public String getKey() {
        return id;
    }

    /**
     * @param key The identifier of the record
     */
    public void setKey(String key) {
        id=key;
    }

    /**
     * @return The time of creation, or null
     */
    public CalendarDate getCreated() {
        return created;
    }

    /**
     * @return The time of the last change, or null
     */
    public CalendarDate getModified() {
        return modified;
    }

    /**
     * @param created The time of creation
     * @param modified The time of the last change
     */
    public void setStamps(CalendarDate created, CalendarDate modified) {
        this.created=created;
        this.modified=modified;
    }

    /**
     * Copies the data of another record of the same kind, but not its identifier
     * @param s The source
     */
    public abstract void copyFrom(ListItem s);

    /**
     * Copies the type and time stamps of another record
     * @param s The source
     */
    protected void copyBase(ListItem s) {
        type=s.type;
        setStamps(s.getCreated(), s.getModified());
    }

    /**
     * Writes the record
     * @param separator The field separator
     * @param prefix The text that starts the record's first line
     * @param out The writer
     * @return The number of lines written
     */
    public abstract int printTo(String separator, String prefix, ReportWriter out);

    /**
     * Reads one line of the record
     * @param in The line
     * @param flag Negative if the line carries its own record type
     * @param recordType The record type where the line does not carry it
     * @param line The line number
     * @throws DataException If the line cannot be read
     */
    public abstract void load(Cursor in, int flag, int recordType, int line) throws DataException;

    /**
     * @return The number of fields, including field 0, the identifier
     */
    protected abstract int fieldCount();

    /**
     * @param p The field number
     * @return The value of the field
     */
    protected abstract Object getField(int p);

    /**
     * @param p The field number
     * @param o The other record
     * @return Negative, 0 or positive as this record sorts before, with or after the other
     */
    public abstract int compareField(int p, ListItem o);

    /**
     * @param p The field number
     * @param o The value
     * @return 0 if the field has the value
     */
    public abstract int compareField(int p, Object o);

    /**
     * Opens the dialog to edit the record
     * @param handler Receives the result
     * @param list The list of the record
     */
    public abstract void edit(ResultHandler handler, RecordList list);

    /**
     * Marks the record as changed now
     */
    public void update() {
        modified=new CurrentDate();
        onChanged();
    }

    public void rebuild() {
        update();
    }

    /**
     * Called when the record was changed or given its identifier: registers the identifier
     */
    protected void onChanged() {
        if(type!=null && getKey()!=null) type.register(getKey());
    }

    protected static int compareKeys(String a, String b) {
        if(a==null || b==null) return (a==null ? 0 : 1)-(b==null ? 0 : 1);
        return a.compareTo(b);
    }

    protected static int compareStrings(String a, String b) {
        return compareKeys(a, b);
    }

    protected static int compareNames(String a, String b) {
        if(a==null || b==null) return compareKeys(a, b);
        int c=a.compareToIgnoreCase(b);
        return (c==0) ? a.compareTo(b) : c;
    }

    protected static int compareText(String a, String b) {
        return compareNames(a, b);
    }
}
