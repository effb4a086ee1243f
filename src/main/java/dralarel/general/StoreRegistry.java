package dralarel.general;

import dralarel.basics.DataStore;

/**
 * The stores of the application's data. The first store is the registry of attribute
 * definitions.
 */
public class StoreRegistry {
    private static DataStore[] stores=new DataStore[0];

    /**
     * @param s The stores now in use
     */
    public static void register(DataStore[] s) {
        stores=s;
    }

    /**
     * @return The stores now in use
     */
    public static DataStore[] getStores() {
        return stores;
    }

    /**
     * @return The registry of attribute definitions
     */
    static AttributeSource getDefinitions() {
        return (AttributeSource) stores[0];
    }
}
