/*
 * Builds and holds the application's global data stores. initialize must run before anything reads
 * wineStore, lookupStore or regionStore, since they stay null until it creates them; it registers
 * all four stores with StoreRegistry and returns the same array that getStores later hands out.
 */
package dralarel.wein;

import dralarel.basics.DataStore;
import dralarel.basics.Logger;
import dralarel.general.Database;
import dralarel.general.HelpSystem;
import dralarel.general.StoreRegistry;

public class WineRuntime {
 private static Logger log =  new Logger( "KWD" );
 public static boolean enabled = false;
 static WineApplication app = null;
 static MenuHelp menuHelp;
 public static WineList wineStore;
 public static WineSupplierList lookupStore;
 public static RegionList regionStore;


 private static DataStore[] stores;
 static HelpSystem helpSystem;


 static DataStore[] initialize() {

  Wine.database = new Database( 20, new String[] { "Wine attributes", "Weineigenschaften" } );
  // Region.definitions refers to the same attribute list stored at index 0.
  Region.definitions = Wine.database;
  wineStore = new WineList(20);
  lookupStore = new WineSupplierList(20);
  regionStore = new RegionList(20);
  // Array order fixes each store's slot: attribute database, supplier lookup, wines, regions.
  stores = new DataStore[4];
  stores[0] = Wine.database;
  stores[1] = lookupStore;
  stores[2] = wineStore;
  stores[3] = regionStore;
  StoreRegistry.register( stores );
  return stores;
 }
 static DataStore[] getStores() {
	 return stores;
 }
}
