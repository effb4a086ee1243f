package dralarel.wein;

import dralarel.basics.CalendarDate;
import dralarel.basics.Cursor;

/**
 * A class to hold details of a usage (purchase, consumption or other record)
 * of a particular wine.
 */
class WineUseInfo {

	final Wine wine;
	int bottles;
	int usage;
	CalendarDate date;

	WineUseInfo (Wine element) {
		wine = element;
	}

	/**
	 * Produces bottles, usage code and date, each separated by the delimiter padded with spaces.
	 * For example, ";" gives "6 ; 1 ; " followed by the date.
	 */
	final String describe(String d) {
		String delimiter = " " + d + " ";
		return  Integer.toString(bottles) + delimiter + Integer.toString(usage)
		+ delimiter + Cursor.formatDate(delimiter, date);
	}

	String usageName() {
		String usageName;
		// A usage code beyond the names table gets a generic label instead of an index error.
		if (usage >= Wine.consumptionReasons[0].length) {
			usageName = WineMessages.choose("Use not identified", "Nicht bekannt");
		} else {
			usageName = WineMessages.localize(Wine.consumptionReasons)[usage];
		}
		return usageName;
	}
}
