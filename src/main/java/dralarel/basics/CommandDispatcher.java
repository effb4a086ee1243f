package dralarel.basics;

/**
 * Receives the commands of menus, buttons and links.
 */
public interface CommandDispatcher {
    /**
     * Carries out a command
     * @param code The command code
     * @param key The key of the record concerned, or null
     * @param target The object concerned, or null
     * @param host The owner for dialogs
     */
    void dispatch(int code, String key, Object target, HelpHost host);
}
