package dralarel.basics;

/**
 * The content of one cell of a ListPanel.
 */
public class TableCell {
    public String value;            //The text shown in the cell

    /** @param panel The panel the cell belongs to */
    public TableCell(ListPanel panel) {
        value=null;
    }

    @Override
    public String toString() {
        return (value==null) ? "" : value;
    }
}
