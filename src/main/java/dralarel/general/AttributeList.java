package dralarel.general;

/**
 * The attributes of a region or other tree node.
 */
public class AttributeList extends ItemList {
}
