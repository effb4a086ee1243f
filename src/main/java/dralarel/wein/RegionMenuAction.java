package dralarel.wein;

import java.awt.event.ActionEvent;

import dralarel.basics.AppContext;
import dralarel.basics.HelpHost;
import dralarel.basics.MenuAction;

/** MenuAction for the Region menu. The selected region
 is installed as target before the action is performed.
 */
class RegionMenuAction extends MenuAction {
  final WineFrame frame;

  RegionMenuAction(WineFrame f, String text,
                   int code, AppContext co, HelpHost hh) {
    super(text, code, co, hh);
    frame = f;
  }

  /**
   * The selection is read at click time, so each invocation acts on whichever region is selected
   * then.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    setTarget(frame.regionTree.getSelectedItem());
    super.actionPerformed(e);
  }
}
