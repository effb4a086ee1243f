/*
 * Builds the About window: the product name as title, a heading, label and value rows for version,
 * edition, licence and data folder, and then a Close button.
 */
package dralarel.general;

/**
 * The window about the program: product, version, edition, licence and data folder.
 */
public class InfoWindow extends AppWindow {
    /**
     * @param f The window manager
     * @param app The application
     */
    public InfoWindow(WindowManager f, AppInfo app) {
        // Kind 12 is the id that the Help menu's About item opens.
        super(f, app, 12);
        createContent();
        finishSetup();
    }

    @Override
    protected void layoutContent() {
        setTitle(app.getProductName());
        FormBuilder f=new FormBuilder(grid, null, menu, owner);
        addHeading(app.getTitle());
        // Each pair gives a plain label for column 1 and a bold value for column 2. The edition
        // number is turned into text first.
        String[][] rows={
            {Texts.select("Version", "Version"), app.getVersionText()},
            {Texts.select("Edition", "Ausgabe"), Integer.toString(app.getEdition())},
            {Texts.select("Licence", "Lizenz"), app.getLicence()},
            {Texts.select("Data folder", "Datenverzeichnis"), app.getDataPath()}};
        for(String[] row : rows) {
            f.addLabel(row[0], 1);
            f.addValue(row[1], 2);
            grid.endRow();
        }
        addSpacer();
        // The button sends command 15 with this window as its target.
        f.addButton(Texts.select("Close window", "Fenster schlie\u00dfen"), 15, null, this, 1);
    }
}
