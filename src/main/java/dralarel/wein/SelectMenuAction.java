package dralarel.wein;

import java.awt.event.ActionEvent;

import dralarel.basics.AppContext;
import dralarel.basics.HelpHost;
import dralarel.basics.MenuAction;

/** MenuAction for the Select menu. The frame's wineModel is installed
 as target before the action is performed.
 */
class SelectMenuAction extends MenuAction {
  final WineFrame frame;

  SelectMenuAction(WineFrame f, String text,
                   int code, AppContext co, HelpHost hh) {
    super(text, code, co, hh);
    frame = f;
  }

  /**
   * The target is set on every invocation, so the action always runs against the frame's current
   * wineModel.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    setTarget(frame.wineModel);
    super.actionPerformed(e);
  }
}
