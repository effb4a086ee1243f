/*
 * Tests the attribute definitions made through the File menu. A definition with two values is
 * attached to a wine and to a region. Editing its label and values changes what both show, and
 * deleting it removes it and every field made from it. The tests also check that a definition is
 * refused without a label and that a definition of type Text takes a typed value instead of a
 * choice.
 */
package dralarel.wein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.OptionDialog;
import dralarel.general.Definition;

class DefinitionJobsTest {
    @TempDir
    File folder;

    @AfterEach
    void close() {
        Program.closeAll();
    }

    /**
     * Field 0 is the label and field 2 the values, one per line, so "Natural\nScrew" gives two
     * values.
     */
    private static void define(WineFrame f, String label, String values) {
        Program.menu(f, "File", "New attribute");
        OptionDialog d=Program.options("Attribute definition");
        Program.type(d, 0, label);
        Program.type(d, 2, values);
        Program.press(d, "Save");
    }

    /**
     * Choosing the label and pressing OK opens the same Attribute definition dialog as a new
     * definition, which is returned for editing or deletion.
     */
    private static OptionDialog edit(WineFrame f, String label) {
        Program.menu(f, "File", "Edit attribute");
        OptionDialog d=Program.options("Edit attribute");
        Program.choose(d, 0, label);
        Program.press(d, "OK");
        return Program.options("Attribute definition");
    }

    private static Definition definition(String label) {
        // Looks up the definition by its label; the result is null once the definition is deleted.
        return Program.call(() -> (Definition) Wine.database.find(1, label));
    }

    private static void error(String text) {
        assertTrue(Program.text(Program.dialog("Error").getContentPane()).contains(text));
        Program.press(Program.dialog("Error"), "OK");
    }

    @Test
    void definitionIsAttachedEditedAndDeletedFromWinesAndRegions() {
        WineFrame f=Program.start(folder);
        define(f, "Cork", "Natural\nScrew");
        assertEquals(2, definition("Cork").keys.size());
        Wine w=Program.wine(f, "Alpha");
        Program.run(() -> f.wineList.open(w));
        Program.addAttribute(f.wineDetails, "Add Attribute", "Cork", "Natural");
        Program.addAttribute(f.regionDetails, "Add Atrribute", "Cork", "Screw");
        Region world=Program.call(() -> f.regionTree.selectedRegion);
        assertTrue(Program.text(f.wineDetails).contains("Cork\nNatural\n"));
        // Fields are found by the definition's key, not by its label, so the same key still finds
        // them after the renaming.
        String cork=definition("Cork").key;
        assertEquals("Screw", Program.call(() -> world.attributes.findField(cork).getValue()));

        // The fields keep their value's key, so changing the values by position changes what is
        // shown: Natural becomes Cork on the wine and Screw becomes Screw cap on the region.
        OptionDialog d=edit(f, "Cork");
        Program.type(d, 0, "Closure");
        Program.type(d, 2, "Cork\nScrew cap");
        Program.press(d, "Save");
        assertTrue(Program.text(f.wineDetails).contains("Closure\nCork\n"));
        assertEquals("Screw cap", Program.call(() -> world.attributes.findField(cork).getValue()));

        // Delete removes the definition and the fields made from it on the wine and the region, so
        // the detail panel no longer names it.
        Program.press(edit(f, "Closure"), "Delete");
        assertNull(definition("Closure"));
        assertNull(Program.call(() -> w.entries.findField(cork)));
        assertNull(Program.call(() -> world.attributes.findField(cork)));
        assertFalse(Program.text(f.wineDetails).contains("Closure"));
    }

    @Test
    void labelIsRequired() {
        WineFrame f=Program.start(folder);
        define(f, "", "x");
        error("A label must be given");
        // After the error the Attribute definition dialog is still open, and the label can be
        // typed into it and saved.
        OptionDialog d=Program.options("Attribute definition");
        Program.type(d, 0, "Cork");
        Program.press(d, "Save");
        assertEquals(6, Program.call(() -> Wine.database.size()));
    }

    @Test
    void textDefinitionTakesTypedValue() {
        WineFrame f=Program.start(folder);
        Program.menu(f, "File", "New attribute");
        OptionDialog d=Program.options("Attribute definition");
        Program.type(d, 0, "Cellar");
        Program.choose(d, 1, "Text");
        Program.press(d, "Save");
        // Choosing Text stores type 0, and then no list of values is needed.
        assertEquals(0, definition("Cellar").type);
        Wine w=Program.wine(f, "Alpha");
        Program.run(() -> f.wineList.open(w));
        Program.click(f.wineDetails, "Add Attribute");
        d=Program.options("Add attribute");
        Program.choose(d, 0, "Cellar");
        Program.press(d, "OK");
        // A text definition asks for its value in an Attribute dialog, and the typed text is shown
        // under the label.
        d=Program.options("Attribute");
        Program.type(d, 0, "Rack 3");
        Program.press(d, "OK");
        assertTrue(Program.text(f.wineDetails).contains("Cellar\nRack 3\n"));
    }
}
