package dralarel.wein;

import java.util.Calendar;
import java.util.ListIterator;

import dralarel.basics.CalendarDate;
import dralarel.basics.StorePosition;

/**
 * Money totals are in hundredths, which the window divides by 100. Per-year arrays are indexed by
 * years back from the current year, with 0 meaning this year.
 */
public class CellarStatistics {

	int totalValue = 0;
	int totalBottles = 0;
	int totalWines = 0;
	int winesInStock = 0;
	int bottlesPurchased = 0;
	int expenditure = 0;
	int[] consumedBottles;
	int[] consumedValue;
	int[] purchasedBottles;
	int[] purchaseCost; 
	int[] purchaseValue;
	int yearCount;
	int currentYear = 0;

	public CellarStatistics(int nYears) {
		this.yearCount = nYears;
		consumedBottles = new int[nYears];
		consumedValue = new int[nYears];
		purchasedBottles = new int[nYears];
		purchaseCost = new int[nYears]; 
		purchaseValue = new int[nYears];
		// Set all count values to zero
		for (int year = 0; year < nYears; year++) {

			consumedBottles[year] = 0;
			consumedValue[year] = 0;
			purchasedBottles[year] = 0;
			purchaseCost[year] = 0; 
			purchaseValue[year] = 0;
		}

		CalendarDate today = new CalendarDate();
		currentYear = today.get( Calendar.YEAR );
		StorePosition pos = new StorePosition();
		Wine wine = (Wine)WineRuntime.wineStore.first( 0, pos );
		while ( wine != null ) {
			int bottles;
			totalWines++;
			bottles = wine.countBottles();
			if ( bottles > 0 ) {
				totalBottles += bottles;
				winesInStock++;
				// Value counts only wines with bottles in stock, at the estimated per-bottle
				// price.
				totalValue += bottles * wine.estimatedPrice;
			}

			if ( ! wine.purchases.isEmpty()) {
				ListIterator<Purchase> purchaseList = wine.purchases.listIterator();
				while ( purchaseList.hasNext()) {
					Purchase purch = purchaseList.next();
					bottlesPurchased += purch.bottles;
					expenditure += purch.bottles * purch.price;
					int year = purch.date.get( Calendar.YEAR );
					// diff is how many years ago the entry falls. For example, a purchase three
					// years back lands at index 3 only if yearCount exceeds 3; older entries, and
					// entries dated in a later year, are left out of the per-year arrays but still
					// count in the totals.
					int diff = currentYear - year;
					if ( diff >= 0 && diff < yearCount ){
						purchasedBottles[diff] += purch.bottles;
						purchaseCost[diff] += purch.bottles * purch.price;
						// Cost uses the price actually paid, while value uses the wine's current
						// estimate.
						purchaseValue[diff] += purch.bottles * wine.estimatedPrice;
					}
				}
			}
			if ( ! wine.consumptions.isEmpty()) {
				ListIterator<WineUseInfo> consumptionList = wine.consumptions.listIterator();
				while ( consumptionList.hasNext()) {
					WineUseInfo consump = consumptionList.next();
					int year = consump.date.get( Calendar.YEAR );
					int diff = currentYear - year;
					if ( diff >= 0 && diff < yearCount ){
						consumedBottles[diff] += consump.bottles;
						// Consumed value is also priced at the current estimate.
						consumedValue[diff] += consump.bottles * wine.estimatedPrice;
					}
				}
			}
			wine = (Wine)WineRuntime.wineStore.next( pos );
		}
	}
}
