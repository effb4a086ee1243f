package dralarel.general;

import dralarel.basics.Cursor;

/**
 * The value of an attribute of a record: the key of a choice, or the text of a free-text
 * attribute.
 */
public abstract class ListEntry {
    protected final FieldDefinition definition;
    public String value;

    protected ListEntry(FieldDefinition definition, String value) {
        this.definition=definition;
        this.value=value;
    }

    /**
     * @return The key of the attribute's definition
     */
    public String getName() {
        return definition.key;
    }

    /**
     * @param sep The field separator
     * @return The definition key and the value, as fields of a data file
     */
    public String describe(String sep) {
        String s=" "+sep+" ";
        return Cursor.formatField(s, definition.key)+Cursor.formatField(s, value);
    }
}
