package dralarel.basics;

/**
 * The type of a table record.
 */
public class TableDefinition extends ItemType {
    public TableDefinition(String tag) {
        super(tag);
    }
}
