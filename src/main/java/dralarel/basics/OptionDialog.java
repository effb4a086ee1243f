package dralarel.basics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * A non-modal dialog of labelled rows of entries and a row of buttons. When a button is pressed
 * or the window is closed, the dialog is hidden and its listener is told the result; the entries
 * keep their values and can be read by the listener. The window's root pane holds the dialog as
 * client property with the key OptionDialog.class.
 */
public class OptionDialog {
    private static final int PLAIN=0, MESSAGE=1, AREA=2;
    private static final String NEW_ITEM="New item";

    private final String[] labels;
    private final String[] buttons;
    private final int areaRows;
    private final int columns;
    private final Icon icon;
    private final DialogListener listener;
    final HelpHost owner;
    private final JDialog dialog;
    private final JComponent[] entries;
    private final int[] kinds;
    private final int[] spans;
    private final ListChoice[] lists;
    private boolean dirty=true;

    /**
     * @param labels The row labels (entries may be null), read when the dialog is shown
     * @param buttons The button texts, null entries are not shown; with several buttons the last
     * one cancels
     * @param sizes null or {unused, rows of a text area, columns of a text field}
     * @param title The title
     * @param icon The icon shown at the left, or null
     * @param listener Is told the result, or null
     * @param owner The owner, or null
     */
    public OptionDialog(String[] labels, String[] buttons, int[] sizes, String title, Icon icon, DialogListener listener, HelpHost owner) {
        this.labels=labels;
        this.buttons=buttons;
        areaRows=(sizes!=null && sizes.length>1 && sizes[1]>0) ? sizes[1] : 5;
        columns=(sizes!=null && sizes.length>2 && sizes[2]>0) ? sizes[2] : 30;
        this.icon=icon;
        this.listener=listener;
        this.owner=owner;
        entries=new JComponent[labels.length];
        kinds=new int[labels.length];
        spans=new int[labels.length];
        lists=new ListChoice[labels.length];
        dialog=new JDialog(frame(), title, false);
        dialog.getRootPane().putClientProperty(OptionDialog.class, this);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                finish(-1);
            }
        });
    }

    private JFrame frame() {
        return (owner==null) ? null : owner.getFrame();
    }

    /**
     * Makes a read-only, wrapped block of text no wider than the given number of columns
     */
    static JTextArea textBlock(String text, int columns, int style) {
        JTextArea a=new JTextArea(text==null ? "" : text);
        a.setEditable(false);
        a.setFocusable(false);
        a.setOpaque(false);
        a.setLineWrap(true);
        a.setWrapStyleWord(true);
        a.setFont(UIManager.getFont("Label.font").deriveFont(style));
        FontMetrics fm=a.getFontMetrics(a.getFont());
        int w=0;
        for(String line : a.getText().split("\n")) w=Math.max(w, fm.stringWidth(line)+4);
        Insets in=a.getInsets();
        w=Math.min(w, columns*fm.charWidth('m'))+in.left+in.right;
        a.setSize(w, Short.MAX_VALUE);
        a.setPreferredSize(new Dimension(w, a.getPreferredSize().height));
        return a;
    }

    private void put(int row, int kind, int span, JComponent c) {
        entries[row]=c;
        kinds[row]=kind;
        spans[row]=span;
        lists[row]=null;
        dirty=true;
        if(dialog.isVisible()) {
            build();
            dialog.pack();
        }
    }

    /** Sets a one-line text field */
    public void setText(int row, String text) {
        put(row, PLAIN, 1, new JTextField(text==null ? "" : text, columns));
    }

    /** Sets a one-line text field */
    public void setLine(int row, String text) {
        setText(row, text);
    }

    /** Sets a one-line text field */
    public void setField(int row, String text) {
        setText(row, text);
    }

    /**
     * Sets a read-only message of several lines
     * @param span 1 for the entry column, 2 across label and entry columns
     */
    public void setText(int row, String text, int span) {
        put(row, MESSAGE, span, textBlock(text, span==2 ? columns+15 : columns, Font.PLAIN));
    }

    /** Sets a text area of several lines */
    public void setLongText(int row, String text) {
        JTextArea a=new JTextArea(text==null ? "" : text, areaRows, columns);
        a.setLineWrap(true);
        a.setWrapStyleWord(true);
        put(row, AREA, 1, a);
    }

    /** Sets a text area of several lines */
    public void setTextArea(int row, String text) {
        setLongText(row, text);
    }

    /** Sets a text field for a whole number */
    public void setInt(int row, int value) {
        setText(row, Integer.toString(value));
    }

    /** Sets a text field for a number shown with the given number of decimals */
    public void setNumber(int row, float value, int decimals) {
        NumberFormat f=NumberFormat.getNumberInstance();
        f.setMinimumFractionDigits(decimals);
        f.setMaximumFractionDigits(decimals);
        setText(row, f.format(value));
    }

    /** Sets a date field */
    public void setDate(int row, DateField field) {
        put(row, PLAIN, 1, field);
    }

    /** Sets a choice of labels, selected -1 for none */
    public void setChoice(int row, String[] labels, int selected) {
        setChoices(row, labels, selected, null);
    }

    /** Sets a choice of labels, selected -1 for none, telling onChange (may be null) of changes */
    public void setChoices(int row, String[] labels, int selected, ActionListener onChange) {
        JComboBox<String> c=new JComboBox<>(labels);
        c.setSelectedIndex((selected>=0 && selected<labels.length) ? selected : -1);
        if(onChange!=null) c.addActionListener(onChange);
        put(row, PLAIN, 1, c);
    }

    /** Sets a choice of labels, selected -1 for none, telling onChange (may be null) of changes */
    public void setChoiceList(int row, String[] labels, int selected, ActionListener onChange) {
        setChoices(row, labels, selected, onChange);
    }

    /** Sets a choice of the adapter's items, the first selected */
    public void setChoiceList(int row, ListAdapter<?> list) {
        setSelectedList(row, list, null);
        if(!lists[row].items.isEmpty()) lists[row].select(0);
    }

    /** Sets a choice of the adapter's items, none selected */
    public void setList(int row, ListAdapter<?> list) {
        setSelectedList(row, list, null);
    }

    /** Sets a choice of the adapter's items, with the item of the given label selected */
    public void setSelectedList(int row, ListAdapter<?> list, String label) {
        ListChoice c=new ListChoice(list, label);
        put(row, PLAIN, 1, c.combo);
        lists[row]=c;
    }

    /** Sets a check box whose text is the row's label */
    public void setBoolean(int row, boolean value) {
        put(row, PLAIN, 1, new JCheckBox((String) null, value));
    }

    /** Sets a check box whose text is the row's label */
    public void setChecked(int row, boolean value) {
        setBoolean(row, value);
    }

    /** Sets a check box whose text is the row's label */
    public void addCheckBox(int row, boolean value) {
        setBoolean(row, value);
    }

    /** Offers an unchecked check box whose text is the row's label, enabled or not */
    public void enableChoice(int row, boolean enabled) {
        setBoolean(row, false);
        entries[row].setEnabled(enabled);
    }

    /** Sets a bold heading, span as for a message */
    public void setHeading(int row, String text, int span) {
        put(row, MESSAGE, span, textBlock(text, span==2 ? columns+15 : columns, Font.BOLD));
    }

    /** Sets a hint in gray italics, span as for a message */
    public void addHint(int row, String text, int span) {
        JTextArea a=textBlock(text, span==2 ? columns+15 : columns, Font.ITALIC);
        a.setForeground(Color.GRAY);
        put(row, MESSAGE, span, a);
    }

    /**
     * @return The trimmed text of a text entry (null if empty), the selected label of a choice
     * (null if none) or the text of a message
     */
    public String getText(int row) {
        JComponent c=entries[row];
        if(kinds[row]==MESSAGE) return ((JTextArea) c).getText();
        if(c instanceof JComboBox) {
            Object o=((JComboBox<?>) c).getSelectedItem();
            return (o==null) ? null : o.toString();
        }
        if(!(c instanceof JTextComponent)) return null;
        String s=((JTextComponent) c).getText().trim();
        return s.isEmpty() ? null : s;
    }

    /**
     * @return The text of a text entry, null if the row has none or it is empty
     */
    public String getField(int row) {
        return getText(row);
    }

    /**
     * @return The selected index of a choice (-1 for none) or the whole number typed (0 if none)
     */
    public int getInt(int row) {
        if(entries[row] instanceof JComboBox) return ((JComboBox<?>) entries[row]).getSelectedIndex();
        String s=getText(row);
        try {
            return (s==null) ? 0 : Integer.parseInt(s);
        } catch(NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return The number typed, 0 if it is not a number
     */
    public float getFloat(int row) {
        String s=(entries[row] instanceof JTextComponent) ? getText(row) : null;
        if(s==null) return 0;
        ParsePosition pos=new ParsePosition(0);
        Number n=NumberFormat.getNumberInstance().parse(s, pos);
        return (n==null || pos.getIndex()!=s.length()) ? 0 : n.floatValue();
    }

    /** @return The state of the check box */
    public boolean getBoolean(int row) {
        return (entries[row] instanceof JCheckBox) && ((JCheckBox) entries[row]).isSelected();
    }

    /** @return The state of the check box */
    public boolean isChecked(int row) {
        return getBoolean(row);
    }

    /**
     * @return The selected item of an adapter choice, the selected label of a choice, or null
     */
    public Object getSelection(int row) {
        if(lists[row]!=null) return lists[row].selection();
        return (entries[row] instanceof JComboBox) ? ((JComboBox<?>) entries[row]).getSelectedItem() : null;
    }

    /** @return The same as getSelection */
    public Object getObject(int row) {
        return getSelection(row);
    }

    /** @return The entry component of the row, or null */
    public JComponent getEntry(int row) {
        return entries[row];
    }

    /** @return The window of the dialog */
    public JDialog getWindow() {
        return dialog;
    }

    /** Shows the dialog */
    public void show() {
        if(dirty) build();
        dialog.pack();
        dialog.setLocationRelativeTo(frame());
        dialog.setVisible(true);
    }

    /** Shows the dialog */
    public void display() {
        show();
    }

    /** Shows the dialog */
    public void present() {
        show();
    }

    private void build() {
        JPanel grid=new JPanel(new GridBagLayout());
        for(int r=0; r<entries.length; r++) {
            JComponent c=entries[r];
            String label=labels[r];
            GridBagConstraints g=new GridBagConstraints();
            g.gridy=r;
            g.insets=new Insets(3, 4, 3, 4);
            g.anchor=(kinds[r]==PLAIN) ? GridBagConstraints.LINE_START : GridBagConstraints.FIRST_LINE_START;
            if(c==null && label!=null) c=entries[r]=new JTextField(columns);
            if(c instanceof JCheckBox) ((JCheckBox) c).setText(label);
            else if(label!=null && spans[r]!=2) {
                g.gridx=0;
                grid.add(new JLabel(label), g);
            }
            if(c==null) continue;
            boolean wide=(spans[r]==2);
            g.gridx=wide ? 0 : 1;
            g.gridwidth=wide ? 2 : 1;
            g.weightx=1;
            g.weighty=(kinds[r]==AREA) ? 1 : 0;
            g.fill=(kinds[r]==AREA) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
            grid.add((kinds[r]==AREA) ? new JScrollPane(c) : c, g);
        }
        JPanel bar=new JPanel(new FlowLayout(FlowLayout.RIGHT));
        int shown=0, last=-1;
        for(int i=0; i<buttons.length; i++) if(buttons[i]!=null) {
            shown++;
            last=i;
        }
        for(int i=0; i<buttons.length; i++) if(buttons[i]!=null) {
            final int result=(shown>1 && i==last) ? -1 : i;
            JButton b=new JButton(buttons[i]);
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    finish(result);
                }
            });
            bar.add(b);
        }
        JPanel content=new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
        if(icon!=null) content.add(new JLabel(icon, SwingConstants.CENTER), BorderLayout.WEST);
        content.add(grid, BorderLayout.CENTER);
        content.add(bar, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dirty=false;
    }

    private void finish(int result) {
        dialog.setVisible(false);
        if(listener!=null) listener.dialogClosed(result, this);
    }

    @SuppressWarnings("unchecked")
    private static <T> String labelOf(ListAdapter<T> list, Object item) {
        return list.getLabel((T) item);
    }

    /**
     * A choice of the items of a list adapter, with a last entry to create a new item
     */
    private class ListChoice implements ActionListener {
        final ListAdapter<?> list;
        final JComboBox<String> combo=new JComboBox<>();
        List<?> items;
        int previous=-1;
        boolean filling=false;

        ListChoice(ListAdapter<?> list, String label) {
            this.list=list;
            fill(null);
            for(int i=0; label!=null && i<items.size(); i++) if(label.equals(combo.getItemAt(i))) {
                select(i);
                break;
            }
            combo.addActionListener(this);
        }

        void fill(Object selected) {
            filling=true;
            combo.removeAllItems();
            items=list.items();
            for(Object o : items) combo.addItem(labelOf(list, o));
            if(list.allowsNew()) combo.addItem(NEW_ITEM);
            filling=false;
            select(items.indexOf(selected));
        }

        void select(int i) {
            filling=true;
            combo.setSelectedIndex(i);
            previous=i;
            filling=false;
        }

        Object selection() {
            int i=combo.getSelectedIndex();
            return (i>=0 && i<items.size()) ? items.get(i) : null;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if(filling) return;
            int i=combo.getSelectedIndex();
            if(i<items.size()) {
                previous=i;
                return;
            }
            final int before=previous;
            list.createNew(new Requestor() {
                {
                    owner=OptionDialog.this.owner;
                }

                @Override
                public void complete(int result) {
                    if(result!=-1 && subject!=null && list.addNew(subject)) fill(subject);
                    else select(before);
                }
            });
        }
    }
}
