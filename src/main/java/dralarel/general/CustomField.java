package dralarel.general;

import dralarel.basics.DialogCallback;
import dralarel.basics.DialogListener;
import dralarel.basics.HelpHost;
import dralarel.basics.OptionDialog;
import dralarel.basics.Units;

/**
 * An attribute that the user sets and edits.
 */
public class CustomField extends Attribute {
    CustomField(FieldDefinition definition, String value) {
        super(definition, value);
    }

    /**
     * @return A copy with the same definition and value
     */
    public CustomField copy() {
        return new CustomField(definition, value);
    }

    /**
     * Opens the dialog to change the value
     * @param callback Receives 0 when saved, 1 when the attribute is to be removed, -1 on cancel
     * @param owner The owner of the dialog
     */
    public void edit(DialogCallback callback, HelpHost owner) {
        showValueDialog(true, callback, owner);
    }

    /**
     * Shows the value dialog: a choice of the definition's values (and a new value where the
     * definition can be extended) or a free text
     */
    void showValueDialog(boolean removable, final DialogCallback callback, HelpHost owner) {
        boolean choice=definition.type!=0;
        String[] labels={definition.label, choice && definition.extendable ? Texts.select("Or new value", "Oder neuer Wert") : null};
        String[] buttons=removable
            ? new String[] {Texts.label(Texts.saveLabel), Texts.select("Remove", "Entfernen"), Texts.label(Texts.cancelLabel)}
            : Texts.buttons(Texts.okLabel, Texts.cancelLabel);
        OptionDialog od=new OptionDialog(labels, buttons, null, Texts.select("Attribute", "Eigenschaft"), null,
            new DialogListener() {
                @Override
                public void dialogClosed(int result, OptionDialog d) {
                    if(result==0) {
                        String text=(labels[1]!=null && d.getText(1)!=null) ? d.getText(1) : d.getText(0);
                        value=definition.parseValue(text);
                    }
                    callback.done(result);
                }
            }, owner);
        if(choice) {
            od.setChoice(0, definition.choices[Units.index()], definition.keys.indexOf(value));
            if(labels[1]!=null) od.setLine(1, null);
        } else od.setLine(0, value);
        od.show();
    }
}
