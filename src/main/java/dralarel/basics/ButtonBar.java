package dralarel.basics;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A link text followed by buttons, or a drop-down of choices. All of them dispatch commands with
 * the bar's key and current target.
 */
public class ButtonBar extends JPanel {
    private final String text;                  //The link text, or null
    private final String key;                   //The key passed with each command
    private final CommandDispatcher dispatcher; //Receives the commands
    private final HelpHost host;                //The owner for dialogs
    private JButton link;                       //The link, or null
    private JComboBox<String> choices;          //The drop-down, or null
    private Object target;                      //The object passed with each command

    /**
     * Constructor
     * @param text The link text, or null for no link
     * @param code The command code of the link
     * @param key The key passed with each command
     */
    public ButtonBar(String text, int code, String key, CommandDispatcher dispatcher, HelpHost host) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.text=text;
        this.key=key;
        this.dispatcher=dispatcher;
        this.host=host;
        setOpaque(false);
        if(text!=null) {
            link=new JButton(text);
            link.setBorder(BorderFactory.createEmptyBorder());
            link.setContentAreaFilled(false);
            link.setFocusPainted(false);
            link.setOpaque(false);
            link.setForeground(Color.BLUE);
            link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            link.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fire(code);
                }
            });
            add(link);
        }
    }

    /** @param target The object passed with each command */
    public void setTarget(Object target) {
        this.target=target;
    }

    /** The same as setTarget with the array as target */
    public void setArguments(Object[] arguments) {
        setTarget(arguments);
    }

    /** Sets the font of the link */
    public void setLinkFont(Font font) {
        if(link!=null) link.setFont(font);
    }

    /** Shows the link as a normal button */
    public void useButtonStyle() {
        if(link!=null) {
            link.setBorder(new JButton().getBorder());
            link.setContentAreaFilled(true);
            link.setForeground(UIManager.getColor("Button.foreground"));
            link.setCursor(Cursor.getDefaultCursor());
        }
    }

    /** Adds small buttons; button i dispatches codes[i] */
    public void addButtons(String[] labels, int[] codes) {
        for(int i=0; i<labels.length; i++) {
            final int code=codes[i];
            JButton b=new JButton(labels[i]);
            b.setFont(b.getFont().deriveFont(b.getFont().getSize2D()-2));
            b.setMargin(new Insets(1, 4, 1, 4));
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fire(code);
                }
            });
            add(Box.createHorizontalStrut(6));
            add(b);
        }
        revalidate();
    }

    /** Replaces the link by a drop-down whose first, inert entry is the bar's text */
    public void setChoices(String[] labels, int[] codes) {
        if(link!=null) remove(link);
        if(choices!=null) remove(choices);
        link=null;
        final JComboBox<String> box=new JComboBox<String>();
        box.addItem(text==null ? "" : text);
        for(String label : labels) box.addItem(label);
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int i=box.getSelectedIndex();
                if(i>0) {
                    box.setSelectedIndex(0);
                    fire(codes[i-1]);
                }
            }
        });
        choices=box;
        add(box, 0);
        revalidate();
    }

    private void fire(int code) {
        dispatcher.dispatch(code, key, target, host);
    }
}
