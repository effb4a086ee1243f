package dralarel.general;

import java.util.Vector;
import java.util.function.Predicate;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.DialogCallback;
import dralarel.basics.DialogListener;
import dralarel.basics.HelpHost;
import dralarel.basics.ListItem;
import dralarel.basics.OptionDialog;

/**
 * The attributes of a record.
 */
public class ItemList extends Vector<ListEntry> {
    /**
     * Reads an attribute from a line of a data file
     * @param in The line, at the attribute's fields
     * @param source The attribute definitions
     * @throws DataException If the definition is unknown
     */
    public void read(Cursor in, AttributeSource source) throws DataException {
        String key=in.readString();
        FieldDefinition d=(FieldDefinition) source.lookup(0, key);
        if(d==null) throw new DataException(0, 1, "Unknown attribute definition "+key);
        add(d.createField(in.readString(true)));
    }

    /**
     * @param key The key of a definition
     * @return The attribute of that definition, or null
     */
    public CustomField findField(String key) {
        for(ListEntry e : this) if(e.getName().equals(key)) return (CustomField) e;
        return null;
    }

    public Attribute getAttribute(String key) {
        return findField(key);
    }

    /**
     * @param key The key of a definition
     * @return The attribute of that definition, added with the definition's default where missing
     */
    public CustomField obtainField(String key) {
        CustomField f=findField(key);
        if(f==null) {
            f=((FieldDefinition) StoreRegistry.getDefinitions().lookup(0, key)).createField(null);
            add(f);
        }
        return f;
    }

    /**
     * @param key The key of a definition
     * @return true if attributes of that definition were removed
     */
    public boolean removeReferencesTo(String key) {
        return removeIf(new Predicate<ListEntry>() {
            public boolean test(ListEntry e) {
                return e.getName().equals(key);
            }
        });
    }

    /**
     * @param session A synchronisation
     * @return The number of attributes removed because their definition was deleted
     */
    public int removeDeleted(Session session) {
        int n=size();
        removeIf(new Predicate<ListEntry>() {
            public boolean test(ListEntry e) {
                return session.isDeleted(e.getName());
            }
        });
        return n-size();
    }

    /**
     * @param definition A choice definition
     * @param from The first index searched
     * @return The index of this list's value among the definition's keys, or -1
     */
    public int valueIndex(Definition definition, int from) {
        CustomField f=findField(definition.key);
        return (f==null) ? -1 : definition.keys.indexOf(f.value, from);
    }

    /**
     * Lets the user choose a definition and a value, and adds the attribute. A single-valued
     * attribute that the record has already gets the new value.
     * @param registry The attribute definitions
     * @param callback Receives 0 when added, -1 on cancel
     * @param owner The owner of the dialogs
     */
    public void addField(AttributeSource registry, final DialogCallback callback, final HelpHost owner) {
        final java.util.List<ListItem> definitions=registry.records();
        String[] names=new String[definitions.size()];
        for(int i=0; i<names.length; i++) names[i]=((Definition) definitions.get(i)).label;
        OptionDialog od=new OptionDialog(new String[] {Texts.select("Attribute", "Eigenschaft")},
            Texts.buttons(Texts.okLabel, Texts.cancelLabel), null, Texts.select("Add attribute", "Eigenschaft zuf\u00fcgen"), null,
            new DialogListener() {
                @Override
                public void dialogClosed(int result, OptionDialog d) {
                    if(result==-1 || d.getInt(0)<0) {
                        callback.done(-1);
                        return;
                    }
                    final FieldDefinition def=(FieldDefinition) definitions.get(d.getInt(0));
                    final CustomField f=def.createField(null);
                    f.showValueDialog(false, new DialogCallback() {
                        @Override
                        public void done(int r) {
                            if(r!=-1) {
                                CustomField old=findField(def.key);
                                if(old!=null && !def.multiValued) old.value=f.value;
                                else add(f);
                            }
                            callback.done(r);
                        }
                    }, owner);
                }
            }, owner);
        od.setChoice(0, names, names.length>0 ? 0 : -1);
        od.show();
    }
}
