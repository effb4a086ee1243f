/*
 * Builds and shows the application's general help window. The constructor sets the menu, then
 * calls build and display, so creating an instance is enough to put the window on screen.
 * addContent fills the window with a title and a series of headings and paragraphs explaining the
 * panels and common tasks. It also adds links to online documentation, each built by adding a path
 * to Platform.getServerAddress(), and ends with a close button whose listener is the window
 * itself.
 */
package dralarel.wein;

import dralarel.basics.Platform;
import dralarel.general.HelpWindow;
import dralarel.general.Texts;

public class WineHelpWindow extends HelpWindow {

	/**
	 * The menu is assigned before build and display are called, so it is already set when either
	 * of them runs.
	 */
	WineHelpWindow(WineWindowFactory windowFactory) {
		super(windowFactory, WineRuntime.app, 14);
		menu = new WineMenu(windowFactory);
		build();
		display();
	}

	/*
	 * Methods
	 */
	@Override
	public String getMenuLabel() {
		// Only the menu label switches language, through Texts.select with the English text first
		// and the German text second. Everything added in addContent is English only.
		return Texts.select("General help", "Allgemeine Hilfe");
	}

	@Override
	public int[] getPlacement() {
		// Fixed placement values that are handed to the superclass as they stand.
		return new int[] {250, 250, 700, 700, -1, -1};
	}

	@Override
	protected void addContent() {
		// The title is built from the running application's product name and version text, so it
		// changes with the application without any edit here.
		setTitle(WineRuntime.app.getProductName()
				+ " " + WineRuntime.app.getVersionText() + " - Help");
		// Sections appear in the order of these calls, so moving a heading also means moving the
		// paragraph and link calls that follow it.
		addHeading("Window Structure");
		addParagraph("The main window is divided into panels showing different "
				+ "types of information. The panel in the upper portion of the "
				+ "screen shows a list of all wines you have defined. You do "
				+ "not have to have bottles of all these wines in your cellar. "
				+ "The lower left-hand section consists of two panels showing "
				+ "a hierarchical overview list of regions and details of the "
				+ "selected region. The lower right panel shows details of the "
				+ "selected wine. Data in the panals is synchronised, so that "
				+ "when you select a wine, the corresponding region is marked "
				+ "in the region panel");

		addHeading("Operation - region overview");
		// Describes the region tree and tells the user to edit it through the context menu of the
		// region list.
		addParagraph("Each wine is assigned to a region, and the wine list is "
				+ "ordered by region. In the region list, regions are arranged "
				+ "in a hierarchy. The region list as delivered covers the main "
				+ "French and German wine areas. You can extend and change this "
				+ "as you wish using the add/edit/cut/paste functions from the context menu.");
		// The link target is the server address with a fixed documentation path appended, so it
		// depends entirely on what Platform.getServerAddress() returns.
		addLink("The procedure for creating and editing regions is described in detail here", 19,
				Platform.getServerAddress()
				+ "html/KH017_displayText.php?text=IK-Wein_docPC&biz=kware&div=regorg");
		// Explains that clicking the text of a region selects it, while clicking its icon
		// collapses or expands that part of the tree.
		addParagraph("You can select a region by a single left click on the TEXT of"
				+ " the region. A RIGHT CLICK on the text opens a context menu"
				+ " in which you can select all wines of that region, add a new"
				+ " wine, edit the region list, etc. You can collapse and"
				+ " expand the display of the regions by left clicking the"
				+ " ICON at the point you want.");

		addHeading("Operation - wine overview ");
		// Multi-selection is explained here: Shift-click and Control-click select several wines
		// without changing the detail panel, so menu functions can act on all of them.
		addParagraph("This shows all wines, or the wines corresponding to the"
				+ " selected filter. To show all wines of one region,"
				+ " right click the region in the region display and select"
				+ " \"Set as filter\" from the context menu. To show details"
				+ " on one wine, left click the line showing that wine. You can"
				+ " extend the selection to more than one wine using Shift-Click"
				+ " and Control-Click (Mac: cmd-Click) in the usual way."
				+ " This does not change the detail panel, but enables the"
				+ " use of certain menu functions on a number of wines. To select"
				+ " wines using other criteria, and to cancel a selection, use the"
				+ " \"Select\" menu ofthe main window.");

		addHeading("Operation - detail panels");
		// Tells the user that the blue labels and headings in the detail panels are what open
		// editing and context menus.
		addParagraph("In both detail panels, left click the blue label to edit the"
				+ " corresponding detail. Left click the blue heading to edit"
				+ " basic details of a wine or a region. Right click blue text"
				+ " to obtain a context menu with other functions relating"
				+ " to that item.");
		addHeading("Regions");
		// This section repeats the region overview text but describes a long press, not a right
		// click, as the way to open the region menu.
		addParagraph("Each wine is assigned to a region, and the wine list is"
				+ " ordered by region. In the region list, regions are arranged"
				+ " in a hierarchy. The region list as delivered covers the main"
				+ " French and German wine areas. You can extend this as you wish. Just LONG PRESS a region name in the list to get a menu which"
				+ " allows you to add a wine to the region, add a new reagion as a part of"
				+ " that region, show all wines you have defined for that"
				+ " reagion and its parts, and various other functions.");
		addHeading("Region Details");
		// Explains that attributes stored on a region become the defaults for every new wine
		// defined in that region.
		addParagraph("Here you can add notes about a specific region, and also save"
				+ " attributes (wine colour, grape, whatever else you choose to define). These"
				+ " attributes are then added by default to any wine you"
				+ " define in this region.");
		addHeading("Wine details");
		// Lists what the wine detail panel shows and names it as the place to record purchases and
		// consumption.
		addParagraph("This panel shows details of a specific wine, details from the"
				+ " wine label, your purchase and consumption records, the number of bottles"
				+ " in the cellar, and any other details you may wish to enter"
				+ " (notes about quality, link to the vinyard's web site, etc.). The functions to record purchase"
				+ " and consumtion are accessible here.");
		addHeading("Add a new wine to the list");
		// Creating a wine starts from a region's context menu, so the user is sent to the region
		// panel first.
		addParagraph("Go to the region overview panel. Right click the name of"
				+ " the region to which this wine belongs (if it's not there,"
				+ " add it - see below). In the menu that appears, click \"Add wine\"."
				+ " A dialogue to define a new wine opens."
		);

		addHeading("Recording purchase / consumption");
		// Explains that purchase and consumption records are entered from the blue text in the
		// wine detail panel.
		addParagraph("Left click the wine in the wine list to go to the detail panel for this wine."
				+" Then left click the blue text \"Pruchase record\" "
				+"or \"Consumption record\". A dialogue thenopens in which you can record the relevant information."
		);
		// Same address pattern as the first link, pointing to a different section of the
		// documentation.
		addLink("See here for details", 19,
				Platform.getServerAddress()
				+ "html/KH017_displayText.php?text=IK-Wein_docPC&biz=kware&div=rpc");

		addHeading("Adding new regions");
		// New regions are added under an existing parent. The example walks from the world level
		// down to a country.
		addParagraph("In the region overview panel, find the region that includes the region you want to add ("
				+"e.g. if you want to define a new country, find \"World\", if you want to define a new region in a country, find that country, etc.)."
				+" Right click the name of the region you have found. In the menu that appears, click \"Add region\""
				+" to open the dialogue for a new region."
		);

		addHeading("Find a wine");
		// Describes the two ways to narrow the wine list: a region filter from the context menu,
		// or other criteria from the Select menu, including filtering by colour attribute.
		addParagraph("Either go to the region overview panel, right click the name of"
				+ " the region to which the wine belongs, then select \"Set as"
				+ " filter\" from the menu. This restricts the wine list to wines"
				+ " of that region, so you can probably see what you want. Alternatively,"
				+ " in the \"Select\" menu, you can set criteria to filter the list"
				+ " according to other criteria (all red wines, all wines actually"
				+ " in stock, etc. Note: to select wines by colour, use \"Set attribute filter\","
				+ " click the button, select \"Colour\" from the list of attributes, click"
				+ " \"Select\", then check the box for the colour you want.");
		addLink("Details of how to find wine definitions are given here", 19,
				Platform.getServerAddress()
				+ "html/KH017_displayText.php?text=IK-Wein_docPC&biz=kware&div=aef");

		addHeading("Documentation");
		// The paragraph shows the documentation address as plain text, and the addLink that
		// follows makes the same address clickable.
		addParagraph("Full documentation is available on-line at "
				+ "http://" + Platform.getServerAddress()
				+ "html/KH017_displayText.php?text=IK-Wein_docPC&biz=kware&div=toc");
		addLink("Click here to view full documentation", 19,
				Platform.getServerAddress()
				+ "html/KH017_displayText.php?text=IK-Wein_docPC&biz=kware&div=toc");
		// Leaves space between the last section and the close button.
		addSpacer();

		// Passes the window itself as the button's listener, so the window handles the close
		// action.
		addButton("Close window", 15, this);
	}
}
