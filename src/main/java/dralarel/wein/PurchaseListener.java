/*
 * Validates and stores a purchase from the dialog of Wine.showNewPurchaseDialog or
 * showEditPurchaseDialog, whose fields are bottles (0), date (1), total paid (2) and supplier (3).
 * A null purchase creates a new record through addPurchase; otherwise the given record is updated
 * in place. After storing, a price that differs from the wine's estimate hands control to a
 * ConfirmDialog, whose PriceEstimateListener then completes the callback.
 */
package dralarel.wein;

import dralarel.basics.ConfirmDialog;
import dralarel.basics.DateField;
import dralarel.basics.DialogCallback;
import dralarel.basics.DialogListener;
import dralarel.basics.Formatter;
import dralarel.basics.MessageDialog;
import dralarel.basics.OptionDialog;

/** DialogListener to register wine purchase
 */
class PurchaseListener implements DialogListener {
  final Wine wine;
  DialogCallback callback;
  Purchase purchase;    // null for a new purchase, else the purchase being edited

  PurchaseListener(Wine w, DialogCallback c, Purchase p) {
    wine = w;
    callback = c;
    purchase = p;
  }

  @Override
  public void dialogClosed(int action, OptionDialog od) {
    WineSupplier ws = (WineSupplier) od.getSelection(3);
    if (action != -1) {
      int bottles = od.getInt(0);
      Purchase p;
      if (ws == null) {
        new MessageDialog(od, callback,
            "You must specify the supplier - tap \"New item\" on supplier list");
        // don't call callback here!
        return;
      }
      if (purchase == null) {
        if (bottles < 1) {
          new MessageDialog(od, callback,
              "You must buy at least 1 bottle");
          // don't call callback here!
          return;
        }

        p = wine.addPurchase();
      } else {
        p = purchase;
        if (p.bottles > bottles) {
          // Lowering a purchase takes the difference out of stock. If 12 were bought and 10 drunk,
          // stock is 2, so editing the purchase to 9 removes 3 and is refused.
          if (p.bottles - bottles > wine.countBottles()) {
            new MessageDialog(od, callback,
                "This change will produce a negative number of bottles in stock");
            // don't call callback here!
            return;
          }
          // Zero bottles on an edit deletes the purchase record instead of updating it.
          if (bottles == 0) {
            wine.purchases.remove(p);
            callback.done(action);
            return;
          }
        }
      }
      p.bottles = bottles;
      p.date = ((DateField) od.getEntry(1)).getDate();
      // Price is stored per bottle in hundredths, truncated: 51.00 paid for 6 bottles gives 850.
      p.price = (int) (od.getFloat(2) / bottles * 100.0);
      p.supplierId = ws.id;
      // An estimate of 0 counts as unset, so the first priced purchase sets it without asking.
      if (wine.estimatedPrice == 0) {
        wine.estimatedPrice = p.price;
      } else if (p.price != 0) {    // can leave it unchanged if no price entered
        if (p.price != wine.estimatedPrice) {
          String m[] = new String[]{
              "The purchase price of %1 differs from the current estimated value per bottle for this wine.\n" +
              "Do you want to change the estimated value",
              "Der Kaufpreis von %1 entspricht nicht der aktuell gesch\u00e4tzte Kaufpreis pro Flasche f\u00fcr diesen Wein\n " +
              "Wollen Sie den gesch\u00e4zten Kaufpreis \u00e4ndern?"};
          // The purchase is already stored at this point; only the estimate waits on the answer.
          new ConfirmDialog(
              WineMessages.label(
                  WineMessages.yesLabel),
              WineMessages.label(
                  WineMessages.noLabel),
              WineMessages.text(
                  "Update value estimate?",
                  "Wertsch\u00e4tzung altualisieren?"),
              WineMessages.format(
                  m, Formatter.format(
                      p.price / 100.0, 2)),
              new PriceEstimateListener(
                  wine, od, callback), callback.getContext());
          // don't call callback here! PriceEstimateListener does.
          return;
        }
      }
    }
    callback.done(action);
  }
}
