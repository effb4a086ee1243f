package dralarel.wein;

import dralarel.basics.OptionDialog;
import dralarel.basics.ResultHandler;

/**
 * The sub-class for cancellation of a supplier dialog.
 */
class SupplierDialogCancel extends ResultHandler
// ---------------------------------------------------------------------------------------------------
{
OptionDialog dialog;
// The dialog being closed

ResultHandler cancelTarget;
// The fallback dispatcher in case the cancellation is accepted

final WineSupplier supplier;
// The object for which the dialog is shown

/** The constructor
  * @param i the supplier that the option dialog is defining
  * @param s the option dialog
  * @param r the fallback event handler
  */
SupplierDialogCancel(WineSupplier i, OptionDialog s, ResultHandler r) {supplier = i; dialog = s; cancelTarget = r; owner = cancelTarget.getOwner();}
  
/**
 * -1 confirms the cancellation and passes it to the fallback handler; any other code reopens the
 * supplier dialog so the input can be corrected.
 */
@Override
public void handle(int n)
// -----------------------
  {if (n != -1)
     {dialog.show();
     }
   else
     {cancelTarget.handle(-1);
     }
  }
}
