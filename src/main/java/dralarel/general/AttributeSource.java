/*
 * Keeps attribute definitions in an item store keyed on their labels, creating each new item as a
 * FieldDefinition.
 */
package dralarel.general;

import dralarel.basics.DataObject;
import dralarel.basics.ItemStore;
import dralarel.basics.ObjectType;

/**
 * A store of attribute definitions, sorted on their labels.
 */
public abstract class AttributeSource extends ItemStore {
    protected AttributeSource(int capacity) {
        super(capacity, new int[] {0, 1});
    }

    @Override
    protected int getKeyColumn() {
        // Column 1 is the label, the only column that Definition compares by name; any other
        // column id compares as 9.
        return 1;
    }

    @Override
    protected ObjectType getObjectType() {
        return Definition.TYPE;
    }

    @Override
    protected DataObject createItem() {
        return new FieldDefinition();
    }

    @Override
    public boolean acceptsItem(DataObject newItem) {
        // Any item is accepted, whatever its type.
        return true;
    }
}
