/*
 * Registers bilingual help texts for menu buttons in a HelpRegistry. Each setHelp call in populate
 * ties one numeric code to an English text and a German text, in that argument order. The codes in
 * the 400s belong to the Filter menu and 603 to the Object menu. The superclass decides when
 * populate runs and how the texts are looked up and shown.
 */
package dralarel.wein;

import dralarel.general.HelpRegistry;

/**
 * Adds no fields or state of its own: everything it holds goes through the superclass via setHelp.
 */
public class MenuHelp extends HelpRegistry {

	/**
	 * Package-private, so only classes in dralarel.wein can create this registry.
	 */
	MenuHelp() {
		super(800);
	}
	/**
	 * Each code may appear only once here: the code is the only thing that tells one entry from
	 * another, so reusing one would leave two texts under a single key. The German strings write
	 * umlauts and ß as Unicode escapes, so the source file itself stays plain ASCII whatever its
	 * encoding.
	 */
	@Override
	protected void populate() {
		/*
		 * Help for Filter menu buttons
		 */
		setHelp(400,
				"This function clears all filters that may be set, including the geography selection. "
				+ "All wines in the database will be displayed in the wine list after this function "
				+ "has been executed",
				"Hiermit werden alle gesetzte Filter entfernt, einschlie\u00dflich der Regionsauswal. "
				+ "Alle Weine, die in der Datenbank enthalten sind, werden im Listpanel angezeigt.");
		// The help for setting a filter tells the user that the region cannot be chosen from this
		// menu and must be set from the separate Region menu.
		setHelp(401,
				"This allows the user to set a filter. A list of all available filters is provided for "
				+ "selection. Note that some filters may be set more than once, with different conditions. "
				+ "This filter menu does not allow for setting the region, which is set from the "
				+ "\"Region\" menu.",
				"Hiermit wird ein Filter gesetzt. Eine Liste alle verfugbare Filter wird angeboten. "
				+ "Diese besteht aus allen noch nicht gesetzten Filtern und allen gesetzten Filtern, "
				+ "die mehrmals (mit unterschiedlichen Eigenschaften) gesetzt werden d\u00fcrfen. "
				+ "Die Funktion erlaubt die Selektion einer Weingebiet als FIlter nicht - daf\u00fcr "
				+ "gibt es in der \"Region\" Men\u00fc eine spezielle Funtion.");
		// The help for editing a filter states that only filters with parameters can be edited, so
		// filters without parameters never reach this function.
		setHelp(404,
				"Existing filters can be edited. A list of available (already defined) filters "
				+ "is presented for selection. The parameters of the selected filter are "
				+ "made available for editing. This function is only available for filters "
				+ "that have parameters.",
				"Eine Liste definierter FIlter wird vorgelegt. Ein Filter kann ausgew\u00e4hlt "
				+ "werden, dessen Parameter f\u00fcr \u00c4nderungen vorgelegt werden. Diese "
				+ "Funktion steht nur f\u00fcr parameterisierbare Filter zur Verf\u00fcgung.");
		// The help for deleting filters removes one selected filter at a time, unlike the
		// clear-all entry above, which also drops the region selection.
		setHelp(405,
				"A list of all defined filters is presented. One Filter can be selected for deletion.",
				"Eine Liste alle definierte Filter wird vorgelegt. Eine Filter kann zum L\u00f6schen ausgew\u00e4hlt werden.");
		// The region filter is a snapshot: changing the region selection later does not change a
		// filter that is already set. Sub-regions of the chosen region are included in the result.
		setHelp(406,
				"This function sets the wine region selected in the region display as a Filter for the "
				+ "wine list display. Only wines from the selected region and its component regions will "
				+ "then appear in the wine list. If the selected wine region is changed after executing "
				+ "this function, the change has no effect on the selection.",
				"Das Weinanbaugebiet, das in der Weingebiet-Liste (Geography-Panel) selektiert ist, "
				+ "wird als Filter f\u00fcr die Weinliste gesetzt. Nur Weine, die aus diesem Gebiet und "
				+ "seine Teilgebiete stammen, werden angezeigt. Wird das ausgew\u00e4hlte Weingebiet "
				+ "nach Ausf\u00fchren dieser Funktion ge\u00e4ndert, hat das keine Wirkung auf der Selektion.");

		/*
		 *  Help for Object menu buttons
		 */
		setHelp(603,
				"This function allows the definition of a new wine. The wine region is taken from the "
				+"region currently selected in the region panel, and default characteristic (wine "
				+"colour, etc.) are preset from the default characteristics for this region. This "
				+"information can be changed. The region cannot be changed on creation of the record, "
				+"but can be changed later (Menu \"Wine\" / \"Reset region\". Note that the definition "
				+"of a new wine does not set any information about the number of bottles in the cellar. "
				+"This information set by the buttons \"Purchase\" and \"Consumption\" in the detail "
				+"wine display.",
				"Mit dieser Funktion wird einer neue Wein definiert. Das Weingebiet wird zu dem Gebiet "
				+"gesetzt, das aktuell in der Liste der Weinregionen selektiert ist. und die "
				+"Eingabemaske wird mit der Eigenschaften dieser Region vorbelegt. Diese Information "
				+"kann ge\u00e4ndert werden. Die Region kann bei der Eingabe nicht ge\u00e4ndert "
				+"werden, kann aber sp\u00e4ter \u00fcber dem Men\u00fc \"Wein\" / \"Region \u00e4ndern\". "
				+"DIe Definition eines Weins setzt keine Information \u00fcber die Anzahl Flaschen im "
				+"Weinkeller. Diese Information wird \u00fcber die Schaltfl\u00e4achen \"Kauf\" und "
				+"\"Verbrauch\" im Wein-Detailanzeige gesetzt.");
	}
}
