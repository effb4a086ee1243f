package dralarel.wein;

import java.util.ListIterator;

import javax.swing.JPanel;

import dralarel.basics.AppContext;
import dralarel.basics.ColumnLayout;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.basics.NumberFormatter;
import dralarel.basics.Section;
import dralarel.general.FormBuilder;
import dralarel.general.WindowSlot;

/**
 * The panel which displays all information relating to one wine, including the
 * purchase and use lists, valuation and the list of attributes.
 */
public class WineDetailPanel extends JPanel implements WindowSlot
// ---------------------------------------------------------------------------------------------------
{
private Logger log = new Logger("Wine Detail Window");
// Logger name

private AppContext commandHandler;
// The dispatcher of the panel's actions

private WineContentManager cellar;
// The collection manager for the wine

private HelpHost owner;
// The owner of the panel's dialogs

private int selectedRow = -1;
// Current selected Row

Wine selectedWine;
// The wine being displayed

// ============================================================
// Section I - interface methods
// ============================================================

/** Return the type of this window */
@Override
public int getWindowType()
  {return 4;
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
      if (selectedWine != null)
        {selectedWine = (Wine)WineRuntime.wineStore.find(0,selectedWine.key);
        }
      // The wine is taken again from the reloaded store by its key, and dropped when the store no
      // longer finds it; refresh then shows "No selection" instead of a deleted record.
      refresh();
      break;
      
    // These events rebuild the panel but keep the displayed wine, which refresh still drops if the
    // cellar cursor no longer returns it.
    case 1:
    case 26:
    case 27:
      refresh();   
      break;
      
    // The target must be a Wine; a null target clears the panel to "No selection".
    case 20:
    case 21:
    case 22:
    case 23:
      setSelectedWine((Wine)t);
      break;
   } }
  
// ===============================================================
// Section II - Class definitions
// ===============================================================

/** Create an instance for a given wine and cellar
  * @param i the wine to display
  * @param s the application context
  * @param c the cellar
  * @param r the actions dispatcher
  */
WineDetailPanel(Wine i, AppContext s, WineContentManager c, HelpHost r)
// ---------------------------------------------------------------------
  {cellar = c;
   commandHandler = s;
   selectedWine = i;
   owner = r;
   setBackground(FormBuilder.BACKGROUND);
   setForeground(FormBuilder.FOREGROUND);
   setFont(FormBuilder.FONT);
   // The first layout is built here, so a null wine gives the "No selection" heading from the
   // start.
   buildDetails(selectedWine).layoutIn(this);
  }

/** Set a new wine to display
  * @param i the new wine
  */
void setSelectedWine(Wine i)
// --------------------------
  {selectedWine = i;
   refresh();
  }

/** Reload the detail panel contents; the wine is dropped if it is no longer in the cellar */
void refresh()
// ------------
  {if (selectedWine != null)
     {boolean ok = false;
      // A wine counts as present only if the cellar's cursor returns an item with the same key;
      // otherwise it is dropped before rebuilding.
      FilteredCursor w = cellar.createCursor();
      Wine z = w.nextMatch(); 
      while (z != null)
        {if (z.key.equals(selectedWine.key))
           {ok = true;
            break;
           }
         z = w.nextMatch();
        }
      if (!ok)
        {selectedWine = null;
        }
     }
   // The old components must go first, or the new layout would be added below them; revalidate and
   // repaint are needed for Swing to show the changed children.
   removeAll();
   buildDetails(selectedWine).layoutIn(this);
   revalidate();
   repaint();
  }

/** (Re)Build the detail panel
  * @param i the wine to display, or null
  * @return the detail panel
  */
private ColumnLayout buildDetails(Wine i)
// ------------------------------------
  {int[] w = {5,40,100,120,200,300};
   // Six column positions; the column numbers passed to the builder below index into this array.
   ColumnLayout p = new ColumnLayout(w,-1);

   // The builder is keyed on the wine, or on null when nothing is selected.
   FormBuilder f = new FormBuilder(p,(i == null) ? null : i.key,commandHandler,owner);
   Section e;
   
   p.addSpacing(0,20);
   if (i == null)
     {f.addHeading(WineMessages.localize("No selection", "Keine Auswahl"),1);
      p.endRow();
     }
   else
     {e = f.addSection("Details - " + i.name,604,i.key,0);
      String[][] h =
          {{"Edit name / label","Delete","Add Attribute","Reset region"},
           {"Name bearbeiten","Löschen","Eigenschaft zufügen","Gebiet ändern"}};
      // Action codes pair with the button labels by position, so both lists must keep four entries
      // in the same order.
      int[] a = {604,605,607,707};
      e.setTarget(i);
      e.setButtons(WineMessages.localize(h),a);

      p.endRow();
      if (i.region != null)
        {Region r = (Region)WineRuntime.regionStore.lookup(0,i.region);
         f.addLabel("Origin",1);
         f.addLabel(r.name,2);
        }
      else f.addLabel(WineMessages.localize("Origin not specified", "Herkunft nicht angegeben"),1);
      
      p.endRow();
      if (i.description != null) {f.addText(i.description,1);}
      else                       {f.addText(WineMessages.localize("No label", "Keine Etikette"),1);}

      p.addSpacing(1,20);
      if (i.vintage != 0){f.addLabel(WineMessages.localize("Vintage ", "Jahrgang ") + i.vintage,1);}
      else               {f.addLabel(WineMessages.localize("Vintage not specified", "Jahrgang nicht angegeben"),1);}
      
      p.endRow(); 
      f.addLabel(WineMessages.localize("Keep until","Lagern bis "),1);
      f.addLabel(Integer.toString(i.keepUntilYear),3);
      
      p.endRow(); 
      f.addLabel(WineMessages.localize("Drink before","Trinken vor"),1);
      f.addLabel(Integer.toString(i.drinkBeforeYear),3);

      p.endRow();
      f.addPropertyPair(i,1,3,608,609,false);
      

      if (i.notes != null)
        {f.addEditLink("Notes:",610,i.key,i,1); f.addHint(i.notes,2);
         p.addSpacing(2,20);
        }
      else {f.addEditLink(WineMessages.localize("Add notes:","Notiz hinzufügen:"),610,i.key,i,1);
            p.addSpacing(1,20);
           }
      f.addEditLink(WineMessages.localize("Purchase record","Kaufbericht"),620,i.key,i,1);
      f.addHint(WineMessages.localize("(click blue text to add a purchase)","(Kauf notieren - blauer Text anklicken)"),4);
      p.endRow();
      if (!i.purchases.isEmpty())
        {int v = 0;
         ListIterator it = i.purchases.listIterator();
         while (it.hasNext())
            {Purchase q = (Purchase)it.next();
             // v is the purchase's position in the list, passed with the wine so the handler for
             // code 621 knows which purchase was clicked; it must advance once per purchase.
             f.addLink(q.date.format(),621,i.key,1).setArguments(new Object[]{i,new Integer(v)});
             v++;
             // Prices are stored in hundredths, so 1250 shows as 12.50.
             f.addLabel(q.bottles + WineMessages.localize(" bottles @ "," Flaschen à ") + NumberFormatter.format((float)q.price / 100.0,2),3);
             // The source column appears only when a supplier id is set; an id with no matching
             // supplier shows "Not noted".
             if (q.supplierId != null)
             {WineSupplier supplier = (WineSupplier) WineRuntime.lookupStore.find(0,q.supplierId);
              if (supplier != null)
                 {f.addLabel(WineMessages.localize("Source: ","Quelle: ") + supplier.name,5);
                 }
              else 
                {f.addLabel(WineMessages.localize("Source: Not noted", "Quelle: nicht notiert"), 5);
                }
             }
             p.endRow();
            }
        }

      p.addSpacing(1,20);
      f.addLink(WineMessages.localize("Consumption record","Verbrauch"),622,i.key,1);
      p.endRow();
      if (!i.consumptions.isEmpty())
        {ListIterator u = i.consumptions.listIterator();
         while (u.hasNext())
           {WineUseInfo r = (WineUseInfo)u.next();
            f.addLabel(r.date.format(),1);
            f.addLabel(r.bottles + WineMessages.localize(" bottles"," Flaschen"),3);
            f.addLabel(WineMessages.localize("Use: ", "Verwendung: ") + r.usageName(),5);
            p.endRow();
           }
        }

      p.addSpacing(1,20);
      int c = i.countBottles();
      f.addLabel(c + WineMessages.localize(" bottles in stock"," Flaschen auf Lager"),1);
      p.endRow();
      // Estimated price is in hundredths, divided as a float; 1850 with 6 bottles gives 18.50 per
      // bottle and a total of 111.00.
      float price = (float)i.estimatedPrice / 100;
      f.addLabel(WineMessages.localize("Estimated price/bottle: ", "Geschätzter Preis/Flasche: ") + NumberFormatter.format(price,2),1);
      p.endRow();
      f.addLabel(WineMessages.localize("Total value of stock: ", "Gesamtwert des Kellers: ") + NumberFormatter.format(price * c,2),1);
      p.endRow();
     }
   return p;
  }
}
