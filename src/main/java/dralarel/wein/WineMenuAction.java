package dralarel.wein;

import java.awt.event.ActionEvent;

import dralarel.basics.AppContext;
import dralarel.basics.HelpHost;
import dralarel.basics.MenuAction;

/** MenuAction for the Wine menu. The selected wine
 is installed as target before the action is performed.
 */
class WineMenuAction extends MenuAction {
  final WineFrame frame;

  WineMenuAction(WineFrame f, String text,
                 int code, AppContext co, HelpHost hh) {
    super(text, code, co, hh);
    frame = f;
  }

  /**
   * The selection is read at click time, so each invocation acts on whichever wine is selected
   * then.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    setTarget(frame.wineList.getSelectedWine());
    super.actionPerformed(e);
  }
}
