package dralarel.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.DialogCallback;
import dralarel.basics.DialogListener;
import dralarel.basics.ErrorNotice;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.basics.MessageBox;
import dralarel.basics.ObjectType;
import dralarel.basics.OptionDialog;

/**
 * Manages the filters of a list: sets, edits and removes them, and tells whether a record
 * passes all of them. The active filters are kept with the settings under the manager's tag.
 */
public abstract class ContentManager {
    private final Logger log=new Logger("ContentManager");
    public final HelpHost help;
    protected final ObjectType type;
    final String tag;
    protected final AppInfo app;
    protected final Vector<Filter<?>> filters=new Vector<>();

    /**
     * @param help The owner of the dialogs
     * @param type The type of the records
     * @param tag The tag under which the filters are kept
     * @param app The application
     */
    protected ContentManager(HelpHost help, ObjectType type, String tag, AppInfo app) {
        this.help=help;
        this.type=type;
        this.tag=tag;
        this.app=app;
        for(Cursor c : app.register(this)) {
            try {
                Filter<?> f=createFilter(c.readInt());
                if(f==null) continue;
                f.exclude=c.readBoolean();
                f.loadSettings(c, c.getVersion());
                filters.add(f);
            } catch(DataException e) {
                log.error("Invalid filter setting: "+e.getMessage());
            }
        }
    }

    /**
     * @return The names of the kinds of filter, in the order of createFilter
     */
    protected abstract String[] getFilterNames();

    /**
     * @param index The kind
     * @return A new filter of that kind
     */
    protected abstract Filter createFilter(int index);

    /**
     * @return true if the record passes every filter
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean matches(Object item) {
        for(Filter f : filters) if(!f.matches(item)) return false;
        return true;
    }

    private String describe(Filter<?> f) {
        return (f.exclude ? Texts.select("Not: ", "Nicht: ") : "")+f.describe();
    }

    /**
     * @return The description of the active filters, or null if there are none
     */
    public String currentFilterText() {
        if(filters.isEmpty()) return null;
        List<String> s=new ArrayList<>();
        for(Filter<?> f : filters) s.add(describe(f));
        return String.join("; ", s);
    }

    /**
     * Removes all filters
     */
    public void reload() {
        filters.clear();
    }

    List<String> settingLines(String s) {
        List<String> lines=new ArrayList<>();
        for(Filter<?> f : filters) lines.add(Cursor.formatField(s, tag)+f.order+s+f.exclude+s+f.formatLabel(s));
        return lines;
    }

    /**
     * Offers the kinds of filter, then the dialog of the one chosen
     * @param callback Receives 0 when a filter was set, -1 on cancel
     */
    public void setFilter(final DialogCallback callback) {
        choose(Texts.select("Set filter", "Filter setzen"), getFilterNames(), new DialogListener() {
            @Override
            public void dialogClosed(int result, OptionDialog d) {
                Filter<?> f=(result==-1) ? null : createFilter(d.getInt(0));
                if(f==null || !f.isEnabled()) callback.done(-1);
                else edit(f, true, callback);
            }
        });
    }

    /**
     * Offers the active filters, then the dialog of the one chosen
     * @param callback Receives 0 when the filter was changed, -1 on cancel
     */
    public void editFilter(final DialogCallback callback) {
        choose(Texts.select("Edit filter", "Filter bearbeiten"), descriptions(), new DialogListener() {
            @Override
            public void dialogClosed(int result, OptionDialog d) {
                if(result==-1) callback.done(-1);
                else edit(filters.get(d.getInt(0)), false, callback);
            }
        });
    }

    /**
     * Offers the active filters and removes the one chosen
     * @param callback Receives 0 when the filter was removed, -1 on cancel
     */
    public void removeFilter(final DialogCallback callback) {
        choose(Texts.select("Remove filter", "Filter entfernen"), descriptions(), new DialogListener() {
            @Override
            public void dialogClosed(int result, OptionDialog d) {
                if(result!=-1) filters.remove(d.getInt(0));
                callback.done(result);
            }
        });
    }

    private String[] descriptions() {
        String[] s=new String[filters.size()];
        for(int i=0; i<s.length; i++) s[i]=describe(filters.get(i));
        return s;
    }

    private void choose(String title, String[] choices, DialogListener listener) {
        if(choices.length==0) {
            new MessageBox("OK", null, title, Texts.select("No filter is set", "Kein Filter ist gesetzt"), null, help);
            return;
        }
        OptionDialog od=new OptionDialog(new String[] {Texts.select("Filter", "Filter")}, Texts.buttons(Texts.okLabel, Texts.cancelLabel),
            null, title, null, listener, help);
        od.setChoice(0, choices, 0);
        od.show();
    }

    private void edit(final Filter<?> f, final boolean isNew, final DialogCallback callback) {
        f.showDialog(new DialogListener() {
            @Override
            public void dialogClosed(int result, OptionDialog dlg) {
                if(result==-1) {
                    callback.done(-1);
                    return;
                }
                String error=f.validateInput(dlg);
                if(error!=null) new ErrorNotice(dlg, callback, error);
                else {
                    if(isNew) filters.add(f);
                    callback.done(0);
                }
            }
        });
    }
}
