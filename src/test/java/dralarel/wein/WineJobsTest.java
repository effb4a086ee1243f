/*
 * Works wine jobs through the main window: defining a wine with its input checks, editing,
 * deleting after confirmation, notes, attributes shown as list columns, and selection by clicking
 * a row. Helpers fill the Specify wine details dialog by field index (0 name, 3 vintage, 4 keep
 * until, 5 drink before), find wines by name in the store, and read the wine list table cell by
 * cell. Years are relative to the current year Y, so the checks hold in any year.
 */
package dralarel.wein;

import static dralarel.wein.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.ButtonBar;
import dralarel.basics.OptionDialog;

/** Jobs 3-8: new, edit, delete, notes, attributes and selection of wines */
class WineJobsTest {
    static final String DETAILS="Specify wine details";
    /**
     * Read once when the class loads, so every test uses the same year.
     */
    static final int Y=Calendar.getInstance().get(Calendar.YEAR);

    @TempDir
    File folder;

    @AfterEach
    void close() {
        closeAll();
    }

    @Test
    void newWineTakesRegionAndChecksItsInput() {
        WineFrame f=start(folder);
        // Showing Baden first makes the new wine take Baden as its region and inherit the Grape
        // attribute added to it.
        Region baden=showRegion(f, "Baden");
        addAttribute(f.regionDetails, "Add Atrribute", "Grape", "Riesling");
        menu(f, "Wine", "Define new wine");
        OptionDialog d=options(DETAILS);
        // With Baden shown the colour field starts at White, which is stored as C2.
        assertEquals("White", d.getText(2));
        press(d, "OK");
        // Pressing OK with no name is refused and the dialog stays open for the fixes below.
        error("name for the wine must be given");
        type(d, 0, "Eichberg");
        choose(d, 3, ""+(Y-2));
        choose(d, 4, ""+(Y+5));
        // Keep until Y+5 lies after drink before Y+2, so this is refused; drink before Y+8 is then
        // accepted.
        choose(d, 5, ""+(Y+2));
        press(d, "OK");
        error("The \"keep until\" date is after the \"drink before\" date");
        choose(d, 5, ""+(Y+8));
        press(d, "OK");
        Wine w=wine("Eichberg");
        assertEquals(baden.id, w.region);
        assertEquals("C2", w.entries.findField(Wine.colourKey).value);
        // Entry 1 of the wine holds the Grape attribute taken over from Baden.
        assertEquals("Grape", ((dralarel.general.Attribute) w.entries.get(1)).getDefinition().label);
        assertEquals("Riesling", w.entries.get(1).value);
        assertEquals(Y-2, w.vintage);
        assertEquals(Y+5, w.keepUntilYear);
        assertEquals(Y+8, w.drinkBeforeYear);
        assertTrue(text(f.wineDetails).contains("Details - Eichberg"));
        assertSame(w, call(() -> f.wineList.getSelectedWine()));
        // the same name with the same vintage is refused, with another vintage accepted
        menu(f, "Wine", "Define new wine");
        d=options(DETAILS);
        type(d, 0, "Eichberg");
        choose(d, 3, ""+(Y-2));
        press(d, "OK");
        error("already been used");
        choose(d, 3, ""+(Y-1));
        press(d, "OK");
        assertEquals(2, WineRuntime.wineStore.size());
    }

    @Test
    void editWineChangesListAndDetails() {
        WineFrame f=start(folder);
        addWine(f, "Alpha", Y-3);
        addWine(f, "Beta", Y-3);
        // Edit works on the selected wine, which is Beta, the one added last.
        menu(f, "Wine", "Edit selected wine");
        OptionDialog d=options(DETAILS);
        assertEquals("Beta", d.getText(0));
        type(d, 0, "Gamma");
        choose(d, 4, ""+(Y+2));
        choose(d, 5, ""+(Y+6));
        press(d, "OK");
        Wine w=wine("Gamma");
        // The vintage was not touched, so it stays Y-3 while both years change.
        assertEquals(Y-3, w.vintage);
        assertEquals(Y+2, w.keepUntilYear);
        assertEquals(Y+6, w.drinkBeforeYear);
        assertEquals("Gamma", cell(f, row(f, w), 0));
        assertTrue(text(f.wineDetails).contains("Details - Gamma"));
    }

    @Test
    void deleteWineAsksFirstAndNeedsASelection() {
        WineFrame f=start(folder);
        addWine(f, "Alpha", 0);
        // With the table selection cleared, delete only asks the user to select a wine.
        run(() -> find(f.wineList, JTable.class, null).clearSelection());
        menu(f, "Wine", "Delete selected wine");
        JDialog m=dialog("Wine management");
        assertTrue(text(m.getContentPane()).contains("Select a wine"));
        press(m, "OK");
        clickRow(f, "Alpha");
        menu(f, "Wine", "Delete selected wine");
        m=dialog("Wine management");
        assertTrue(text(m.getContentPane()).contains("Alpha"));
        // Cancel keeps the wine; the next delete confirmed with OK empties both the store and the
        // table and leaves the details panel with no selection.
        press(m, "Cancel");
        assertEquals(1, WineRuntime.wineStore.size());
        menu(f, "Wine", "Delete selected wine");
        press(dialog("Wine management"), "OK");
        assertEquals(0, WineRuntime.wineStore.size());
        assertEquals(0, (int) call(() -> find(f.wineList, JTable.class, null).getRowCount()));
        assertTrue(text(f.wineDetails).contains("No selection"));
    }

    @Test
    void emptyNoteStoresNoNote() {
        WineFrame f=start(folder);
        Wine w=addWine(f, "Alpha", 0);
        click(f.wineDetails, "Add notes:");
        OptionDialog d=options("Wine management");
        type(d, 0, "Buy more");
        press(d, "OK");
        assertEquals("Buy more", w.notes);
        assertTrue(text(f.wineDetails).contains("Buy more"));
        // Once a note exists, the link reads Notes: instead of Add notes:.
        click(f.wineDetails, "Notes:");
        d=options("Wine management");
        // A note of only a space is stored as null, and the link goes back to Add notes:.
        type(d, 0, " ");
        press(d, "OK");
        assertNull(w.notes);
        assertTrue(text(f.wineDetails).contains("Add notes:"));
    }

    @Test
    void wineAttributesShowInDetailsAndListColumns() {
        WineFrame f=start(folder);
        addWine(f, "Alpha", 0);
        addAttribute(f.wineDetails, "Add Attribute", "Verdict", "Very good");
        assertTrue(text(f.wineDetails).contains("Verdict"));
        // Column 3 of the list shows the verdict and column 4 the colour.
        assertEquals("Very good", cell(f, 0, 3));
        assertEquals("Red", cell(f, 0, 4));
        click(f.wineDetails, "Red");
        OptionDialog v=options("Attribute");
        choose(v, 0, "White");
        press(v, "Save");
        assertEquals("White", cell(f, 0, 4));
        click(f.wineDetails, "Very good");
        press(options("Attribute"), "Remove");
        // Without a verdict attribute, column 3 shows No verdict.
        assertEquals("No verdict", cell(f, 0, 3));
        addAttribute(f.wineDetails, "Add Attribute", "Verdict", "Good");
        assertEquals("Good", cell(f, 0, 3));
        run(() -> {
            // The Delete button sits in the same ButtonBar as the attribute's value button.
            ButtonBar bar=(ButtonBar) find(f.wineDetails, AbstractButton.class, "Good").getParent();
            find(bar, AbstractButton.class, "Delete").doClick();
        });
        assertEquals("No verdict", cell(f, 0, 3));
        assertFalse(text(f.wineDetails).contains("Verdict"));

        // the colour stays: neither its Remove nor its Delete nor deleting its definition takes it away
        click(f.wineDetails, "White");
        press(options("Attribute"), "Remove");
        run(() -> {
            ButtonBar bar=(ButtonBar) find(f.wineDetails, AbstractButton.class, "White").getParent();
            find(bar, AbstractButton.class, "Delete").doClick();
        });
        menu(f, "File", "Edit attribute");
        OptionDialog e=options("Edit attribute");
        choose(e, 0, "Colour");
        press(e, "OK");
        press(options("Attribute definition"), "Delete");
        assertEquals("White", cell(f, 0, 4));
        // After its definition is deleted, colour still holds White for Alpha, and a new wine Beta
        // still gets Red.
        assertEquals("Red", cell(f, row(f, addWine(f, "Beta", 0)), 4));
    }

    @Test
    void clickOnARowShowsTheWineAndItsRegion() {
        WineFrame f=start(folder);
        Region baden=showRegion(f, "Baden");
        Wine alpha=addWine(f, "Alpha", 0);
        showRegion(f, "France");
        // Adding Beta while France is shown makes Beta the wine in the details panel.
        addWine(f, "Beta", 0);
        assertTrue(text(f.wineDetails).contains("Details - Beta"));
        // Clicking Alpha's row brings back Alpha together with its region Baden in the tree and in
        // the region panel.
        clickRow(f, "Alpha");
        assertTrue(text(f.wineDetails).contains("Details - Alpha"));
        assertSame(alpha, call(() -> f.wineList.getSelectedWine()));
        assertSame(baden, call(() -> f.regionTree.selectedRegion));
        assertTrue(text(f.regionDetails).contains("Region - Baden"));
    }

    /** Selects a region in the tree and shows it in the region panel, as a left click does */
    private static Region showRegion(WineFrame f, String name) {
        // Regions are found by name in column 2 of the region store.
        Region r=(Region) WineRuntime.regionStore.find(2, name);
        run(() -> f.regionTree.selectRegion(r.id));
        dispatch(f, 706, "newr", r);
        return r;
    }

    private static Wine addWine(WineFrame f, String name, int vintage) {
        menu(f, "Wine", "Define new wine");
        OptionDialog d=options(DETAILS);
        type(d, 0, name);
        // A vintage of 0 leaves the dialog's own vintage.
        if(vintage!=0) choose(d, 3, ""+vintage);
        press(d, "OK");
        return wine(name);
    }

    private static Wine wine(String name) {
        return call(() -> {
            // Returns the first wine in the store with the name, or null when none has it.
            for(Object w : WineRuntime.wineStore.records()) if(name.equals(((Wine) w).name)) return (Wine) w;
            return null;
        });
    }

    private static void error(String part) {
        JDialog e=dialog("Error");
        assertTrue(text(e.getContentPane()).contains(part));
        press(e, "OK");
    }

    private static String cell(WineFrame f, int row, int column) {
        return call(() -> find(f.wineList, JTable.class, null).getValueAt(row, column).toString());
    }

    private static int row(WineFrame f, Wine w) {
        int n=call(() -> find(f.wineList, JTable.class, null).getRowCount());
        // Rows are matched on the name in column 0; -1 means no row shows the wine.
        for(int r=0; r<n; r++) if(cell(f, r, 0).equals(w.name)) return r;
        return -1;
    }

    /** Clicks the row of a wine with the mouse */
    private static void clickRow(WineFrame f, String name) {
        int r=row(f, wine(name));
        run(() -> {
            JTable t=find(f.wineList, JTable.class, null);
            Rectangle c=t.getCellRect(r, 0, true);
            // Only a single MOUSE_CLICKED event with button 1 is sent, aimed 2 pixels inside the
            // top-left corner of the row's first cell.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                c.x+2, c.y+2, 1, false, MouseEvent.BUTTON1));
        });
    }
}
