/*
 * Starts the program on an empty temporary folder and checks what a first start creates and shows:
 * five database entries headed by the Colour definition, six regions with Baden under Deutschland,
 * World selected in a six-row region tree, all five panels showing, five menus, and a filter panel
 * naming World. Program.closeAll runs after the test.
 */
package dralarel.wein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.IdBuilder;
import dralarel.general.Definition;

class StartTest {
    @TempDir
    File folder;

    @AfterEach
    void close() {
        Program.closeAll();
    }

    @Test
    void firstStartMakesDefaultsAndShowsMainWindow() {
        WineFrame frame=Program.start(folder);
        assertEquals(5, Wine.database.size());
        // Table 0 is searched with the id built from KXX- and 1; that entry must be the Colour
        // definition, whose first choice is Red.
        Definition colour=(Definition) Wine.database.lookup(0, IdBuilder.build("KXX-", 1));
        assertEquals("Colour", colour.label);
        assertEquals("Red", colour.choices[0][0]);
        assertEquals(6, WineRuntime.regionStore.size());
        Region baden=(Region) WineRuntime.regionStore.find(2, "Baden");
        Region deutschland=(Region) WineRuntime.regionStore.find(2, "Deutschland");
        // Baden's hierarchyKey must equal Deutschland's id, which places Baden under Deutschland.
        assertEquals(deutschland.id, baden.hierarchyKey);
        assertEquals("World", Program.call(() -> frame.regionTree.selectedRegion.name));
        assertEquals(6, Program.call(() -> frame.regionTree.tree.getRowCount()));
        for(java.awt.Component panel : new java.awt.Component[] {frame.wineList, frame.wineDetails, frame.regionTree, frame.regionDetails, frame.filterPanel})
            assertTrue(Program.call(() -> panel.isShowing()));
        assertEquals(5, Program.call(() -> frame.getJMenuBar().getMenuCount()));
        assertTrue(Program.text(frame.filterPanel).contains("World"));
    }
}
