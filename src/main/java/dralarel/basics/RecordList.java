package dralarel.basics;

/**
 * A store of list items sorted on several levels: the last sort column is the most significant.
 */
public abstract class RecordList extends DataStore {
    protected RecordList(int capacity, int[] sortColumns) {
        super(capacity, sortColumns);
    }

    /**
     * @return The number of sort columns used
     */
    protected abstract int sortLevelCount();

    /**
     * @return The type of the items
     */
    protected abstract ItemType descriptor();

    @Override
    protected ObjectType getObjectType() {
        return descriptor();
    }

    @Override
    protected int getKeyColumn() {
        return columns[sortLevelCount()-1];
    }

    @Override
    protected int compare(ListItem a, ListItem b) {
        int c=0;
        for(int level=sortLevelCount()-1; level>=0 && c==0; level--) {
            int column=columns[level];
            c=(column==0) ? ListItem.compareKeys(a.getKey(), b.getKey()) : a.compareField(column, b);
        }
        return c;
    }

    @Override
    protected String prefix(ListItem item) {
        return getObjectType().getTag()+SEPARATOR+0+SEPARATOR+Cursor.formatField(SEPARATOR, item.getKey());
    }
}
