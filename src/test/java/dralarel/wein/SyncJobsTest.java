/*
 * Runs several data folders against one shared master folder and checks what synchronising through
 * the File menu keeps. Helpers work the GUI as a user would: menu picks, option dialogs filled by
 * field index, button presses, and the Synchronisation result dialog read and then dismissed. A
 * test starts a folder, changes data, synchronises, saves and exits, then starts another folder
 * and synchronises there, so changes travel only through the master and only in that order. Cases
 * cover edits in both folders, wines new in both, a changed note, an unreadable master, and
 * deletions coming from the master that are either cancelled or accepted.
 */
package dralarel.wein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.OptionDialog;
import dralarel.basics.TableDefinition;
import dralarel.general.Synchronizer;

class SyncJobsTest {
    @TempDir
    File dir;

    @AfterEach
    void close() {
        Program.closeAll();
    }

    private WineFrame start(String name) {
        // Every start sets the property to the same master folder under dir, which is what links
        // the folders to each other.
        System.setProperty(Synchronizer.MASTER_SETTING, new File(dir, "master").getPath());
        return Program.start(new File(dir, name));
    }

    private static void rename(WineFrame f, String name, String to) {
        // Wines are found by name with 0 appended, so Alpha is looked up as Alpha0; opening the
        // wine first is what makes it the one the edit menu works on.
        Program.run(() -> f.wineList.open(WineRuntime.wineStore.find(1, name+0)));
        Program.menu(f, "Wine", "Edit selected wine");
        OptionDialog d=Program.options("Specify wine details");
        Program.type(d, 0, to);
        Program.press(d, "OK");
    }

    private static String sync(WineFrame f) {
        Program.menu(f, "File", "Synchronise");
        return result();
    }

    /**
     * The text is read before OK is pressed, so the caller still gets it after the dialog is
     * dismissed.
     */
    private static String result() {
        String text=Program.text(Program.dialog("Synchronisation").getContentPane());
        Program.press(Program.dialog("Synchronisation"), "OK");
        return text;
    }

    @Test
    void twoFoldersKeepBothChanges() {
        WineFrame f=start("a");
        Program.wine(f, "Alpha");
        Program.wine(f, "Beta");
        assertTrue(sync(f).contains("The data are synchronised"));
        // The first synchronisation of folder a writes the master file into the dropbox subfolder
        // of the master folder.
        assertTrue(new File(dir, "master/dropbox/IKWein_master.dat").exists());
        Program.menu(f, "File", "Save and exit");
        f=start("b");
        sync(f);
        // storedNames puts a comma after each name, so two wines read as "Alpha,Beta,"; folder b
        // started empty and got both from the master.
        assertEquals("Alpha,Beta,", Program.storedNames());
        rename(f, "Alpha", "Alpha B");
        sync(f);
        Program.menu(f, "File", "Save and exit");
        f=start("a");
        // Folder a renames Beta without synchronising by hand.
        rename(f, "Beta", "Beta A");
        Program.menu(f, "File", "Options");
        OptionDialog d=Program.options("Options");
        // With box 2 of Options checked, Save and exit must raise Program.exits by exactly one,
        // and the restart of a then holds both renames: Alpha B from b and Beta A from a.
        Program.check(d, 2, true);
        Program.press(d, "OK");
        int exits=Program.exits;
        Program.menu(f, "File", "Save and exit");
        assertEquals(exits+1, Program.exits);
        start("a");
        assertEquals("Alpha B,Beta A,", Program.storedNames());
    }

    /** Starts a folder as a new process of its installation does, counting its wines afresh */
    private WineFrame startProcess(String name) {
        Wine.tableDefinition=new TableDefinition("W");
        return start(name);
    }

    @Test
    void winesNewInTwoFoldersAreBothKept() {
        // Both folders count their wines afresh, and the merged data must still hold both new
        // wines, first in b and again after a synchronises.
        WineFrame f=startProcess("a");
        Program.wine(f, "Gamma");
        sync(f);
        Program.menu(f, "File", "Save and exit");
        f=startProcess("b");
        Program.wine(f, "Delta");
        sync(f);
        assertEquals("Delta,Gamma,", Program.storedNames());
        Program.menu(f, "File", "Save and exit");
        f=start("a");
        sync(f);
        assertEquals("Delta,Gamma,", Program.storedNames());
    }

    @Test
    void changedNoteWinsOverTheMaster() {
        WineFrame f=start("a");
        Wine w=Program.wine(f, "Alpha");
        sync(f);
        Program.run(() -> f.wineList.open(w));
        Program.click(f.wineDetails, "Add notes:");
        OptionDialog d=Program.options("Wine management");
        Program.type(d, 0, "Buy more");
        Program.press(d, "OK");
        // The note added after the first synchronisation must survive the second one rather than
        // be replaced by the master's version without a note.
        sync(f);
        assertEquals("Buy more", Program.call(() -> ((Wine) WineRuntime.wineStore.find(1, "Alpha0")).notes));
    }

    @Test
    void unreadableMasterCancelsAndKeepsLocalData() throws Exception {
        // The master is written before the start, so the first synchronisation meets a file it
        // cannot read.
        File master=new File(dir, "master/dropbox/IKWein_master.dat");
        master.getParentFile().mkdirs();
        Files.writeString(master.toPath(), "junk\n");
        WineFrame f=start("a");
        Program.wine(f, "Alpha");
        // The result says cancelled, an Error dialog names the master, the local wine stays and
        // the master file is left exactly as written.
        assertTrue(sync(f).contains("cancelled"));
        assertTrue(Program.text(Program.dialog("Error").getContentPane()).contains("The master file cannot be read"));
        assertEquals("Alpha,", Program.storedNames());
        assertEquals("junk\n", Files.readString(master.toPath()));
    }

    /**
     * Answers the Synchronisation options dialog that lists incoming changes: it captures the
     * dialog's text, sets choice 1 to accept or cancel, presses Proceed and returns the captured
     * text for checking.
     */
    private static String proceed(boolean accept) {
        OptionDialog d=Program.options("Synchronisation");
        String text=Program.text(d.getWindow().getContentPane());
        Program.choose(d, 1, accept ? "Accept changes" : "Cancel synchronisation");
        Program.press(d, "Proceed");
        return text;
    }

    /**
     * Selects a tree row by the text of its last path component; with no match nothing is
     * selected, and with several matches the last matching row stays selected.
     */
    private static void select(WineFrame f, String region) {
        Program.run(() -> {
            javax.swing.JTree t=f.regionTree.tree;
            for(int i=0; i<t.getRowCount(); i++)
                if(t.getPathForRow(i).getLastPathComponent().toString().equals(region)) t.setSelectionRow(i);
        });
    }

    private static Wine gamma() {
        return (Wine) WineRuntime.wineStore.find(1, "Gamma0");
    }

    private static Region world() {
        return (Region) WineRuntime.regionStore.find(2, "World");
    }

    @Test
    void deletionsInTheMasterCleanLocalDataUnlessCancelled() {
        // Folder a creates attribute Cork with choice Natural and region Pfalz and sends them to
        // the master; folder b then pulls them in, deletes both and sends the deletions back.
        WineFrame f=start("a");
        Program.menu(f, "File", "New attribute");
        OptionDialog d=Program.options("Attribute definition");
        Program.type(d, 0, "Cork");
        Program.type(d, 2, "Natural");
        Program.press(d, "Save");
        Program.menu(f, "Regions", "Add new region");
        Program.type(Program.options("Specify region"), 0, "Pfalz");
        Program.press(Program.options("Specify region"), "Save");
        sync(f);
        Program.menu(f, "File", "Save and exit");
        f=start("b");
        sync(f);
        Program.menu(f, "File", "Edit attribute");
        d=Program.options("Edit attribute");
        Program.choose(d, 0, "Cork");
        Program.press(d, "OK");
        Program.press(Program.options("Attribute definition"), "Delete");
        select(f, "Pfalz");
        Program.menu(f, "Regions", "Delete region");
        sync(f);
        Program.menu(f, "File", "Save and exit");

        // Folder a has not seen the deletions yet and now uses both deleted items: World gets
        // Cork, and Gamma is created while Pfalz is selected and also gets Cork.
        WineFrame a=start("a");
        Program.dispatch(a, 706, null, Program.call(() -> world()));
        Program.addAttribute(a.regionDetails, "Add Atrribute", "Cork", "Natural");
        select(a, "Pfalz");
        Wine w=Program.wine(a, "Gamma");
        Program.run(() -> a.wineList.open(w));
        Program.addAttribute(a.wineDetails, "Add Attribute", "Cork", "Natural");
        // The key is taken now because after accepting, the Cork definition can no longer be
        // found.
        String cork=Program.call(() -> Wine.database.find(1, "Cork").getKey());
        Program.menu(a, "File", "Synchronise");
        // The listed change names one attribute removed from World; cancelling leaves Gamma's Cork
        // field, World's Cork field and Gamma's region Pfalz in place.
        assertTrue(proceed(false).contains("1 attributes removed from World"));
        assertTrue(result().contains("cancelled"));
        assertNotNull(Program.call(() -> gamma().entries.findField(cork)));
        assertNotNull(Program.call(() -> world().attributes.findField(cork)));
        assertNotNull(Program.call(() -> WineRuntime.regionStore.find(0, gamma().region)));

        Program.menu(a, "File", "Synchronise");
        // Checking box 2 and accepting removes the Cork definition and both fields that used it.
        Program.check(Program.options("Synchronisation"), 2, true);
        assertTrue(proceed(true).contains("World"));
        assertTrue(result().contains("The data are synchronised"));
        assertNull(Program.call(() -> Wine.database.find(1, "Cork")));
        assertNull(Program.call(() -> gamma().entries.findField(cork)));
        assertNull(Program.call(() -> world().attributes.findField(cork)));
        // Gamma's deleted region Pfalz is replaced by World's id.
        assertEquals(Program.call(() -> world().id), Program.call(() -> gamma().region));
    }
}
