/*
 * Handles the close of the consumption dialog built by Wine.showConsumptionDialog. It checks the
 * bottle count against the wine's stock, then either adds a new WineUseInfo to the wine's
 * consumptions or merges it into one with the same date and usage. A failed check opens a
 * MessageDialog and returns, so the callback is reached only on cancel or after recording.
 */
package dralarel.wein;

import java.util.ListIterator;

import dralarel.basics.CurrentDate;
import dralarel.basics.DateField;
import dralarel.basics.DialogCallback;
import dralarel.basics.DialogListener;
import dralarel.basics.MessageDialog;
import dralarel.basics.OptionDialog;

/** DialogListener to register wine consumption
 */
class ConsumptionListener implements DialogListener {
  final Wine wine;
  DialogCallback callback;

  ConsumptionListener(Wine w, DialogCallback c) {
    wine = w;
    callback = c;
  }

  @Override
  public void dialogClosed(int action, OptionDialog od) {
    // An action of -1 skips validation and recording and goes straight to the callback.
    if (action != -1) {
      int bottles = od.getInt(0);
      if (bottles < 1) {
        new MessageDialog(od, callback,
            WineMessages.text(
                "You must remove at least 1 bottle",
                "Sie m\u00fcssen mindestens 1 Flasche verbrauchen"));
        // don't call callback here, stay in the dialog!
        return;
      }
      // Stock comes from countBottles, so with 4 bottles in stock a request for 5 is refused.
      int stock = wine.countBottles();
      if (stock < bottles) {
        String[] s = {
            "You only have %1 bottles, you cannot drink %2",
            "Sie haben nur %1 Flaschen, Sie k\u00f6nnen nicht %2 trinken"};
        new MessageDialog(od, callback,
            WineMessages.format(s,
                Integer.toString(stock),
                Integer.toString(bottles)));
        // don't call callback here, stay in the dialog!
        return;
      }

      CurrentDate date = ((DateField) od.getEntry(1)).getDate();
      int usage = od.getInt(2);
      ListIterator e = wine.consumptions.listIterator();
      WineUseInfo existing = null;
      while (e.hasNext()) {
        WineUseInfo ci = (WineUseInfo) e.next();
        // A record matches only on the same day and the same usage. Recording 2 bottles and then 1
        // more in the same way leaves one record of 3.
        if ((ci.date.compareDate(date) == 0) && (ci.usage == usage)) {
          existing = ci;
          break;
        }
      }
      if (existing == null) {
        WineUseInfo w = new WineUseInfo(wine);
        w.date = date;
        w.usage = usage;
        w.bottles = bottles;
        wine.consumptions.add(w);
      } else
        existing.bottles += bottles;
    }
    callback.done(action);
  }

}
