/*
 * Holds one purchase of a wine: bottle count, per-bottle price in hundredths as PurchaseListener
 * stores it, supplier id and date, joined by describe for text output.
 */
package dralarel.wein;

import dralarel.basics.CurrentDate;
import dralarel.basics.Cursor;

/** Purchase record for wine
 */
class Purchase {
  final Wine wine;
  int bottles, price;
  String supplierId;
  CurrentDate date;

  Purchase(Wine w) {
    wine = w;
  }

  final String describe(String sep) {
    String s = " " + sep + " ";
    return Integer.toString(bottles) + s +
        Integer.toString(price) + s +
        Cursor.formatField(s, supplierId) +
        Cursor.formatDate(s, date);
  }
}
