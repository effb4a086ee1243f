package dralarel.wein;

import dralarel.basics.DialogListener;
import dralarel.basics.MessageDialog;
import dralarel.basics.OptionDialog;
import dralarel.basics.ResultHandler;

/** The handler for the supplier dialog close event.
  */
class SupplierSaveListener implements DialogListener
// --------------------------------------------------------------------------------------------------
{ResultHandler target;
// The next dispatcher after success

boolean isNew;
// The flag for a new supplier

WineSupplierList list;
// The supplier list into which a new item is to be inserted

final WineSupplier supplier;
// The item that owns the dialog

/** Constructor
  * @param i the supplier being edited
  * @param t the handler called on completion
  * @param n if true, the dialog is one to create a new supplier
  * @param s the list that the supplier belongs to
  */
SupplierSaveListener(WineSupplier i, ResultHandler t, boolean n, WineSupplierList s)
  {supplier = i;
   target = t;
   isNew = n;
   list = s;
  }

@Override
public void dialogClosed(int i, OptionDialog d)
// ----------------------------------------
  {if (i == -1)
     {target.handle(-1);
      // On cancel nothing is stored and the target sees -1.
      return;
     }
   String name = d.getField(0);
   String errorList = "";
   boolean failed = false;
   // An empty name reads as null and is rejected here.
   if (name == null)
     {errorList += "A supplier name must be specified\n";
      failed = true;
     }
   if (list != null)
     {Object match = list.find(1,name);
      if (match != null)
        {if (!((WineSupplier)match).id.equals(supplier.id))
           {errorList += "The identifying name has already been used - choose a different name";
            failed = true;
           }
        }
     }
   // The message dialog's Repeat reopens this dialog and its Cancel forwards -1 to the target.
   if (failed)
     {new MessageDialog("Repeat","Cancel","Inconsistent input",errorList,
                        new SupplierDialogCancel(supplier,d,target),target.getOwner());
     }
   else
     {supplier.name = name;
      // The name is stored before the list and the supplier are rebuilt.
      if (isNew)
        {list.isNameAvailable(supplier);
        }
      else
        {list.rebuild();
         supplier.rebuild();
        }
      // The target gets 0 only after the name has been stored.
      target.handle(0);
     }
  }
}
