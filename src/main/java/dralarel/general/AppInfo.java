package dralarel.general;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.function.IntSupplier;

import javax.swing.JFrame;

import dralarel.basics.AppContext;
import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.DataFile;
import dralarel.basics.DataStore;
import dralarel.basics.Formats;
import dralarel.basics.HelpHost;
import dralarel.basics.ItemStore;
import dralarel.basics.Logger;
import dralarel.basics.ObjectType;
import dralarel.basics.ReadException;
import dralarel.basics.TextFile;

/**
 * The description of the application, its options and window bounds, and the writing and
 * reading of its data. The data lie in the folder of {@link #getDataPath()}, below the base
 * directory named by the setting ikwine.dataFolder (default: the user's home).
 */
public abstract class AppInfo {
    /**
     * The setting (system property) that names the base directory of the data
     */
    public static final String DATA_SETTING="ikwine.dataFolder";
    private static final String S=DataStore.SEPARATOR;

    protected Logger log=new Logger("AppInfo");
    protected String baseDirectory;
    protected boolean customised=false;
    public int presetId=0;
    public JFrame frame=null;
    public boolean licensed=false;
    String licence=null;

    public int syncMode=1;
    public boolean autoSync=false;
    public int wineOrder=0;
    public boolean tutorialMode=false;
    /**
     * Whether each reminder is shown; index 0 is the licence reminder
     */
    public boolean[] hintFlags={true};

    private final Vector<WindowBounds> bounds=new Vector<>();
    private final Map<String, ContentManager> contents=new HashMap<>();
    private final List<String> filterLines=new ArrayList<>();

    /**
     * @param debug true in debug mode
     * @param base The base directory, or null for the setting
     */
    public AppInfo(boolean debug, String base) {
        Logger.setDebug(debug);
        baseDirectory=(base!=null) ? base : System.getProperty(DATA_SETTING, System.getProperty("user.home"));
        ItemStore.order=new IntSupplier() {
            public int getAsInt() {
                return wineOrder;
            }
        };
    }

    public abstract String getVersion();
    public abstract String getTitle();
    public abstract String getShortName();
    public abstract int getEdition();
    public abstract String getProductCode();
    public abstract String getProductSecret();
    public abstract String getPublicKey();
    public abstract String getAppId();
    public abstract String getDataPath();
    public abstract String getArchiveName();
    protected abstract HelpRegistry getHelpRegistry();
    protected abstract void saveData(TextFile file);
    protected abstract void loadData(TextFile file, int extra) throws ReadException, DataException;
    protected abstract void configure(AppContext container);

    public String getProductName() {
        return getShortName();
    }

    public String getVersionText() {
        return "V"+getVersion();
    }

    /**
     * @return true if windows of the application can be detached
     */
    public boolean isDetachable() {
        return false;
    }

    /**
     * @return The licence state, null before it was checked
     */
    public String getLicence() {
        return licence;
    }

    /**
     * @param id A window id
     * @return The bounds of that window, with id -1 where none are stored
     */
    public WindowBounds getWindowBounds(int id) {
        for(WindowBounds b : bounds) if(b.id==id) return b;
        WindowBounds b=new WindowBounds();
        bounds.add(b);
        return b;
    }

    DataFile dataFile(HelpHost host) {
        return new DataFile(new File(getDataPath(), getAppId()+".dat").getPath(), host);
    }

    File settingsFile() {
        return new File(getDataPath(), getAppId()+"_settings.txt");
    }

    /**
     * Writes the stores and, where asked, the application's own data
     */
    void writeData(TextFile out, DataStore[] stores, boolean withApp) {
        out.write(getAppId()+S+1+S+"\n");
        for(int i=0; i<stores.length; i++) {
            out.write("S"+S+i+S+stores[i]+S+"\n");
            stores[i].write(out);
        }
        if(withApp) {
            out.write("A"+S+"\n");
            saveData(out);
        }
        out.write("E"+S+"\n");
    }

    /**
     * Reads data written by {@link #writeData}
     * @param errors Receives a message for each line that cannot be read
     */
    void readData(TextFile in, DataStore[] stores, boolean withApp, List<String> errors) {
        try {
            in.open();
            String line=in.readLine();
            if(line==null || !line.startsWith(getAppId()+S)) {
                errors.add(in.getFile()+": not a data file of "+getProductName());
                return;
            }
            DataStore current=null;
            while((line=in.readLine())!=null) {
                try {
                    Cursor c=new Cursor(line, 1, S, Formats.numberFormat(), Formats.dateFormat());
                    String tag=c.readString();
                    if(tag.equals("E")) return;
                    if(tag.equals("S")) {
                        int n=c.readInt();
                        if(n<0 || n>=stores.length) throw new DataException(0, 1, "Unknown store "+n);
                        current=stores[n];
                    } else if(tag.equals("A")) {
                        if(withApp) loadData(in, 1);
                        else in.readLine();
                    } else if(current==null) throw new DataException(0, 1, "Record outside a store");
                    else current.read(c, tag, in.getLineNumber());
                } catch(DataException e) {
                    errors.add(Texts.select("Line ", "Zeile ")+in.getLineNumber()+": "+e.getMessage());
                }
            }
            errors.add(Texts.select("The data file is incomplete", "Die Datendatei ist unvollst\u00e4ndig"));
        } catch(ReadException e) {
            errors.add(e.getMessage());
        }
    }

    /**
     * Writes the data of the stores in use and the settings
     * @return true if written
     */
    public boolean save() {
        TextFile f=dataFile(null);
        writeData(f, StoreRegistry.getStores(), true);
        try {
            f.commit();
        } catch(IOException e) {
            log.error("Cannot write "+f.getFile()+": "+e.getMessage());
            return false;
        }
        return saveOptions();
    }

    /**
     * Registers a content manager, whose filters are kept with the settings, and gives it the
     * filters stored for its tag
     * @return The stored filter lines of the manager
     */
    List<Cursor> register(ContentManager manager) {
        contents.put(manager.tag, manager);
        List<Cursor> result=new ArrayList<>();
        for(String line : filterLines) {
            Cursor c=new Cursor(line, 1, S, Formats.numberFormat(), Formats.dateFormat());
            try {
                c.skipField();
                if(c.readString().equals(manager.tag)) result.add(c);
            } catch(DataException e) {
                log.error("Invalid filter setting "+line);
            }
        }
        return result;
    }

    /**
     * Writes the options, window bounds, disabled hints and active filters
     * @return true if written
     */
    public boolean saveOptions() {
        TextFile f=new TextFile(settingsFile());
        String line="O"+S+syncMode+S+autoSync+S+wineOrder+S+tutorialMode+S;
        for(boolean h : hintFlags) line+=h+S;
        f.write(line+"\n");
        f.write("I"+S+ObjectType.installation+S+"\n");
        for(WindowBounds b : bounds) if(b.id!=-1) f.write("B"+S+b.format(S)+"\n");
        if(getHelpRegistry()!=null) f.write("D"+S+getHelpRegistry().listDisabled(S)+"\n");
        for(ContentManager m : contents.values()) for(String l : m.settingLines(S)) f.write("F"+S+l+"\n");
        try {
            f.commit();
            return true;
        } catch(IOException e) {
            log.error("Cannot write "+settingsFile()+": "+e.getMessage());
            return false;
        }
    }

    /**
     * Reads the settings written by {@link #saveOptions()}, if there are any; an installation
     * without a stored code gets a new one
     */
    void loadOptions() {
        Random random=new Random();
        ObjectType.installation="";
        for(int i=0; i<4; i++) ObjectType.installation+=(char) ('A'+random.nextInt(26));
        TextFile f=new TextFile(settingsFile());
        if(!f.isReadable()) return;
        try {
            f.open();
            for(String line=f.readLine(); line!=null; line=f.readLine()) {
                Cursor c=new Cursor(line, 1, S, Formats.numberFormat(), Formats.dateFormat());
                String tag=c.readString();
                if(tag.equals("O")) {
                    syncMode=c.readInt();
                    autoSync=c.readBoolean();
                    wineOrder=c.readInt();
                    tutorialMode=c.readBoolean();
                    for(int i=0; i<hintFlags.length; i++) hintFlags[i]=c.readBoolean();
                } else if(tag.equals("I")) ObjectType.installation=c.readString();
                else if(tag.equals("B")) {
                    WindowBounds b=new WindowBounds();
                    b.read(c);
                    bounds.add(b);
                } else if(tag.equals("D") && getHelpRegistry()!=null) getHelpRegistry().disableFrom(c);
                else if(tag.equals("F")) filterLines.add(line);
            }
        } catch(ReadException | DataException e) {
            log.error(Texts.select("The settings cannot be read: ", "Die Einstellungen k\u00f6nnen nicht gelesen werden: ")+e.getMessage());
        }
    }
}
