package dralarel.general;

import dralarel.basics.ObjectType;
import dralarel.basics.TreeNode;

/**
 * A tree node with a list of attributes.
 */
public abstract class AttributedObject extends TreeNode {
    public AttributeList attributes;

    protected AttributedObject(ObjectType type) {
        super(type);
    }

    protected AttributedObject() {
        super();
    }
}
