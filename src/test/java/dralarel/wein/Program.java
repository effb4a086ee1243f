package dralarel.wein;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import dralarel.basics.OptionDialog;
import dralarel.general.AppInfo;

/**
 * Drives the program in tests as a user does: starts it on a data folder, chooses menu items,
 * clicks links and buttons, fills the dialogs and presses their buttons.
 */
class Program {
    /** Thrown instead of ending the JVM when the program (on the event thread) exits */
    static class Exit extends SecurityException {
        Exit() {
            super("exit");
        }
    }

    static volatile int exits=0;

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                if(!SwingUtilities.isEventDispatchThread()) return;
                exits++;
                throw new Exit();
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if(!(e instanceof Exit)) e.printStackTrace();
        });
    }

    /** Starts the program on a data folder and waits for its main window */
    static WineFrame start(File folder) {
        closeAll();
        System.setProperty(AppInfo.DATA_SETTING, folder.getPath());
        IkWeinStart.main(new String[0]);
        return waitFor(() -> {
            for(Window w : Window.getWindows()) if(w instanceof WineFrame && w.isShowing()) return (WineFrame) w;
            return null;
        });
    }

    /** Disposes every window */
    static void closeAll() {
        run(() -> {
            for(Window w : Window.getWindows()) w.dispose();
        });
    }

    static void run(Runnable r) {
        call(() -> {
            r.run();
            return null;
        });
    }

    static <T> T call(Callable<T> c) {
        AtomicReference<T> result=new AtomicReference<>();
        AtomicReference<Exception> error=new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch(Exit e) {
                    // the program ended, as it does on the user's exit
                } catch(Exception e) {
                    error.set(e);
                }
            });
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        if(error.get() instanceof RuntimeException) throw (RuntimeException) error.get();
        if(error.get()!=null) throw new RuntimeException(error.get());
        return result.get();
    }

    /** Waits until the value is not null */
    static <T> T waitFor(Callable<T> c) {
        for(int i=0; i<200; i++) {
            T v=call(c);
            if(v!=null) return v;
            try {
                Thread.sleep(50);
            } catch(InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Chooses a menu item of the frame by the labels of its menu and item */
    static void menu(WineFrame frame, String menuLabel, String item) {
        run(() -> {
            for(int i=0; i<frame.getJMenuBar().getMenuCount(); i++) {
                JMenu m=frame.getJMenuBar().getMenu(i);
                if(!m.getText().equals(menuLabel)) continue;
                for(Component c : m.getMenuComponents()) {
                    if(c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) {
                        ((JMenuItem) c).doClick();
                        return;
                    }
                }
            }
            throw new AssertionError("no menu item "+menuLabel+" / "+item);
        });
    }

    /** Clicks the button or link with a text inside a container */
    static void click(Container root, String text) {
        run(() -> {
            AbstractButton b=find(root, AbstractButton.class, text);
            if(b==null) throw new AssertionError("no button "+text);
            b.doClick();
        });
    }

    /** Clicks the button or link later, for actions that open a modal dialog */
    static void clickLater(Container root, String text) {
        SwingUtilities.invokeLater(() -> find(root, AbstractButton.class, text).doClick());
    }

    /** @return The component of a class, with a text if given, inside the container */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for(Component c : all(root)) {
            if(!type.isInstance(c)) continue;
            String t=(c instanceof AbstractButton) ? ((AbstractButton) c).getText()
                : (c instanceof javax.swing.JLabel) ? ((javax.swing.JLabel) c).getText()
                : (c instanceof JTextComponent) ? ((JTextComponent) c).getText() : null;
            if(text==null || text.equals(t)) return type.cast(c);
        }
        return null;
    }

    static List<Component> all(Container root) {
        List<Component> list=new ArrayList<>();
        for(Component c : root.getComponents()) {
            list.add(c);
            if(c instanceof Container) list.addAll(all((Container) c));
        }
        return list;
    }

    /** @return The texts of the labels, links and text areas inside a container */
    static String text(Container root) {
        return call(() -> {
            StringBuilder s=new StringBuilder();
            for(Component c : all(root)) {
                if(c instanceof javax.swing.JLabel) s.append(((javax.swing.JLabel) c).getText()).append('\n');
                if(c instanceof AbstractButton) s.append(((AbstractButton) c).getText()).append('\n');
                if(c instanceof JTextComponent && !(c instanceof JTextField)) s.append(((JTextComponent) c).getText()).append('\n');
            }
            return s.toString();
        });
    }

    /** Waits for the visible dialog with a title */
    static JDialog dialog(String title) {
        return waitFor(() -> {
            for(Window w : Window.getWindows())
                if(w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
            return null;
        });
    }

    /** Waits for the visible option dialog with a title */
    static OptionDialog options(String title) {
        JDialog d=dialog(title);
        return (OptionDialog) d.getRootPane().getClientProperty(OptionDialog.class);
    }

    /** @return true if a dialog with the title is visible */
    static boolean showing(String title) {
        return call(() -> {
            for(Window w : Window.getWindows())
                if(w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return true;
            return false;
        });
    }

    /** Types a text into a row of an option dialog */
    static void type(OptionDialog d, int row, String text) {
        run(() -> ((JTextComponent) d.getEntry(row)).setText(text));
    }

    /** Chooses the entry with a label in a row of an option dialog */
    static void choose(OptionDialog d, int row, String label) {
        run(() -> {
            JComboBox<?> box=(JComboBox<?>) d.getEntry(row);
            for(int i=0; i<box.getItemCount(); i++) {
                if(String.valueOf(box.getItemAt(i)).equals(label)) {
                    box.setSelectedIndex(i);
                    return;
                }
            }
            throw new AssertionError("no choice "+label);
        });
    }

    /** Sets a check box of an option dialog */
    static void check(OptionDialog d, int row, boolean value) {
        run(() -> ((AbstractButton) d.getEntry(row)).setSelected(value));
    }

    /** Presses a button of a dialog */
    static void press(JDialog d, String label) {
        click(d.getContentPane(), label);
    }

    static void press(OptionDialog d, String label) {
        press(d.getWindow(), label);
    }

    /** Defines a wine with a name through the Wine menu and returns it */
    static Wine wine(WineFrame frame, String name) {
        menu(frame, "Wine", "Define new wine");
        OptionDialog d=options("Specify wine details");
        type(d, 0, name);
        press(d, "OK");
        return call(() -> (Wine) WineRuntime.wineStore.find(1, name+0));
    }

    /** Adds an attribute through a panel's button: chooses the definition, then the value */
    static void addAttribute(Container panel, String button, String definition, String value) {
        click(panel, button);
        OptionDialog d=options("Add attribute");
        choose(d, 0, definition);
        press(d, "OK");
        d=options("Attribute");
        choose(d, 0, value);
        press(d, "OK");
    }

    /** @return The names in the wine list, in its order */
    static List<String> names(WineFrame frame) {
        return call(() -> {
            javax.swing.JTable t=find(frame.wineList, javax.swing.JTable.class, null);
            List<String> l=new ArrayList<>();
            for(int r=0; r<t.getRowCount(); r++) l.add(t.getValueAt(r, 0).toString());
            return l;
        });
    }

    /** @return The names of the stored wines, in store order, each followed by a comma */
    static String storedNames() {
        return call(() -> {
            StringBuilder s=new StringBuilder();
            for(dralarel.basics.ListItem w : WineRuntime.wineStore.records()) s.append(((Wine) w).name).append(',');
            return s.toString();
        });
    }

    /** Dispatches a command code as the frame's links and menus do */
    static void dispatch(WineFrame frame, int code, String key, Object target) {
        run(() -> frame.regionTree.commandHandler.dispatch(code, key, target, frame.regionTree.owner));
    }
}
