/*
 * Builds the find window: a query field with a Find button, then, for each open list window, links
 * to the records its search returns, and a Close button at the end. Enter in the field and a click
 * on Find both send command 0, and the results come from the trimmed query as read when the layout
 * is built.
 */
package dralarel.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import dralarel.basics.CommandDispatcher;
import dralarel.basics.HelpHost;
import dralarel.basics.ListItem;
import dralarel.basics.ListPanel;

/**
 * The window to find records: it searches the lists of the open windows for a text and shows
 * a record found in its list, as a click on its row does.
 */
public class FindWindow extends AppWindow {
    private final JTextField query=new JTextField(25);

    /**
     * @param f The window manager
     * @param app The application
     */
    public FindWindow(WindowManager f, AppInfo app) {
        // Kind 13 is the id that the Help menu's Find item opens.
        super(f, app, 13);
        query.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCommand(0, null);
            }
        });
        createContent();
        finishSetup();
    }

    @Override
    protected void layoutContent() {
        setTitle(Texts.select("Find", "Suchen"));
        FormBuilder f=new FormBuilder(grid, null, menu, owner);
        f.addLabel(Texts.select("Find text", "Text suchen"), 1);
        grid.add(query, 2);
        JButton find=new JButton(Texts.select("Find", "Suchen"));
        find.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCommand(0, null);
            }
        });
        grid.add(find, 3);
        grid.endRow();
        addSpacer();
        String text=query.getText().trim();
        for(WindowSlot slot : windowManager.windows) {
            // A blank query skips every window, so it shows neither results nor hints.
            if(text.isEmpty() || !(slot instanceof ListPanel)) continue;
            final ListPanel list=(ListPanel) slot;
            List<ListItem> found=list.search(text);
            // One dispatcher per list ignores the code and key and opens the clicked record,
            // carried as the link's target, in the list it came from.
            CommandDispatcher show=new CommandDispatcher() {
                public void dispatch(int code, String key, Object target, HelpHost host) {
                    list.open((ListItem) target);
                }
            };
            for(ListItem item : found) {
                // A separate builder routes these links to the list's dispatcher instead of the
                // window menu. Each link sits in column 1 on its own row.
                new FormBuilder(grid, null, show, owner).addEditLink(item.toString(), 0, item.getKey(), item, 1);
                grid.endRow();
            }
            // The hint appears only for a list that was searched and returned no records.
            if(found.isEmpty()) f.addHint(Texts.select("Nothing found", "Nichts gefunden"), 1);
        }
        addSpacer();
        f.addButton(Texts.select("Close window", "Fenster schlie\u00dfen"), 15, null, this, 1);
    }
}
