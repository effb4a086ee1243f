/*
 * Represents one wine region as an AttributedObject with a hierarchy key, name, notes, web address
 * and an attribute list. writeTo stores a region as one header line followed by one line per
 * attribute. readFrom parses those lines back, switching on a header code: 0 for the header and 1
 * for an attribute. showEditDialog opens a three-field form, and RegionSaveHandler validates and
 * applies the result. The column methods expose the hierarchy key as column 1 and the name as
 * column 2, so lists can sort and look up regions. The static geodefType is shared with RegionList
 * and collects the registered region ids.
 */
package dralarel.wein;

import java.util.ListIterator;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.DataObject;
import dralarel.basics.DialogListener;
import dralarel.basics.LineWriter;
import dralarel.basics.Logger;
import dralarel.basics.ObjectType;
import dralarel.basics.OptionDialog;
import dralarel.basics.Requestor;
import dralarel.general.Attribute;
import dralarel.general.AttributeList;
import dralarel.general.AttributeSource;
import dralarel.general.AttributedObject;

/**
 * The wine areas about which information can be stored
 *
 */
public class Region extends AttributedObject {

	private Logger log = new Logger("Geodef");
	/**
	 * Shared object type for all regions. registerId and the property-update path of readFrom add
	 * ids to it, and RegionList returns it as its type.
	 */
	static ObjectType geodefType = new ObjectType("G");
	/**
	 * Starts null. Whatever it holds when readFrom runs is passed, through getDefinitions, to the
	 * parsing of attribute lines.
	 */
	static AttributeSource definitions = null;
	/*
	 * Data
	 */
	// Short name of the region
	String name;
	// Description of the region
	String notes = null;
	// Web address for the region
	String web = null;

	/*
	 * Field settings passed to the region list
	 */
	static final int[] fieldLimits = new int[] {0, 5, 1};
	/*
	 * Constructors
	 */
	Region() {
		super(geodefType);
		attributes = new AttributeList();
		name = null;
	}
	/**
	 * With a null argument, nothing is copied, so the name, notes and web address keep their field
	 * defaults.
	 */
	Region(Region regionSpec) {
		/*
		 * Makes "this" into a copy of "regionSpec", if one is given
		 */
		if (regionSpec != null) {
			id = regionSpec.id;
			// The id is set before copyFrom, which copies everything except the id.
			copyFrom(regionSpec);
		}
	}

	/*
	 * Implement abstract methods defined in superclass
	 */
	@Override
	public void copyFrom(DataObject source) {
		Region sourceRegion = (Region) source;
		hierarchyKey = sourceRegion.hierarchyKey;
		name = sourceRegion.name;
		notes = sourceRegion.notes;
		web = sourceRegion.web;
		// Assigns the same AttributeList object rather than a new one, so attributes added through
		// the copy also show up in the source region.
		attributes = sourceRegion.attributes;
		copyBaseFrom(source);
	}
	@Override
	public String toString() {
		// Returns null for a region whose name has not been set yet.
		return name;
	}
	/*
	 * Ensures that the region reference is listed in the
	 * object type
	 */
	@Override
	protected void registerId() {geodefType.register(id);}
	public AttributeSource getDefinitions() {return definitions;}
	private String describe(String delimiter) {
		String y = " " + delimiter + " ";
		// Builds the header fields in the order hierarchy key, name, notes, web. readFrom case 0
		// reads them back in exactly this order.
		return Cursor.formatText(y, hierarchyKey)
		+ Cursor.formatText(y, name)
		+ Cursor.formatLongText(y, notes)
		+ Cursor.formatText(y, web);
	}
	@Override
	public int writeTo(String delimiter, String initialTagDelimiter, LineWriter store) {
		int writeCount = 0;
		String s = initialTagDelimiter + describe(delimiter);
		store.write(s + "\n"); ++writeCount;
		// Store all attributes tied to this object
		ListIterator i = attributes.listIterator();
		while(i.hasNext()) {
			Attribute attribute = (Attribute) i.next();
			// The literal 1 is the header code that makes readFrom go to case 1. With delimiter
			// ";" the line starts ".;1;" and the formatted attribute follows.
			s = "." + delimiter + 1
			+ delimiter + attribute.format(delimiter);
			store.write(s + "\n"); ++writeCount;
		}		
		return writeCount;
	}
	@Override
	public void readFrom(Cursor in, int flag, int hdrCode, int lineNumber)
	throws DataException {
		boolean propertyUpdate = false;

		// A negative flag means a property update: the header code then comes from the stream, and
		// the record also carries the id and the timestamps.
		if (flag < 0) {
			// This is a property update record
			hdrCode = in.readInt();
			propertyUpdate = true;
		}
		switch (hdrCode) {
		case 0: // Header record
			if (propertyUpdate) {
				// The value read here is discarded; it is read only so that the id that follows is
				// taken from the right position.
				in.readInt();
				id = in.readString();
				geodefType.register(id);
			}
			hierarchyKey = in.readText(true);
			name = in.readString();
			notes = in.readLongText(true);
			web = in.readText(true);
			attributes = new AttributeList();
			if (propertyUpdate) {
				// The timestamps are read after the web address, and the region is then marked as
				// having no pending edit and no unsaved changes.
				created = in.readDate();
				modified = in.readDate();
				editCopy = null;
				dirty = false;
			}
			break;
		case 1:
			attributes.read(in, getDefinitions());
			break;
		// Any header code other than 0 or 1 makes the whole line fail with the given line number.
		default:
			throw new DataException(lineNumber, 1, "Invalid format: Unrecognised control");
		}
	}
	void showEditDialog(Requestor masterWindow, RegionList jointRegionsList) {
		String labels[] = {"Name", "Notes", "Web"};
		String[] buttonLabels = new String[] {"Save", "Cancel"};
		int[] fieldLengths = {0, 5, 40};
		DialogListener commandHandler = null;
		// Nothing is saved here. The handler receives the dialog result later, validates the name
		// against jointRegionsList and writes the fields back.
		commandHandler = new RegionSaveHandler(
				this, masterWindow, jointRegionsList);
		// The three label positions are the indices that setText and setLongText use below, and
		// that RegionSaveHandler reads back with getText(0), getText(1) and getText(2).
		OptionDialog editDialog = new OptionDialog(labels, buttonLabels,
				fieldLengths, "Specify region", null, commandHandler, masterWindow.getFrame());
		editDialog.setText(0, name);
		editDialog.setLongText(1, notes);
		editDialog.setText(2, web);
		editDialog.present();
	}
	@Override
	protected int getColumnCount() {
		return  3;
	}
	@Override
	protected Object getColumnValue(int idx) {
		String field = null;
		switch (idx) {
		case 1:
			field = hierarchyKey; break;
		case 2:
			field = name; break;
		}
		return field;
	}
	@Override
	public int compareByColumn(int column, DataObject target) {
		int comparison = 9;
		switch (column) {
		case 1:
			// Ties on the key are broken by name and then by id, so two different regions never
			// compare equal in column 1 unless their ids match.
			comparison = compareKeys(hierarchyKey, ((Region) target).hierarchyKey);
			if (comparison == 0) {
				comparison = compareNames(name, ((Region) target).name);
				if (comparison == 0) comparison = compareKeys(id, target.id);
			}
			break;
		// Any column other than 1 or 2 leaves the result at 9.
		case 2:
			comparison = compareNames(name, ((Region) target).name);
		}
		return comparison;
	}
	@Override
	public int compareWithValue(int column, Object target) {
		int comparison = 9;
		switch(column) {
		case 1:
			comparison = compareKeys(hierarchyKey, (String) target);
			break;
		case 2:
			comparison = compareNames(name, (String) target);
			break;
		}
		return comparison;
	}
}
