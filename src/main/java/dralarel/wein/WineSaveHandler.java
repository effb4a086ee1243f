/*
 * Applies the result of the wine edit dialog to one Wine. On cancel (flag -1) it only reports -1
 * to the callback. Otherwise it reads seven form fields and turns the age field into a vintage,
 * then checks the date order, the name and the uniqueness of name plus vintage. All error messages
 * are collected into one notice, and the wine is changed only if every check passes, after which
 * it is saved and the callback receives 0.
 */
package dralarel.wein;

import java.util.Calendar;

import dralarel.basics.CalendarDate;
import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;
import dralarel.general.Attribute;

class WineSaveHandler implements DialogListener {

	/**
	 * The wine is fixed for the handler's lifetime; wineList may be null, and then no uniqueness
	 * check and no resort are done.
	 */
	final Wine wine;
	dralarel.basics.Requestor callback;
	WineList wineList;

	WineSaveHandler(Wine target, dralarel.basics.Requestor hook, WineList wineStore) {
		wine = target;
		callback = hook;
		wineList = wineStore;
	}

	@Override
	public void dialogClosed(int errorFlag, OptionDialog response) {
		int keepUntil, drinkBefore, vintage, value = 0;
		String name, description, colour;

		// If "cancel" was selected, notify the caller of this, and do nothing else
		if (errorFlag == -1) {
			callback.complete(-1);
			return;
		}

		// Retrieve the data entered into the form
		name = response.getText(0);
		description = response.getText(1);
		colour = response.getText(2);
		CalendarDate today = new CalendarDate();
		// Field 3 holds the age in years: in year Y an entry of 1 gives vintage Y and an entry of
		// 3 gives Y-2.
		vintage = today.get(Calendar.YEAR) - response.getInt(3) + 1;
		// If the label says "vintage unknown", store value 0 for vintage
		if (response.getInt(3) == 0) vintage = 0;
		// Both fields are offsets in years from the current year; they are turned into absolute
		// years only when stored.
		keepUntil = response.getInt(4);
		drinkBefore = response.getInt(5);
		// The price is kept in hundredths: 12.345 becomes Math.round(1234.5), which is 1235.
		value = (int) Math.round(100 * response.getFloat(6));

		// Check that the data is valid
		String e = ""; 
		errorFlag = 0;
		// Messages are appended rather than returned early, so every failed check appears in a
		// single notice.
		if (keepUntil > drinkBefore) {
			e += WineMessages.choose("The \"keep until\" date is after the \"drink before\" date\n",
					"Das \"Behalten bis\" Datum liegt nach dem \"Verbrauchen vor\" Datum\n");
			errorFlag = 1;
		}
		if (name == null) {
			e += WineMessages.choose("An identifying name for the wine must be given\n",
					"Eine Bezeichnung f\u00fcr den Wein m\u00fcss abgegeben werden\n");
			errorFlag = 1;
		}
		if (wineList != null) {
			// The lookup key joins the name and the vintage as text, for example "Riesling" with
			// vintage 0 gives "Riesling0". This matches the key that WineList.isNameUnique uses,
			// so the same name with a different vintage is allowed.
			Wine namePartner = (Wine) wineList.find(1, name + vintage);
			if (namePartner != null) {
				if (!namePartner.key.equals(wine.key)) {
					e += WineMessages.choose("The identifying name / vintage has already been used "
							+ "- choose a different name",
					"Die Bezeichnung / Jahrgang wurden schon verwendet - einen anderen Namen w\u00e4hlen");
					errorFlag = 1;
				}
			}
		}
		// Validation finishes before any field is written, so a rejected dialog leaves the wine
		// unchanged.
		if (errorFlag != 0) {
			new dralarel.basics.ErrorNotice(response, callback, e);
			return;
		}

		// Everything is valid: store the data in the wine object
		if (wine.name == null || !wine.name.equals(name)) {
			wine.name = name;
			if (wineList != null) wineList.resort();
		}
		wine.description = description;
		// The wine must already hold an attribute for Wine.colourKey; the colour text is parsed
		// through that attribute's own definition.
		Attribute attribute = wine.entries.getAttribute(Wine.colourKey);
		attribute.value = attribute.getDefinition().parseValue(colour);
		wine.keepUntilYear = today.get(Calendar.YEAR) + keepUntil;
		wine.drinkBeforeYear = today.get(Calendar.YEAR) + drinkBefore;
		wine.vintage = vintage;
		wine.estimatedPrice = value;
		wine.save();
		callback.complete(0);
	}
}
