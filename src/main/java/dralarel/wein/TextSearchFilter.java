/*
 * Keeps the wines whose name and description, and optionally notes, contain a search string,
 * ignoring case. showDialog prefills the previous search, validateInput stores the dialog values
 * and rejects a missing string, and matches joins the wine's text fields before searching.
 */
package dralarel.wein;

import dralarel.basics.DataException;
import dralarel.basics.Cursor;
import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;
import dralarel.general.Filter;
import dralarel.general.Texts;

/**
 * Filter wine list by text
 */
class TextSearchFilter extends Filter<Wine> {
	/*___________________________private properties__________________________*/
	
	private String	searchText = null;
	private boolean includeNotes = false;
	final WineContentManager owner;
	
	/*___________________________public methods______________________________*/
	
	TextSearchFilter(WineContentManager owner) {
		super(owner);
		this.owner = owner;
		kind = 1;
		order = 0;
	}
	
	protected boolean isEnabled() {
		return true;
	}

	@SuppressWarnings("deprecation")
	protected void showDialog(DialogListener listener) {
		String[] labels = { null, "Search for", "Include notes" };
		String[] values = { Texts.get(Texts.STRING_SEARCH), Texts.get(Texts.WINE_CHARACTERISTICS) };
		OptionDialog dlg = new OptionDialog(labels, values, null, "Search wine list", null, 
				listener, owner.help);
		dlg.addHint(0, "The name and description will be searched for the specified string", 
				1);
		// Prefills the field only when an earlier search or a loaded setting exists.
		if(searchText != null)
			dlg.setText(1, searchText);
		dlg.addCheckBox(2, includeNotes);
		dlg.show();
	}
	
	protected String validateInput(OptionDialog dlg) {
		String errorDisplay = null;
		
		searchText = dlg.getText(1);
		includeNotes = dlg.getBoolean(2);
		if(searchText == null)
			errorDisplay = "A search string must be specified";
		return errorDisplay;
	}
	
	protected boolean matches(Wine wine) {
		boolean result = false;
		
		String text = wine.name;
		
		// Fields are joined with underscores. For example, name Riesling and description dry give
		// riesling_dry, which a search for ESL matches.
		if(wine.description != null)
			text += "_" + wine.description;
		if(includeNotes && wine.notes != null)
			text += "_" + wine.notes;
		if(text.toLowerCase().contains(searchText.toLowerCase()))
			result = true;
		return result;
	}
	
	protected String describe() {
		return "Search for " + searchText;
	}
	
	/**
	 * Only the search text goes into the label; includeNotes is not part of it.
	 */
	protected String formatLabel(String prefix) {
		return Cursor.format(prefix, searchText);
	}
	
	protected void loadSettings(Cursor param, int version) throws DataException {
		searchText = param.readString(true);
		// A missing stored string becomes the literal text Null, so searchText is not null after
		// loading.
		if(searchText == null)
			searchText = "Null";
	}
}
