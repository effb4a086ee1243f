package dralarel.wein;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import dralarel.basics.ConsoleHandler;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.basics.Platform;
import dralarel.general.AppModel;
import dralarel.general.AppStarter;
import dralarel.general.DockIcon;

/**
 * The class whose run() method constructs and starts the main application
 * on the Swing event thread.
 */
public class IkWeinStart implements Runnable
  // ----------------------------------------------
{
private Logger log = new Logger("IKWeinStart");
// The logger name

private static boolean debugMode;
// Logging mode flag

private DockIcon dockIcon = null;
// Optional icon to be displayed in the dock on Mac platforms

private String iconPath = "dralarel/wein/images/Icon_Wine.png";
// The path to the main icon

/** The main routine */
public static void main(String[] argv)
//------------------------------------
  {if (Platform.getType() == 4)
     {System.setProperty("apple.awt.application.name", "IK-Wine");
     }
   // Only the first argument is checked, ignoring case.
   debugMode = false;
   if ((argv.length > 0) && (argv[0].equalsIgnoreCase("debug")))
     {debugMode = true;
     }
   // The user interface is built on the Swing event thread, not the main thread.
   SwingUtilities.invokeLater(new IkWeinStart());
  }

/** Set the look and feel, attach the log handlers and start the application components
 */
@Override
public void run()
//---------------
  {WineRuntime.app = null;

   // The look and feel is set before any window exists; failure ends the program with status 9.
   try {if (Platform.getType() == 4)
          {System.setProperty("apple.laf.useScreenMenuBar","true");
           UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());         
          }
        else
          {UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
          }
       }
   catch (Exception x)
     {System.exit(9);
     }

   HelpHost k = new HelpHost(null);
   // Console output is attached only outside debug mode; the help host is always attached.
   if (!debugMode)
     {log.attach(new ConsoleHandler(k));
     }
   log.attach(k);
   
   // The main frame and application must exist before the list view is created.
   WineRuntime.menuHelp = new MenuHelp();
   WineRuntime.app = new WineApplication(debugMode);
   // Startup continues only if the list view accepts the exit command.
   if (new WineListView(WineRuntime.app,k).accepts(new ExitCommand(this,k)))
     {start(k);
     }
  }
 
/** Continue startup
  * @param d the error dispatcher
  */
final void start(HelpHost d)
// --------------------------
  {WineListView.started = true;
   WineWindowFactory f = new WineWindowFactory();
   if (Platform.getType() == 4)
     {dockIcon = new DockIcon(f.getContext(),iconPath);
     }  
   // Event 9 is dispatched only for a detachable application.
   if (WineRuntime.app.isDetachable())
     {f.getContext().dispatch(9,null,null,d);
     }
   WineRuntime.helpSystem = new AppStarter(WineRuntime.app,(AppModel)f.getContext(),d);
   WineRuntime.helpSystem.start();
   // The first window opens only after the help system has started.
   f.openWindow(0,null);
  }
}
