package dralarel.general;

/**
 * The definition of an attribute of regions and wines.
 */
public abstract class AttributeDefinition extends Definition {
    /**
     * @param value The value (a key of a choice)
     * @return A new attribute of this definition
     */
    public abstract Attribute createAttribute(String value);
}
