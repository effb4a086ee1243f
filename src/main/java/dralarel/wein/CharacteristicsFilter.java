/*
 * Narrows the wine list to wines that are in stock, ready to drink, or both, with an option to
 * invert the result. showDialog builds an OptionDialog from the current flags, validateInput
 * copies the checked boxes back, and matches tests each wine against those flags. loadSettings
 * restores the two flags in the order formatLabel writes them.
 */
package dralarel.wein;

import dralarel.basics.DataException;
import dralarel.basics.Cursor;
import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;
import dralarel.basics.Settings;
import dralarel.general.Filter;
import dralarel.general.Texts;

/**
 * Filter wine list by characteristics,
 * like wines in stock or wines ready to drink
 */
class CharacteristicsFilter extends Filter<Wine> {
	/*___________________________private properties__________________________*/
	
	private boolean inStock = false;
	private boolean readyToDrink = false;
	private String	label = null;

	
	/**
	 * Latest keep-until year a wine may have to count as ready to drink, read once from Settings
	 * when the filter is built.
	 */
	private int maxPending = 0;
	final WineContentManager owner;
	
	/*___________________________public methods______________________________*/
	
	CharacteristicsFilter(WineContentManager owner) {
		super(owner);
		this.owner = owner;
		kind = 1;
		order = 1;
		
		Settings settings = new Settings();
		maxPending = settings.get(1);
	}
	
	protected boolean isEnabled() {
		return true;
	}

	@SuppressWarnings("deprecation")
	protected void showDialog(DialogListener listener) {
		String[] labels = { null, "Only wines in stock", 
				"Only ready to drink", "Exclude selection" };
		String[] checkLabels = { "Only wines in stock", "Only ready to drink" };
		String[] values = { Texts.get(Texts.STRING_SEARCH), Texts.get(Texts.WINE_CHARACTERISTICS) };
		OptionDialog dlg = new OptionDialog(labels, values, null, "Search wine list", null, 
				listener, owner.help);
		dlg.addHint(0, "The wine list will be searched for the specified characteristics", 
				1);
		// Row indexes 1 to 3 must match the getBoolean indexes in validateInput; row 0 carries
		// only the hint.
		dlg.addCheckBox(1, inStock);
		dlg.addCheckBox(2, readyToDrink);
		dlg.addCheckBox(3, exclude);
		dlg.show();
	}
	
	protected String validateInput(OptionDialog dlg) {
		// Checkboxes cannot hold an invalid value, so this always returns null.
		String errorDisplay = null;
		
		inStock = dlg.getBoolean(1);
		readyToDrink = dlg.getBoolean(2);
		exclude = dlg.getBoolean(3);

		return errorDisplay;
	}
	
	protected boolean matches(Wine wine) {
		// Without a stock restriction every wine passes the stock check
		boolean result = true;
		
		if(inStock)
			result = wine.countBottles() > 0;
		// Readiness is tested only when the stock check passed. For example, with inStock set, a
		// wine with zero bottles gives false, and exclude then turns that into true.
		if(result && readyToDrink)
			result = wine.keepUntilYear <= maxPending;
		if(exclude)
			result = !result;
		return result;
	}
	
	protected String describe() {
		String text = inStock ? "In stock" : "Include out of stock";
		return text + (readyToDrink ? " Only ready to drink" : " Include pending");
	}
	
	protected String formatLabel(String prefix) {
		return Cursor.format(prefix, inStock) + Cursor.format(prefix, readyToDrink);
	}
	
	/**
	 * Reads the two flags in the order formatLabel writes them, so both methods must change
	 * together.
	 */
	protected void loadSettings(Cursor param, int version) throws DataException {
		inStock = param.readBoolean();
		readyToDrink = param.readBoolean();
	}
}
