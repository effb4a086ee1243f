/*
 * Drives the cellar program through the user-like helpers of Program to check three things: that
 * the options dialog settings last, that tutorial hints can be switched off and back on across
 * restarts, and that the unlicensed edition caps the wine list at ten. Each test starts the
 * program on its own temporary data folder, and the AfterEach hook disposes every window. The
 * private helpers open a dialog from a menu, fill its rows by index and press a button.
 */
package dralarel.wein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.OptionDialog;
import dralarel.basics.Platform;

class OptionJobsTest {
    @TempDir
    File folder;

    @AfterEach
    void close() {
        // Without this, the frame and dialogs of one test would still be showing when the next
        // test looks for a window by title.
        Program.closeAll();
    }

    /** Defines a wine, closing the licence warning that follows from the fifth wine on */
    private void wine(WineFrame f, String name) {
        Program.menu(f, "Wine", "Define new wine");
        OptionDialog d=Program.options("Specify wine details");
        Program.type(d, 0, name);
        Program.press(d, "OK");
        // The warning is modal and would block the next menu choice, so it is dismissed with
        // Later.
        if(Program.showing("Licence Warning")) Program.press(Program.dialog("Licence Warning"), "Later");
    }

    /** Opens the options, chooses a wine order and a help mode (null: unchanged) and presses OK */
    private void options(WineFrame f, String order, String help) {
        Program.menu(f, "File", "Options");
        OptionDialog d=Program.options("Options");
        // Row 4 holds the wine order and row 6 the help mode. A null argument leaves that combo
        // box as it was, so one call can change a single setting.
        if(order!=null) Program.choose(d, 4, order);
        if(help!=null) Program.choose(d, 6, help);
        Program.press(d, "OK");
    }

    /** Chooses "Define new wine" and tells whether a hint came first; leaves the wine dialog open */
    private boolean hintBeforeNewWine(WineFrame f, boolean never) {
        Program.menu(f, "Wine", "Define new wine");
        // This is read before any dialog is pressed, because a hint, when there is one, comes
        // ahead of the wine dialog.
        boolean hint=Program.showing("Hint");
        if(hint) {
            OptionDialog h=Program.options("Hint");
            String text=Program.text(h.getWindow());
            assertTrue(text.contains("Hint No. 603\nThis function allows the definition of a new wine"), text);
            // The check box appears only in some hint modes, so it is set only when its text is
            // present; never=true asks not to see hint 603 again.
            if(text.contains("Do not show this again")) Program.check(h, 1, never);
            Program.press(h, "OK");
        }
        // Cancelling defines no wine, so repeated calls leave the wine count unchanged.
        Program.press(Program.options("Specify wine details"), "Cancel");
        return hint;
    }

    @Test
    void optionsAreKeptAndOtherOrderResortsList() {
        WineFrame f=Program.start(folder);
        wine(f, "Zzz");
        // Selecting USA before the second wine gives Aaa a different region from Zzz, which lets
        // the two orders differ.
        Program.run(() -> f.regionTree.selectRegion(((Region) WineRuntime.regionStore.find(2, "USA")).id));
        wine(f, "Aaa");
        options(f, "Other order", null);
        // Other order sorts by name here, putting Aaa before Zzz although Zzz was defined first.
        assertEquals(List.of("Aaa", "Zzz"), Program.names(f));
        Program.menu(f, "File", "Options");
        OptionDialog d=Program.options("Options");
        // Index 1 in row 4 shows that the chosen order was kept when the dialog is reopened.
        assertEquals(1, d.getInt(4));
        Program.choose(d, 4, "Geographical order");
        Program.press(d, "OK");
        // Geographical order puts Zzz first again, so the list is resorted as soon as OK is
        // pressed.
        assertEquals(List.of("Zzz", "Aaa"), Program.names(f));
    }

    @Test
    void tutorialHintsCanBeSwitchedOffAlsoAfterRestartAndAllShownAgain() {
        WineFrame f=Program.start(folder);
        // In the starting help mode no hint comes before a new wine.
        assertFalse(hintBeforeNewWine(f, true));
        options(f, null, "Tutorial mode with hints as selected");
        // In the mode with selected hints, hint 603 appears, and true ticks Do not show this
        // again.
        assertTrue(hintBeforeNewWine(f, true));
        // After the tick, hint 603 stays hidden.
        assertFalse(hintBeforeNewWine(f, false));
        int exits=Program.exits;
        // Save and exit shows a hint of its own before exiting; Program counts the exit instead of
        // letting the JVM end.
        Program.menu(f, "File", "Save and exit");
        OptionDialog h=Program.options("Hint");
        Program.check(h, 1, false);
        Program.press(h, "OK");
        assertEquals(exits+1, Program.exits);
        f=Program.start(folder);
        // The switched-off hint stays off after the restart, so the choice was stored in the data
        // folder.
        assertFalse(hintBeforeNewWine(f, false));
        Program.menu(f, "Select", "Set filter");
        // Other functions still show their hints, for example Set filter.
        Program.press(Program.options("Hint"), "OK");
        Program.press(Program.options("Set filter"), "Cancel");
        options(f, null, "Tutorial mode with all hints");
        // The mode with all hints shows hint 603 again despite the earlier tick.
        assertTrue(hintBeforeNewWine(f, false));
    }

    @Test
    void helpForNextFunctionShowsItsHintOnce() {
        WineFrame f=Program.start(folder);
        // This asks for the hint of whichever function is chosen next, without any tutorial mode.
        Program.menu(f, "Help", "Help for the next function");
        assertTrue(hintBeforeNewWine(f, true));
        // Only the next function gets its hint, so the second new-wine choice shows none.
        assertFalse(hintBeforeNewWine(f, true));
    }

    @Test
    void foreignLicenceIsRefusedAndEleventhWineBlocked() throws Exception {
        WineFrame f=Program.start(folder);
        Program.menu(f, "File", "Licence");
        JDialog status=Program.dialog("Licence");
        String text=Program.text(status);
        // A fresh data folder starts with room for 10 wines.
        assertTrue(text.contains("You can only add 10 more wine(s)") && text.contains("IK-Wine Wine cellar manager V2.0.3\nEdition 2"), text);
        Program.press(status, "Close");
        for(int i=1; i<=10; i++) {
            Program.wine(f, "Wine "+i);
            // Warnings start with the fifth wine: i=1 to 4 show none, and i=5 to 10 each show one.
            assertEquals(i>=5, Program.showing("Licence Warning"));
            if(i>=5) Program.press(Program.dialog("Licence Warning"), "Later");
        }
        Program.menu(f, "Wine", "Define new wine");
        JDialog full=Program.dialog("List full");
        // The eleventh attempt opens List full instead of the wine dialog.
        assertFalse(Program.showing("Specify wine details"));

        // A freshly generated RSA key pair signs the product-code line, so the file has the
        // expected form and the test expects the program to refuse it.
        KeyPairGenerator g=KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        Signature s=Signature.getInstance("SHA256withRSA");
        s.initSign(g.generateKeyPair().getPrivate());
        String line=WineRuntime.app.getProductCode()+";Tester";
        s.update(line.getBytes(StandardCharsets.UTF_8));
        File lic=new File(folder, "forged.lic");
        Files.writeString(lic.toPath(), line+"\n"+Base64.getEncoder().encodeToString(s.sign())+"\n");

        // Purchase opens a modal message, and a blocking click on the event thread would wait
        // until that message closed.
        Program.clickLater(full.getContentPane(), "Purchase");
        JDialog page=Program.dialog("Message");
        assertTrue(Program.text(page).contains(Platform.getServerAddress()+"purchase?product="+WineRuntime.app.getProductCode()));
        Program.press(page, "OK");
        OptionDialog d=Program.options("Import licence");
        Program.type(d, 0, lic.getPath());
        Program.press(d, "Import");
        JDialog refused=Program.dialog("Licence");
        assertTrue(Program.text(refused).contains("The licence file is not valid"));
        Program.press(refused, "OK");
        // The refusal leaves the program unlicensed, and the list stays full at ten.
        assertFalse(WineRuntime.app.licensed);
        Program.menu(f, "Wine", "Define new wine");
        Program.press(Program.dialog("List full"), "Cancel");
        assertEquals(10, WineRuntime.wineStore.size());

        Program.menu(f, "File", "Save and exit");
        f=Program.start(folder);
        OptionDialog reminder=Program.options("Licence");
        // After the restart a reminder appears, owned by the main frame.
        assertSame(f, reminder.getWindow().getOwner());
        assertTrue(Program.text(reminder.getWindow()).contains("This is the last wine you can add"));
        // Ticking row 1 stops the reminder, so on the next start no Licence dialog is shown.
        Program.check(reminder, 1, true);
        Program.press(reminder, "OK");
        Program.menu(f, "File", "Save and exit");
        Program.start(folder);
        assertFalse(Program.showing("Licence"));
    }
}
