package dralarel.general;

import dralarel.basics.HelpHost;

/**
 * Starts the help system of the application.
 */
public class AppStarter extends HelpSystem {
    /**
     * @param info The application
     * @param model The application model
     * @param host The owner of the dialogs
     */
    public AppStarter(AppInfo info, AppModel model, HelpHost host) {
        super(info, model, host);
    }
}
