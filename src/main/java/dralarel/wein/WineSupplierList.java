package dralarel.wein;

import dralarel.basics.ItemType;
import dralarel.basics.ListItem;
import dralarel.basics.RecordList;

/** The list of wine merchants, sorted on supplier name, with duplicate name checking
  */
class WineSupplierList extends RecordList
// ------------------------------------------
{
/** Create a supplier list for a given state
  * @param i the identifier of the state
  */
WineSupplierList(int i)
// ---------------------
  {super(i,WineSupplier.sortColumns);
  }

/** Get the number of sort compare levels used
  * @return the number of levels used.
  */  
@Override
protected int sortLevelCount()
// ----------------------------
  {return 2;
  }

/** Factory method to return a new supplier item
  */
protected WineSupplier newSupplier()
// ----------------------------------
  {return new WineSupplier(null);
  }

/** Get the item type descriptor
  * @return the descriptor
  */
@Override
protected ItemType descriptor()
// ------------------------------
  {return WineSupplier.descriptor;
  }

/** Return the item name
  * @return the name
  */  
@Override
public String toString()
// ----------------------
  {return "Wine merchant list";
  }

/** Check whether a supplier name has not been used by another supplier
  * @param i the item containing the proposed new name
  * @return true if the name is not used by another supplier
  */
public boolean isNameAvailable(WineSupplier i)
// --------------------------------------------
  {Object match = find(1,i.name);
   // Field 1 is the name; a match with the same id is the item itself, so saving an unchanged name
   // is allowed. The matched item's id must not be null.
   if (match != null)
     {if (!((WineSupplier)match).id.equals(i.id))
        {return false;
        }
     }
   return true;
  }

/** Check suitability of a new supplier.
  * @param i the new record to be checked
  * @return true if the supplier name is unique
  */
@Override
public boolean accepts(ListItem i)
// --------------------------------
  {return isNameAvailable((WineSupplier)i);
  }
  
/** Instantiate an empty supplier element */
@Override
protected ListItem createItem()
// ----------------------------
  {return newSupplier();
  }
}
