package dralarel.basics;

/**
 * The content of one cell of a ListPanel.
 */
public class TableCell {
    public String value;            //The text shown in the cell
    private final ListPanel panel;  //The panel the cell belongs to

    /** @param panel The panel the cell belongs to */
    public TableCell(ListPanel panel) {
        this.panel=panel;
    }

    /** @return The panel the cell belongs to */
    public ListPanel getPanel() {
        return panel;
    }

    @Override
    public String toString() {
        return (value==null) ? "" : value;
    }
}
