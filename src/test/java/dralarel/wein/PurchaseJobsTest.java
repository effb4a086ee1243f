/*
 * Checks the purchase and consumption records of a wine through its details panel: a purchase with
 * a new supplier, the input checks on bottles, supplier and stock, the merging of consumptions and
 * the renaming of a supplier. Before each test the program starts on a fresh temporary folder and
 * defines the wine Merlot, which every test then works on through the field w. The helpers open a
 * record dialog by clicking a link in the details panel, fill rows by index (0 bottles, 2 total
 * price, 3 supplier) and press OK. The error helper checks that a refused OK shows an Error box
 * and returns to the same dialog.
 */
package dralarel.wein;

import static dralarel.wein.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.OptionDialog;

class PurchaseJobsTest {
    @TempDir
    File folder;
    WineFrame f;
    Wine w;

    @BeforeEach
    void startWithWine() {
        f=start(folder);
        // Program.wine returns the stored record, so its purchases and consumptions lists can be
        // asserted directly.
        w=wine(f, "Merlot");
    }

    @AfterEach
    void close() {
        closeAll();
    }

    /** Opens the purchase dialog and fills it; supplier null leaves none chosen */
    private OptionDialog purchase(String bottles, String total, String supplier) {
        click(f.wineDetails, "Purchase record");
        OptionDialog od=options("Define new purchase");
        type(od, 0, bottles);
        type(od, 2, total);
        if(supplier!=null) choose(od, 3, supplier);
        press(od, "OK");
        return od;
    }

    private void newSupplier(String name) {
        click(f.wineDetails, "Purchase record");
        OptionDialog od=options("Define new purchase");
        choose(od, 3, "New item");
        OptionDialog s=options("Specify new supplier");
        type(s, 0, name);
        press(s, "Save");
        // Save stores the supplier at once, and cancelling the purchase afterwards keeps it, so
        // later purchases can choose it by name.
        press(od, "Cancel");
    }

    private OptionDialog consume(String bottles, int reason) {
        click(f.wineDetails, "Consumption record");
        OptionDialog od=options("Register consumption");
        type(od, 0, bottles);
        // The reason is chosen by index; index 3 is shown as Inventory correction.
        run(() -> ((javax.swing.JComboBox<?>) od.getEntry(2)).setSelectedIndex(reason));
        press(od, "OK");
        return od;
    }

    /** The error box appears, is closed and the same dialog is shown again */
    private void error(String text, OptionDialog od) {
        JDialog e=dialog("Error");
        assertTrue(text(e.getContentPane()).contains(text), text(e.getContentPane()));
        press(e, "OK");
        // This proves the dialog stayed open, so its rows can be corrected and OK pressed again.
        assertTrue(call(() -> od.getWindow().isShowing()));
    }

    @Test
    void purchaseWithNewSupplierSetsPriceAndAsksToUpdateEstimate() {
        click(f.wineDetails, "Purchase record");
        OptionDialog od=options("Define new purchase");
        choose(od, 3, "New item");
        OptionDialog s=options("Specify new supplier");
        type(s, 0, "Vinothek");
        press(s, "Save");
        type(od, 0, "6");
        type(od, 2, "51");
        press(od, "OK");
        Purchase p=w.purchases.get(0);
        assertEquals(6, p.bottles);
        // A total of 51 for 6 bottles gives 8.50 a bottle, stored as 850.
        assertEquals(850, p.price);
        assertEquals("Vinothek", ((WineSupplier) WineRuntime.lookupStore.find(0, p.supplierId)).name);
        // The first purchase sets the estimate without asking.
        assertEquals(850, w.estimatedPrice);
        String t=text(f.wineDetails);
        assertTrue(t.contains("6 bottles @ 8.50") && t.contains("Source: Vinothek") && t.contains("6 bottles in stock"), t);

        purchase("6", "60", "Vinothek");
        // A total of 60 for 6 bottles gives 10.00 a bottle, stored as 1000. That differs from the
        // estimate of 850, so the program asks, and Yes takes the new price.
        press(dialog("Update value estimate?"), "Yes");
        assertEquals(1000, w.estimatedPrice);
        assertEquals(2, w.purchases.size());
        t=text(f.wineDetails);
        assertTrue(t.contains("12 bottles in stock") && t.contains("Estimated price/bottle: 10.00"), t);
    }

    @Test
    void purchaseChecksBottlesSupplierAndStock() {
        newSupplier("Vinothek");
        click(f.wineDetails, "Purchase record");
        choose(options("Define new purchase"), 3, "New item");
        OptionDialog s=options("Specify new supplier");
        type(s, 0, "Vinothek");
        press(s, "Save");
        JDialog d=dialog("Inconsistent input");
        // Supplier names must be unique, and Vinothek was already saved by newSupplier.
        assertTrue(text(d.getContentPane()).contains("already been used"));
        press(d, "Repeat");
        type(s, 0, "");
        press(s, "Save");
        d=dialog("Inconsistent input");
        assertTrue(text(d.getContentPane()).contains("A supplier name must be specified"));
        press(d, "Repeat");
        assertTrue(call(() -> s.getWindow().isShowing()));
        press(s, "Cancel");
        press(options("Define new purchase"), "Cancel");
        // Neither refused name was stored, so the one supplier remains.
        assertEquals(1, WineRuntime.lookupStore.size());
        OptionDialog od=purchase("0", "10", "Vinothek");
        error("at least 1 bottle", od);
        // Index -1 clears the supplier choice, so the next OK fails on it.
        run(() -> ((javax.swing.JComboBox<?>) od.getEntry(3)).setSelectedIndex(-1));
        type(od, 0, "12");
        press(od, "OK");
        error("must specify the supplier", od);
        choose(od, 3, "Vinothek");
        press(od, "OK");
        assertEquals(12, w.purchases.get(0).bottles);
        purchase("6", "0", "Vinothek");
        assertEquals(2, w.purchases.size());
        // A total of 10 for 12 bottles is 0.83 a bottle, stored as 83. The free purchase of 6
        // bottles leaves the estimate at 83 and raises no update question.
        assertEquals(83, w.estimatedPrice);
        assertFalse(showing("Update value estimate?"));

        // The date text of a purchase is also its edit link.
        click(f.wineDetails, w.purchases.get(0).date.format());
        OptionDialog e=options("Edit purchase record");
        assertEquals("Vinothek", e.getText(3));
        run(() -> ((javax.swing.JComboBox<?>) e.getEntry(3)).setSelectedIndex(-1));
        press(e, "Save");
        error("must specify the supplier", e);
        choose(e, 3, "Vinothek");
        // Saving zero bottles removes the record: afterwards the first purchase holds 6 bottles,
        // and no 12-bottle line is shown.
        type(e, 0, "0");
        press(e, "Save");
        assertEquals(6, w.purchases.get(0).bottles);
        assertFalse(text(f.wineDetails).contains("12 bottles @"));

        consume("5", 0);
        click(f.wineDetails, w.purchases.get(0).date.format());
        OptionDialog e2=options("Edit purchase record");
        type(e2, 0, "0");
        press(e2, "Save");
        // With 5 bottles consumed, zero purchased would leave the stock at -5, so the edit is
        // refused.
        error("negative number of bottles", e2);
        type(e2, 0, "5");
        press(e2, "Save");
        assertEquals(5, w.purchases.get(0).bottles);
        // Five bought and five drunk leave nothing in stock.
        assertTrue(text(f.wineDetails).contains("0 bottles in stock"));
    }

    @Test
    void consumptionAddsToRecordOfSameDateAndReason() {
        newSupplier("Vinothek");
        purchase("6", "60", "Vinothek");
        OptionDialog od=consume("0", 0);
        error("at least 1 bottle", od);
        type(od, 0, "7");
        press(od, "OK");
        // The stock check counts the 6 bottles bought.
        error("You only have 6 bottles, you cannot drink 7", od);
        type(od, 0, "2");
        press(od, "OK");
        consume("1", 0);
        assertEquals(1, w.consumptions.size());
        // A consumption with the same date and reason adds into the existing record, so 2 plus 1
        // gives 3.
        assertEquals(3, w.consumptions.get(0).bottles);
        consume("3", 3);
        // A different reason starts a second record, and 6-2-1-3 leaves 0 in stock.
        assertEquals(2, w.consumptions.size());
        String t=text(f.wineDetails);
        assertTrue(t.contains("3 bottles") && t.contains("Use: Inventory correction") && t.contains("0 bottles in stock"), t);
    }

    @Test
    void renamedSupplierShowsInPurchases() {
        newSupplier("Vinothek");
        purchase("6", "60", "Vinothek");
        menu(f, "Wine", "Edit supplier list");
        OptionDialog od=options("Edit supplier");
        // Update on the list dialog opens a second dialog with the same title, holding the chosen
        // supplier's name.
        press(od, "Update");
        OptionDialog n=options("Edit supplier");
        assertEquals("Vinothek", n.getText(0));
        type(n, 0, "Weinhaus");
        press(n, "Update");
        // Purchases refer to the supplier by id, so the rename shows in them without the purchase
        // being edited.
        assertEquals("Weinhaus", ((WineSupplier) WineRuntime.lookupStore.find(0, w.purchases.get(0).supplierId)).name);
        assertTrue(text(f.wineDetails).contains("Source: Weinhaus"));
    }
}
