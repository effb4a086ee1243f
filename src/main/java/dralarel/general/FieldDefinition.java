package dralarel.general;

/**
 * The definition of a user-defined field.
 */
public class FieldDefinition extends AttributeDefinition {
    /**
     * @param value The value, or null for the definition's default
     * @return A new field of this definition
     */
    public CustomField createField(String value) {
        return new CustomField(this, (value==null) ? defaultValue : value);
    }

    @Override
    public Attribute createAttribute(String value) {
        return createField(value);
    }

    @Override
    public ListEntry createEntry(String value) {
        return createField(value);
    }
}
