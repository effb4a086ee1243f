package dralarel.general;

/**
 * An attribute of a record.
 */
public abstract class Attribute extends ListEntry {
    protected Attribute(FieldDefinition definition, String value) {
        super(definition, value);
    }

    /**
     * @return The value as shown in the user's language
     */
    public String getValue() {
        return definition.labelOf(value);
    }

    /**
     * @return The definition of the attribute
     */
    public FieldDefinition getDefinition() {
        return definition;
    }

    public String format(String sep) {
        return describe(sep);
    }
}
