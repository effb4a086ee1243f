package dralarel.wein;

import dralarel.basics.ListAdapter;
import dralarel.basics.Requestor;

/**
 * A class to provide a full list of all wine labels
 * known to the application
 */
class WineEntryList extends ListAdapter<WineSupplier> {

	private WineSupplierList suppliers;

	WineEntryList(WineSupplierList suppliers) {
		super(suppliers, 1, true);
		this.suppliers = suppliers;
	}

	@Override
	public String getLabel(WineSupplier element) {
		return element.name;
	}

	@Override
	public void createNew(final Requestor callback) {
		// The new supplier is set as the subject before the dialog opens, so the callback already
		// refers to it.
		WineSupplier newEntry = new WineSupplier();
		callback.setSubject(newEntry);
		newEntry.showEditDialog(true, suppliers, callback);
	}
}
