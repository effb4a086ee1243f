package dralarel.wein;

import javax.swing.JPanel;

import dralarel.basics.AppContext;
import dralarel.basics.ColumnLayout;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.general.FormBuilder;
import dralarel.general.WindowSlot;

/**
 * The panel showing the currently selected region, the region filter choices, the description
 * of the current filter and the 'new wine' link.
 */
public class WineRegionPanel extends JPanel implements WindowSlot
// --------------------------------------------------------------
{
private Logger log = new Logger("Wine Detail Window");
// Logger name

private AppContext commandHandler;
// The dispatcher of the panel's actions

private WineContentManager cellar;
// The collection manager for the cellar

private HelpHost owner;
// The owner of the panel's dialogs

private int selectedRow = -1;

// ============================================================
// Section I - interface methods
// ============================================================

/** Return the type of this window */
@Override
public int getWindowType()
  {return 5;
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
    {case 1:
     case 26:
     // Only these events rebuild the panel; all others are ignored.
     case 27:
       refresh();
       break;
   } }
  
// ===============================================================
// Section II - Class definitions
// ===============================================================

/** Create an instance for a given cellar
  * @param s the application context
  * @param c the cellar
  * @param r the actions dispatcher
  */
WineRegionPanel(AppContext s, WineContentManager c, HelpHost r)
// ---------------------------------------------------------------------
  {cellar = c;
   commandHandler = s;
   owner = r;
   setBackground(FormBuilder.BACKGROUND);
   setForeground(FormBuilder.FOREGROUND);
   setFont(FormBuilder.FONT);
   buildPanel().layoutIn(this);
  }

/** Reload the panel contents */
void refresh()
// ------------
  {removeAll();
   // Old components are removed before relayout, then revalidate and repaint make Swing show the
   // new children.
   buildPanel().layoutIn(this);
   revalidate();
   repaint();
  }

/**
 * (Re)Build the panel
 * @return the panel layout
 */
ColumnLayout buildPanel()
// -----------------------
  {int[] widths = new int[]{5,130,350,420,1000};
   // Five column positions; the column numbers used below index into this array.
   ColumnLayout p = new ColumnLayout(widths,-1);
   FormBuilder f = new FormBuilder(p,null,commandHandler,owner);
   p.addSpacing(0,5);
   // The cellar must always have a current filter, since toString is called on it without a check.
   Region w = cellar.getCurrentFilter();
   f.addTitle("Selected region",0);
   f.addLabel(w.toString(),1);
   // Action codes 401, 404 and 405 pair by position with Set, Edit and Remove.
   f.addChoice("Filter",-2,"filt",cellar,2).setChoices(WineMessages.localize(new String[][]{
     {"Set","Edit","Remove"},{"Setzen","Ändern","Entfernen "}}),
            new int[]{401,404,405});
   // The filter description is shown only when the cellar supplies one.
   String text = cellar.currentFilterText();
   if (text != null)
     {f.addNote(text,3,4);
     }
     
     // The new-wine link carries no key, as no wine exists yet.
     f.addLink(WineMessages.localize("New wine","Neuer Wein"),603,null,4);
     p.endRow();
  return p;
  }
}
