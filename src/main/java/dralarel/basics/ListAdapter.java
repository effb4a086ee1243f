package dralarel.basics;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the records of a store as the items of a choice list in an option dialog, optionally
 * with an entry to create a new item.
 * @param <T> The type of the records
 */
public abstract class ListAdapter<T> {
    protected final DataStore store;
    protected final int column;
    private final boolean allowNew;

    /**
     * @param store The store of the records
     * @param column The column that identifies a record to the user
     * @param allowNew true if the user may create a new item
     */
    public ListAdapter(DataStore store, int column, boolean allowNew) {
        this.store=store;
        this.column=column;
        this.allowNew=allowNew;
    }

    /**
     * @param element A record
     * @return The text shown for the record
     */
    public abstract String getLabel(T element);

    /**
     * Lets the user define a new record: sets it as the callback's subject and completes the
     * callback with -1 for cancel
     * @param callback Receives the new record and the result
     */
    public abstract void createNew(Requestor callback);

    /**
     * @return The records of the store, in store order
     */
    @SuppressWarnings("unchecked")
    public List<T> items() {
        List<T> r=new ArrayList<>();
        for(ListItem i : store.records()) r.add((T) i);
        return r;
    }

    /**
     * @return true if the user may create a new item
     */
    public boolean allowsNew() {
        return allowNew;
    }

    /**
     * Adds a new record to the store
     * @param subject The record
     * @return true if the store accepted it
     */
    public boolean addNew(Object subject) {
        return subject instanceof ListItem && store.add((ListItem) subject);
    }
}
