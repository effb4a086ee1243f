package dralarel.wein;

import dralarel.general.FindWindow;
import dralarel.general.InfoWindow;
import dralarel.general.Licencer;
import dralarel.general.ManagedWindow;
import dralarel.general.WindowManager;

/** @ingroup Wein
 *  Creates the windows and menu of the wein module.
 */
public class WineWindowFactory extends WindowManager {

	public WineWindowFactory() { 
		super(WineRuntime.app);                     /* Construct superclass */
		this.context=new WineMenu(this);           /* Create the menu */
	}

	/**Creates the contents window requested.
	 * @param windowCode  code of the window type to create.
	 * @param data        the data to display in the window.
	 */
	@Override
	protected ManagedWindow createWindow(int windowCode,Object data)
	{ManagedWindow w=null;                                /* Resulting frame */
	 	// Codes 0 to 4 all open a WineFrame, and their data is cast to Wine.
	 	switch(windowCode)                                 /* Switch on what kind of window to create... */
	 	{ case 0:
		 case 1:
		 case 2:
		 case 3:
		 case 4:
		 	w=new WineFrame(this,(Wine) data); break;
	 	  case 6:
	 		w=new StatisticsWindow(this); break;
		 case 12:
		 	w=new InfoWindow(this,WineRuntime.app); break; 
	 	  case 13:
	 		w=new FindWindow(this,WineRuntime.app); break;
	 	  case 14:
	 		w=new WineHelpWindow(this); break;
	 	  // Any other code, including 5 and 7 to 11, logs an error and returns null.
	 	  default:
	 		log.error("Unknown window create request"); break;
	 	} 
	 return w;
	}
	@Override
	protected Licencer getLicencer() { return WineRuntime.helpSystem; }
}
