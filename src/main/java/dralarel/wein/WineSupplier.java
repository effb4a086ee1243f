package dralarel.wein;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.ItemType;
import dralarel.basics.ListItem;
import dralarel.basics.Logger;
import dralarel.basics.OptionDialog;
import dralarel.basics.RecordList;
import dralarel.basics.ReportWriter;
import dralarel.basics.ResultHandler;

/**
 * A supplier of wines.
 * This is a wrapper class for a ListItem which holds the information about a wine handler, forms
 * it into a record for storage, and extracts it on retrieval.
 */
public class WineSupplier extends ListItem                                                                       
// -------------------------------------------------------------------------------------------------------------------
{
private Logger log = new Logger("WeinHandler");
// Logger name

static ItemType descriptor = new ItemType("H");
// The type descriptor - Handler

String name;
// The handler name and label text

String description;
// The handler's description

private ResultHandler owner;
// The object that owns the dialog being saved

private boolean isNew = false;

private boolean hidden = false;

/**
 * Also given to the supplier list as its sort columns; the list's sort level count of 2 matches
 * the two entries.
 */
static final int[] sortColumns = {0,1};
// The sort columns of the supplier list

// ============================================================
// Section I - Class definitions
// ============================================================

/** The default constructor */
WineSupplier()
// ------------
  {super(descriptor);
  }

/** Create a duplicate */
WineSupplier(WineSupplier m)
// -------------------------
  {if (m != null)
     {id = m.id;
      // The id is copied first because copyFrom does not copy it; with a null source the object is
      // left empty.
      copyFrom(m);
     }
  }
  
/** Copy a source element
  * @param s the source element
  */
@Override
public void copyFrom(ListItem s)
// ------------------------------
  {name = ((WineSupplier)s).name;
   // The source must be a WineSupplier, or the cast fails.
   description = ((WineSupplier)s).description;
   copyBase(s);
  }

/** Set the static descriptor Id after it has changed */
@Override
protected void onChanged()
// ------------------------
  {descriptor.bindId(id);
  }

/** Get the string value - a wrapper for name
 */
@Override
public String toString()
// ---------------------
  {return name;
  }

/** (Re)Define a wine handler
  * @param s the dispatcher for the dialog output
  * @param z the list on which the operation is requested
  */
@Override
public void edit(ResultHandler s, RecordList z)
// ---------------------------------------------
  {showEditDialog(false,(WineSupplierList)z,s);
  }
 
/** Show the (re)definition dialog
  * @param n true for new item
  * @param s the list to which the item belongs
  * @param r the object that owns the dialog being saved
  */
void showEditDialog(boolean n, WineSupplierList s, ResultHandler r)
// -----------------------------------------------------------------
  {String[] prompts = {"Handler name"};
   String[] buttonTexts = {"Save","Cancel"};
   // Field 0 of the dialog holds the supplier name; the save listener reads it back from that
   // index.
   int[] fieldWidths = {0,5,55};
   owner = r;
   isNew = n;
   String prompt = (isNew) ? "Specify new supplier" : "Edit supplier";
   // The owner must not be null, since its getOwner is called here and by the listener.
   OptionDialog dialog = new OptionDialog(prompts,buttonTexts,fieldWidths,prompt,null,new SupplierSaveListener(this,owner,isNew,s),owner.getOwner());
   // A new supplier starts with an empty name field, an existing one with its current name.
   if (!isNew)
     {dialog.setField(0,name);
     }
   else dialog.setField(0,"");
   dialog.show();
  }

/** For a word list, get the match results against the name and the description
  * @param w the words list
  * @return the match results for the name followed by those for the description
  */
private String keywordMatch(String w)
// -----------------------------------
  {w = " " + w + " ";
   // At least one result is a string, so + joins the two, name result first, rather than adding
   // them.
   return Cursor.countMatches(w,name) + Cursor.countMatches(w,description);
  }

/** Print a wine handler element on a report. For the moment, the only data output is the
  * match result for a keyword search
  * @param k the keywords to match against
  * @param w the line to be written before the element
  * @param q the report writer
  * @return the number of lines actually written
  */
@Override
public int printTo(String k, String w, ReportWriter q)
// ----------------------------------------------------
  {int v = 0;
   // Exactly one line is always written, so the method always returns 1.
   q.write(w + keywordMatch(k) + "\n");
   v++;
   return v;
  }

/** Load the data item from a cursor. The identifier and the time stamps are only read
  * for a full load.
  * @param m the cursor
  * @param c negative for a full load
  * @param r not used here
  * @param n not used here
  * @throws DataException for invalid data
  */
@Override
public void load(Cursor m, int c, int r, int n) throws DataException
// -------------------------------------------------------------------
  {boolean fullLoad = (c < 0);
   // The cursor order is: on a full load a skipped field and the id, then name and description,
   // then on a full load the created and modified values.
   if (fullLoad)
     {m.skip();
      id = m.next();
      descriptor.bindId(id);
     }
   name = m.next();
   description = m.nextText(true);
   
   if (fullLoad)
     {created = m.nextValue();
      modified = m.nextValue();
      // After a full load the record is marked unchanged so the load itself does not count as an
      // edit.
      source = null;
      changed = false;
     }
  }
  
/** Get the number of key values attached to each occurrence
  * @return the number
  */
@Override
protected int fieldCount()
// ------------------------
  {return 2;
  }

/** Return the n-th field of the item
  * @param p the field number
  * @return the field
  */
@Override
protected Object getField(int p)
// ------------------------------
  {String s = null;
   // Only field 1, the name, is a real key; any other number gives null.
   switch (p)
    {case 1: s = name; break;
   }
   return s;
  }
  
/** Compare a numbered key field with that in another item
  * @param p the field number
  * @param o the item with which to compare
  * @return the difference
  */
@Override
public int compareField(int p, ListItem o)
// ---------------------------------------
  {int r = 9;
   // 9 is returned for any field number other than 1.
   switch (p)
    {case 1: r = compareStrings(name,((WineSupplier)o).name); break;
   }
   return r;
  }

/** Compare a numbered key field with a value or string
  * @param p the field number
  * @param o the value or string with which to compare
  * @return the difference
  */
@Override
public int compareField(int p, Object o)
// --------------------------------------
  {int r = 9;
   switch (p)
    {case 1: r = compareStrings(name,(String)o); break;
   }
   return r;
  }
}
