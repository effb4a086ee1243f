package dralarel.basics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * A scrollable table of records. A mouse click on a row dispatches the panel's command code
 * with the clicked record; selecting rows from the program never dispatches.
 */
public abstract class ListPanel extends JScrollPane {
    private final Vector<ListItem> items=new Vector<ListItem>();   //The records shown
    private final AbstractTableModel model;
    private final JTable table;
    private final int firstRow;             //The row selected after the layout, or -1
    private final int code;                 //The command code of a click on a row
    private final AppContext dispatcher;    //Receives the commands
    private final HelpHost host;            //The owner for dialogs
    private String[] headers=new String[0];
    private int[] widths;                   //Relative column widths
    private int[] aligns;                   //SwingConstants alignment of each column
    private Color markColor;                //Border colour of the focused cell, or null

    /**
     * Fills the list of records
     * @param key The key of the record to find, or null
     * @param items The vector to fill
     * @return The index of the record with the key, or -1
     */
    protected abstract int fillItems(String key, Vector<ListItem> items);

    /** @return The cell showing a column of a record */
    protected abstract TableCell cellFor(ListItem item, int column);

    /**
     * Constructor
     * @param selectedRow The row selected when the layout is finished, or -1
     * @param code The command code dispatched when a row is clicked
     * @param buttonLabels The labels of buttons under the table, or null
     * @param buttonCodes The command code of each button, dispatched with the selected record
     */
    public ListPanel(int selectedRow, int code, String[] buttonLabels, int[] buttonCodes,
            AppContext dispatcher, boolean singleSelection, HelpHost host) {
        firstRow=selectedRow;
        this.code=code;
        this.dispatcher=dispatcher;
        this.host=host;
        model=new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return items.size();
            }

            @Override
            public int getColumnCount() {
                return headers.length;
            }

            @Override
            public String getColumnName(int column) {
                return headers[column];
            }

            @Override
            public Object getValueAt(int row, int column) {
                return cellFor(items.get(row), column);
            }
        };
        table=new JTable(model);
        table.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION
                : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setDefaultRenderer(Object.class, new CellRenderer());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row=table.rowAtPoint(e.getPoint());
                if(row>=0 && row<items.size()) open(items.get(row));
            }
        });
        if(buttonLabels==null) {
            setViewportView(table);
        } else {
            JPanel buttons=new JPanel(new FlowLayout(FlowLayout.LEFT));
            for(int i=0; i<buttonLabels.length; i++) {
                final int c=buttonCodes[i];
                JButton b=new JButton(buttonLabels[i]);
                b.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        dispatchSelected(c);
                    }
                });
                buttons.add(b);
            }
            JPanel view=new JPanel(new BorderLayout());
            view.add(table, BorderLayout.CENTER);
            view.add(buttons, BorderLayout.SOUTH);
            setViewportView(view);
            setColumnHeaderView(table.getTableHeader());
        }
        getViewport().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                fitColumns();
            }
        });
    }

    /**
     * Sets the columns and the colours of the table
     * @param widths The relative column widths
     * @param aligns The alignment of each column (SwingConstants LEFT, RIGHT or CENTER)
     * @param font The cell font, or null for the default
     * @param markColor The border colour of the focused cell
     */
    protected void setColumns(String[] headers, int[] widths, int[] aligns, Font font, Color background,
            Color selectionBackground, Color markColor, Color foreground, Color headerBackground,
            Font headerFont, Color headerForeground) {
        this.headers=headers;
        this.widths=widths;
        this.aligns=aligns;
        this.markColor=markColor;
        model.fireTableStructureChanged();
        if(font!=null) {
            table.setFont(font);
            table.setRowHeight(table.getFontMetrics(font).getHeight()+2);
        }
        table.setBackground(background);
        table.setForeground(foreground);
        table.setSelectionBackground(selectionBackground);
        table.setSelectionForeground(foreground);
        getViewport().setBackground(background);
        JTableHeader header=table.getTableHeader();
        header.setBackground(headerBackground);
        header.setForeground(headerForeground);
        header.setFont(headerFont);
        fitColumns();
    }

    /** Completes the layout after the columns and the first reload */
    protected void finishLayout() {
        fitColumns();
        if(table.getSelectedRow()<0) select(firstRow);
        revalidate();
    }

    /** Refills the records and selects the previously selected record again */
    public void reload() {
        ListItem selected=getSelectedWine();
        items.clear();
        int index=fillItems((selected==null) ? null : selected.getKey(), items);
        model.fireTableDataChanged();
        select(index);
    }

    /**
     * Selects and shows the record with a key, refilling the records first if it is not among
     * them (a new record); no row is selected if it is still absent
     */
    public void selectByKey(String key) {
        int index=-1;
        for(int i=0; i<items.size() && index<0; i++) {
            if(items.get(i).getKey()!=null && items.get(i).getKey().equals(key)) index=i;
        }
        if(index<0) {
            items.clear();
            index=fillItems(key, items);
            model.fireTableDataChanged();
        }
        select(index);
    }

    /** @return The lead selected record, else the first selected one, or null */
    public ListItem getSelectedWine() {
        ListSelectionModel m=table.getSelectionModel();
        int row=m.getLeadSelectionIndex();
        if(row<0 || row>=items.size() || !m.isSelectedIndex(row)) row=table.getSelectedRow();
        return (row<0 || row>=items.size()) ? null : items.get(row);
    }

    /** @return The keys of all selected records */
    public String[] getSelectedIds() {
        int[] rows=table.getSelectedRows();
        String[] keys=new String[rows.length];
        for(int i=0; i<rows.length; i++) keys[i]=items.get(rows[i]).getKey();
        return keys;
    }

    /**
     * Selects a record and dispatches the panel's command for it, as a click on its row does
     * @param item A record of the list
     */
    public void open(ListItem item) {
        select(items.indexOf(item));
        dispatcher.dispatch(code, item.getKey(), item, host);
    }

    /**
     * @param text The text searched
     * @return The records with a cell that contains the text, ignoring case
     */
    public List<ListItem> search(String text) {
        List<ListItem> found=new ArrayList<>();
        for(ListItem item : items) {
            for(int c=0; c<headers.length; c++) {
                String v=cellFor(item, c).value;
                if(v!=null && v.toLowerCase().contains(text.toLowerCase())) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Selects a row, unless it is already among the selected rows, and scrolls to it; clears
     * the selection if the row does not exist
     */
    private void select(int row) {
        if(row<0 || row>=items.size()) {
            table.clearSelection();
            return;
        }
        if(!table.isRowSelected(row)) table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** Dispatches a button's command with the selected record */
    private void dispatchSelected(int code) {
        ListItem item=getSelectedWine();
        dispatcher.dispatch(code, (item==null) ? null : item.getKey(), item, host);
    }

    /** Shares the width of the viewport among the columns by their relative widths */
    private void fitColumns() {
        if(widths==null) return;
        int sum=0;
        for(int w : widths) sum+=w;
        if(sum<=0) return;
        int total=getViewport().getWidth();
        if(total<=0) total=sum;
        for(int i=0; i<table.getColumnCount(); i++) {
            TableColumn column=table.getColumnModel().getColumn(i);
            int m=column.getModelIndex();
            if(m<widths.length) column.setPreferredWidth(Math.max(1, total*widths[m]/sum));
        }
    }

    /** Shows the text of a TableCell with the column's alignment */
    private class CellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                boolean focus, int row, int column) {
            String text=(value==null) ? "" : value.toString();
            super.getTableCellRendererComponent(t, text, selected, focus, row, column);
            int m=t.convertColumnIndexToModel(column);
            setHorizontalAlignment((aligns!=null && m<aligns.length) ? aligns[m] : SwingConstants.LEFT);
            if(focus && markColor!=null) setBorder(BorderFactory.createLineBorder(markColor));
            return this;
        }
    }
}
