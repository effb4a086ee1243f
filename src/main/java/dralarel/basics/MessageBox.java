package dralarel.basics;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A non-modal message with one or two buttons, shown at once. The first button gives 0, the
 * second and closing the window give -1.
 */
public class MessageBox {
    private final JDialog dialog;
    private final ResultHandler handler;
    private boolean closed=false;

    /**
     * @param button0 The text of the first button
     * @param button1 The text of the second button, or null
     * @param title The title
     * @param text The message, may have several lines
     * @param callback Receives the result, or null
     * @param owner The owner, or null
     */
    public MessageBox(String button0, String button1, String title, String text, DialogCallback callback, HelpHost owner) {
        this(button0, button1, title, text, (ResultHandler) callback, owner);
    }

    /**
     * Shows the message, sending the result to a handler
     */
    protected MessageBox(String button0, String button1, String title, String text, ResultHandler handler, HelpHost owner) {
        this.handler=handler;
        JFrame frame=(owner==null) ? null : owner.getFrame();
        dialog=new JDialog(frame, title, false);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close(-1);
            }
        });
        JPanel buttons=new JPanel(new FlowLayout(FlowLayout.RIGHT));
        addButton(buttons, button0, 0);
        addButton(buttons, button1, -1);
        JPanel content=new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
        content.add(OptionDialog.textBlock(text, 40, Font.PLAIN), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    private void addButton(JPanel panel, String text, final int result) {
        if(text==null) return;
        JButton b=new JButton(text);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(result);
            }
        });
        panel.add(b);
    }

    private void close(int result) {
        if(closed) return;
        closed=true;
        dialog.dispose();
        if(handler!=null) handler.handle(result);
    }
}
