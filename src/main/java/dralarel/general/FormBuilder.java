package dralarel.general;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import dralarel.basics.ButtonBar;
import dralarel.basics.ColumnLayout;
import dralarel.basics.CommandDispatcher;
import dralarel.basics.HelpHost;
import dralarel.basics.Section;

/**
 * Builds the content of a panel into a ColumnLayout: labels, texts, links and buttons. Each
 * method adds to the current row of the layout; links and buttons dispatch their commands
 * through the builder's dispatcher.
 */
public class FormBuilder {
    public static final Color BACKGROUND=new Color(0xFFFFF0);
    public static final Color backgroundColor=BACKGROUND;
    public static final Color SELECTION_BACKGROUND=new Color(0xC8DCFF);
    public static final Color selectionColor=SELECTION_BACKGROUND;
    public static final Color FOREGROUND=Color.BLACK;
    public static final Font FONT=new Font(Font.DIALOG, Font.PLAIN, 12);
    public static final Color HEADER_BACKGROUND=new Color(0xE8E4D8);
    public static final Font HEADER_FONT=new Font(Font.DIALOG, Font.BOLD, 12);
    public static final Color HEADER_FOREGROUND=Color.BLACK;

    private static final Font VALUE_FONT=FONT.deriveFont(Font.BOLD);
    private static final Font HINT_FONT=FONT.deriveFont(Font.ITALIC);
    private static final Font HEADING_FONT=new Font(Font.DIALOG, Font.BOLD, 14);
    private static final Font TITLE_FONT=new Font(Font.DIALOG, Font.BOLD, 15);

    private final ColumnLayout grid;            //The layout built into
    private final String key;                   //The key of the record shown, or null
    private final CommandDispatcher dispatcher; //Receives the commands
    private final HelpHost host;                //The owner for dialogs

    /**
     * Constructor
     * @param grid The layout built into
     * @param key The key of the record shown, or null
     */
    public FormBuilder(ColumnLayout grid, String key, CommandDispatcher dispatcher, HelpHost host) {
        this.grid=grid;
        this.key=key;
        this.dispatcher=dispatcher;
        this.host=host;
    }

    /** Adds a plain label */
    public void addLabel(String text, int col) {
        grid.add(label(text, FONT, FOREGROUND), col);
    }

    /** Adds a bold value */
    public void addValue(String text, int col) {
        grid.add(label(text, VALUE_FONT, FOREGROUND), col);
    }

    /** Adds wrapping text, stretched to the right edge */
    public void addText(String text, int col) {
        grid.add(textArea(text), col, Integer.MAX_VALUE);
    }

    /** Adds an italic gray hint */
    public void addHint(String text, int col) {
        grid.add(label(text, HINT_FONT, Color.GRAY), col);
    }

    /** Adds a bold heading */
    public void addHeading(String text, int col) {
        grid.add(label(text, HEADING_FONT, FOREGROUND), col);
    }

    /** Adds an italic notice */
    public void addNotice(String text, int col) {
        grid.add(label(text, HINT_FONT, FOREGROUND), col);
    }

    /** Adds wrapping text from col to toCol; the last column means the right edge */
    public void addNote(String text, int col, int toCol) {
        grid.add(textArea(text), col, toCol);
    }

    /** Adds a large bold title */
    public void addTitle(String text, int col) {
        grid.add(label(text, HEADING_FONT, FOREGROUND), col);
    }

    /** Adds a large bold link, followed by the buttons added to the returned bar */
    public ButtonBar addTitle(String title, int code, String key, int col) {
        ButtonBar bar=new ButtonBar(title, code, key, dispatcher, host);
        bar.setLinkFont(TITLE_FONT);
        grid.add(bar, col, Integer.MAX_VALUE);
        return bar;
    }

    /** Adds a large bold link, followed by the buttons added to the returned section */
    public Section addSection(String title, int code, String key, int col) {
        Section section=new Section(title, code, key, dispatcher, host);
        section.setLinkFont(TITLE_FONT);
        grid.add(section, col, Integer.MAX_VALUE);
        return section;
    }

    /** Adds a link without a target */
    public ButtonBar addLink(String text, int code, String key, int col) {
        return addEditLink(text, code, key, null, col);
    }

    /** Adds a link with a target */
    public ButtonBar addEditLink(String text, int code, String key, Object target, int col) {
        ButtonBar bar=link(text, code, key, target);
        grid.add(bar, col);
        return bar;
    }

    /** Adds a normal button */
    public ButtonBar addButton(String label, int code, String key, Object target, int col) {
        ButtonBar bar=link(label, code, key, target);
        bar.useButtonStyle();
        grid.add(bar, col);
        return bar;
    }

    /** Adds a bar for a drop-down whose first entry is label; the caller then sets the choices */
    public ButtonBar addChoice(String label, int code, String key, Object target, int col) {
        return addEditLink(label, code, key, target, col);
    }

    /**
     * Adds one row for each entry of a record: label, value and a delete button. The label, or
     * else the value, is a link to edit the entry. The target of all is {record, entry}.
     * @param editOnLabel True if the label is the link, else the value
     */
    public void addPropertyPair(DataRecord record, int labelCol, int valueCol, int editCode,
            int deleteCode, boolean editOnLabel) {
        addEntries(record, record.entries, labelCol, valueCol, editCode, deleteCode, editOnLabel);
    }

    /** The same as addPropertyPair, for the attributes of an attributed object */
    public void addAttributes(AttributedObject record, int labelCol, int valueCol, int editCode,
            int deleteCode, boolean editOnLabel) {
        addEntries(record, record.attributes, labelCol, valueCol, editCode, deleteCode, editOnLabel);
    }

    private void addEntries(Object record, ItemList entries, int labelCol, int valueCol,
            int editCode, int deleteCode, boolean editOnLabel) {
        for(ListEntry e : entries) {
            CustomField f=(CustomField)e;
            Object[] target={record, f};
            String label=f.getDefinition().label;
            // The value and the delete button share one bar, so the button follows the value
            ButtonBar value=link(editOnLabel ? null : f.getValue(), editCode, key, target);
            if(editOnLabel) {
                grid.add(link(label, editCode, key, target), labelCol);
                value.add(label(f.getValue(), FONT, FOREGROUND), 0);
            } else {
                grid.add(label(label, FONT, FOREGROUND), labelCol);
            }
            value.addButtons(new String[] {Texts.select("Delete", "L\u00f6schen")}, new int[] {deleteCode});
            grid.add(value, valueCol);
            grid.endRow();
        }
    }

    private ButtonBar link(String text, int code, String key, Object target) {
        ButtonBar bar=new ButtonBar(text, code, key, dispatcher, host);
        bar.setLinkFont(FONT);
        bar.setTarget(target);
        return bar;
    }

    private static JLabel label(String text, Font font, Color color) {
        JLabel l=new JLabel(text);
        l.setFont(font);
        l.setForeground(color);
        return l;
    }

    private static JComponent textArea(String text) {
        JTextArea t=new JTextArea(text);
        t.setLineWrap(true);
        t.setWrapStyleWord(true);
        t.setEditable(false);
        t.setOpaque(false);
        t.setFont(FONT);
        t.setForeground(FOREGROUND);
        t.setBorder(null);
        return t;
    }
}
