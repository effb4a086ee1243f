package dralarel.general;

import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;

/**
 * A listener for resuming input after dismissing a hint
 * 
 *
 */
class HintListener implements DialogListener {
    /**
     * Reads and writes owner.suppressed and owner.enabled directly, which relies on package
     * access.
     */
    final HelpRegistry owner;
    int index;
    AppModel model;
    Object data;
    String key;
    
    /**
     * Initializes the listener
     * @param owner The producing help registry (must not be null)
     * @param index The hint ID
     * @param caller The model resumed after the hint
     * @param data Data passed back to the model
     * @param key Key passed back to the model
     */
    HintListener(HelpRegistry owner, int index, AppModel caller, Object data, String key) {
        this.owner=owner;
        this.index=index;
        this.model=caller;
        this.data=data;
        this.key=key;
    }

    @Override
    public void dialogClosed(int result, OptionDialog dialog) {
        // The checkbox only updates the flag when it was offered, that is, when not suppressed.
        // Suppression ends on any result, including -1, but only a result other than -1 resumes
        // the model.
        if(!owner.suppressed && index<owner.enabled.length) owner.enabled[index]=!dialog.isChecked(1);
        owner.suppressed=false;
        if(result!=-1) {
            model.resume(index,0,data,key,null);
        }
    }

}
