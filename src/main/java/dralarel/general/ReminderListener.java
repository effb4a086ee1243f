package dralarel.general;

import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;

/**
 * A listener for resuming input after showing a reminder dialog. A non-null instance can
 * be called with any icon, but will only act on "don't show again" requests for a non-always
 * activated icon, in which case the reminder-shown flag for this function is cleared
 * 
 *
 */
class ReminderListener implements DialogListener {
    /**
     * -1 means the dialog's checkbox changes nothing.
     */
    int windowIndex;
    final AppModel model;
    
    /**
     * Initializes the listener
     * @param model The producing model (must be non-null)
     * @param windowIndex Set to the window index of an icon IF the icon executes an immediate
     * operation and SHOULD be suppressed after a "don't show again" is selected for any icon
     */
    ReminderListener(AppModel model, int windowIndex) {
        this.model=model;
        this.windowIndex=windowIndex;
    }

    @Override
    public void dialogClosed(int result, OptionDialog dialog) {
        //If an icon not configured as an automatic should be suppressed set it
        if(windowIndex!=-1 && dialog.isChecked(1)) {
            // Acts on the checkbox whatever the dialog result. windowIndex must lie within
            // hintFlags.
            model.getSettings().hintFlags[windowIndex]=false;
        }
    }

}
