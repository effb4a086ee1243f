package dralarel.general;

import java.util.ArrayList;
import java.util.List;

import dralarel.basics.DataFile;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;

/**
 * A view of the application's stores, which loads them from a data file.
 */
public abstract class ListView {
    /**
     * true once the program has started
     */
    public static boolean started=false;

    protected Logger log=new Logger("ListView");
    protected final AppInfo owner;
    protected final HelpHost helpHost;
    protected boolean ready=false;
    protected final List<String> errors=new ArrayList<>();

    protected ListView(AppInfo owner, HelpHost helpHost) {
        this.owner=owner;
        this.helpHost=helpHost;
    }

    /**
     * Loads the stores from a data file into new stores, which become the stores in use
     * @param data The file
     * @return The number of errors, which {@link #errorText()} lists
     */
    protected abstract int load(DataFile data);

    /**
     * @return The errors of the last load, one per line
     */
    String errorText() {
        return String.join("\n", errors.subList(0, Math.min(errors.size(), 20)));
    }
}
