package dralarel.basics;

import java.util.ArrayList;
import java.util.List;

/**
 * A store of tree nodes. Column 1 of a node is its hierarchy key, the identifier of its parent.
 */
public abstract class TreeStore extends ItemStore {
    protected TreeStore(int capacity, int[] limits) {
        super(capacity, limits);
    }

    /**
     * Adds a node below a parent
     * @param child The new node
     * @param parent The parent, or null for the top of the tree
     * @return true if added
     */
    public boolean insert(TreeNode child, TreeNode parent) {
        child.hierarchyKey=(parent==null) ? null : parent.getKey();
        return add(child);
    }

    /**
     * Removes a node with all nodes below it
     */
    @Override
    public void remove(ListItem item) {
        List<TreeNode> nodes=new ArrayList<>();
        TreeIterator t=subtree((TreeNode) item);
        for(TreeNode n=t.nextNode(); n!=null; n=t.nextNode()) nodes.add(n);
        for(TreeNode n : nodes) super.remove(n);
    }

    /**
     * @param node A node
     * @return The node and all nodes below it
     */
    public TreeIterator subtree(TreeNode node) {
        return new TreeIterator(this, node);
    }
}
