package dralarel.wein;

import dralarel.basics.DataObject;
import dralarel.basics.ObjectType;
import dralarel.basics.TreeStore;

/**
 * A class to provide a full list of all regions in which 
 * wines known to the application are assumed to grow.
 * Regions can be added, edited or removed at any time.
 */
class RegionList extends TreeStore {

	RegionList(int indicator) {
		super(indicator, Region.fieldLimits);
	}

	@Override
	protected int getKeyColumn() {
		// Column 2 is the region name, as returned by Region.getColumnValue.
		return  2;
	}
	protected Region newRegion() {
		return new Region(null);
	}
	@Override
	protected ObjectType getObjectType() {
		return Region.geodefType;
	}
	@Override
	public String toString() {
		return "Region list";
	}

	/**
	 * Tells whether a region's name is unique within this list. A region
	 * can, however, match itself.
	 * @param candidate the region for which the name is to be checked
	 * @return true if the region's name is unique in the store, otherwise false
	 */
	public boolean isNameUnique(Region candidate) {
		// The lookup is by name alone, so the hierarchy position does not make a name unique.
		Region potentialConflict = (Region) find(2, candidate.name);
		// A region that finds only itself still counts as unique.
		return (potentialConflict == null || potentialConflict.id.equals(candidate.id));
	}
	@Override
	public boolean acceptsItem(DataObject newItem) {
		// The store refuses a new region whose name another region already uses.
		return isNameUnique((Region) newItem);
	}

	@Override
	protected DataObject createItem() {
		return newRegion();
	}
}
