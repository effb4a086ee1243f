/*
 * Handles an application command: ID 7 ends the process, and every other ID restarts the starter
 * with the stored help host.
 */
package dralarel.wein;

import dralarel.basics.AppContext;
import dralarel.basics.HelpHost;

class ExitCommand extends AppContext {
 final IkWeinStart starter;

 ExitCommand(IkWeinStart starter, HelpHost host) {
  this.starter = starter;
  helpHost = host;
 }
 @Override
 public void execute(int commandID) {
  switch ( commandID ) {
   // Exit command
   case 7:
 	 System.exit(0);
   default:
  }
  starter.start(this.helpHost);
 }
}
