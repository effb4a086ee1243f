package dralarel.general;

import java.util.Vector;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.Item;
import dralarel.basics.ObjectType;
import dralarel.basics.OptionDialog;
import dralarel.basics.TextWriter;
import dralarel.basics.Units;

/**
 * The definition of an attribute: type 0 is a free text, type 2 a choice among keys. The
 * labels of the choices are the keys themselves or, where translated, their translations in
 * each language.
 */
public abstract class Definition extends Item {
    static final ObjectType TYPE=new ObjectType("K");
    private static final int LANGUAGES=3;

    public int type;
    public String[] labels=new String[LANGUAGES];
    public String label;
    public Vector<String> keys=new Vector<>();
    public boolean extendable=false;
    public boolean multiValued=false;
    public boolean inheritable=false;
    public boolean translated=false;
    public Vector<String>[] translations;
    public String[][] choices=new String[LANGUAGES][];
    public String defaultValue=null;

    protected Definition() {
        super(TYPE);
    }

    /**
     * Derives the label and the choices shown from the labels, keys and translations
     */
    public void derive() {
        label=(labels[Units.index()]!=null) ? labels[Units.index()] : labels[0];
        for(int l=0; l<LANGUAGES; l++) {
            Vector<String> shown=(translated && translations!=null && translations[l]!=null) ? translations[l] : keys;
            choices[l]=shown.toArray(new String[0]);
        }
    }

    /**
     * @param key A value of this attribute
     * @return The value as shown in the user's language
     */
    public String labelOf(String key) {
        int i=keys.indexOf(key);
        String[] shown=choices[Units.index()];
        return (i>=0 && shown!=null && i<shown.length) ? shown[i] : key;
    }

    /**
     * @param shown A value as shown to the user
     * @return The value to store: the key of the choice, or the text itself. A new value of an
     * extendable choice becomes a new key.
     */
    public String parseValue(String shown) {
        if(type==0 || shown==null) return shown;
        for(String[] language : choices) {
            for(int i=0; language!=null && i<language.length; i++) if(language[i].equals(shown)) return keys.get(i);
        }
        if(keys.contains(shown)) return shown;
        if(!extendable) return null;
        addValue(shown);
        return shown;
    }

    private void addValue(String key) {
        keys.add(key);
        for(int l=0; translated && l<LANGUAGES; l++) translations[l].add(key);
        derive();
        update();
    }

    public abstract ListEntry createEntry(String value);

    @Override
    public void copyFrom(Item i) {
        Definition d=(Definition) i;
        type=d.type;
        labels=d.labels.clone();
        keys=new Vector<>(d.keys);
        extendable=d.extendable;
        multiValued=d.multiValued;
        inheritable=d.inheritable;
        translated=d.translated;
        translations=d.translations;
        defaultValue=d.defaultValue;
        copyBase(i);
        derive();
    }

    @Override
    public int write(String sep, String name, TextWriter out) {
        String s=" "+sep+" ";
        String line=name+type+s+Cursor.format(s, extendable)+Cursor.format(s, multiValued)+Cursor.format(s, inheritable)
            +Cursor.format(s, translated)+Cursor.formatField(s, defaultValue);
        for(String l : labels) line+=Cursor.formatField(s, l);
        out.write(line+"\n");
        for(int i=0; i<keys.size(); i++) {
            line="."+sep+1+sep+Cursor.formatField(s, keys.get(i));
            for(int l=0; translated && l<LANGUAGES; l++) line+=Cursor.formatField(s, translations[l].get(i));
            out.write(line+"\n");
        }
        return keys.size()+1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void read(Cursor in, int version, int rtype, int line) throws DataException {
        if(version<0) rtype=in.readInt();
        if(rtype==0) {
            in.readInt();
            key=in.readString();
            TYPE.register(key);
            type=in.readInt();
            extendable=in.readBoolean();
            multiValued=in.readBoolean();
            inheritable=in.readBoolean();
            translated=in.readBoolean();
            defaultValue=in.readString(true);
            for(int l=0; l<LANGUAGES; l++) labels[l]=in.readString(true);
            created=in.readDateValue();
            modified=in.readDateValue();
            keys=new Vector<>();
            translations=new Vector[LANGUAGES];
            for(int l=0; l<LANGUAGES; l++) translations[l]=new Vector<>();
        } else if(rtype==1) {
            keys.add(in.readString());
            for(int l=0; translated && l<LANGUAGES; l++) translations[l].add(in.readString());
        } else throw new DataException(line, 1, "Invalid format: Unrecognised control");
        derive();
    }

    @Override
    protected void registerKey() {
        TYPE.register(key);
    }

    @Override
    protected int fieldCount() {
        return 2;
    }

    @Override
    protected Object getField(int id) {
        return (id==1) ? label : null;
    }

    @Override
    public int compareItem(int id, Item i) {
        return (id==1) ? compareNames(label, ((Definition) i).label) : 9;
    }

    @Override
    public int compareValue(int id, Object s) {
        return (id==1) ? compareNames(label, (String) s) : 9;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Shows the dialog to define or change the definition: its label, for a new one its kind,
     * and the values of a choice, one per line
     * @param isNew true for a new definition
     * @param listener Receives the dialog: button 0 saves, 1 deletes (existing ones), -1 cancels
     * @param owner The owner of the dialog
     */
    public void showDialog(boolean isNew, dralarel.basics.DialogListener listener, dralarel.basics.HelpHost owner) {
        String[] rows={Texts.select("Label", "Bezeichnung"), isNew ? Texts.select("Kind", "Art") : null,
            Texts.select("Values (one per line)", "Werte (einer pro Zeile)")};
        String[] buttons=isNew ? Texts.buttons(Texts.saveLabel, Texts.cancelLabel)
            : new String[] {Texts.label(Texts.saveLabel), Texts.select("Delete", "L\u00f6schen"), Texts.label(Texts.cancelLabel)};
        OptionDialog od=new OptionDialog(rows, buttons, null, Texts.select("Attribute definition", "Eigenschaftsdefinition"),
            null, listener, owner);
        od.setLine(0, label);
        if(isNew) od.setChoice(1, new String[] {Texts.select("Text", "Text"), Texts.select("Choice", "Auswahl")}, 1);
        od.setLongText(2, (type==0 || isNew) ? null : String.join("\n", choices[Units.index()]));
        od.show();
    }

    /**
     * Takes the label, kind and values from the dialog. The keys stay, so that the records
     * keep their values: a changed value becomes a translation, a new line a new key.
     * @param od The dialog
     * @param isNew true for a new definition
     * @return An error message, or null
     */
    @SuppressWarnings("unchecked")
    public String apply(OptionDialog od, boolean isNew) {
        String name=od.getText(0);
        if(name==null) return Texts.select("A label must be given", "Eine Bezeichnung muss angegeben werden");
        if(isNew) type=(od.getInt(1)==1) ? 2 : 0;
        for(int l=0; l<LANGUAGES; l++) if(labels[l]==null || l==Units.index() || isNew) labels[l]=name;
        String values=od.getText(2);
        if(type!=0 && values!=null) {
            if(!translated) {
                translations=new Vector[LANGUAGES];
                for(int l=0; l<LANGUAGES; l++) translations[l]=new Vector<>(keys);
                translated=true;
            }
            String[] lines=values.split("\n");
            for(int i=0; i<lines.length; i++) {
                String v=lines[i].trim();
                if(v.isEmpty()) continue;
                if(i<keys.size()) translations[Units.index()].set(i, v);
                else {
                    keys.add(v);
                    for(int l=0; l<LANGUAGES; l++) translations[l].add(v);
                }
            }
        }
        derive();
        return null;
    }
}
