/*
 * Displays cellar-wide totals and a per-year breakdown of purchases and consumption. Each
 * layoutContent call builds a new CellarStatistics over the last ten years from the live stores
 * and writes labelled values through a FormBuilder. Commands 20 and 22 clear the content pane and
 * rebuild it, so the figures are recomputed.
 */
package dralarel.wein;

import dralarel.basics.Formats;
import dralarel.general.AppWindow;
import dralarel.general.FormBuilder;

// =======================================================
// THE Statistics window
// =======================================================

public class StatisticsWindow extends AppWindow {
  private static AppWindow instance = null;

  /**
   * Kind 6 is passed to the base window and returned again by getKind.
   */
  StatisticsWindow(final WineWindowFactory windowFactory) {
    super( windowFactory, WineRuntime.app, 6);
    menu = new WineMenu(windowFactory);
    createContent();
    finishSetup();
  }

	@Override
	public int getKind() {
		return 6;
	}

	@Override
	protected int[] getColumnWidths() {
		return new int[] { 5, 10, 100, 200, 250, 340, 440 };
	}
	@Override
	public int[] getPreferredWidths() {
		return new int[] { 250, 250, 500, 700, -1, -1 };
	}
	
  @Override
  public void onCommand(int commandCode, Object param) {
    switch (commandCode) {
    case 20:
    case 22:
      getContentPane().removeAll();
      createContent();
      revalidate();
      repaint();
      break;
    default:
      break;
    }
  }
	@Override
	protected void layoutContent() {
		FormBuilder formLayout;
		
		// Ten years: index 0 is the current year, index 9 nine years earlier.
		CellarStatistics stats = new CellarStatistics( 10 );

		this.setTitle(WineRuntime.app.getTitle() + WineMessages.localise( WineMessages.databaseStatisticsTitle ));
		formLayout = new FormBuilder(grid, null, menu, owner);
		
		this.addHeading( WineMessages.localise( WineMessages.consumptionOverviewTitle ));

		formLayout.addLabel( WineMessages.localise( WineMessages.totalValueLabel ), 1 );
		// Money is held as integers in hundredths; dividing by 100.0 turns a total of 12345 into
		// 123.45 before it is formatted with two decimals.
		formLayout.addValue( Formats.formatNumber( stats.totalValue / 100.0d, 2 ), 2 );
		addSpacer(  );

		formLayout.addLabel( WineMessages.localise( WineMessages.totalBottlesLabel ), 1 );
		formLayout.addValue( Integer.toString( stats.totalBottles ), 2 );
		addSpacer( );

		formLayout.addLabel( WineMessages.localise( WineMessages.totalWinesDefinedLabel ), 1 );
		formLayout.addValue( Integer.toString( stats.totalWines ), 2 );
		addSpacer(  );

		formLayout.addLabel( WineMessages.localise( WineMessages.totalWinesInStockLabel ), 1);
		formLayout.addValue( Integer.toString( stats.winesInStock ), 2 );
		addSpacer( );

		
		int year = stats.currentYear;
		// year starts at the current year and drops by one per index, so i = 2 is labelled two
		// years back; the decrement sits outside the if, so skipped years still advance it.
		for ( int i = 0; i < stats.yearCount; i++ ){
			// Years with neither purchases nor consumption get no section at all.
			if ( stats.purchasedBottles[i] > 0 || stats.consumedBottles[i] > 0){
				this.addHeading( WineMessages.localiseWith( WineMessages.dataForLabel, Integer.toString( year ) ) );
				formLayout.addLabel( WineMessages.localise( WineMessages.bottlesPurchasedLabel ), 1 );
				formLayout.addValue( Integer.toString( stats.purchasedBottles[i] ), 2 );
				// Labels in columns 1 and 4 with values in 2 and 5 put two figures on each row.
				formLayout.addLabel( WineMessages.localise( WineMessages.bottlesUsedLabel ), 4 );
				formLayout.addValue( Integer.toString( stats.consumedBottles[i] ), 5 );
				addSpacer(  );
				
				formLayout.addLabel( WineMessages.localise( WineMessages.totalExpenditureLabel ), 1 );
				formLayout.addValue( Formats.formatNumber( stats.purchaseCost[i] / 100.0d, 2 ), 2 );
				formLayout.addLabel( WineMessages.localise( WineMessages.valueConsumedLabel ), 4 );
				formLayout.addValue( Formats.formatNumber( stats.consumedValue[i] / 100.0d, 2 ), 5 );
				addSpacer(  );
				
				formLayout.addLabel( WineMessages.localise( WineMessages.valuePurchasedLabel ), 1 );
				formLayout.addValue( Formats.formatNumber( stats.purchaseValue[i] / 100.0d, 2 ), 2 );
				addSpacer(  );
			}
			
			year--;
		}
		addSpacer(  );
		formLayout.addButton( WineMessages.localise( WineMessages.closeWindowLabel ),
				15, null, this, 1 );

	}
}
