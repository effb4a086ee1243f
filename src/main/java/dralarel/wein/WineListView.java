/*
 * Sets up the main view of the wine store. initialise either loads a preset data file or, if none
 * is loaded, defines the default attribute definitions in Wine.database and seeds a small region
 * tree. It then marks the view ready and opens it on the application frame. The private helpers
 * build choice attributes with optional translated value lists. addRegion links each new region to
 * its parent through the regions array, which is indexed by tree level. The store lists come from
 * WineRuntime.
 */
package dralarel.wein;

import java.util.Calendar;
import java.util.Vector;

import dralarel.basics.CalendarDate;
import dralarel.basics.DataFile;
import dralarel.basics.DataStore;
import dralarel.basics.HelpHost;
import dralarel.basics.IdBuilder;
import dralarel.basics.LanguageTable;
import dralarel.basics.Requestor;
import dralarel.general.Attribute;
import dralarel.general.AttributeDefinition;
import dralarel.general.AttributeList;
import dralarel.general.StoreView;

/**
 * A basic application to provide an overall view of a store
 * of wine definitions.
 *
 */
public class WineListView extends StoreView {

	/*
	 * Default regions setup
	 */
	Region[] regions = new Region[6];
	/**
	 * Only set on the default path, from the colour definition; if a preset file is loaded it
	 * stays as it was.
	 */
	String colourKey;
	/*
	 * Constructors
	 */
	WineListView (WineApplication creator, HelpHost helpHost) {
		super(creator, helpHost);
	}
	/*
	 * Methods
	 */
	boolean accepts(Requestor requestor) {
		// Simply forwards to supports from the superclass.
		return supports(requestor);
	}
	@Override
	protected void setUp() {}

	@Override
	protected void initialise() {
		/*
		 * Set default attribute values. First check if any preset data file was
		 * supplied. In this case load this and do not set defaults.
		 */
		boolean loaded = false;
		DataFile data;
		// A preset is tried only when the owner has a non-zero preset id. A preset file that
		// exists but cannot be read falls through to the defaults.
		if (owner.presetId != 0) {
			data = new DataFile(
					PresetPaths.presetPath(
							owner.presetId
					), helpHost);
			if (data.isReadable()) {
				// A failed load is logged, but it still counts as loaded, so no defaults are
				// created after it.
				if (load(data) != 0) log.error("Invalid preset file");
				loaded = true;
			}
		}
		if (!loaded) {
			// Initialise the static Wein applications structures
			WineRuntime.initialize();
			/*
			 * Set up colours
			 */
			String[] labels = new String[] {"Colour", "Farbe", "Couleur"};
			// Row 0 holds the stored keys; rows 1 to 3 hold the display names in the same language
			// order as labels. For example, key "C1" is shown as "Red", "Rot" or "Rouge".
			String[][] basicKeys = new String[][] {
					{"C1", "C2", "C3", "C4"},
					{"Red", "White", "Ros\u00e9", "Other"},
					{"Rot", "Wei\u00df", "Wei\u00dfherbst", "Andere"},
					{"Rouge", "Blanc", "Ros\u00e9", "Autre"}};
			AttributeDefinition colour =  createChoiceWithLevels(1, labels, basicKeys[0],
					basicKeys[1], basicKeys[2], basicKeys[3]);
			colourKey = colour.key;
			/*
			 * Set up grape varieties
			 */
			labels = new String[] {"Grape", "Rebsorte", "C\u00e9page"};
			String[] varietieNames = new String[] {"Pinot noir", "Riesling"};
			// These flags are set after createChoice returns, because createChoice always resets
			// multiValued to false.
			AttributeDefinition grapes = createChoice(2, labels, varietieNames);
			grapes.extendable = true;
			grapes.multiValued = true;
			grapes.inheritable = true;
			/*
			 * Set up verdicts
			 */
			labels = new String[] {"Verdict", "Bewertung", "Note"};
			String[][] verdicts = new String[][] {
					{"E1", "E2", "E3", "E4", "E5"},
					{"Excellent", "Very good", "Good", "Average", "So-so"},
					{"Hervorragend", "Sehr gut", "Gut", "Minderwertig", "Magelhaft"},
					{"Excellent", "Tr\u00e8s bon", "Bon", "Pas bon", "Mal"}};
			createChoiceWithLevels(3, labels, verdicts[0],
					verdicts[1], verdicts[2], verdicts[3]);
			/*
			 * Storage locations
			 */
			labels = new String[] {"Storage pos", "Lagestelle", "Position"};
			// Null tags make createChoice pick the other choice type, so this attribute starts
			// with no predefined values.
			createChoice(4, labels, null);
			/*
			 * Quality labels
			 */
			labels = new String[] {"Quality label", "Qualit\u00e4tsbez. ", "Cru"};
			String[] qualityLabels = new String[] {"Premier cru", "Grand cru", "AOC"};
			// Like the grape list, quality labels allow several values and new values; they are
			// not flagged as inheritable.
			AttributeDefinition qualityLabelsField = createChoice(5, labels, qualityLabels);
			qualityLabelsField.multiValued = true;
			qualityLabelsField.extendable = true;

			/*
			 * Set up an initial region register
			 */
			addRegion(1, 0, "World", colour, "C1");
			// The calls must run parent first. Each call reads the region stored one level up at
			// that moment: Bourgogne gets France, and Baden gets Deutschland because Deutschland
			// was stored at level 1 by the call just before it.
			addRegion(2, 1, "France", colour, "C1");
			addRegion(3, 2, "Bourgogne", colour, "C1");
			addRegion(4, 1, "Deutschland", colour, "C2");
			addRegion(5, 2, "Baden", colour, "C2");
			addRegion(6, 1, "USA", colour, "C1");
		}

		/*
		 * Now, at last, open the window for display
		 */
		ready = true;

		// ready is set before the window opens, on both the preset path and the default path.
		open(WineRuntime.app.frame);
	}

	private AttributeDefinition createChoice(int id, String[] labels, String[] tags) {
		// Whether tags are given decides the choice type passed to define.
		int choiceType = (tags == null)? 0 : 2;
		AttributeDefinition choiceElement = Wine.database.define(
				id, choiceType, labels, tags, (String[][]) null, null);
		choiceElement.multiValued = false;
		return choiceElement;
	}

	/**
	 * level0 gives the stored keys, and level1 to level3 fill translation slots 0 to 2. The
	 * translation array is sized from LanguageTable: with fewer than three languages the
	 * assignments below throw, and with more than three the extra slots stay null.
	 */
	private AttributeDefinition createChoiceWithLevels(int id, String[] labels,
			String[] level0, String[] level1, String[] level2, String[] level3) {
		AttributeDefinition defineAttribute = createChoice(id, labels, level0);
		defineAttribute.translated = true;
		defineAttribute.translations = new Vector[LanguageTable.getLanguages().length];
		defineAttribute.translations[0] = toVector(level1);
		defineAttribute.translations[1] = toVector(level2);
		defineAttribute.translations[2] = toVector(level3);
		return defineAttribute;
	}

	private Vector<String> toVector(String[] levelDefinition) {
		// The initial capacity of 10 is only a starting size; the vector grows if a level has more
		// values.
		Vector<String> levelValues = new Vector<String>(10);
		for (int i = 0; i < levelDefinition.length; i++) {
			levelValues.add(levelDefinition[i]);
		}
		return levelValues;
	}

	/**
	 * level is an index into regions. It must be below 6, and each level other than 0 needs its
	 * parent level filled by an earlier call.
	 */
	private void addRegion(int indicator, int level, String name,
			AttributeDefinition attributeDefinition, String attributeKey) {
		Region region;
		CalendarDate today;
		region = new Region(null);
		// The id is built from a fixed prefix and the indicator, so each seeded region needs a
		// distinct indicator.
		region.id = IdBuilder.build("GXX-", indicator);
		// Seeded regions get a fixed calendar date instead of today's date, so every default
		// region carries the same created and modified stamps.
		today = new CalendarDate(2000, Calendar.JANUARY, 1);
		region.created = today;
		region.modified = new CalendarDate(2000, Calendar.JANUARY, 1);
		region.name = name;
		region.attributes = new AttributeList();
		// With a non-null key, the region gets one default attribute from the given definition;
		// this is the colour attribute that new wines in the region inherit.
		if (attributeKey != null) {
			Attribute defaultColour = attributeDefinition.createAttribute(attributeKey);
			region.attributes.add(defaultColour);
		}
		// Level 0 has no parent, so World is inserted as a root.
		Region parent = (level > 0)? regions[level - 1] : null;
		regions[level] = region;
		WineRuntime.regionStore.insert(region, parent);
	}

	@Override
	protected DataStore[] getTypeStores() {
		// Uses the same WineRuntime.initialize() call as the default setup path; whatever it
		// returns is taken as the type stores.
		return WineRuntime.initialize();
	}
	@Override
	protected DataStore[] getStores() {
		return WineRuntime.getStores();
	}
}
