package dralarel.basics;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A menu action that dispatches a command code with its current target.
 */
public class MenuAction extends AbstractAction {
    private final int code;                     //The command code
    private final String key;                   //The key passed with the command, or null
    private final CommandDispatcher dispatcher; //Receives the command
    private final HelpHost host;                //The owner for dialogs
    private Object target;                      //The object passed with the command

    /**
     * Constructor
     * @param text The menu text
     * @param code The command code
     * @param context Receives the command
     */
    public MenuAction(String text, int code, AppContext context, HelpHost host) {
        this(text, code, null, context, host);
    }

    /** Constructor with a key passed with the command, for CommandMenuItem */
    MenuAction(String text, int code, String key, CommandDispatcher dispatcher, HelpHost host) {
        super(text);
        this.code=code;
        this.key=key;
        this.dispatcher=dispatcher;
        this.host=host;
    }

    /** @param target The object passed with the command */
    public void setTarget(Object target) {
        this.target=target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dispatcher.dispatch(code, key, target, host);
    }
}
