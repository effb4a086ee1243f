/*
 * Checks what survives an end of the program. After Save and exit, the next start must find the
 * regions, wines, purchases, consumptions, attributes, the region filter, the wine order and the
 * window's bounds and divider again. Cancel/Exit must drop the changes, while closing the window
 * saves them. A data file with a field that cannot be read must stop the start with a Data error
 * dialog: End program exits, and Go on opens the frame with what could be read.
 */
package dralarel.wein;

import static dralarel.wein.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.OptionDialog;
import dralarel.general.AppInfo;

/** Job 2: the data are saved on exit and read on the next start */
class DataJobsTest {
    @TempDir
    File folder;

    @AfterEach
    void close() {
        closeAll();
    }

    @Test
    void savedDataComeBackOnTheNextStart() throws Exception {
        WineFrame f=start(folder);
        Region baden=(Region) WineRuntime.regionStore.find(2, "Baden");
        run(() -> f.regionTree.selectRegion(baden.id));
        dispatch(f, 706, "newr", baden);
        // The region gets an attribute. After the restart, both this attribute and the wine's
        // second entry are checked against the stored value "E3", not against the typed text.
        addAttribute(f.regionDetails, "Add Atrribute", "Verdict", "Good");
        wine(f, "Eichberg");
        click(f.wineDetails, "Purchase record");
        OptionDialog p=options("Define new purchase");
        // Field 0 holds the number of bottles and field 2 the price. Choosing "New item" in field
        // 3 opens the supplier dialog, whose Save returns to the purchase.
        type(p, 0, "6");
        type(p, 2, "60");
        choose(p, 3, "New item");
        OptionDialog s=options("Specify new supplier");
        type(s, 0, "Weinhaus");
        press(s, "Save");
        press(p, "OK");
        click(f.wineDetails, "Consumption record");
        OptionDialog c=options("Register consumption");
        type(c, 0, "2");
        press(c, "OK");
        addAttribute(f.wineDetails, "Add Attribute", "Quality label", "AOC");
        menu(f, "Regions", "Set as filter");
        menu(f, "File", "Options");
        OptionDialog o=options("Options");
        // The fifth field chooses the wine order; "Other order" is read back after the restart as
        // wineOrder 1.
        choose(o, 4, "Other order");
        press(o, "OK");
        run(() -> {
            f.setBounds(40, 50, 1100, 800);
            f.validate();
            f.splitPane.setDividerLocation(420);
        });
        // Gives the frame time after the bounds change before they are read; the stored bounds are
        // compared with what the frame really has.
        Thread.sleep(300);
        Rectangle bounds=call(() -> f.getBounds());
        assertEquals(1100, bounds.width);
        // Program.exits counts the program's exits, so each way of leaving the program is checked
        // by an increase of exactly one.
        int exits=Program.exits;
        menu(f, "File", "Save and exit");
        assertEquals(exits+1, Program.exits);

        WineFrame g=start(folder);
        Wine w=(Wine) WineRuntime.wineStore.records().get(0);
        assertEquals("Eichberg", w.name);
        Region r=(Region) WineRuntime.regionStore.find(2, "Baden");
        assertEquals(r.id, w.region);
        assertEquals("E3", r.attributes.get(1).value);
        assertEquals(6, w.purchases.get(0).bottles);
        assertEquals(1000, w.purchases.get(0).price);
        assertEquals("Weinhaus", ((WineSupplier) WineRuntime.lookupStore.find(0, w.purchases.get(0).supplierId)).name);
        assertEquals(2, w.consumptions.get(0).bottles);
        assertEquals("E3", w.entries.get(1).value);
        assertEquals("AOC", w.entries.get(2).value);
        // The filter must be the same object as the region read from the store, not a copy.
        assertSame(r, g.wineModel.getCurrentFilter());
        assertEquals(1, WineRuntime.app.wineOrder);
        assertEquals(bounds, call(() -> g.getBounds()));
        assertEquals(420, (int) call(() -> g.splitPane.getDividerLocation()));
        assertTrue(text(g.filterPanel).contains("Baden"));
    }

    @Test
    void cancelExitDropsChangesAndClosingTheWindowSaves() {
        WineFrame f=start(folder);
        wine(f, "Eichberg");
        // Cancel/Exit leaves without saving, so the new start finds no wine.
        menu(f, "File", "Cancel/Exit");
        f=start(folder);
        assertEquals(0, WineRuntime.wineStore.size());
        wine(f, "Eichberg");
        WineFrame g=f;
        int exits=Program.exits;
        // Closing the window through its closing event saves, so the next start finds the one
        // wine.
        run(() -> g.dispatchEvent(new WindowEvent(g, WindowEvent.WINDOW_CLOSING)));
        assertEquals(exits+1, Program.exits);
        start(folder);
        assertEquals(1, WineRuntime.wineStore.size());
    }

    @Test
    void damagedDataFileIsReportedAtTheStart() throws Exception {
        WineFrame f=start(folder);
        wine(f, "Eichberg");
        menu(f, "File", "Save and exit");
        Path data=folder.toPath().resolve("IKWein_data/IKWein.dat");
        String s=Files.readString(data);
        assertTrue(s.contains("No description \u00a7 0 \u00a7"));
        // Each field in the data file is followed by a section sign. Replacing a 0 with "old"
        // makes one number field unreadable while the rest of the file stays readable.
        Files.writeString(data, s.replace("No description \u00a7 0 \u00a7", "No description \u00a7 old \u00a7"));
        JDialog e=startDamaged();
        assertTrue(text(e.getContentPane()).contains("Not a number: \"old\""));
        int exits=Program.exits;
        press(e, "End program");
        assertEquals(exits+1, Program.exits);
        press(startDamaged(), "Go on");
        assertTrue(call(() -> WineRuntime.app.frame.isShowing()));
        // Go on starts with what could be read, and the six regions are there.
        assertEquals(6, WineRuntime.regionStore.size());
    }

    /**
     * Starts through main, not through Program.start, so that the Data error dialog is shown and
     * returned instead of a frame.
     */
    private JDialog startDamaged() {
        closeAll();
        System.setProperty(AppInfo.DATA_SETTING, folder.getPath());
        IkWeinStart.main(new String[0]);
        return dialog("Data error");
    }

}
