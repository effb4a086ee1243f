package dralarel.basics;

/**
 * The platform the program runs on, and the address of the server from the setting
 * ikwine.server.
 */
public class Platform {
    /**
     * The setting (system property) that names the server address
     */
    public static final String SERVER_SETTING="ikwine.server";

    /**
     * @return 4 on a Mac, 1 on Windows, 2 on other systems
     */
    public static int getType() {
        String os=System.getProperty("os.name", "").toLowerCase();
        return os.startsWith("mac") ? 4 : os.startsWith("windows") ? 1 : 2;
    }

    public static int getSystem() {
        return getType();
    }

    /**
     * @return true on a mobile device; this program runs on desktops only
     */
    public static boolean isMobile() {
        return false;
    }

    /**
     * @return The server address without scheme, ending with "/"
     */
    public static String getServerAddress() {
        return System.getProperty(SERVER_SETTING, "localhost/");
    }
}
