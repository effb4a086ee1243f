package dralarel.general;

import java.util.Arrays;
import java.util.Vector;

import dralarel.basics.IdBuilder;

/**
 * The registry of the attribute definitions of the application.
 */
public class Database extends AttributeSource {
    private final String[] names;

    /**
     * @param capacity The initial capacity
     * @param names The name of the registry in English and German
     */
    public Database(int capacity, String[] names) {
        super(capacity);
        this.names=names;
    }

    /**
     * Defines an attribute
     * @param id The number of the definition; its key is KXX- followed by the number
     * @param type 0 for free text, 2 for a choice
     * @param labels The label in each language
     * @param keys The keys of the choices, or null
     * @param translations The labels of the choices in each language, or null
     * @param defaultValue The value of a new attribute, or null
     * @return The definition
     */
    @SuppressWarnings("unchecked")
    public AttributeDefinition define(int id, int type, String[] labels, String[] keys, String[][] translations, String defaultValue) {
        FieldDefinition d=new FieldDefinition();
        d.key=IdBuilder.build("KXX-", id);
        d.type=type;
        d.labels=labels.clone();
        if(keys!=null) d.keys=new Vector<>(Arrays.asList(keys));
        if(translations!=null) {
            d.translated=true;
            d.translations=new Vector[translations.length];
            for(int l=0; l<translations.length; l++) d.translations[l]=new Vector<>(Arrays.asList(translations[l]));
        }
        d.defaultValue=defaultValue;
        d.derive();
        add(d);
        return d;
    }

    /**
     * Derives the labels of all definitions again and sorts them
     */
    @Override
    public void rebuild() {
        for(dralarel.basics.ListItem d : items) ((Definition) d).derive();
        super.rebuild();
    }

    @Override
    public String toString() {
        return Texts.select(names[0], names[1]);
    }
}
