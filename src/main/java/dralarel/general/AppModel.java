/*
 * Routes every command through dispatch, which either shows a hint or starts the action in state 0
 * through resume. resume offers each action first to frameworkAction and passes it to
 * performAction only when that returns false. A step that must wait for a dialog or a synchroniser
 * creates an ActionEvent holding the action and its next state; when the result arrives, the event
 * calls resume again with that state, and the result and dialog are read from the event. The field
 * app is shared by all steps as the owner of every dialog and event, and dispatch updates it.
 */
package dralarel.general;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import dralarel.basics.AppContext;
import dralarel.basics.DataFile;
import dralarel.basics.DialogCallback;
import dralarel.basics.ErrorNotice;
import dralarel.basics.HelpHost;
import dralarel.basics.ListItem;
import dralarel.basics.Logger;
import dralarel.basics.MessageBox;
import dralarel.basics.OptionDialog;
import dralarel.basics.SyncTarget;
import dralarel.basics.TextFile;

/**
 * The model of the application's actions. Every command passes dispatch: in tutorial mode, or
 * once after "help for the next function", its hint is shown first; then the action runs. The
 * framework's own actions are handled here (1 save and exit, 3 exit without saving, 6 backup,
 * 7 restore, 8 synchronise, 12 new attribute, 13 edit attribute, 15 close the window passed,
 * 19 open the address passed, 29 help for the next function, 31 licence), all others by
 * performAction. An action that waits for a dialog is resumed in its next state by an
 * ActionEvent.
 */
public abstract class AppModel extends AppContext {
    protected Logger log=new Logger("AppModel");
    /**
     * The host last passed to dispatch as non-null; it owns every dialog and ActionEvent created
     * here.
     */
    protected HelpHost app;

    protected abstract AppInfo getAppInfo();
    protected abstract WindowManager getWindowManager();
    protected abstract HelpSystem getHelpSystem();
    protected abstract Database[] getDatabases();
    protected abstract Synchronizer createSynchronizer(SyncTarget m);
    protected abstract ListView createListView();
    protected abstract boolean isRequired(Definition item);
    protected abstract void removeFieldReferences(FieldDefinition item);
    protected abstract void processObjects(Object[] x);

    /**
     * @param force true to get the message even where no reminder is due
     * @return The licence reminder, or null
     */
    public abstract String getLicenceMessage(boolean force);

    /**
     * Carries out an application action
     * @param action The action code
     * @param state The state: 0 at the start, later states when resumed by an ActionEvent
     * @param p1 The object of the action
     * @param p2 The key of the action
     * @param e The event that resumed the action, null in state 0
     */
    protected abstract void performAction(int action, int state, Object p1, String p2, ActionEvent e);

    @Override
    public HelpHost getOwner() {
        return app;
    }

    @Override
    public void execute(int commandID) {
        // Passes app as the host, so the owner stays the same.
        dispatch(commandID, null, null, app);
    }

    @Override
    public void dispatch(int code, String key, Object target, HelpHost host) {
        // A null host keeps the earlier owner, so later dialogs still have a parent.
        if(host!=null) app=host;
        HelpRegistry hints=getAppInfo().getHelpRegistry();
        // When the hint is shown, the action isn't started here; showHelp receives the code,
        // target, key and this model instead.
        if(hints!=null && (getAppInfo().tutorialMode || hints.suppressed) && hints.isHelpShown(code, true)) hints.showHelp(code, target, key, this, app);
        else resume(code, 0, target, key, null);
    }

    /**
     * Runs an action in a state
     */
    void resume(int action, int state, Object data, String key, ActionEvent e) {
        // Codes handled by frameworkAction never reach performAction, so application actions must
        // use other numbers.
        if(!frameworkAction(action, state, data, key, e)) performAction(action, state, data, key, e);
    }

    /**
     * @return The application's settings
     */
    AppInfo getSettings() {
        return getAppInfo();
    }

    /**
     * Gives subclasses one place to log a state that performAction doesn't expect.
     */
    protected void invalidState(int action, int state) {
        log.error("Invalid state "+state+" for action "+action);
    }

    private void message(String title, String text) {
        new MessageBox("OK", null, title, text, null, app);
    }

    /**
     * Returns true for every framework code, whatever the state, which consumes the action; false
     * passes it on.
     */
    private boolean frameworkAction(int action, int state, Object data, String key, ActionEvent e) {
        AppInfo info=getAppInfo();
        WindowManager wm=getWindowManager();
        switch(action) {
        case 1:
            // With autoSync, exit first synchronises; the event resumes action 1 in state 1, where
            // the else branch saves and exits whatever the result, even after a cancel.
            if(state==0 && info.autoSync) createSynchronizer(new ActionEvent(1, 1, null, app, this)).start();
            else exit(true);
            return true;
        case 3:
            exit(false);
            return true;
        case 6:
            backup(state, e);
            return true;
        case 7:
            restore(state, e);
            return true;
        case 8:
            if(state==0) createSynchronizer(new ActionEvent(8, 1, null, app, this)).start();
            else {
                // State 1 follows the synchronisation: windows are told to refresh before the
                // outcome is reported, and a result of -1 means it was cancelled.
                wm.notifyWindows(0);
                message(Texts.select("Synchronisation", "Synchronisierung"), (e.result==-1)
                    ? Texts.select("The synchronisation was cancelled", "Die Synchronisierung wurde abgebrochen")
                    : Texts.select("The data are synchronised", "Die Daten sind synchronisiert"));
            }
            return true;
        case 12:
        case 13:
            // Data that isn't a Definition becomes null; only state 2 of action 13 and state 1 of
            // action 12 use the definition passed.
            editDefinition(action, state, (data instanceof Definition) ? (Definition) data : null, e);
            return true;
        case 15:
            wm.closeWindow((WindowSlot) data);
            return true;
        case 19:
            wm.openUrl(key);
            return true;
        case 29:
            info.getHelpRegistry().suppressHints();
            return true;
        case 31:
            if(state==0) {
                // A licensed copy names its licence; otherwise the reminder is forced, since the
                // dialog is asked for even where no reminder is due.
                String text=info.licensed ? Texts.select("Licensed to ", "Lizenziert f\u00fcr ")+info.getLicence() : getLicenceMessage(true);
                text+="\n\n"+info.getProductName()+" "+info.getVersionText()+"\n"+Texts.select("Edition ", "Ausgabe ")
                    +info.getEdition()+"\n"+Texts.select("Product code ", "Produktcode ")+info.getProductCode();
                new MessageBox(Texts.select("Purchase", "Kaufen"), Texts.select("Close", "Schlie\u00dfen"),
                    Texts.select("Licence", "Lizenz"), text, new ActionEvent(31, 1, null, app, this), app);
            } else if(e.result!=-1) wm.buyLicence();
            return true;
        default:
            return false;
        }
    }

    /**
     * Ends the program, after saving the data where asked
     */
    private void exit(boolean save) {
        final WindowManager wm=getWindowManager();
        if(save) {
            // Windows are closed before the data are written.
            wm.closeAll(true);
            // When saving fails, quitting waits for the callback of the error box; the return
            // stops the quit below from running at once.
            if(!getAppInfo().save()) {
                new MessageBox(Texts.select("Exit", "Beenden"), null, Texts.select("Error", "Fehler"),
                    Texts.select("The data could not be saved", "Die Daten konnten nicht gespeichert werden"),
                    new DialogCallback() {
                        @Override
                        public void done(int result) {
                            wm.quit(null);
                        }
                    }, app);
                return;
            }
        }
        wm.quit(null);
    }

    private OptionDialog fileDialog(int action, String title, String label, String value) {
        // One text line with OK and Cancel; the event resumes the given action in state 1, where
        // the typed text is read through e.getDialog().
        OptionDialog od=new OptionDialog(new String[] {label}, Texts.buttons(Texts.okLabel, Texts.cancelLabel),
            new int[] {0, 5, 50}, title, null, new ActionEvent(action, 1, null, app, this), app);
        od.setLine(0, value);
        od.show();
        return od;
    }

    /**
     * Writes all data to a file named from the archive name, the date and the day's sequence
     * number, in a folder the user chooses
     */
    private void backup(int state, ActionEvent e) {
        AppInfo info=getAppInfo();
        if(state==0) {
            fileDialog(6, Texts.select("Backup", "Sicherung"), Texts.select("Folder", "Verzeichnis"), info.getDataPath());
            return;
        }
        if(e.result==-1) return;
        String folder=e.getDialog().getText(0);
        // The stem is the archive name, "_", the eight-digit day and "_"; n counts up from 1, so
        // with X_<day>_1.txt and X_<day>_2.txt present the new file is X_<day>_3.txt.
        String stem=info.getArchiveName()+"_"+new SimpleDateFormat("yyyyMMdd").format(new Date())+"_";
        int n=1;
        while(new File(folder, stem+n+".txt").exists()) n++;
        TextFile f=new TextFile(new File(folder, stem+n+".txt"));
        info.writeData(f, StoreRegistry.getStores(), true);
        try {
            f.commit();
            message(Texts.select("Backup", "Sicherung"), Texts.select("The data were saved in ", "Die Daten wurden gesichert in ")+f.getFile());
        } catch(java.io.IOException x) {
            // A write failure is reported over the backup dialog, with the event passed along.
            new ErrorNotice(e.getDialog(), e, x.getMessage());
        }
    }

    /**
     * Replaces the data with a backup the user chooses and reloads the windows
     */
    private void restore(int state, ActionEvent e) {
        AppInfo info=getAppInfo();
        if(state==0) {
            // Candidates are the files in the data folder whose names begin with the archive name;
            // listFiles gives null when the folder can't be listed.
            File[] backups=new File(info.getDataPath()).listFiles(new FilenameFilter() {
                public boolean accept(File d, String n) {
                    return n.startsWith(info.getArchiveName());
                }
            });
            String newest=null;
            if(backups!=null && backups.length>0) {
                // Ascending by modification time, so the last entry is the newest and becomes the
                // proposed path; with no candidate the field starts empty.
                Arrays.sort(backups, new Comparator<File>() {
                    public int compare(File a, File b) {
                        return Long.compare(a.lastModified(), b.lastModified());
                    }
                });
                newest=backups[backups.length-1].getPath();
            }
            fileDialog(7, Texts.select("Restore", "Wiederherstellen"), Texts.select("Backup file", "Sicherungsdatei"), newest);
            return;
        }
        if(e.result==-1) return;
        String path=e.getDialog().getText(0);
        if(path==null || !new File(path).canRead()) {
            new ErrorNotice(e.getDialog(), e, Texts.select("The file cannot be read", "Die Datei kann nicht gelesen werden"));
            return;
        }
        // The current data are saved first; if that fails, nothing is restored.
        if(!info.save()) return;
        ListView view=createListView();
        // A nonzero result means the backup had errors: their text is taken first, then a fresh
        // view reloads the regular data file saved just before, bringing back the old state. On
        // success the restored data are saved to the regular file.
        if(view.load(new DataFile(path, app))!=0) {
            String errors=view.errorText();
            createListView().load(info.dataFile(app));
            message(Texts.select("Restore", "Wiederherstellen"), Texts.select("The backup cannot be read:\n", "Die Sicherung kann nicht gelesen werden:\n")+errors);
        } else info.save();
        // Runs after both outcomes, so windows always show whichever data are now loaded.
        getWindowManager().notifyWindows(0);
        getWindowManager().reopenFirst();
    }

    /**
     * Defines a new attribute (12) or edits or deletes one (13)
     */
    private void editDefinition(int action, int state, Definition d, ActionEvent e) {
        // The first database is the default; state 2 swaps in the one that holds the definition.
        Database db=getDatabases()[0];
        if(state==0 && action==12) {
            d=new FieldDefinition();
            d.showDialog(true, new ActionEvent(12, 1, d, app, this), app);
        } else if(state==0) {
            List<ListItem> all=new ArrayList<>();
            for(Database base : getDatabases()) all.addAll(base.records());
            String[] labels=new String[all.size()];
            // Every record is cast to Definition; labels keep the order of all, so the chosen
            // index picks from the list the event carries.
            for(int i=0; i<labels.length; i++) labels[i]=((Definition) all.get(i)).label;
            OptionDialog od=new OptionDialog(new String[] {Texts.select("Attribute", "Eigenschaft")},
                Texts.buttons(Texts.okLabel, Texts.cancelLabel), null, Texts.select("Edit attribute", "Eigenschaft bearbeiten"),
                null, new ActionEvent(13, 1, all, app, this), app);
            // The first entry is preselected, or none (-1) when the list is empty; state 1 returns
            // on a negative choice.
            od.setChoice(0, labels, labels.length>0 ? 0 : -1);
            od.show();
        } else if(e.result==-1) {
            return;
        } else if(action==13 && state==1) {
            if(e.getDialog().getInt(0)<0) return;
            Definition chosen=(Definition) ((List<?>) e.getObject()).get(e.getDialog().getInt(0));
            chosen.showDialog(false, new ActionEvent(13, 2, chosen, app, this), app);
        } else {
            // The owning database is found by identity of the stored record under the key; a new
            // definition matches none and stays in the first database.
            for(Database base : getDatabases()) if(base.find(0, d.key)==d) db=base;
            // A result of 1 deletes; a definition for which isRequired is true is left as it is,
            // without a message.
            if(e.result==1 && isRequired(d)) return;
            if(e.result==1) {
                // References to the field are removed before the definition itself, and d is cast
                // to FieldDefinition here.
                removeFieldReferences((FieldDefinition) d);
                db.remove(d);
            } else {
                // apply returns an error text or null; on an error the notice is shown and nothing
                // is stored.
                String error=d.apply(e.getDialog(), action==12);
                if(error!=null) {
                    new ErrorNotice(e.getDialog(), e, error);
                    return;
                }
                if(action==12) db.add(d);
                else {
                    // After the edit is applied, the database is sorted again, because changed
                    // values may move the record.
                    d.update();
                    db.resort();
                }
            }
            // Windows are refreshed after an add, edit or delete, but not on the early returns.
            getWindowManager().notifyWindows(0);
        }
    }
}
