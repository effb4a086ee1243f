package dralarel.wein;

import dralarel.basics.DialogCallback;
import dralarel.basics.OptionDialog;

/** DialogCallback to change the price estimate for the wine
 Used when a purchase is registered and the purchase price
 differs from the estimated price.
 */

class PriceEstimateListener extends DialogCallback {
  final Wine wine;
  OptionDialog dialog;
  DialogCallback next;

  PriceEstimateListener(Wine w, OptionDialog d, DialogCallback n) {
    wine = w;
    dialog = d;
    next = n;
    super.context = next.getContext();
  }

  @Override
  public void done(int action) {
    // Rereads the total (field 2) and bottles (field 0) from the purchase dialog: 51.00 for 6
    // bottles gives 850. Both answers end with next.done(0), as the purchase itself was confirmed.
    if (action != -1) {
      float price = dialog.getFloat(2);
      float bottles = dialog.getInt(0);
      price /= bottles;
      wine.estimatedPrice = (int) (price * 100.0);
    }
    next.done(0);
  }
}
