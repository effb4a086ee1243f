package dralarel.basics;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps through a node and all nodes below it, each node before its children.
 */
public class TreeIterator {
    private final List<TreeNode> nodes=new ArrayList<>();
    private int next=0;

    TreeIterator(TreeStore store, TreeNode top) {
        collect(store, top);
    }

    private void collect(TreeStore store, TreeNode node) {
        nodes.add(node);
        StorePosition pos=new StorePosition();
        for(ListItem child=store.firstIn(1, pos, node.getKey()); child!=null; child=store.next(pos))
            collect(store, (TreeNode) child);
    }

    /**
     * @return The next node, or null at the end
     */
    public TreeNode nextNode() {
        return (next<nodes.size()) ? nodes.get(next++) : null;
    }
}
