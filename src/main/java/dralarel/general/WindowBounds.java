package dralarel.general;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;

/**
 * The position and size of a window, kept with the settings. An id of -1 means that no bounds
 * were stored.
 */
public class WindowBounds {
    public int id=-1;
    public int x, y, width, height;
    public int state, mode;
    public int dividerLocation=-1;

    String format(String s) {
        return ""+id+s+x+s+y+s+width+s+height+s+state+s+mode+s+dividerLocation+s;
    }

    void read(Cursor c) throws DataException {
        id=c.readInt();
        x=c.readInt();
        y=c.readInt();
        width=c.readInt();
        height=c.readInt();
        state=c.readInt();
        mode=c.readInt();
        dividerLocation=c.readInt();
    }
}
