package dralarel.basics;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.swing.text.JTextComponent;

/**
 * A layout that places components in rows at x positions (columns). A column moves right where
 * a component in one of the rows would otherwise reach the next component of its row.
 * Components are added to the current row; endRow starts a new row below the highest component
 * of the current one.
 */
public class ColumnLayout implements LayoutManager {
    private static final int GAP=2;         //Vertical gap below a row with components
    private static final int MARGIN=5;      //Margin right of and below the content
    private static final int SPACE=8;       //Least horizontal space between components of a row

    private final int[] columns;            //The x position of each column
    private final int width;                //The preferred width, or -1
    private final ArrayList<Row> rows=new ArrayList<Row>();

    /** A component and the columns it occupies; toColumn is -1 for the preferred width */
    private static class Cell {
        final Component component;
        final int column;
        final int toColumn;

        Cell(Component component, int column, int toColumn) {
            this.component=component;
            this.column=column;
            this.toColumn=toColumn;
        }
    }

    /** A row: its components and the vertical space above it */
    private static class Row {
        final ArrayList<Cell> cells=new ArrayList<Cell>();
        int space;
    }

    /**
     * Constructor
     * @param columns The x position in pixels of each column
     * @param width The preferred width, or -1 for the right edge of the widest component
     */
    public ColumnLayout(int[] columns, int width) {
        this.columns=columns;
        this.width=width;
        rows.add(new Row());
    }

    /** Adds a component at its preferred width to the current row, in a column */
    public void add(Component c, int column) {
        current().cells.add(new Cell(c, column, -1));
    }

    /** Adds a component stretched to toColumn; the last column (or beyond) means the right edge */
    public void add(Component c, int column, int toColumn) {
        current().cells.add(new Cell(c, column, toColumn>column ? toColumn : -1));
    }

    /** Starts a new row; an empty row takes the height of one text line */
    public void endRow() {
        rows.add(new Row());
    }

    /** The same as endRow */
    public void nextRow() {
        endRow();
    }

    /** Ends the current row if it has components and adds n empty rows */
    public void skipRows(int n) {
        addSpacing(n, 0);
    }

    /** Ends the current row if it has components, then adds n empty rows and vertical space */
    public void addSpacing(int n, int pixels) {
        if(!current().cells.isEmpty()) endRow();
        for(int i=0; i<n; i++) endRow();
        current().space+=pixels;
    }

    /** The same as addSpacing */
    public void setInsets(int n, int pixels) {
        addSpacing(n, pixels);
    }

    /** Sets this as the container's layout and adds the components to it */
    public void layoutIn(Container c) {
        c.setLayout(this);
        for(Row row : rows) {
            for(Cell cell : row.cells) c.add(cell.component);
        }
    }

    /** The same as layoutIn */
    public void layoutOn(Container c) {
        layoutIn(c);
    }

    private Row current() {
        return rows.get(rows.size()-1);
    }

    /**
     * @return The x of each column: its position, or further right where a component of a row at
     * its preferred width reaches the column of the next component in that row
     */
    private int[] positions() {
        int[] x=columns.clone();
        for(int d=1; d<x.length; d++) {
            x[d]=Math.max(x[d], x[d-1]);
            for(Row row : rows) {
                for(Cell cell : row.cells) {
                    int next=Integer.MAX_VALUE;
                    for(Cell o : row.cells) if(o.column>cell.column) next=Math.min(next, o.column);
                    if(next==d && cell.toColumn<0)
                        x[d]=Math.max(x[d], x[cell.column]+cell.component.getPreferredSize().width+SPACE);
                }
            }
        }
        return x;
    }

    /**
     * Measures the rows and, if apply is set, places the components
     * @param right The x of the right edge that stretched components reach
     * @return The bottom of the last row
     */
    private int arrange(Container parent, int right, boolean apply) {
        Insets in=parent.getInsets();
        Font font=parent.getFont();
        int line=(font==null) ? 16 : parent.getFontMetrics(font).getHeight();
        int y=in.top;
        int[] positions=positions();
        for(int r=0; r<rows.size(); r++) {
            Row row=rows.get(r);
            y+=row.space;
            int h=0;
            for(Cell cell : row.cells) {
                Component c=cell.component;
                int x=in.left+positions[cell.column];
                int w;
                if(cell.toColumn<0) {
                    w=c.getPreferredSize().width;
                } else {
                    int end=(cell.toColumn>=positions.length-1) ? right : in.left+positions[cell.toColumn];
                    // A stretched component stops short of the next component in its row
                    for(Cell o : row.cells) {
                        if(o.column>cell.column) end=Math.min(end, in.left+positions[o.column]-MARGIN);
                    }
                    w=Math.max(end-x, 1);
                    // Wrapping text measures its height at the width it is given
                    if(c.getWidth()!=w || c.getHeight()==0) c.setSize(w, Math.max(c.getHeight(), line));
                }
                int ch=c.getPreferredSize().height;
                if(apply) c.setBounds(x, y, w, ch);
                h=Math.max(h, ch+GAP);
            }
            if(row.cells.isEmpty() && r<rows.size()-1) h=line;
            y+=h;
        }
        return y;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // Components are registered through add
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        for(Row row : rows) row.cells.removeIf(new Predicate<Cell>() {
            public boolean test(Cell cell) {
                return cell.component==comp;
            }
        });
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets in=parent.getInsets();
        int w=width;
        int[] positions=positions();
        if(w<0) {
            w=0;
            for(Row row : rows) {
                for(Cell cell : row.cells) {
                    Component c=cell.component;
                    int x=positions[cell.column];
                    int end;
                    if(cell.toColumn<0) end=x+c.getPreferredSize().width;
                    else if(cell.toColumn<positions.length-1) end=positions[cell.toColumn];
                    else end=x+((c instanceof JTextComponent) ? 0 : c.getMinimumSize().width);
                    w=Math.max(w, end);
                }
            }
            w+=MARGIN;
        }
        int right=(parent.getWidth()>0) ? parent.getWidth()-in.right-MARGIN : in.left+w-MARGIN;
        return new Dimension(w+in.left+in.right, arrange(parent, right, false)+MARGIN+in.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        arrange(parent, parent.getWidth()-parent.getInsets().right-MARGIN, true);
    }
}
