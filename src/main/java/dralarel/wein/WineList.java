package dralarel.wein;

import dralarel.basics.DataObject;
import dralarel.basics.ItemStore;
import dralarel.basics.Licensor;
import dralarel.basics.ObjectType;

/**
 * A class to provide a full list of all wines known
 * to the application.
 */
class WineList extends ItemStore {

	WineList(int identifier) {
		super(identifier, Wine.columnLimits);
	}

	@Override
	protected ObjectType getObjectType() {
		return Wine.tableDefinition;
	}
	@Override
	protected int getKeyColumn() {
		return 2;
	}
	protected Wine newWine() {
		return new Wine(null);
	}
	@Override
	public String toString() {
		return "Wine list";
	}

	/**
	 * Tells whether a wine's name (including vintage) is unique within this list. A wine
	 * can, however, match its own name. This is tested on the name with vintage, to accept
	 * wines of different years.
	 * @param candidate the wine for which the name is to be checked
	 * @return true if the wine's name is unique in the store, otherwise false
	 */
	public boolean isNameUnique(Wine candidate) {
		// Uses the name followed by the vintage as the key, matching the lookup in
		// WineSaveHandler. The same name in another year does not conflict.
		Wine potentialConflict = (Wine) find(1, candidate.name + candidate.vintage);
		// A wine that finds only itself still counts as unique.
		return (potentialConflict == null || potentialConflict.key.equals(candidate.key));
	}
	public Licensor listByRegion(Region region) {
		return selectRelated(WineRuntime.regionStore, region, 2);
	}

	@Override
	public boolean acceptsItem(DataObject newItem) {
		return isNameUnique((Wine) newItem);
	}

	@Override
	protected DataObject createItem() {
		return newWine();
	}
}
