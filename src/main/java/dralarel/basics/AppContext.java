package dralarel.basics;

/**
 * The context of the application: a requestor that executes command codes.
 */
public abstract class AppContext extends Requestor implements CommandDispatcher {
    protected HelpHost helpHost;

    @Override
    public void complete(int result) {
        execute(result);
    }

    /**
     * Executes a command
     * @param commandID The command code
     */
    public abstract void execute(int commandID);

    @Override
    public HelpHost getOwner() {
        return helpHost;
    }

    @Override
    public void dispatch(int code, String key, Object target, HelpHost host) {
        execute(code);
    }
}
