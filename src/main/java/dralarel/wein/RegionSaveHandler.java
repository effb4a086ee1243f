package dralarel.wein;

import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;

/**
 * Class to perform the save action of the wine region record.
 */
class RegionSaveHandler implements DialogListener {

	final Region region;
	dralarel.basics.Requestor callback;
	RegionList regionList;

	RegionSaveHandler(Region target, dralarel.basics.Requestor hook, RegionList regionStore) {
		region = target;
		callback = hook;
		regionList = regionStore;
	}

	@Override
	public void dialogClosed(int errorFlag, OptionDialog response) {
		// Handles the close of the region edit dialog. Nothing is changed unless every check
		// passes.
		String geographyName, notes, url;

		// If "cancel" was selected, notify the caller of this, and do nothing else
		if (errorFlag == -1) {
			callback.complete(-1);
			return;
		}

		// Retrieve the data entered into the form
		geographyName = response.getText(0);
		notes = response.getText(1);
		url = response.getText(2);

		// Check that the data is valid
		String e = ""; 
		// Errors are accumulated, so the notice lists every problem found.
		errorFlag = 0;
		if (geographyName == null) {
			e += "An identifying name for the region must be given\n";
			errorFlag = 1;
		}
		if (regionList != null) {
			// Column 2 is the name, so region names must be unique across the whole tree, not just
			// among siblings.
			Region namePartner = (Region) regionList.find(2, geographyName);
			if (namePartner != null) {
				// Finding the region itself is not a conflict.
				if (!namePartner.id.equals(region.id)) {
					e += "The identifying name has already been used "
						+ "- choose a different name";
					errorFlag = 1;
				}
			}
		}
		if (errorFlag != 0) {
			// On error the callback is left to the notice and not completed here.
			new dralarel.basics.ErrorNotice(response, callback, e);
			return;
		}

		// Everything is valid: store the data in the region object
		if (region.name == null || !region.name.equals(geographyName)) {
			region.name = geographyName;
			regionList.resort();
		}
		region.notes = notes;
		region.web = url;
		region.save();
		callback.complete(0);
	}
}
