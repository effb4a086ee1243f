package dralarel.general;

/**
 * A window of help texts: headings, paragraphs, links and buttons.
 */
public abstract class HelpWindow extends AppWindow {
    protected HelpWindow(WindowManager f, AppInfo app, int kind) {
        super(f, app, kind);
    }

    /**
     * @return The label of the window, also its caption
     */
    public abstract String getMenuLabel();

    /**
     * Adds the help texts
     */
    protected abstract void addContent();

    /**
     * @return The bounds used when none are stored
     */
    public int[] getPlacement() {
        return super.getPreferredWidths();
    }

    @Override
    public int[] getPreferredWidths() {
        return getPlacement();
    }

    @Override
    public String helpTopic() {
        return getMenuLabel();
    }

    @Override
    protected void layoutContent() {
        addContent();
    }

    protected void build() {
        createContent();
    }

    protected void display() {
        finishSetup();
    }

    private FormBuilder builder() {
        return new FormBuilder(grid, null, menu, owner);
    }

    protected void addParagraph(String text) {
        builder().addText(text, 1);
        grid.endRow();
    }

    protected void addLink(String text, int code, String address) {
        builder().addLink(text, code, address, 1);
        grid.endRow();
    }

    protected void addButton(String label, int code, Object target) {
        builder().addButton(label, code, null, target, 1);
        grid.endRow();
    }
}
