package dralarel.wein;

import java.awt.Color;
import java.util.Calendar;
import java.util.Vector;

import dralarel.basics.AppContext;
import dralarel.basics.CalendarDate;
import dralarel.basics.HelpHost;
import dralarel.basics.ListItem;
import dralarel.basics.ListPanel;
import dralarel.basics.Logger;
import dralarel.basics.NumberFormatter;
import dralarel.basics.TableCell;
import dralarel.general.Attribute;
import dralarel.general.FormBuilder;
import dralarel.general.WindowSlot;

/**
 * The panel which contains the list of wines.
 */
public class WineListPanel extends ListPanel implements WindowSlot
  // ---------------------------------------------------------------
{
private Logger log = new Logger("WeinListPanel");
// Logger name

private AppContext commandHandler;
// The dispatcher of the panel's actions

private WineContentManager cellar;
// The cellar represented by the panel

private String[] buttonLabels = {"Exit"};
// The labels for non-standard buttons

private int[] buttonCodes =
      {3
      };
// The dispatch codes for non-standard buttons

private int selectedRow = -1;

// ============================================================
// Section I - interface methods
// ============================================================

/** Return the type of this window */
@Override
public int getWindowType()
  {return 1;
  }

/** Return true if the window is detachable */
@Override
public boolean isDetachable()
  {return false;
  }

/** Get the subtitle, which is always null for this panel */
@Override
public String getSubtitle()        
  {return null;
  }

/** Get the last selected record row number */
@Override
public int getSelectedRow()
  {return selectedRow;
  }

/** Set the last selected record row number */
@Override
public void setSelectedRow(int n)
  {selectedRow = n;
  }

/** Get the window priority */
@Override
public int getPriority()
  {return 3;
  }

/** Process event notifications
  * @param n the type of the event
  * @param t the new target for the event
  */
@Override
public void onNotify(int n, Object t)
  // ----------------------------------
  {switch (n)
    {case 0:
     case 1:
     // These events reload the whole list.
     case 22:
     case 26:
       reload();
       break;
       
     // The target must be a Wine; its key selects the matching row.
     case 20:
       selectByKey(((Wine)t).key);
       break;
       
     case 21:
       selectByKey(((Wine)t).key);
       break;
       
     case 27:
       // The filter is set before reloading so the list shows only wines for the new region.
       cellar.setCurrentFilter((Region)t);
       reload();
       break;
   } }
  
/** Set up the fully-laid-out window from state data
  * @param s the app context worker
  * @param c the cellar
  * @param r the dispatcher for action event handlers
  */
public WineListPanel(AppContext s, WineContentManager c, HelpHost r)
// -------------------------------------------------------------------------
  {super(-1,602,null,null,s,false,r);
   commandHandler = s;
   cellar = c;
   String[][] t =
       {{"Name","Description","Region","Quality","Sort","Vintage","Drinkable","Stock","Value/bt"},
        {"Name","Beschreibung","Gebiet","Qualität","Typ","Jahrgang","Trinkbar","Inventar","Wert/fl"}};
   // One entry per column, nine in all, matching the nine headers and cellFor cases 0 to 8.
   int[] a = {2,2,2,2,2,2,2,4,4};
   int[] w = {40,160,50,10,10,10,10,5,10};

   setColumns(WineMessages.localize(t),w,a,null,FormBuilder.BACKGROUND,FormBuilder.SELECTION_BACKGROUND,Color.RED,
              FormBuilder.FOREGROUND,FormBuilder.HEADER_BACKGROUND,FormBuilder.HEADER_FONT,FormBuilder.HEADER_FOREGROUND);
   // The list is filled before the final layout.
   reload();
   finishLayout();
  }
  
/** Fill the global wine list items vector.
 * @param s the current key, if any
 * @param t the vector to be filled
 * @return the number of the item within the list (0-based), or -1 if not found
 */
@Override
protected int fillItems(String s, Vector<ListItem> t)
// --------------------------------------------
  {boolean v = s != null;
   // k counts the items before the matching key; a key on the third item gives 2. Every item is
   // added whether or not it matches.
   int k = 0;
   FilteredCursor w = cellar.createCursor();
   Wine i = w.nextMatch();
   while (i != null)
     {t.add(i);
      if (v && s.equals(i.key))
        {v = false;
        }
      if (v)
        {k++;
        }
      i = w.nextMatch();
     }
   // A null key or a key not found gives -1.
   if (v || (s == null))
     {k = -1;
     }
  return k;
  }

/** Create a column value.
  * @param t the item to read the value of
  * @param a  the column number
  * @return the cell containing the value
  */
@Override
protected TableCell cellFor(ListItem t, int a)
// ----------------------------------
  {TableCell c = new TableCell(this);
   Wine i = (Wine)t;
   switch (a)
     {case 0:
        c.value = i.name;
        break;
        
      case 1:
        c.value = i.description;
        break;
        
      case 2:
        if(i.region == null)
        {c.value = WineMessages.localize("Not specified", "Keine Angabe");
        }else {
            // A region id with no stored region shows "Not specified" too.
            Region r = (Region)WineRuntime.regionStore.find(0,i.region);
        c.value = (r == null) ? WineMessages.localize("Not specified", "Keine Angabe") : r.toString();
        }
        break;
        
      case 3:
        // A missing attribute shows "No verdict" rather than failing.
        Attribute a1 = i.entries.getAttribute("KXX-*******3");
        if (a1 != null)
          {c.value = a1.getValue();
          }
        else c.value = WineMessages.localize("No verdict", "Keine Angabe");
        break;

      case 4:
        a1 = i.entries.getAttribute(Wine.colourKey);
        c.value = (a1 != null) ? a1.getValue() : WineMessages.localize("Not specified", "Keine Angabe");
        break;

      case 5:
        c.value = (i.vintage > 0) ? Integer.toString(i.vintage) : WineMessages.localize("No vintage", "Unbekannt");
        break;
                        
      case 6:
        // Computed on every call, so the column follows the calendar value at display time.
        int current = new CalendarDate().get(Calendar.YEAR);
        c.value = (i.keepUntilYear > current) ? (WineMessages.localize("Not before ", "Nicht vor ") + i.keepUntilYear) : WineMessages.localize("Now", "Jetzt"); 
        break;
        
      case 7:
        c.value = Integer.toString(i.countBottles());          
        break;
        
      case 8:
        // Prices are stored in hundredths, so 1850 shows as 18.50.
        c.value = NumberFormatter.format((float)i.estimatedPrice / 100,2);
        break;
      
      default:
        // Any other column number is logged and returns the cell without a value set.
        log.error("Invalid column request for col " + a);
        break;
     }
    return c;
  }
}
