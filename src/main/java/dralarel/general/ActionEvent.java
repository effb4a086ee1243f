package dralarel.general;

import dralarel.basics.DialogCallback;
import dralarel.basics.DialogListener;
import dralarel.basics.HelpHost;
import dralarel.basics.OptionDialog;

/**
 * The step of a numbered action that waits for a result: when the result arrives, from a
 * dialog or any other callback, the model's action is resumed in the event's state.
 */
public class ActionEvent extends DialogCallback implements DialogListener {
    final int action;
    final int state;
    final AppModel model;
    public int result=-1;
    private OptionDialog dialog=null;

    /**
     * @param action The action resumed
     * @param state The state in which it is resumed
     * @param object The object of the action
     * @param owner The owner of the dialogs
     * @param model The model
     */
    public ActionEvent(int action, int state, Object object, HelpHost owner, AppModel model) {
        this.action=action;
        this.state=state;
        this.model=model;
        subject=object;
        context=owner;
    }

    @Override
    public void done(int r) {
        result=r;
        model.resume(action, state, subject, null, this);
    }

    @Override
    public void dialogClosed(int r, OptionDialog d) {
        dialog=d;
        done(r);
    }

    /**
     * @return The dialog that gave the result, or null
     */
    public OptionDialog getDialog() {
        return dialog;
    }

    /**
     * @return The object of the action
     */
    public Object getObject() {
        return subject;
    }
}
