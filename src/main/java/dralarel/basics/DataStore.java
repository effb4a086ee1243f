package dralarel.basics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * A store of records, sorted on its key column. Column 0 of every record is its identifier.
 * The store issues the identifiers of new records, keeps the identifiers of deleted ones and
 * writes and reads its records in data files.
 */
public abstract class DataStore implements ListSource {
    /**
     * The padded field separator of data files
     */
    public static final String SEPARATOR=" \u00a7 ";

    protected final Vector<ListItem> items;
    protected final int[] columns;
    /**
     * The identifiers of deleted records, kept for synchronisation
     */
    protected final Vector<String> deleted=new Vector<>();
    private ListItem reading=null;

    /**
     * @param capacity The initial capacity
     * @param columns The column settings of the record type
     */
    protected DataStore(int capacity, int[] columns) {
        items=new Vector<>(capacity);
        this.columns=columns;
    }

    /**
     * @return The column on which the records are sorted
     */
    protected abstract int getKeyColumn();

    /**
     * @return The type that issues the identifiers
     */
    protected abstract ObjectType getObjectType();

    /**
     * @return A new, empty record to be read from a file
     */
    protected abstract ListItem createItem();

    /**
     * @param i A new record
     * @return true if the record may be added
     */
    public abstract boolean accepts(ListItem i);

    /**
     * Compares two records in the order of the store
     */
    protected int compare(ListItem a, ListItem b) {
        int c=a.compareField(getKeyColumn(), b);
        return (c==0) ? ListItem.compareKeys(a.getKey(), b.getKey()) : c;
    }

    /**
     * Sorts the records again after a change of a sort field
     */
    public void resort() {
        items.sort(new Comparator<ListItem>() {
            public int compare(ListItem a, ListItem b) {
                return DataStore.this.compare(a, b);
            }
        });
    }

    public void save() {
        resort();
    }

    public void rebuild() {
        resort();
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Adds a new record if the store accepts it, giving it an identifier and time stamps
     * @param item The record
     * @return true if added
     */
    public boolean add(ListItem item) {
        if(!accepts(item)) return false;
        if(item.getKey()==null) item.setKey(getObjectType().nextId());
        if(item.getCreated()==null) {
            CurrentDate now=new CurrentDate();
            item.setStamps(now, now);
        }
        getObjectType().register(item.getKey());
        insert(item);
        return true;
    }

    /**
     * Puts a record into its place in the order
     */
    protected void insert(ListItem item) {
        int n=items.size();
        while(n>0 && compare(items.get(n-1), item)>0) n--;
        items.add(n, item);
    }

    /**
     * Removes a record and notes its identifier as deleted
     * @param item The record
     */
    public void remove(ListItem item) {
        if(items.remove(item)) deleted.add(item.getKey());
    }

    /**
     * Puts a record of another copy of the data into this store, keeping its identifier and
     * time stamps, without the check of {@link #accepts}
     * @param item The record
     */
    public void put(ListItem item) {
        getObjectType().register(item.getKey());
        insert(item);
    }

    /**
     * Puts a newer copy of a record in the place of the record
     * @param old The record
     * @param item Its newer copy
     */
    public void replace(ListItem old, ListItem item) {
        items.set(items.indexOf(old), item);
        resort();
    }

    /**
     * @return The identifiers of deleted records
     */
    public List<String> getDeleted() {
        return deleted;
    }

    /**
     * @return A copy of the list of records, in store order
     */
    public List<ListItem> records() {
        return new ArrayList<>(items);
    }

    private boolean matches(ListItem item, int column, Object value) {
        return (column==0) ? Objects.equals(item.getKey(), value) : item.compareField(column, value)==0;
    }

    /**
     * Finds the first record whose column has a value, or, given a position, starts stepping
     * through all records
     * @param column The column
     * @param value The value, or a position
     * @return The record, or null
     */
    public ListItem find(int column, Object value) {
        if(value instanceof StorePosition) return first(column, (StorePosition) value);
        for(ListItem item : items) if(matches(item, column, value)) return item;
        return null;
    }

    public ListItem get(int column, Object value) {
        return find(column, value);
    }

    public ListItem fetch(int column, Object value) {
        return find(column, value);
    }

    public ListItem lookup(int column, Object value) {
        return find(column, value);
    }

    /**
     * Starts stepping through all records
     * @param column The column (all records are returned)
     * @param pos The position
     * @return The first record, or null
     */
    public ListItem first(int column, StorePosition pos) {
        pos.index=0;
        pos.column=column;
        pos.filtered=false;
        return next(pos);
    }

    /**
     * Starts stepping through the records whose column has a value
     * @param column The column
     * @param pos The position
     * @param value The value
     * @return The first such record, or null
     */
    public ListItem firstIn(int column, StorePosition pos, Object value) {
        pos.index=0;
        pos.column=column;
        pos.value=value;
        pos.filtered=true;
        return next(pos);
    }

    /**
     * @param pos The position
     * @return The next record, or null at the end
     */
    public ListItem next(StorePosition pos) {
        while(pos.index<items.size()) {
            ListItem item=items.get(pos.index++);
            if(!pos.filtered || matches(item, pos.column, pos.value)) return item;
        }
        return null;
    }

    public ListItem findNext(Cursor cursor) {
        return next(cursor);
    }

    /**
     * @return The start of a record's first line in a data file
     */
    protected String prefix(ListItem item) {
        return getObjectType().getTag()+SEPARATOR+0+SEPARATOR+1+SEPARATOR+Cursor.formatField(SEPARATOR, item.getKey());
    }

    /**
     * Writes all records and the identifiers of deleted ones
     * @param out The writer
     */
    public void write(ReportWriter out) {
        for(ListItem item : items) {
            out.setTrailer(Cursor.formatStamp(SEPARATOR, item.getCreated())+Cursor.formatStamp(SEPARATOR, item.getModified()));
            item.printTo(SEPARATOR.trim(), prefix(item), out);
        }
        for(String id : deleted) out.write("X"+SEPARATOR+Cursor.formatField(SEPARATOR, id)+"\n");
    }

    /**
     * Reads a line of a data file: "." continues the record read last, "X" notes a deleted
     * identifier, any other tag starts a record
     * @param in The line, after its tag
     * @param tag The tag
     * @param line The line number
     * @throws DataException If the line cannot be read
     */
    public void read(Cursor in, String tag, int line) throws DataException {
        if(tag.equals(".")) {
            if(reading==null) throw new DataException(line, 1, "Continuation without a record");
            reading.load(in, -1, 0, line);
        } else if(tag.equals("X")) {
            deleted.add(in.readString());
        } else if(tag.equals(getObjectType().getTag())) {
            reading=null;
            ListItem item=createItem();
            item.load(in, -1, 0, line);
            insert(item);
            reading=item;
        } else throw new DataException(line, 1, "Unknown record \""+tag+"\" in "+this);
    }
}
