package dralarel.wein;

import dralarel.basics.Licensor;

/**
 * Traverse through a filtered wine list
 */
class FilteredCursor {
	/*______________________________private properties__________________________________________*/
	
	Wine		current;
	Licensor	source;
	final WineContentManager owner;
	/*______________________________public methods______________________________________________*/

	FilteredCursor(WineContentManager owner, Region base) {
		this.owner = owner;
		source = WineRuntime.wineStore.listByRegion(base);
		// Reads one wine ahead, so current is always the next candidate, or null at the end.
		current = (Wine)source.next();
	}
	
	/**
	 * Get next Wine that matches the filter.
	 * @return Next Wine or null if there is no more.
	 */
	Wine nextMatch() {
		Wine result;

		while((result = current) != null) {
			// Advances before testing, so a returned match leaves current on the following wine.
			current = (Wine)source.next();
			if(owner.matches(result))
				break;
		}
		return result;
	}
}
