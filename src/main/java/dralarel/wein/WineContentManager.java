/*
 * Holds the active region for the wine list and builds the two wine filters and the cursor that
 * walks the list. The constructor loads a default region from the region store and makes it
 * current. loadFilter, setCurrentFilter and resetFilter replace that region, and createCursor
 * starts a FilteredCursor on whichever region is current.
 */
package dralarel.wein;

import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.general.ContentManager;
import dralarel.general.Filter;

/**
 * Manages the state of the user's wine list.
 * It keeps track of the current filter and creates the filters and cursors for the wine list.
 */
public class WineContentManager extends ContentManager {
	/*______________________________private constants_______________________________________*/
	
	private Logger log = new Logger("Wein Content Manager");
	
	/*______________________________private properties_____________________________________________*/
	

	private Region currentFilter = null;
	private Region	defaultFilter = null;
	
	/**
	 * Positions must match the cases in createFilter: 0 is the text search and 1 is the
	 * characteristics filter.
	 */
	private String[] filterNames = { "String search", "Wine characteristics" };
	
	private String selectedName = null;
	
	private boolean showHidden = false;
	private boolean sortAscending = false;

	private boolean	readOnly = false;
	private boolean	compactView = false;

	private int		lastIndex = 0;
	private int		pageSize = 1;		
		
	/*______________________________public methods_________________________________________*/

	WineContentManager(String tag, HelpHost help) {
		super(help, dralarel.wein.Wine.tableDefinition, tag, WineRuntime.app);
		defaultFilter = (Region)WineRuntime.regionStore.get(1, null);
		resetFilter();
	}
	
	@Override
	protected String[] getFilterNames() {
		return filterNames;
	}
	
	@Override
	protected Filter createFilter(int index) {
		Filter filter = null;
		switch(index) {
			case 0:
				filter = new TextSearchFilter(this);
				break;
			case 1:
				filter = new CharacteristicsFilter(this);
				break;
			// Any other index is logged and null is returned.
			default:
				log.error("Invalid filter number " + index);
				break;
		}
		return filter;
	}
	
	/**
	 * Whatever the store returns for the name becomes the current region, with no fallback to the
	 * default.
	 */
	void loadFilter(String name) {
		currentFilter = (Region)WineRuntime.regionStore.get(0, name);
	}
	
	void setCurrentFilter(Region f) {
		currentFilter = f;
	}
	
	void resetFilter() {
		currentFilter = defaultFilter;
	}
	
	Region getCurrentFilter() {
		return currentFilter;
	}
	
	FilteredCursor createCursor() {
		return new FilteredCursor(this, currentFilter);
	}
}
