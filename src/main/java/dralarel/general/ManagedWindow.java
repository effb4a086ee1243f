package dralarel.general;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.basics.MenuAction;
import dralarel.basics.MessageBox;

/**
 * A frame managed by the window manager. Its own protocol (windowId, windowKind, parentId,
 * saveState, setFrame, notifyFrame, defaultBounds, helpTopic) is the window manager's. Closing
 * the main frame (type 1) saves the data and ends the program, as command 1 does.
 */
public abstract class ManagedWindow extends JFrame implements WindowSlot {
    protected Logger log=new Logger("Window");
    protected final WindowManager windowManager;
    protected HelpHost helpHost;
    protected AppModel model;

    protected ManagedWindow(WindowManager f) {
        windowManager=f;
        helpHost=new HelpHost(this);
        model=(AppModel) f.getContext();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if(getPriority()==1) model.dispatch(1, null, ManagedWindow.this, helpHost);
                else windowManager.closeWindow(ManagedWindow.this);
            }
        });
    }

    public abstract int windowId();
    public abstract int windowKind();
    public abstract int parentId();
    public abstract boolean saveState();
    public abstract void setFrame(int windowId);
    public abstract void notifyFrame(int operation, Object data);
    public abstract int[] defaultBounds();
    public abstract String helpTopic();

    @Override
    public int getId() {
        return windowId();
    }

    @Override
    public int getPriority() {
        return windowKind();
    }

    @Override
    public int getWrapperId() {
        return parentId();
    }

    @Override
    public boolean canClose() {
        return saveState();
    }

    @Override
    public void setId(int id) {
        setFrame(id);
    }

    @Override
    public void refresh(int operation, Object data) {
        notifyFrame(operation, data);
    }

    @Override
    public String getCaption() {
        return helpTopic();
    }

    /**
     * @return The bounds used when none are stored: x, y, width, height, state, mode
     */
    public int[] getDefaultBounds() {
        return defaultBounds();
    }

    /**
     * Called when the window has been opened; the main frame becomes the application's frame
     */
    public void onOpened() {
        if(getPriority()==1) model.getAppInfo().frame=this;
    }

    /**
     * @return The help text of the window
     */
    public String getHelpText() {
        return Texts.select("No help is available for this window", "F\u00fcr dieses Fenster ist keine Hilfe verf\u00fcgbar");
    }

    private JMenuItem windowItem(String label, final int id) {
        return new JMenuItem(new AbstractAction(label) {
            @Override
            public void actionPerformed(ActionEvent e) {
                windowManager.openWindow(id, null);
            }
        });
    }

    /**
     * Builds the menu bar: the standard File menu, the window's menus and the standard Help menu
     * @param fileItems Further items of the File menu, or null
     * @param menus The window's menus
     * @param host The owner of the dialogs
     * @param window The window
     * @return The menu bar
     */
    public JMenuBar createMenuBar(JMenuItem[] fileItems, JMenu[] menus, final HelpHost host, final ManagedWindow window) {
        JMenuBar bar=new JMenuBar();
        JMenu file=new JMenu(Texts.select("File", "Datei"));
        String[][] items={
            {"Save and exit", "Speichern und beenden"}, {"Cancel/Exit", "R\u00fcckg\u00e4ngig/Beenden"}, null,
            {"Backup", "Sichern"}, {"Restore backup", "Sicherung wiederherstellen"}, {"Synchronise", "Synchronisieren"}, null,
            {"New attribute", "Neue Eigenschaft"}, {"Edit attribute", "Eigenschaft bearbeiten"}, null,
            {"Options", "Einstellungen"}, {"Licence", "Lizenz"}};
        int[] codes={1, 3, 0, 6, 7, 8, 0, 12, 13, 0, 28, 31};
        for(int i=0; i<items.length; i++) {
            if(items[i]==null) file.addSeparator();
            else file.add(new MenuAction(Texts.selectPair(items[i]), codes[i], model, host));
        }
        for(int i=0; fileItems!=null && i<fileItems.length; i++) file.add(fileItems[i]);
        bar.add(file);
        for(JMenu m : menus) bar.add(m);
        JMenu help=new JMenu(Texts.select("Help", "Hilfe"));
        help.add(windowItem(Texts.select("General help", "Allgemeine Hilfe"), 14));
        help.add(new MenuAction(Texts.select("Help for the next function", "Hilfe f\u00fcr die n\u00e4chste Funktion"), 29, model, host));
        help.add(new JMenuItem(new AbstractAction(Texts.select("Help for this window", "Hilfe f\u00fcr dieses Fenster")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                new MessageBox("OK", null, window.getTitle(), window.getHelpText(), null, host);
            }
        }));
        help.add(windowItem(Texts.select("Find", "Suchen"), 13));
        help.add(windowItem(Texts.select("About", "\u00dcber"), 12));
        bar.add(help);
        return bar;
    }
}
