package dralarel.general;

import javax.swing.SwingUtilities;

import dralarel.basics.HelpHost;
import dralarel.basics.OptionDialog;

/**
 * The help system, which checks the licence at the start and reminds an unlicensed user.
 */
public abstract class HelpSystem extends Licencer {
    protected HelpSystem(AppInfo info, AppModel model, HelpHost host) {
        super(info, model, host);
    }

    /**
     * Checks the licence file; without a valid licence, shows the licence reminder (which the
     * user can switch off)
     */
    public void start() {
        String holder=licenceFile().canRead() ? verify(licenceFile()) : null;
        info.licensed=holder!=null;
        info.licence=info.licensed ? holder : Texts.select("Unlicensed", "Nicht lizenziert");
        final String reminder=info.licensed ? null : model.getLicenceMessage(false);
        if(reminder==null || !info.hintFlags[0]) return;
        // Shown once the first window is open, and owned by it, so that the window does not cover it
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                OptionDialog od=new OptionDialog(new String[] {null, Texts.select("Do not show this again", "Nicht wieder anzeigen")},
                    Texts.selectSet(Texts.OK_BUTTON), null, Texts.select("Licence", "Lizenz"), null, new ReminderListener(model, 0),
                    ((ManagedWindow) model.getWindowManager().getWindow(0)).helpHost);
                od.setText(0, reminder, 1);
                od.enableChoice(1, true);
                od.show();
            }
        });
    }
}
