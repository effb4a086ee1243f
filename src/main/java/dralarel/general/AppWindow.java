package dralarel.general;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import dralarel.basics.ColumnLayout;
import dralarel.basics.HelpHost;

/**
 * A window of the application (type 2) whose content is laid out in the columns of a grid.
 * A data change (notification 0) lays the content out again.
 */
public abstract class AppWindow extends ManagedWindow {
    protected final AppInfo app;
    private final int kind;
    protected AppModel menu;
    protected ColumnLayout grid;
    protected HelpHost owner;

    /**
     * @param f The window manager
     * @param app The application
     * @param kind The id of the window
     */
    protected AppWindow(WindowManager f, AppInfo app, int kind) {
        super(f);
        this.app=app;
        this.kind=kind;
        owner=helpHost;
        menu=model;
    }

    /**
     * Lays out the content into the grid
     */
    protected abstract void layoutContent();

    /**
     * @return The x positions of the grid's columns
     */
    protected int[] getColumnWidths() {
        return new int[] {10, 20, 200, 400};
    }

    /**
     * @return The bounds used when none are stored
     */
    public int[] getPreferredWidths() {
        return new int[] {300, 200, 600, 500, -1, -1};
    }

    /**
     * Builds the content of the window
     */
    protected void createContent() {
        grid=new ColumnLayout(getColumnWidths(), -1);
        grid.addSpacing(0, 10);
        layoutContent();
        grid.endRow();
        JPanel panel=new JPanel();
        panel.setBackground(FormBuilder.BACKGROUND);
        grid.layoutIn(panel);
        getContentPane().add(new JScrollPane(panel));
    }

    /**
     * Completes the window with the standard menus
     */
    protected void finishSetup() {
        setJMenuBar(createMenuBar(null, new JMenu[0], owner, this));
    }

    protected void addHeading(String text) {
        grid.endRow();
        new FormBuilder(grid, null, menu, owner).addHeading(text, 1);
        grid.endRow();
    }

    protected void addSpacer() {
        grid.addSpacing(0, 10);
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public void onCommand(int commandCode, Object param) {
        if(commandCode==0) {
            getContentPane().removeAll();
            createContent();
            revalidate();
            repaint();
        }
    }

    @Override
    public int windowId() {
        return getKind();
    }

    @Override
    public int windowKind() {
        return 2;
    }

    @Override
    public int parentId() {
        return -1;
    }

    @Override
    public boolean saveState() {
        return true;
    }

    @Override
    public void setFrame(int windowId) {
        log.error("Illegal call for windows, trying to set to "+windowId);
    }

    @Override
    public void notifyFrame(int operation, Object data) {
        onCommand(operation, data);
    }

    @Override
    public int[] defaultBounds() {
        return getPreferredWidths();
    }

    @Override
    public String helpTopic() {
        return null;
    }
}
