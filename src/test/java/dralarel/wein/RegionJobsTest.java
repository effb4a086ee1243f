/*
 * Exercises the region tree through the Regions menu and the region details panel. It covers
 * adding, editing, moving and deleting regions, the refusals of bad names and illegal moves or
 * deletes, region attributes and the web link, giving selected wines a region, and filtering the
 * wine list by region. Each test starts on a fresh temporary folder whose tree holds six regions:
 * World, France, Bourgogne, Deutschland, Baden and USA. A region is selected by its tree row, a
 * menu item then acts on that selection, and results are checked in the region store and in the
 * shown tree rows and detail texts.
 */
package dralarel.wein;

import static dralarel.wein.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.OptionDialog;

class RegionJobsTest {
    @TempDir
    File folder;
    WineFrame f;

    @BeforeEach
    void open() {
        f=start(folder);
    }

    @AfterEach
    void close() {
        closeAll();
    }

    private static Region region(String name) {
        // The lookup goes through store key 2 by name and gives null once a region is deleted.
        return (Region) WineRuntime.regionStore.find(2, name);
    }

    /** Selects the row of a region in the region tree */
    private void select(String name) {
        run(() -> {
            JTree t=f.regionTree.tree;
            for(int i=0; i<t.getRowCount(); i++)
                if(t.getPathForRow(i).getLastPathComponent().toString().equals(name)) t.setSelectionRow(i);
        });
    }

    private void regions(String item) {
        menu(f, "Regions", item);
    }

    /** Fills and saves the region dialog; returns it */
    private OptionDialog regionDialog(String item, String name, String web) {
        regions(item);
        OptionDialog od=options("Specify region");
        type(od, 0, name);
        if(web!=null) type(od, 2, web);
        press(od, "Save");
        return od;
    }

    private void message(String title, String text) {
        JDialog d=dialog(title);
        assertTrue(text(d.getContentPane()).contains(text), text(d.getContentPane()));
        press(d, "OK");
    }

    private JTable table() {
        return find(f.wineList, JTable.class, null);
    }

    private String treeRows() {
        return call(() -> {
            String s="";
            // Each row is written as its full path followed by a semicolon, for example [World,
            // France, Elsass];, so a test can check where a region sits.
            for(int i=0; i<f.regionTree.tree.getRowCount(); i++) s+=f.regionTree.tree.getPathForRow(i)+";";
            return s;
        });
    }

    @Test
    void addEditCutPasteAndDeleteRegion() {
        select("France");
        regionDialog("Add new region", "Alsace", null);
        Region a=region("Alsace");
        // A new region becomes a child of the selected region and is then selected itself.
        assertEquals(region("France").id, a.hierarchyKey);
        assertEquals(a, call(() -> f.regionTree.selectedRegion));
        assertTrue(text(f.regionDetails).matches("(?s).*Region - Alsace.*Colour.*Red.*"), text(f.regionDetails));
        regionDialog("Edit region", "Elsass", null);
        assertEquals("Elsass", a.name);
        assertTrue(treeRows().contains("[World, France, Elsass]"), treeRows());
        // Cut marks the selected region, now named Elsass, and Paste moves it under the region
        // selected afterwards.
        regions("Cut");
        select("Deutschland");
        regions("Paste");
        assertEquals(region("Deutschland").id, a.hierarchyKey);
        assertTrue(treeRows().contains("[World, Deutschland, Elsass]"), treeRows());
        select("Elsass");
        regions("Delete region");
        assertNull(region("Elsass"));
        // The tree has six rows again, as before Alsace was added.
        assertEquals(6, call(() -> f.regionTree.tree.getRowCount()));
    }

    @Test
    void regionRulesRefuseBadNamesTopRegionOwnBranchAndUsedRegion() {
        select("France");
        OptionDialog od=regionDialog("Add new region", "", null);
        // An empty name is refused while the dialog stays open, so the same dialog can be filled
        // in again.
        message("Error", "An identifying name for the region must be given");
        type(od, 0, "Baden");
        press(od, "Save");
        // Baden already exists under Deutschland, so names must be unique across the whole tree
        // and not only under France.
        message("Error", "already been used");
        press(od, "Cancel");
        // Neither attempt was stored.
        assertEquals(6, WineRuntime.regionStore.size());

        select("World");
        regions("Delete region");
        // The root cannot be deleted or cut, and Paste with nothing cut reports that nothing is
        // selected.
        message("Region management", "not allowed to delete");
        regions("Cut");
        message("Region management", "cannot move the root");
        regions("Paste");
        message("Region management", "Nothing has been selected");

        select("France");
        regions("Cut");
        select("Bourgogne");
        regions("Paste");
        // A region cannot be pasted into its own branch, so France stays under World.
        message("Region management", "paste to an element of the branch");
        assertEquals(region("World").id, region("France").hierarchyKey);

        wine(f, "Chablis");
        select("France");
        regions("Delete region");
        // A wine now refers to the France branch, so deleting France is refused, and neither
        // France nor Bourgogne is removed.
        message("Illegal delete", "\"France\" is referenced");
        assertNotNull(region("Bourgogne"));
        assertNotNull(region("France"));
    }

    @Test
    void regionAttributesAndWebLink() {
        select("USA");
        // Code 706 with key newr shows the details of the target region, as the frame's links do.
        dispatch(f, 706, "newr", region("USA"));
        assertTrue(text(f.regionDetails).contains("Typical characteristics of region:"));
        addAttribute(f.regionDetails, "Add Atrribute", "Grape", "Riesling");
        assertTrue(text(f.regionDetails).contains("Riesling"));

        click(f.regionDetails, "Grape");
        OptionDialog v=options("Attribute");
        choose(v, 0, "Pinot noir");
        press(v, "Save");
        assertTrue(text(f.regionDetails).contains("Pinot noir"));
        assertEquals(2, region("USA").attributes.size());

        run(() -> {
            List<Component> c=all(f.regionDetails);
            // The Delete button of the Grape attribute is the first Delete that follows the Grape
            // button in component order.
            int i=c.indexOf(find(f.regionDetails, AbstractButton.class, "Grape"));
            while(!(c.get(i) instanceof AbstractButton && "Delete".equals(((AbstractButton) c.get(i)).getText()))) i++;
            ((AbstractButton) c.get(i)).doClick();
        });
        // Deleting the Grape attribute leaves one attribute.
        assertEquals(1, region("USA").attributes.size());
        assertFalse(text(f.regionDetails).contains("Grape"));
        addAttribute(f.regionDetails, "Add Atrribute", "Verdict", "Good");
        click(f.regionDetails, "Verdict");
        press(options("Attribute"), "Remove");
        // Remove in the attribute dialog deletes as the Delete button does, so the count is back
        // to one after Verdict is added and removed.
        assertEquals(1, region("USA").attributes.size());
        assertFalse(text(f.regionDetails).contains("Verdict"));

        String url="http://wine.example.org/usa";
        regionDialog("Edit region", "USA", url);
        // The link opens a modal message showing the address, so it is clicked later.
        clickLater(f.regionDetails, url);
        message("Message", url);
    }

    @Test
    void resetRegionOfSelectedWines() {
        Wine a=wine(f, "Alpha"), b=wine(f, "Beta");
        select("USA");
        click(f.wineDetails, "Reset region");
        // With no table selection the button sets the region of the wine in the details panel,
        // here Beta.
        assertEquals(region("USA").id, b.region);
        assertTrue(text(f.wineDetails).contains("USA"));

        select("Baden");
        run(() -> table().setRowSelectionInterval(0, 1));
        menu(f, "Wine", "Reset region");
        // With two rows selected, the menu item first reports how many wines it applies to.
        message("Region management", "apply this region to 2 wine");
        assertEquals(region("Baden").id, a.region);
        assertEquals(region("Baden").id, b.region);
        select("USA");
        run(() -> table().setRowSelectionInterval(1, 1));
        menu(f, "Wine", "Reset region");
        // A single selected row is changed without that message.
        assertFalse(showing("Region management"));
        assertEquals(region("USA").id, b.region);

        run(() -> table().clearSelection());
        menu(f, "Wine", "Reset region");
        // With nothing selected, the menu item refuses.
        message("Region management", "no wine records are selected");
    }

    @Test
    void regionFilterAndTreeClick() {
        select("Bourgogne");
        wine(f, "Chablis");
        select("Baden");
        wine(f, "Grauburgunder");
        select("France");
        regions("Set as filter");
        // Filtering by France keeps Chablis, which was defined under Bourgogne, so a filter takes
        // in the subregions, while Grauburgunder under Baden is hidden.
        assertEquals(1, call(() -> table().getRowCount()));
        assertEquals("Chablis", call(() -> table().getValueAt(0, 0).toString()));
        assertTrue(text(f.filterPanel).contains("France"));
        select("World");
        regions("Set as filter");
        // World as the filter shows both wines.
        assertEquals(2, call(() -> table().getRowCount()));

        dispatch(f, 706, "newr", region("Baden"));
        assertTrue(text(f.regionDetails).contains("Region - Baden"));
    }
}
