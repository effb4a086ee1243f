/*
 * Holds one wine record with its descriptive fields, its purchase and consumption lists and its
 * colour entry, and builds the dialogs that edit them. Each dialog passes its results to a
 * listener (WineSaveHandler, PurchaseListener or ConsumptionListener) that writes them back into
 * this object. write emits one header line followed by lines tagged 1, 2 and 3 for purchases,
 * consumptions and entries. read consumes one line per call, and a tag 0 line creates fresh lists
 * that the later lines append to. The static database must be set before a wine is constructed or
 * its edit dialog is shown, since both look up the colour definition in it.
 */
package dralarel.wein;

import java.util.Calendar;
import java.util.ListIterator;
import java.util.Vector;

import dralarel.basics.CurrentDate;
import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.DateField;
import dralarel.basics.DialogCallback;
import dralarel.basics.Item;
import dralarel.basics.ListSource;
import dralarel.basics.Logger;
import dralarel.basics.OptionDialog;
import dralarel.basics.TableDefinition;
import dralarel.basics.TextWriter;
import dralarel.basics.Units;
import dralarel.general.DataRecord;
import dralarel.general.Database;
import dralarel.general.Definition;
import dralarel.general.ItemList;
import dralarel.general.ListEntry;

/**
 * A Wine that can be stored in the cellar.
 A wine also has purchase/consumption information.
 */
public class Wine extends DataRecord {
    private Logger log = new Logger("Weindef");

    static Database database = null;    // must set this before use
    /**
     * Shared by all wines; registerKey and read register each wine's key in it.
     */
    static TableDefinition tableDefinition = new TableDefinition("W");
    /**
     * The key of the colour definition, which every wine carries. It is looked up both in the
     * constructor and in showEditDialog.
     */
    static String colourKey = "KXX-*******1";
    // The following things are known about a wine:
    String description;
    String name;
    /**
     * 0 means no vintage; the edit dialog shows it as the first choice, "None".
     */
    int vintage = 0;
    String region;
    String notes;
    int keepUntilYear = 0;
    int drinkBeforeYear = 0;
    String supplier = null;
    /**
     * Held in hundredths, since the edit dialog divides it by 100 and PurchaseListener multiplies
     * prices by 100.
     */
    int estimatedPrice = 0;    // per bottle
    Vector<Purchase> purchases;
    Vector<WineUseInfo> consumptions;

    /**
     * Holds one row per language, and each row lists the same reasons in the same order.
     */
    static final String[][] consumptionReasons =
            {{
                    "Drunk", "Given away", "Undrinkable, or other reason",
                    "Inventory correction"},
                    {
                            "Getrunken", "Verschenkt", "Verdorben oder \u00e4hnliches",
                            "Korrektur Inventar"}};
    static final int[] columnLimits = new int[] {0, 5, 1};
    static final int[] reasonIndexes = {0, 1, 5};

    /**
     * Construct a new wine definition
     */
    Wine() {
        super(tableDefinition);
        description = WineMessages.text(
                "No description", "Keine Angabe");
        region = null;
        // By default a wine is kept until last year and should be drunk within ten years. This
        // makes the keep-until choice start at the current year.
        int currentYear = (new CurrentDate()).get(Calendar.YEAR);
        keepUntilYear = currentYear - 1;
        drinkBeforeYear = currentYear + 10;
        notes = null;
        entries = new ItemList();
        // Every new wine starts with the first key of the colour definition as its colour entry.
        Definition lt = (Definition) database.lookup(0, colourKey);
        String s = lt.keys.firstElement();
        entries.add(lt.createEntry(s));
        purchases = new Vector<>(5);
        consumptions = new Vector<>(5);
    }

    /**
     * Copy constructor
     */
    Wine(Wine w) {
        if (w != null) {
            key = w.key;
            copyFrom(w);
        }
    }

    @Override
    public void copyFrom(Item i) {
        Wine w = (Wine) i;
        description = w.description;
        name = w.name;
        vintage = w.vintage;
        region = w.region;
        notes = w.notes;
        drinkBeforeYear = w.drinkBeforeYear;
        keepUntilYear = w.keepUntilYear;
        supplier = w.supplier;
        estimatedPrice = w.estimatedPrice;
        // The entry, purchase and consumption lists are shared, not duplicated, so a change made
        // through either wine shows in both.
        entries = w.entries;
        purchases = w.purchases;
        consumptions = w.consumptions;
        copyBase(i);
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * Print out representation of the wine's own fields,
     * using the given separator
     */
    private String describe(String sep) {
        // The fields appear here in the same order that case 0 of read reads them back.
        String s = " " + sep + " ";
        return Cursor.formatField(s, name) +
                Cursor.formatText(s, description) +
                Integer.toString(vintage) + s +
                Integer.toString(keepUntilYear) + s +
                Integer.toString(drinkBeforeYear) + s +
                Integer.toString(estimatedPrice) + s +
                Cursor.formatField(s, supplier) +
                Cursor.formatField(s, region) +
                Cursor.formatText(s, notes);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    protected void registerKey() {
        tableDefinition.register(key);
    }

    /**
     * Create a new purchase
     */
    Purchase addPurchase() {
        // The record is appended empty; PurchaseListener fills in its fields afterwards.
        Purchase p = new Purchase(this);
        purchases.add(p);
        return p;
    }

    int countBottles() {
        int bottles = 0;
        // Consumptions are subtracted only when purchases exist. Buying 12 and 6 and using 3 gives
        // 15, while a wine with no purchases gives 0.
        if (!purchases.isEmpty()) {
            ListIterator e = purchases.listIterator();
            while (e.hasNext())
                bottles += ((Purchase) e.next()).bottles;
            if (!consumptions.isEmpty()) {
                e = consumptions.listIterator();
                while (e.hasNext())
                    bottles -= ((WineUseInfo) e.next()).bottles;
            }
        }
        return bottles;
    }

    /**
     * Shows the dialog to edit the wine details
     */
    @Override
    public void showEditDialog(DialogCallback callback, ListSource source) {
        // The row order fixes the dialog field indexes 0 to 6 used by the setters below.
        String[][] fieldLabels = {
                {
                        "Identification", "Label",
                        "***", "Vintage",
                        "Keep until", "Drink before",
                        "Est. price / bottle"},
                {
                        "Identifukation",
                        "Etikette", "***",
                        "Jahrgang", "Behalten bis", "Verbrachen vor",
                        "Preis / Flasche"}};
        String[] buttons = {
                WineMessages.label(
                        WineMessages.okLabel),
                WineMessages.label(
                        WineMessages.cancelLabel)};
        int[] sizes = {0, 5, 40};
        OptionDialog od = new OptionDialog(
                WineMessages.labels(fieldLabels), buttons, sizes,
                WineMessages.text("Specify wine details",
                        "Einzelheiten angeben"), null,
                new WineSaveHandler(this, callback, (WineList) source),
                callback.getContext());
        // Be careful changing the order of entries in fieldLabels!
        // String fields first
        od.setLine(0, name);    // label
        od.setText(1, description);
        Definition wt = (Definition) database.lookup(0, colourKey);
        WineMessages.labels(fieldLabels)[2] = wt.label;
        int i = entries.valueIndex(wt, 0);
        od.setChoice(2, wt.choices[Units.index()], i);
        // Some year options, entry 0 meaning none
        String[] yl = new String[50];
        // In the vintage list, index 0 is "None" and index k is the year k-1 before the current
        // one. A vintage v therefore maps to index year - v + 1, so this year's vintage is index
        // 1.
        yl[0] = WineMessages.text("None", "Keines");
        int year = (new CurrentDate()).get(Calendar.YEAR);
        for (i = 1; i < yl.length; i++)
            yl[i] = Integer.toString(year - i + 1);
        od.setChoice(3, yl, (vintage == 0) ? 0 : year - vintage + 1);    // vintage
        // Keep-until and drink-before share one list that starts at the current year. The index is
        // the target year minus the current year, clamped at 0 for past years, so the default
        // keep-until of last year shows as this year.
        yl = new String[50];
        for (i = 0; i < yl.length; i++)
            yl[i] = Integer.toString(year + i);
        i = keepUntilYear - year;
        if (i < 0)
            i = 0;
        od.setChoice(4, yl, i);
        i = drinkBeforeYear - year;
        if (i < 0)
            i = 0;
        od.setChoice(5, yl, i);
        // Numeric entries next
        od.setNumber(6, estimatedPrice / 100.0F, 2);  // price per bottle
        od.show();
    }

    /**
     * Determine the date and quantity of a purchase
     */
    void showNewPurchaseDialog(DialogCallback callback) {
        // This field order is what PurchaseListener reads: bottles, date, total, supplier.
        String[][] fieldLabels = {
                {"Bottles purchased", "Date", "Total Paid", "Supplier"},
                {"Flaschen gekauft", "Datum", "Gesamtkosten", "Lieferant"}};
        String[] buttons = {
                WineMessages.label(
                        WineMessages.okLabel),
                WineMessages.label(
                        WineMessages.cancelLabel)};
        int[] sizes = new int[]{0, 5, 40};
        // A null purchase tells PurchaseListener to create a new record.
        OptionDialog od = new OptionDialog(
                WineMessages.labels(fieldLabels), buttons, sizes,
                WineMessages.text("Define new purchase",
                        "Neuer Kauf definieren"), null,
                new PurchaseListener(
                        this, callback, null), callback.getContext());
        // A new purchase starts at 12 bottles, today's date and a total of 0.
        od.setInt(0, 12); // initial value
        od.setDate(1, new DateField(
                new CurrentDate(), 0, 0, null, callback.getContext()));
        od.setNumber(2, (float) 0, 0);
        od.setList(3, new WineEntryList(
                WineRuntime.lookupStore));
        od.show();
    }

    void showEditPurchaseDialog(int i, DialogCallback callback) {
        // i is an index into purchases; elementAt throws if it is out of range.
        Purchase p = purchases.elementAt(i);
        String[][] fieldLabels = {
                {"Bottles purchased", "Date", "Total Paid", "Supplier"},
                {"Flaschen gekauft", "Datum", "Preis bezahlt", "Lieferant"}};
        String[] buttons = {
                WineMessages.label(
                        WineMessages.saveLabel),
                WineMessages.label(
                        WineMessages.cancelLabel)};
        int[] sizes = new int[]{0, 5, 40};
        OptionDialog od = new OptionDialog(
                WineMessages.labels(fieldLabels), buttons, sizes,
                WineMessages.text("Edit purchase record",
                        "Kaufinfo \u00e4ndern"), null,
                new PurchaseListener(
                        this, callback, p), callback.getContext());
        od.setInt(0, p.bottles);
        od.setDate(1, new DateField(
                p.date, 0, 0, null, callback.getContext()));
        // The total is rebuilt from the stored per-bottle price. 850 for 6 bottles gives 51.00,
        // but 50.00 entered for 6 bottles was stored as 833 and comes back as 49.98.
        od.setNumber(
                2, p.price * p.bottles / 100.0f, 2);
        WineSupplier we = null;
        String name = null;
        // The supplier is preselected only when its id still resolves to a named supplier;
        // otherwise the plain list is shown.
        if (p.supplierId != null) {
            we = (WineSupplier) WineRuntime.lookupStore.find(
                    0, p.supplierId);
            name = (we == null) ? null : we.name;
        }
        if (name != null) {
            od.setSelectedList(3, new WineEntryList(
                    WineRuntime.lookupStore), name);
        } else {
            od.setList(3, new WineEntryList(
                    WineRuntime.lookupStore));
        }
        od.show();
    }

    /**
     * Register consumption information
     */
    void showConsumptionDialog(DialogCallback callback) {
        String[][] fieldLabels = {
                {"Bottles used", "Date", "Reason"},
                {"Flaschen verbraucht", "Datum", "Grund"}};
        String[] buttons = {
                WineMessages.label(
                        WineMessages.okLabel),
                WineMessages.label(
                        WineMessages.cancelLabel)};
        int[] sizes = {0, 5, 40};
        OptionDialog od = new OptionDialog(
                WineMessages.labels(fieldLabels), buttons, sizes,
                WineMessages.text("Register consumption",
                        "Verbrauch notieren"), null,
                new ConsumptionListener(this, callback),
                callback.getContext());
        // A consumption starts at 1 bottle, today's date and the first reason.
        od.setInt(0, 1); // initial value
        od.setDate(1, new DateField(
                new CurrentDate(), 0, 0, null, callback.getContext()));
        od.setChoiceList(2, WineMessages.labels(
                consumptionReasons), 0, null);
        od.show();
    }

    /**
     * Print out the wine and its records, returning the number of lines written
     */
    @Override
    public int write(String sep, String name, TextWriter out) {
        String s = " " + sep + " ";
        int count = 0;
        // The header line is the given name followed by this wine's own fields.
        out.write(name + describe(sep) + "\n");
        count++;
        ListIterator e = purchases.listIterator();
        while (e.hasNext()) {
            Purchase p = (Purchase) e.next();
            // Tags 1, 2 and 3 written here are the record types that read dispatches on.
            out.write("." + sep + 1 +
                    sep + p.describe(sep) + "\n");
            count++;
        }
        e = consumptions.listIterator();
        while (e.hasNext()) {
            WineUseInfo c = (WineUseInfo) e.next();
            out.write("." + sep + 2 +
                    sep + c.describe(sep) + "\n");
            count++;
        }
        e = entries.listIterator();
        while (e.hasNext()) {
            ListEntry le = (ListEntry) e.next();
            out.write("." + sep + 3 +
                    sep + le.describe(sep) + "\n");
            count++;
        }
        return count;
    }

    @Override
    public void read(Cursor in, int version, int rtype,
                     int line) throws DataException {
        boolean newVersion = false;
        // A negative version means the record type is read from the input
        if (version < 0) {
            // In the newer format the tag comes first, and only a tag 0 line carries the version
            // after it.
            newVersion = true;
            rtype = in.readInt();
            if (rtype == 0) {
                version = in.readInt();
            }
        }
        switch (rtype) {
            case 0:
                // The key and the created and modified dates are present only in the newer format.
                if (newVersion) {
                    key = in.readString();
                    tableDefinition.register(key);
                }
                name = in.readString();
                description = in.readText(false);
                vintage = in.readInt();
                keepUntilYear = in.readInt();
                drinkBeforeYear = in.readInt();
                estimatedPrice = in.readInt();
                supplier = in.readOptionalString(true);
                region = in.readOptionalString(true);
                notes = in.readText(true);
                if (newVersion) {
                    created = in.readDateValue();
                    modified = in.readDateValue();
                }
                // Fresh lists are created here. The tag 0 line must therefore precede the tag 1, 2
                // and 3 lines of the same wine, which append to these lists.
                entries = new ItemList();
                purchases = new Vector<>(5);
                consumptions = new Vector<>(5);
                break;
            case 1:
                Purchase p = new Purchase(this);
                p.bottles = in.readInt();
                p.price = in.readInt();
                p.supplierId = in.readOptionalString(true);
                p.date = in.readDate(true);
                purchases.add(p);
                break;
            case 2:
                WineUseInfo c = new WineUseInfo(this);
                c.bottles = in.readInt();
                c.usage = in.readInt();
                c.date = in.readDateValue();
                consumptions.add(c);
                break;
            case 3:
                entries.read(in, getDatabase());
                break;
            default:
                // Any other tag stops the read and reports the given line.
                throw new DataException(
                        line, 1, "Invalid format: Unrecognised control");
        }
    }

    @Override
    protected int fieldCount() {
        // Fields 1 and 2 are name and region; getField returns null for any other id.
        return 3;
    }

    @Override
    protected Object getField(int id) {
        String s = null;
        switch (id) {
            case 1:
                s = name;
                break;
            case 2:
                s = region;
                break;
        }
        return s;
    }

    /*
     * Compare method for ordering sorted list
     */
    @Override
    public int compareItem(int id, Item i) {
        // 9 is returned for any id other than 1 or 2.
        int result = 9;
        switch (id) {
            case 1:
                // The sort text is the name with the vintage appended, so "Rioja" with vintage 0
                // compares as "Rioja0". Ties are broken by key, so only wines with equal keys give
                // 0.
                result = compareText(name + vintage,
                        ((Wine) i).name + ((Wine) i).vintage);
                if (result == 0)
                    result = key.compareTo(((Wine) i).key);
                break;
            case 2:
                // Wines are ordered by region first, then by the same name, vintage and key order
                // as id 1.
                result = compareStrings(region, ((Wine) i).region);
                if (result == 0) {
                    result = compareText(name + vintage,
                            ((Wine) i).name + ((Wine) i).vintage);
                    if (result == 0)
                        result = key.compareTo(((Wine) i).key);
                }
                break;
        }
        return result;
    }

    /*
     * Compare method for locating item in a sorted list
     */
    @Override
    public int compareValue(int id, Object s) {
        int result = 9;
        switch (id) {
            case 1:
                // Unlike compareItem there is no key tie-break, so any wine whose name plus
                // vintage matches the text compares equal.
                result = compareText(name + vintage, (String) s);
                break;
            case 2:
                result = compareStrings(region, (String) s);
                break;
        }
        return result;
    }
}
