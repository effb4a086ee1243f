package dralarel.general;

import javax.swing.JFrame;

import dralarel.basics.AppContext;
import dralarel.basics.DataFile;
import dralarel.basics.DataStore;
import dralarel.basics.DialogCallback;
import dralarel.basics.HelpHost;
import dralarel.basics.MessageBox;
import dralarel.basics.Requestor;

/**
 * The view of the stores at the start: reads the settings and the data or, on a first start,
 * lets the application initialise them. Data that cannot be read are reported, and the user
 * can end the program (command 7) or go on with what could be read.
 */
public abstract class StoreView extends ListView {
    protected StoreView(AppInfo owner, HelpHost helpHost) {
        super(owner, helpHost);
    }

    /**
     * Prepares the view before the data are read
     */
    protected abstract void setUp();

    /**
     * Creates the data of a first start
     */
    protected abstract void initialise();

    /**
     * @return New, empty stores, which become the stores in use
     */
    protected abstract DataStore[] getTypeStores();

    /**
     * @return The stores in use
     */
    protected abstract DataStore[] getStores();

    /**
     * Reads the settings and the data
     * @param requestor Is resumed with 7 (end) or through the application's configure (go on)
     * when the data cannot be read
     * @return true if the program can start at once
     */
    protected boolean supports(final Requestor requestor) {
        owner.loadOptions();
        setUp();
        DataFile data=owner.dataFile(helpHost);
        if(!data.isReadable()) {
            initialise();
            return true;
        }
        if(load(data)==0) return true;
        open(owner.frame);
        new MessageBox(Texts.select("End program", "Programm beenden"), Texts.select("Go on", "Weiter"),
            Texts.select("Data error", "Datenfehler"),
            Texts.select("The data cannot be read completely:\n", "Die Daten k\u00f6nnen nicht vollst\u00e4ndig gelesen werden:\n")
                +errorText(),
            new DialogCallback() {
                @Override
                public void done(int result) {
                    if(result==0) requestor.complete(7);
                    else StoreView.this.owner.configure((AppContext) requestor);
                }
            }, data.getHost());
        return false;
    }

    @Override
    protected int load(DataFile data) {
        errors.clear();
        owner.readData(data, getTypeStores(), true, errors);
        if(errors.isEmpty()) {
            ready=true;
            open(owner.frame);
        }
        return errors.size();
    }

    /**
     * Makes the stores ready for use: derives and sorts their records
     * @param frame The main frame, which is repainted if it is open
     */
    protected void open(JFrame frame) {
        for(DataStore s : getStores()) s.rebuild();
        if(frame!=null) frame.repaint();
    }
}
