/*
 * Checks the secondary windows the main window opens: cellar statistics, general help with its
 * details link, About, and Find. A window is found by polling Window.getWindows for a showing
 * instance of the wanted class and is read as text through Program.text. Each one is closed
 * through its Close window button and must then no longer be showing.
 */
package dralarel.wein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dralarel.basics.Formats;
import dralarel.basics.OptionDialog;
import dralarel.basics.Platform;
import dralarel.general.FindWindow;
import dralarel.general.InfoWindow;

class WindowJobsTest {
    @TempDir
    File folder;

    @AfterEach
    void close() {
        Program.closeAll();
    }

    /**
     * Field 0 of the wine dialog takes the name and field 6 the price.
     */
    private void wine(WineFrame f, String name, String price) {
        Program.menu(f, "Wine", "Define new wine");
        OptionDialog d=Program.options("Specify wine details");
        Program.type(d, 0, name);
        Program.type(d, 6, price);
        Program.press(d, "OK");
    }

    /** Waits for the visible window of a class */
    private <T extends JFrame> T window(Class<T> type) {
        return Program.waitFor(() -> {
            // The first showing window of the class is returned; null means none has appeared yet.
            for(Window w : Window.getWindows()) if(type.isInstance(w) && w.isShowing()) return type.cast(w);
            return null;
        });
    }

    /** Presses "Close window" and checks that the window is gone */
    private void closeWindow(JFrame w) {
        Program.click(w.getContentPane(), "Close window");
        assertFalse(Program.call(w::isShowing));
    }

    @Test
    void statisticsShowTotalsAndYearFigures() {
        WineFrame f=Program.start(folder);
        wine(f, "Rioja", "10");
        Program.click(f.wineDetails, "Purchase record");
        OptionDialog d=Program.options("Define new purchase");
        // Choosing New item in field 3 opens the supplier dialog, which creates supplier Shop for
        // this purchase.
        Program.choose(d, 3, "New item");
        OptionDialog s=Program.options("Specify new supplier");
        Program.type(s, 0, "Shop");
        Program.press(s, "Save");
        Program.press(d, "OK");
        // Empty has no purchase, so it counts among wines defined but not among wines in stock.
        wine(f, "Empty", "5");
        Program.menu(f, "Wine", "Show cellar statistics");
        StatisticsWindow w=window(StatisticsWindow.class);
        String text=Program.text(w.getContentPane());
        // The purchase keeps its default quantity: 12 bottles at price 10 give the total value of
        // 120.
        assertTrue(text.contains("Total Value\n"+Formats.formatNumber(120, 2)+"\nTotal Bottles\n12\nTotal Wines defined\n2\nTotal Wines in stock\n1\n"), text);
        // Year figures use the current year, so the purchase dated today counts as 12 bought and
        // none used.
        assertTrue(text.contains("Data for "+Calendar.getInstance().get(Calendar.YEAR)+"\nTotal bottles purchased\n12\nTotal bottles used\n0\n"), text);
        assertTrue(text.contains("Value of purchases\n"+Formats.formatNumber(120, 2)), text);
        closeWindow(w);
        // a purchase dated next year counts in the totals only
        Program.click(f.wineDetails, "Purchase record");
        d=Program.options("Define new purchase");
        // Field 1 takes the date as year-month-day, here 15 January of next year.
        Program.type(d, 1, (Calendar.getInstance().get(Calendar.YEAR)+1)+"-01-15");
        Program.choose(d, 3, "Shop");
        Program.press(d, "OK");
        Program.menu(f, "Wine", "Show cellar statistics");
        w=window(StatisticsWindow.class);
        text=Program.text(w.getContentPane());
        // Total bottles rise from 12 to 24, while this year's purchases stay at 12.
        assertTrue(text.contains("Total Bottles\n24\n") && text.contains("Total bottles purchased\n12\n"), text);
    }

    @Test
    void helpAboutAndFindWindows() {
        WineFrame f=Program.start(folder);
        wine(f, "Chablis", "8");
        wine(f, "Barolo", "20");
        Program.menu(f, "Select", "Clear all filters"); // the list shows new wines only after a reload (job 3)
        Program.menu(f, "Help", "General help");
        WineHelpWindow h=window(WineHelpWindow.class);
        String text=Program.text(h.getContentPane());
        assertTrue(text.contains("Window Structure") && text.contains("Adding new regions"), text);
        // clickLater lets the test go on to the Message dialog that the link opens.
        Program.clickLater(h.getContentPane(), "See here for details");
        JDialog m=Program.dialog("Message");
        assertTrue(Program.text(m).contains(Platform.getServerAddress()+"html/KH017_displayText.php?text=IK-Wein_docPC&biz=kware&div=rpc"));
        Program.press(m, "OK");
        closeWindow(h);

        Program.menu(f, "Help", "About");
        InfoWindow i=window(InfoWindow.class);
        text=Program.text(i.getContentPane());
        // The About text must hold the program name, version, edition, licence state and the data
        // path of the running app.
        for(String s : new String[] {"IK-Wine Wine cellar manager (PC)", "V2.0.3", "Edition\n2", "Licence\nUnlicensed", WineRuntime.app.getDataPath()})
            assertTrue(text.contains(s), s);
        closeWindow(i);

        Program.menu(f, "Help", "Find");
        FindWindow w=window(FindWindow.class);
        // The only text field gets "bar", so the search finds Barolo, whose name starts with
        // "Bar", and not Chablis.
        Program.run(() -> Program.find(w.getContentPane(), JTextField.class, null).setText("bar"));
        Program.click(w.getContentPane(), "Find");
        // Clicking the result makes Barolo the wine shown in the details panel.
        Program.click(w.getContentPane(), "Barolo");
        assertEquals("Barolo", Program.call(() -> f.wineDetails.selectedWine.name));
        assertFalse(Program.text(w.getContentPane()).contains("Chablis"));
        closeWindow(w);
    }
}
