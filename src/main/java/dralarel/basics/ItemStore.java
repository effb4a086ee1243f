package dralarel.basics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntSupplier;

/**
 * A store of data objects, which can select the records that belong to a part of a tree.
 */
public abstract class ItemStore extends DataStore {
    /**
     * The order of selections: 0 follows the tree, any other value is the column to sort on
     */
    public static IntSupplier order=new IntSupplier() {
        public int getAsInt() {
            return 0;
        }
    };

    protected ItemStore(int capacity, int[] limits) {
        super(capacity, limits);
    }

    @Override
    protected abstract DataObject createItem();

    @Override
    public boolean accepts(ListItem i) {
        return acceptsItem((DataObject) i);
    }

    public abstract boolean acceptsItem(DataObject newItem);

    /**
     * Selects the records whose column names a node of a tree at or below a given node. The top
     * of the tree selects every record.
     * @param tree The tree
     * @param top The node
     * @param column The column that holds the identifier of a node
     * @return The selection
     */
    public Licensor selectRelated(TreeStore tree, DataItem top, int column) {
        boolean all=(top==null) || ((TreeNode) top).hierarchyKey==null;
        List<ListItem> selection=new ArrayList<>();
        Set<Object> nodes=new HashSet<>();
        TreeIterator t=tree.subtree((TreeNode) ((top==null) ? tree.fetch(1, null) : top));
        for(TreeNode n=t.nextNode(); n!=null; n=t.nextNode()) {
            nodes.add(n.getKey());
            if(order.getAsInt()==0) {
                StorePosition pos=new StorePosition();
                for(ListItem i=firstIn(column, pos, n.getKey()); i!=null; i=next(pos)) selection.add(i);
            }
        }
        for(ListItem i : items) {
            boolean inTree=nodes.contains(i.getField(column));
            if((order.getAsInt()!=0 && (all || inTree)) || (order.getAsInt()==0 && all && !inTree)) selection.add(i);
        }
        if(order.getAsInt()!=0) selection.sort(new Comparator<ListItem>() {
            public int compare(ListItem a, ListItem b) {
                int c=a.compareField(order.getAsInt(), b);
                return (c==0) ? ListItem.compareKeys(a.getKey(), b.getKey()) : c;
            }
        });
        return new Licensor(selection);
    }
}
