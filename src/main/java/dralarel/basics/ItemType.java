package dralarel.basics;

/**
 * The type of a list item.
 */
public class ItemType extends ObjectType {
    public ItemType(String tag) {
        super(tag);
    }

    /**
     * Registers an identifier in use
     * @param id The identifier
     */
    public void bindId(String id) {
        register(id);
    }
}
