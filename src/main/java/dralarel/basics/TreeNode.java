package dralarel.basics;

/**
 * A data item in a tree: its hierarchy key is the identifier of its parent, null for the top
 * of the tree.
 */
public abstract class TreeNode extends DataItem {
    public String hierarchyKey=null;
    /**
     * The node that shows this item in a tree view
     */
    public Object treeNode=null;

    protected TreeNode(ObjectType type) {
        super(type);
    }

    protected TreeNode() {
        super();
    }
}
