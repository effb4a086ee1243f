/*
 * Tests backup and restore by driving the wine frame's File menu through the Program helpers, on a
 * fresh temporary data folder for each test. The first test checks that backups made on one day
 * are numbered 1, 2, and so on. It then changes the data and restores the second backup, and
 * checks that the restored wines and a later change survive Save and exit and a new start. The
 * second test checks that a missing file, a file that is no backup, and a backup onto an
 * unsuitable path are refused with an error while the shown wines stay as they were.
 */
package dralarel.wein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.ListItem;
import dralarel.basics.OptionDialog;

class BackupJobsTest {
    /**
     * A new folder for every test, so the first backup of the day always gets number 1 and no data
     * of an earlier test are read at the start.
     */
    @TempDir
    File folder;

    @AfterEach
    void close() {
        Program.closeAll();
    }

    /**
     * Opens the wine in the frame's list so that the detail panel's buttons act on it, and returns
     * the wine for later checks.
     */
    private static Wine select(WineFrame f, String name) {
        Wine w=Program.call(() -> (Wine) WineRuntime.wineStore.find(1, name+0));
        Program.run(() -> f.wineList.open(w));
        return w;
    }

    private static void backup(WineFrame f) {
        // A backup needs two confirmations: the options dialog, then the dialog titled Backup.
        Program.menu(f, "File", "Backup");
        Program.press(Program.options("Backup"), "OK");
        Program.press(Program.dialog("Backup"), "OK");
    }

    private static OptionDialog restore(WineFrame f, String path) {
        Program.menu(f, "File", "Restore backup");
        OptionDialog d=Program.options("Restore");
        // Field 0 of the Restore dialog takes the path of the backup file.
        Program.type(d, 0, path);
        Program.press(d, "OK");
        // The dialog is returned because after an error it stays open, and the second test types a
        // new path into it and presses OK again.
        return d;
    }

    private static String shown(WineFrame f) {
        return Program.call(() -> {
            StringBuilder s=new StringBuilder();
            // An empty search lists every shown wine, so the result reads like "Alpha,Beta,", with
            // a comma after each name.
            for(ListItem w : f.wineList.search("")) s.append(((Wine) w).name).append(',');
            return s.toString();
        });
    }

    @Test
    void backupIsNumberedAndRestoreBringsBackItsState() {
        WineFrame f=Program.start(folder);
        Program.wine(f, "Alpha");
        Program.wine(f, "Beta");
        // Backup files are named by today's date plus a running number, such as the stem followed
        // by "1.txt" for the first.
        String stem="IKWein_Archive_"+new SimpleDateFormat("yyyyMMdd").format(new Date())+"_";
        File first=new File(folder, "IKWein_data/"+stem+"1.txt"), second=new File(folder, "IKWein_data/"+stem+"2.txt");
        backup(f);
        assertTrue(first.exists() && !second.exists());
        backup(f);
        assertTrue(second.exists());

        // These changes are made after the second backup, so the restore must undo each of them:
        // the wine Gamma is added, Beta is deleted and Alpha is renamed Omega.
        Program.wine(f, "Gamma");
        select(f, "Beta");
        Program.click(f.wineDetails, "Delete");
        Program.press(Program.dialog("Wine management"), "OK");
        select(f, "Alpha");
        Program.click(f.wineDetails, "Edit name / label");
        OptionDialog d=Program.options("Specify wine details");
        Program.type(d, 0, "Omega");
        Program.press(d, "OK");
        assertEquals("Gamma,Omega,", Program.storedNames());

        // Restoring the second backup brings back exactly its two wines, and the detail panel
        // shows Alpha again.
        restore(f, second.getPath());
        assertEquals("Alpha,Beta,", shown(f));
        assertTrue(Program.text(f.wineDetails).startsWith("Details - Alpha\n"));
        // A change made after the restore must be saved together with the restored data and read
        // again at the next start.
        Program.addAttribute(f.regionDetails, "Add Atrribute", "Grape", "Riesling");
        Program.menu(f, "File", "Save and exit");
        Program.start(folder);
        assertEquals("Alpha,Beta,", Program.storedNames());
        assertEquals("Riesling", Program.call(() -> ((Region) WineRuntime.regionStore.find(2, "World")).attributes.get(1).value));
    }

    @Test
    void unreadableBackupOrFolderIsRefusedAndDataKept() throws Exception {
        WineFrame f=Program.start(folder);
        Program.wine(f, "Alpha");
        File junk=new File(folder, "junk.txt");
        Files.writeString(junk.toPath(), "junk\n");
        // A path that does not exist gives an Error dialog, and the Restore options dialog stays
        // open for another path.
        OptionDialog d=restore(f, new File(folder, "none.txt").getPath());
        assertTrue(Program.text(Program.dialog("Error").getContentPane()).contains("The file cannot be read"));
        Program.press(Program.dialog("Error"), "OK");
        // The junk file exists but holds no backup, so the refusal now comes from the Restore
        // dialog with a different text.
        Program.type(Program.options("Restore"), 0, junk.getPath());
        Program.press(d, "OK");
        assertTrue(Program.text(Program.dialog("Restore").getContentPane()).contains("The backup cannot be read"));
        Program.press(Program.dialog("Restore"), "OK");
        // Neither refused restore has changed the data.
        assertEquals("Alpha,", shown(f));

        Program.menu(f, "File", "Backup");
        d=Program.options("Backup");
        // Backing up onto the junk file's path gives an error, after which the Backup options
        // dialog is shown again and is cancelled.
        Program.type(d, 0, junk.getPath());
        Program.press(d, "OK");
        Program.press(Program.dialog("Error"), "OK");
        Program.press(Program.options("Backup"), "Cancel");
    }
}
