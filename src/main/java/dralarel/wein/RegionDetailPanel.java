/*
 * Shows one wine region as a form: a title with action buttons, its attributes, notes and web
 * link. The constructor and showRegion each build a fresh ColumnLayout and FormBuilder and pass
 * them to populateDetails, which adds rows in a fixed order. showRegion then swaps the result into
 * the panel already on screen, and the region's id is kept so onCommand can reload the same record
 * from WineRuntime.regionStore.
 */
package dralarel.wein;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;

import dralarel.basics.ButtonBar;
import dralarel.basics.ColumnLayout;
import dralarel.basics.CommandDispatcher;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.general.FormBuilder;
import dralarel.general.WindowSlot;

// =======================================================
// THE REGION DETAIL PANEL
// =======================================================

public class RegionDetailPanel extends JPanel implements WindowSlot {
	private Logger log = new Logger("Region Detail Panel");
	private Color background = new Color(0xFFFFCC);
	Color foreground = Color.black;
	private Color textColor = Color.black;
	private static final Font titleFont = new Font("Arial", Font.BOLD, 20);
	private Font headingFont = new Font("Arial", Font.BOLD, 14);
	private Font labelFont = new Font("Arial", Font.BOLD, 12);
	private Font valueFont = new Font("Arial", Font.PLAIN, 12);
	private CommandDispatcher commandHandler;
	/**
	 * Key of the region on display; stays null while the panel shows the empty notice.
	 */
	private String currentRegion = null;
	private HelpHost owner;
	/**
	 * Starts at -1 and only changes through setSelectedIndex; nothing else in this panel reads it.
	 */
	private int selectedIndex = -1;

	@Override
	public int getKind() {
		return 3;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void setSelectedIndex(int n) {
		selectedIndex = n;
	}

	@Override
	public int getPriority() {
		return 3;
	}

	@Override
	public void onCommand(int commandCode, Object param) {
		// Commands 0 (the data were replaced) and 1 reload the current region by key, if it is
		// still stored (none is shown before the first region is chosen), 21 shows the
		// region of the wine passed, and 24 and 25 show the region passed directly. param must be
		// of the type each case casts to.
		switch (commandCode) {
		case 0:
		case 1:
			// fetch is called once to test and once to show, so a region removed since it was
			// shown leaves the panel unchanged.
			if (WineRuntime.regionStore.fetch(0, currentRegion) != null)
				showRegion((Region) WineRuntime.regionStore.fetch(0, currentRegion));
			break;
		case 21:
			showRegion((Region) WineRuntime.regionStore.fetch(0, ((Wine) param).region));
			break;
		case 24:
			showRegion((Region) param);
			break;
		case 25:
			showRegion((Region) param);
			break;
		default:
			break;
		}
	}

	/**
	 * A null region yields a panel with only a "No record" notice and no current key, so reload
	 * commands 0 and 1 do nothing until a region is shown.
	 */
	RegionDetailPanel(Region reg, CommandDispatcher parent, HelpHost host) {
		commandHandler = parent;
		owner = host;

		this.setBackground(background);
		this.setForeground(foreground);
		this.setFont(labelFont);

		int[] columnWidths = { 5, 40, 100, 120, 200, 300 };
		ColumnLayout gridLayout = new ColumnLayout(columnWidths, -1);
		FormBuilder panelBuilder;
		String elementName = (reg == null ? null : reg.id);
		panelBuilder = new FormBuilder(gridLayout, elementName, commandHandler, owner);
		gridLayout.setInsets(0, 20);
		if (reg == null) {
			panelBuilder.addNotice("No record", 1);
			gridLayout.nextRow();
		} else {
			currentRegion = reg.id;
			populateDetails(reg, gridLayout, panelBuilder);
		}
		gridLayout.layoutOn(this);

	}

	void showRegion(Region reg) {
		// Same six column widths as the constructor, so both paths lay the form out identically.
		int[] columnWidths = { 5, 40, 100, 120, 200, 300 };
		ColumnLayout gridLayout = new ColumnLayout(columnWidths, -1);
		FormBuilder panelBuilder;
		panelBuilder = new FormBuilder(gridLayout, reg.id, commandHandler, owner);
		gridLayout.setInsets(0, 20);
		populateDetails(reg, gridLayout, panelBuilder);
		// The new layout is complete before the old children are removed; revalidate and repaint
		// are needed because the panel is already displayed.
		this.removeAll();
		gridLayout.layoutOn(this);
		this.revalidate();
		this.repaint();
		// Recorded last, so later commands 0 and 1 reload this region.
		currentRegion = reg.id;
	}

	private void populateDetails(Region reg, ColumnLayout gridLayout, FormBuilder panelBuilder) {
		ButtonBar buttonMenu;
		int hSpacing = 2;	
		String[][] labels;
		int[] buttonOptions;

		String title = WineMessages.pick("Region - ", "Gebiet - ") + reg.toString();

		// The title's own command 704 matches the Edit button, and its button bar targets the
		// region so each button acts on it.
		buttonMenu = panelBuilder.addTitle(title, 704, reg.id, 0);
		buttonMenu.setTarget(reg);
		labels = new String[][]{
				  new String[] { "Edit details", "Delete", "Add Atrribute", "Add new wine" },
				  new String[] { "Editieren", "Löschen", "Eigenschaft hinzufügen", "Neuer Wein" }
				  };
				// Codes pair by position with the label columns: 704 edit, 701 delete, 708 add
				// attribute, 603 add wine.
				buttonOptions = new int[] { 704, 701, 708, 603 };
		buttonMenu.addButtons( WineMessages.localiseList( labels ), buttonOptions );
		gridLayout.nextRow();

		if (reg.attributes.isEmpty()) {
			panelBuilder.addLabel(WineMessages.pick("No characteristics specified", "Keine Eigenschaften angegeben"), 1);
			gridLayout.nextRow();
		} else {
			panelBuilder.addLabel(WineMessages.pick("Typical characteristics of region:", "Typische Eigenschaften des Weingebiets"), 1);
			gridLayout.nextRow();
			// Attribute rows use commands 709 and 710; skipRows then advances past the spacing
			// rows they occupy.
			panelBuilder.addAttributes(reg, 1, hSpacing, 709, 710, true);
			gridLayout.skipRows(hSpacing);
		}

		if (reg.notes != null) {
			panelBuilder.addLabel(WineMessages.pick("Notes", "Notizen"), 1);
			panelBuilder.addText(reg.notes, hSpacing);
		}

		if (reg.web != null) {
			panelBuilder.addLabel("Web URL", 1);
			panelBuilder.addLink(reg.web, 800, reg.web, hSpacing);
		}
	}

}
