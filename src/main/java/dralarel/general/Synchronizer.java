package dralarel.general;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dralarel.basics.Callback;
import dralarel.basics.DataFile;
import dralarel.basics.DataStore;
import dralarel.basics.HelpHost;
import dralarel.basics.ListItem;
import dralarel.basics.Logger;
import dralarel.basics.TextFile;

/**
 * Synchronises the local data with the master file, which lies in the folder named by the
 * setting ikwine.masterFolder: in its subfolder "dropbox" for sync mode 1, "server" for sync
 * mode 0. The local data are saved, the master's stores are read into new stores that become
 * the stores in use, and the local records are merged into them: of a record on both sides the
 * newer change wins; a record on one side only is dropped if the other side deleted it, else
 * kept. The application's steps then clean up the merged data; at their end the data are
 * written to the master file and locally, or, when cancelled, the local data are read again.
 */
public abstract class Synchronizer implements SyncListener {
    /**
     * The setting (system property) that names the folder of the master file
     */
    public static final String MASTER_SETTING="ikwine.masterFolder";

    private final Logger log=new Logger("Synchronizer");
    protected final AppInfo app;
    protected final Callback completion;
    protected final HelpHost help;
    private final Session session=new Session();

    protected Synchronizer(AppInfo app, Callback completion, HelpHost help) {
        this.app=app;
        this.completion=completion;
        this.help=help;
    }

    /**
     * @return New stores, which become the stores in use, for the master data
     */
    protected abstract DataStore[] getSourceStores();

    /**
     * @return The stores in use
     */
    protected abstract DataStore[] getTargetStores();

    /**
     * Prepares the steps after the merge
     */
    protected abstract void prepare();

    /**
     * Runs the application's steps on the merged data
     * @param callback Is told when the steps have ended
     */
    protected abstract void synchronize(SyncListener callback);

    /**
     * @return The deletions of this synchronisation
     */
    protected Session getSession() {
        return session;
    }

    /**
     * Notes a change made by the synchronisation
     */
    public void report(String message) {
        log.info(message);
    }

    private File masterFile() {
        File folder=new File(System.getProperty(MASTER_SETTING, new File(app.baseDirectory, "IKWein_master").getPath()),
            (app.syncMode==1) ? "dropbox" : "server");
        return new File(folder, app.getAppId()+"_master.dat");
    }

    /**
     * Starts the synchronisation
     */
    public void start() {
        if(!app.save()) {
            completion.done(-1);
            return;
        }
        DataFile master=new DataFile(masterFile().getPath(), help);
        if(!master.isReadable()) {
            finished(0);
            return;
        }
        DataStore[] local=getTargetStores();
        DataStore[] merged=getSourceStores();
        List<String> errors=new ArrayList<>();
        app.readData(master, merged, false, errors);
        if(!errors.isEmpty()) {
            log.error(Texts.select("The master file cannot be read: ", "Die Masterdatei kann nicht gelesen werden: ")+errors.get(0));
            finished(-1);
            return;
        }
        for(int i=0; i<merged.length; i++) merge(local[i], merged[i]);
        prepare();
        synchronize(this);
    }

    private void merge(DataStore local, DataStore master) {
        for(ListItem m : master.records()) {
            ListItem l=local.find(0, m.getKey());
            if(l==null && local.getDeleted().contains(m.getKey())) {
                master.remove(m);
                session.delete(m.getKey());
                report(m+" deleted");
            } else if(l!=null && l.getModified()!=null && (m.getModified()==null || l.getModified().getTime()>m.getModified().getTime()))
                master.replace(m, l);
        }
        for(ListItem l : local.records()) {
            if(master.find(0, l.getKey())!=null) continue;
            if(master.getDeleted().contains(l.getKey())) session.delete(l.getKey());
            else master.put(l);
        }
        for(String id : local.getDeleted()) if(!master.getDeleted().contains(id)) master.getDeleted().add(id);
        master.resort();
    }

    @Override
    public void finished(int result) {
        DataStore[] stores=getTargetStores();
        if(result==-1) {
            app.readData(app.dataFile(help), getSourceStores(), true, new ArrayList<>());
        } else {
            TextFile f=new TextFile(masterFile());
            app.writeData(f, stores, false);
            try {
                f.commit();
                app.save();
            } catch(IOException e) {
                log.error(e.getMessage());
                result=-1;
            }
        }
        completion.done(result);
    }
}
