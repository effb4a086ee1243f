package dralarel.basics;

import java.util.Iterator;
import java.util.List;

/**
 * Steps through a selection of records made at its creation.
 */
public class Licensor {
    private final Iterator<? extends ListItem> iterator;

    public Licensor(List<? extends ListItem> selection) {
        iterator=selection.iterator();
    }

    /**
     * @return The next record, or null at the end
     */
    public ListItem next() {
        return iterator.hasNext() ? iterator.next() : null;
    }
}
