/*
 * Tests the wine list's filters through the Select menu and the filter panel's drop-down. A text
 * search matches names without regard to case, can be edited, and is removed by its description.
 * Characteristic filters select wines in stock, ready to drink, or the reverse of these, and
 * combine with a region filter until all filters are cleared. Filter dialogs name each set filter
 * by the description that the filter panel also shows.
 */
package dralarel.wein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.OptionDialog;
import dralarel.general.Texts;

class FilterJobsTest {
    @TempDir
    File folder;

    @AfterEach
    void close() {
        Program.closeAll();
    }

    /** Defines a wine, with a "Keep until" year if not null */
    private void wine(WineFrame f, String name, String keepUntil) {
        Program.menu(f, "Wine", "Define new wine");
        OptionDialog d=Program.options("Specify wine details");
        Program.type(d, 0, name);
        // Field 4 of the wine dialog takes the year up to which the wine is kept.
        if(keepUntil!=null) Program.choose(d, 4, keepUntil);
        Program.press(d, "OK");
    }

    /** Buys 12 bottles of the wine shown in the detail panel from a new supplier */
    private void purchase(WineFrame f) {
        Program.click(f.wineDetails, "Purchase record");
        OptionDialog d=Program.options("Define new purchase");
        Program.choose(d, 3, "New item");
        OptionDialog s=Program.options("Specify new supplier");
        Program.type(s, 0, "Shop");
        Program.press(s, "Save");
        Program.press(d, "OK");
    }

    /** Chooses an entry of the filter panel's "Filter" drop-down */
    private void filterChoice(WineFrame f, String entry) {
        Program.run(() -> {
            // Selects the first entry of the drop-down whose text equals the given entry; if none
            // equals it, the selection stays unchanged.
            JComboBox<?> box=Program.find(f.filterPanel, JComboBox.class, null);
            for(int i=0; i<box.getItemCount(); i++) if(entry.equals(box.getItemAt(i))) box.setSelectedIndex(i);
        });
    }

    /** Chooses a filter in the dialog with the title and presses OK */
    private void pick(String title, String filter) {
        OptionDialog d=Program.options(title);
        Program.choose(d, 0, filter);
        Program.press(d, "OK");
    }

    /** Presses the first button of a filter dialog, which sets the filter */
    private void apply(OptionDialog d) {
        // The first button of the filter dialog carries the STRING_SEARCH text in the user's
        // language.
        Program.press(d, Texts.get(Texts.STRING_SEARCH));
    }

    @Test
    void textSearchFiltersByNameAndIsEdited() {
        WineFrame f=Program.start(folder);
        wine(f, "Riesling Alpha", null);
        wine(f, "Merlot Beta", null);
        Program.menu(f, "Select", "Edit filter");
        // With no filter set, Edit filter shows only a notice.
        JDialog none=Program.dialog("Edit filter");
        assertTrue(Program.text(none).contains("No filter is set"));
        Program.press(none, "OK");
        Program.menu(f, "Select", "Set filter");
        pick("Set filter", "String search");
        OptionDialog d=Program.options("Search wine list");
        // An empty search text is refused with an error, and the search dialog stays open.
        apply(d);
        Program.press(Program.dialog("Error"), "OK");
        assertTrue(Program.showing("Search wine list"));
        // RIESLING finds "Riesling Alpha", so the search ignores case, and the filter panel shows
        // the search text as typed.
        Program.type(d, 1, "RIESLING");
        apply(d);
        assertEquals(List.of("Riesling Alpha"), Program.names(f));
        assertTrue(Program.text(f.filterPanel).contains("Search for RIESLING"));
        filterChoice(f, "Edit");
        // The filters offered for editing are listed by their descriptions, here "Search for
        // RIESLING".
        pick("Edit filter", "Search for RIESLING");
        d=Program.options("Search wine list");
        Program.type(d, 1, "beta");
        apply(d);
        assertEquals(List.of("Merlot Beta"), Program.names(f));
        Program.menu(f, "Select", "Clear filter");
        // Clear filter asks which filter to remove; afterwards both wines are shown again.
        pick("Remove filter", "Search for beta");
        assertEquals(2, Program.names(f).size());
        assertFalse(Program.text(f.filterPanel).contains("Search for"));
    }

    @Test
    void characteristicsFilterInStockReadyExcludeAndClearAll() {
        WineFrame f=Program.start(folder);
        int year=Calendar.getInstance().get(Calendar.YEAR);
        wine(f, "Stocked", null);
        purchase(f);
        wine(f, "Empty", null);
        // The keep-until year lies three years ahead, so this wine counts as not yet ready to
        // drink.
        wine(f, "Young", Integer.toString(year+3));
        filterChoice(f, "Set");
        pick("Set filter", "Wine characteristics");
        OptionDialog d=Program.options("Search wine list");
        // Box 1 limits the list to wines in stock, which leaves only the wine with a purchase.
        Program.check(d, 1, true);
        apply(d);
        assertEquals(List.of("Stocked"), Program.names(f));
        assertTrue(Program.text(f.filterPanel).contains("In stock Include pending"));
        Program.menu(f, "Select", "Edit filter");
        pick("Edit filter", "In stock Include pending");
        d=Program.options("Search wine list");
        // Box 1 is now cleared and box 2 set, so wines out of stock are included but only ready
        // ones are kept: Empty and Stocked, not Young.
        Program.check(d, 1, false);
        Program.check(d, 2, true);
        apply(d);
        assertEquals(List.of("Empty", "Stocked"), Program.names(f));
        Program.menu(f, "Select", "Edit filter");
        pick("Edit filter", "Include out of stock Only ready to drink");
        d=Program.options("Search wine list");
        // Box 3 reverses the choice, so only Young, the one wine not ready to drink, remains.
        Program.check(d, 3, true);
        apply(d);
        assertEquals(List.of("Young"), Program.names(f));
        Program.run(() -> f.regionTree.selectRegion(((Region) WineRuntime.regionStore.find(2, "USA")).id));
        // The region filter on USA applies together with the characteristics filter, and no wine
        // meets both.
        Program.menu(f, "Regions", "Set as filter");
        assertEquals(List.of(), Program.names(f));
        // Clear all filters brings back all three wines, and the panel's region returns to World.
        Program.menu(f, "Select", "Clear all filters");
        assertEquals(3, Program.names(f).size());
        assertTrue(Program.text(f.filterPanel).contains("World"));
    }
}
