package dralarel.basics;

import javax.swing.JMenuItem;

/**
 * A menu item that dispatches a command code with a key and a target.
 */
public class CommandMenuItem extends JMenuItem {
    private final MenuAction action;    //Dispatches the command

    /**
     * Constructor
     * @param label The item text
     * @param key The key passed with the command
     * @param code The command code
     */
    public CommandMenuItem(String label, String key, int code, CommandDispatcher dispatcher,
            HelpHost host) {
        action=new MenuAction(label, code, key, dispatcher, host);
        setAction(action);
    }

    /** @param target The object passed with the command */
    public void setTarget(Object target) {
        action.setTarget(target);
    }
}
