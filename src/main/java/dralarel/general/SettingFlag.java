package dralarel.general;

/**
 * Class to represent a user on/off setting opted in the preferences (e.g. automatic synchronisation).
 * 
 *
 */
public class SettingFlag {
    
    /**
     * Private with no setter, so it stays true after construction.
     */
    private boolean enabled;        //True if the option is set
    
    final AppModel model;
    
    /**
     * Constructor. Sets the option to the default (enabled)
     * @param model The owning model
     */
    public SettingFlag(AppModel model) {
        this.model=model;
        enabled=true;
    }
    
    /**
     * Accesses the flag status
     * @return True if active
     */
    public boolean isEnabled() {
        return enabled;
    }

}
