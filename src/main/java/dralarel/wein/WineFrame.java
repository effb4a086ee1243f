/*
 * Builds the main wine window as a vertical split. The top half has the filter panel over the wine
 * list; the bottom half has the region tree over the region details on the left, beside the wine
 * details on the right. wineModel is shared by the list and filter panels, and the region details
 * panel is handed to the tree. Each panel is transferred to this window through windowManager and
 * unregistered in saveState, which also saves the filter id and divider position in
 * WineRuntime.app for the constructor to read back. The menu is built before the panels, and its
 * actions read them only when triggered.
 */
package dralarel.wein;

import java.awt.Dimension;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import dralarel.basics.ConstraintLayout;
import dralarel.basics.HelpHost;
import dralarel.basics.MenuAction;
import dralarel.general.ManagedWindow;
import dralarel.general.WindowBounds;

/**
 * Top level window for wine management showing wine list (with filters)
 and details of selected wine.
 */
public class WineFrame extends ManagedWindow {
    /**
     * The constructor, saveState and RegionMenuAction rely on the exact types of the panels.
     */
    WineContentManager wineModel;
    /**
     * Kept so that saveState can read the divider position.
     */
    JSplitPane splitPane;
    WineListPanel wineList;
    WineDetailPanel wineDetails;
    WineTreePanel regionTree;
    RegionDetailPanel regionDetails;
    WineRegionPanel filterPanel;

    /**
     * The id 0 is also the key under which the constructor and saveState look up this window's
     * bounds.
     */
    @Override
    public int windowId() {
        return 0;
    }

    @Override
    public boolean saveState() {
        // The filter is saved by id only. The constructor restores it through loadFilter when
        // savedData is non-null.
        WineRuntime.app.savedData = wineModel.getCurrentFilter().id;
        // All five panels transferred in the constructor are unregistered here.
        windowManager.unregisterWindow(wineList);
        windowManager.unregisterWindow(wineDetails);
        windowManager.unregisterWindow(regionTree);
        windowManager.unregisterWindow(regionDetails);
        windowManager.unregisterWindow(filterPanel);
        // The divider position is stored in the same bounds record that the constructor reads.
        WineRuntime.app.getWindowBounds(this.windowId()).
                dividerLocation = splitPane.getDividerLocation();
        return true;
    }

    @Override
    public int[] defaultBounds() {
        // Index 4 of this array, 300, is the divider position used when no bounds were saved.
        int[] bounds = {250, 250, 1500, 900, 300, -1};
        return bounds;
    }

    @Override
    public int windowKind() {
        return 1;
    }

    @Override
    public String helpTopic() {
        return null;
    }

    @Override
    public int parentId() {
        return -1;
    }

    @Override
    public void setFrame(int windowId) {
        // Only logs an error and changes nothing.
        log.error("Illegal call for frames, trying to set to " + windowId);
    }

    /**
     * Ignores every notification.
     */
    @Override
    public void notifyFrame(int windowId, Object info) {
    }

    /**
     * Constructor. The given wine is passed on to the wine detail panel.
     */
    public WineFrame(WineWindowFactory f, Wine w) {
        super(f);
        // helpHost is created first because the menu actions and every panel receive it.
        helpHost = new HelpHost(this);
        // wb is read now but used only at the end, to choose the divider position.
        WindowBounds wb = WineRuntime.app.getWindowBounds(this.windowId());
        wineModel =
                new WineContentManager("Wein CM", helpHost);
        // buildMenuBar reads model and helpHost, so both are assigned before it runs.
        model = new WineMenu(f);
        buildMenuBar();

        // The saved filter is loaded into wineModel before the list and filter panels are given
        // it.
        if (WineRuntime.app.savedData != null)
            wineModel.loadFilter(WineRuntime.app.savedData);

        wineList = new WineListPanel(model, wineModel, helpHost);
        // Each panel is transferred right after it is constructed, before the next panel is built.
        windowManager.transferWindow(this, wineList);

        wineDetails = new WineDetailPanel(w, model, wineModel, helpHost);
        windowManager.transferWindow(this, wineDetails);

        // Only the two detail panels and the filter panel are wrapped in scroll panes; the list
        // and the tree are placed directly.
        JScrollPane wdScroller = new JScrollPane(wineDetails);

        // Built before regionTree because the WineTreePanel constructor takes it. It starts with
        // no region.
        regionDetails = new RegionDetailPanel(null, model, helpHost);
        windowManager.transferWindow(this, regionDetails);

        JScrollPane rdScroller = new JScrollPane(regionDetails);

        regionTree = new WineTreePanel(model, regionDetails, helpHost);
        windowManager.transferWindow(this, regionTree);

        filterPanel = new WineRegionPanel(model, wineModel, helpHost);
        windowManager.transferWindow(this, filterPanel);

        // filterScroller, not filterPanel, is what gets placed in the layout.
        JScrollPane filterScroller = new JScrollPane(filterPanel);

        ConstraintLayout cl1 = new ConstraintLayout();
        // The two placements tile a width of 100: the filter at y 0 with height 15, and the list
        // from y 15 with height 85.
        cl1.place(filterScroller, 0, 0, new Dimension(100, 15),
                new Dimension(50, 50), new Dimension(0, 0), 1,
                false);
        cl1.place(wineList, 0, 15, new Dimension(100, 85),
                new Dimension(50, 50), new Dimension(0, 0), 1,
                false);

        // applyTo lays out cl1's components in panel1, which becomes the top of the split.
        JPanel panel1 = new JPanel();
        cl1.applyTo(panel1);

        ConstraintLayout cl2 = new ConstraintLayout();
        // The wine details take x 50 with the full height of 100. The tree (height 70) and the
        // region details below it at y 70 (height 30) share x 0.
        cl2.place(wdScroller, 50, 0, new Dimension(50, 100),
                new Dimension(50, 50), new Dimension(0, 0), 1,
                false);
        cl2.place(regionTree, 0, 0, new Dimension(50, 70),
                new Dimension(50, 50), new Dimension(0, 0), 1,
                false);
        cl2.place(rdScroller, 0, 70, new Dimension(50, 30),
                new Dimension(50, 50), new Dimension(0, 0), 1,
                false);

        JPanel panel2 = new JPanel();
        cl2.applyTo(panel2);
        // With a vertical split, panel1 goes on top and panel2 below.
        splitPane = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT, panel1, panel2);
        // An id of -1 is taken to mean no bounds were saved, so the default divider from
        // defaultBounds is used instead of the stored one.
        int dl = wb.id == -1 ?
                this.defaultBounds()[4] : wb.dividerLocation;
        splitPane.setDividerLocation(dl);
        // The split pane is the only component added to the content pane.
        this.getContentPane().add(splitPane);
    }

    /**
     * There are three menus, so menuList has exactly three slots. The wrapper class decides what
     * each code acts on. Plain MenuAction sets no target. WineMenuAction uses the wine selected in
     * wineList, RegionMenuAction the region selected in regionTree, and SelectMenuAction the
     * frame's wineModel.
     */
    void buildMenuBar() {
        JMenu[] menuList = new JMenu[3];

        // Edit and delete take the wine selected in wineList as target; defining a new wine needs
        // no target.
        JMenu jm = new JMenu(WineMessages.text("Wine", "Wein"));
        jm.add(new MenuAction(
                WineMessages.text("Define new wine",
                        "Neuer Wein definieren"),
                603, model, helpHost));
        jm.add(new WineMenuAction(this,
                WineMessages.text("Edit selected wine",
                        "Selektierter Wein bearbeiten"),
                604, model, helpHost));
        jm.add(new WineMenuAction(this,
                WineMessages.text("Delete selected wine",
                        "Selektierter Wein l\u00f6schen"),
                605, model, helpHost));
        // The supplier list item is also a WineMenuAction, so the selected wine is its target.
        jm.add(new WineMenuAction(this,
                WineMessages.text("Edit supplier list",
                        "Lieferanten bearbeiten"),
                203, model, helpHost));
        // Although it is in the Wine menu, this item uses RegionMenuAction, so its target is the
        // region selected in the tree.
        jm.add(new RegionMenuAction(this,
                WineMessages.text("Reset region", "Gebiet \u00e4ndern"),
                705, model, helpHost));
        // Statistics use a plain MenuAction, so no selection is needed.
        jm.add(new MenuAction(
                WineMessages.text("Show cellar statistics",
                        "Kellerstatistiken anzeigen"),
                720, model, helpHost));
        menuList[0] = jm;

        // Every Regions item is a RegionMenuAction, so each one, including Cut and Paste, acts on
        // the tree's current selection.
        jm = new JMenu(WineMessages.text("Regions", "Weingebiete"));
        jm.add(new RegionMenuAction(this,
                WineMessages.text("Add new region",
                        "Neues Gebiet definieren"),
                700, model, helpHost));
        jm.add(new RegionMenuAction(this,
                WineMessages.text("Edit region", "Gebiet bearbeiten"),
                704, model, helpHost));
        jm.add(new RegionMenuAction(this,
                WineMessages.text("Delete region", "Gebiet l\u00f6schen"),
                701, model, helpHost));
        jm.add(new RegionMenuAction(this,
                WineMessages.text("Cut", "Ausschneiden"),
                702, model, helpHost));
        jm.add(new RegionMenuAction(this,
                WineMessages.text("Paste", "Einf\u00fcgen"),
                703, model, helpHost));
        jm.add(new RegionMenuAction(this,
                WineMessages.text("Set as filter", "Als Filter setzen"),
                406, model, helpHost));
        menuList[1] = jm;

        // Every Select item gets wineModel as its target, which holds the current filter that
        // saveState and loadFilter work with.
        jm = new JMenu(WineMessages.text("Select", "Ausw\u00e4hlen"));
        jm.add(new SelectMenuAction(this,
                WineMessages.text("Clear all filters",
                        "Alle Filter entfernen"),
                400, model, helpHost));
        jm.add(new SelectMenuAction(this,
                WineMessages.text("Set filter", "Filter setzen"),
                401, model, helpHost));
        jm.add(new SelectMenuAction(this,
                WineMessages.text("Edit filter", "Filter bearbeiten"),
                404, model, helpHost));
        jm.add(new SelectMenuAction(this,
                WineMessages.text("Clear filter", "Filter entfernen"),
                405, model, helpHost));
        menuList[2] = jm;

        // The first argument is null; menuList supplies all three menus in order.
        this.setJMenuBar(createMenuBar(null,
                menuList, helpHost, this));
    }

    @Override
    public String getHelpText() {
        // Both languages are passed together to WineMessages.text, English first and German
        // second, as throughout this package.
        return WineMessages.text(
                "The display is divided into five panels. The " +
                        "upper (small) panel shows the region for " +
                        "which wines are listed, and the filter " +
                        "settings, if any, which have been set using " +
                        "the \"Select\" menu. " +
                        "Below this is the panel listing all wines in the " +
                        "database that satisfy the selection criteria. " +
                        "Note that the column widths of this panel can be " +
                        "adjusted as required by moving the column " +
                        "positions in the header line.\n" +
                        "The lower right panel displays the details " +
                        "of the selected wine (if a wine has been " +
                        "selected in the wine list. This includes " +
                        "the purchase and consumption information. " +
                        "Click on \"Purchase record\" or \"Consumption " +
                        "record\" to update this information.\n" +
                        "On the left are two further panels. The upper " +
                        "panel is a tree representation of all wine " +
                        "regions defined in the database, reflecting " +
                        "the geography of individual regions. " +
                        "Below this is a small panel containing default " +
                        "characteristics of a region. These details " +
                        "will be used as default settings when a new " +
                        "wine is defined in that region. " +
                        "Note that selecting a region in the region list " +
                        "does not automatically affect the list of " +
                        "wines displayed. " +
                        "To display wines for a specific region select " +
                        "the region and then \"Set as filter\" in the " +
                        "\"Region\" menu.",

                "Die Anzeige wird in f\u00fcnf Teilfenster aufgeteilt. " +
                        "Das obere (kleine) Teilfenster zeigt die " +
                        "Region an, f\u00fcr die die Weine angezeigt werden, " +
                        "und die Filter, die \u00fcber den Men\u00fc \"Auswahl\" " +
                        "Eingestellt wurden. Unter dieses ist das " +
                        "Fenster, das eine Tabelle mit aller Weine in " +
                        "der Datenbank enth\u00e4lt, die die Filter entsprechen. " +
                        "Die Breite der Spalten der Tabelle k\u00f6nnen durch " +
                        "ziehen an der Spaltegrenzen in der Kopfzeile ver\u00e4ndert werden.\n" +
                        "Das Teilfenster unten rechts zeigt Einzelheiten " +
                        "des ausgew\u00e4hlten Weins (falls ein Wein " +
                        "ausgew\u00e4hlt wurde). Die Info schlie\u00dft Einzelheiten " +
                        "zur Anschaffung und Verbrauch ein.\n" +
                        "Links sind zwei weitere Teilfenster. Das obere " +
                        "stellt die Organisation der Weinregionen dar, " +
                        "bei der die Zugeh\u00f6rigkeit einzelner Regionen zu " +
                        "gr\u00f6\u00dferen Gebieten gezeigt werden. Unter dieses ist " +
                        "ein kleines Teilfenster, in dem die \u00fcbliche " +
                        "Beschaffenheit der Weine der Region dargestellt werden. " +
                        "Diese Informationen werden als Voreinstellungen " +
                        "\u00fcbernommen, wenn ein neuer Wein f\u00fcr die " +
                        "Region definiert wird. " +
                        "Die Auswahl eine Region in der Regionsfenster f\u00fchrt " +
                        "nicht automatisch dazu, dass nur Weine aus dieser " +
                        "Region in dem Weinfenster angezeigt werden. " +
                        "Um nur Weine aus eine Region anzuzeigen, wird " +
                        "erstmal die Region in Regionsfenster selektiert, " +
                        "und dann die Funktion \"Als Filter setzen\" im " +
                        "Regionsmen\u00fc durchgef\u00fchrt.");
    }
}
