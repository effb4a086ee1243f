package dralarel.basics;

/**
 * The type of a record, which issues the identifiers of new records. Each identifier that is
 * loaded or assigned is registered, so a new record takes the next free number.
 */
public class ObjectType {
    /**
     * The code of this installation, which the identifiers of new records carry, so that records
     * made in different installations do not share an identifier
     */
    public static String installation="XX";
    private final String tag;
    private int highest=0;

    /**
     * @param tag The one-letter tag of the type, also the start of its identifiers
     */
    public ObjectType(String tag) {
        this.tag=tag;
    }

    /**
     * @return The tag of the type
     */
    public String getTag() {
        return tag;
    }

    /**
     * Registers an identifier in use
     * @param id The identifier
     */
    public void register(String id) {
        highest=Math.max(highest, IdBuilder.number(id));
    }

    /**
     * @return A new identifier, higher than any registered
     */
    public String nextId() {
        return IdBuilder.build(tag+installation+"-", ++highest);
    }
}
