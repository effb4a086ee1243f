package dralarel.general;

import com.apple.eawt.QuitResponse;

import java.awt.Desktop;
import java.net.URI;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import dralarel.basics.AppContext;
import dralarel.basics.Logger;
import dralarel.basics.Platform;

/**
 * The model-controller for window actions
 * 
 *
 */
public abstract class WindowManager {
    
    protected Logger log;               //The controller's logger
    protected AppContext context;       //Context for the app
    
    //Records for all windows registered. First is the main window
    protected Vector<WindowSlot> windows;
    
    //Holds the app information and the window bounds
    private AppInfo info;
    
    /**
     * May return a window whose id differs from the requested one; openWindow then recurses to
     * reach the requested id.
     */
    protected abstract ManagedWindow createWindow(int id, Object parm);
    
    /**
     * Constructor. Only initializes
     * @param info The app information
     */
    public WindowManager(AppInfo info) {
        log=new Logger("WindowControl");
        // Slots may hold null. removeWindow blanks entries instead of removing them, so a
        // ListIterator in closeAll or notifyWindowsWith keeps working while windows close.
        // purgeNulls compacts the list later.
        windows=new Vector<WindowSlot>(10);
        this.info=info;
    }

    /**
     * Returns the first slot in list order with a matching id, skipping nulls, or null if none
     * matches.
     */
    private WindowSlot findWindow(int index) {
        ListIterator<WindowSlot> it=windows.listIterator();
        WindowSlot r=null;
        while(it.hasNext()) {
            WindowSlot candidate=it.next();
            if(candidate!=null && candidate.getId()==index) {
                r=candidate;
                break;
            }
        }
        return r;
    }
 
    /**
     * Locates and returns a window by index from the slot list
     * @param index The window to return
     * @return The slot - null if not found
     */
    public WindowSlot getWindow(int index) {
        // Logs, but still returns null, so callers must check.
        WindowSlot r=findWindow(index);
        if(r==null) {
            log.error("Illegal access to window nr. "+index);
        }
        return r;
    }
    
    /**
     * Sets the title of a built frame given a caption. Uses the product name and version
     * and just adds the caption
     * @param frame The frame
     * @param caption The variable part of the title
     */
    private void updateTitle(JFrame frame, String caption) {
        String title=info.getProductName()+" "+info.getVersion();
        // With product "App", version "1.0", debug on and caption "Main", the title is "App 1.0
        // (Debug mode) - Main".
        if(log.isDebug()) title+=" (Debug mode)";
        if(caption!=null) title+=" - "+caption;
        frame.setTitle(title);
    }
    
    /**
     * Opens a window from given unique ID, creates or positions as required. The title will be set to the
     * product name and version, then appended for the caption if specified
     * @param windowIndex The index of the window type to be open
     * @param parm A window type-specific parameter
     * @return The window opened / created
     */
    public WindowSlot openWindow(int windowIndex, Object parm) {
        // Compacts first so null slots do not pile up between opens.
        purgeNulls();
        WindowSlot r=findWindow(windowIndex);
        //Case 1 - not found or of type 4 - create new window
        if(r==null || r.getPriority()==4) {
            // A type 4 slot never gets reused: a new window is created even if one already exists.
            ManagedWindow q=createWindow(windowIndex, parm);
            //Set the bounds of the window, taking the window's defaults if none are stored
            WindowBounds b=info.getWindowBounds(q.getId());
            // An id of -1 means no stored bounds exist. The defaults array must hold at least six
            // values: x, y, width, height, state and mode.
            if(b.id==-1) {
                b.id=q.getId();
                int[] w=q.getDefaultBounds();
                b.x=w[0];
                b.y=w[1];
                b.width=w[2];
                b.height=w[3];
                b.state=w[4];
                b.mode=w[5];
            }
            updateTitle(q, q.getCaption());
            // Only position and size are applied here; state and mode are just recorded.
            q.setBounds(b.x,b.y,b.width,b.height);
            //Open window and open children
            windows.add(q);
            q.setVisible(true);
            q.toFront();
            // If the created window is not the requested one, the call repeats for the requested
            // id. This ends only once createWindow or findWindow yields that id.
            if(windowIndex==q.getId()) {
                r=q;
                q.onOpened();
            } else {
                r=openWindow(windowIndex, parm);
            }
        //Case 2 - window of type 1 or 2 found and open, move to front and return
        } else if(r.getPriority()==2 || r.getPriority()==1) {
            ((JFrame)r).setVisible(true);
            ((JFrame)r).toFront();
            ((JFrame)r).requestFocus();
        //Case 3 - open the window it is attached to
        } else {
            // Any other type delegates to its wrapper, and the wrapper's result is returned
            // instead of this slot.
            r=openWindow(r.getWrapperId(), parm);
        }
        return r;
    }
    
    /**
     * Reopens the first window - just used for reloading environment after restore
     */
    void reopenFirst() {
        //Purge here so that the first element is not a null entry
        purgeNulls();
        // Throws NoSuchElementException if no windows are registered.
        WindowSlot s=windows.firstElement();
        openWindow(s.getId(), null);
    }
    
    /**
     * Returns the platform-specific licencer - null in a platform in which there is no licencer
     * @return The licencer
     */
    protected Licencer getLicencer() {
        // Subclasses with a licencer override this; buyLicence calls buy() on the result without a
        // null check.
        log.error("No licencer");
        return null;
    }
    
    /**
     * Accesses the app context
     * @return The context
     */
    public AppContext getContext() {
        return context;
    }
    
    /**
     * Executes function for buying and importing a license for the product
     */
    public void buyLicence() {
        // Only logs when there is no licence and then proceeds with the purchase.
        if(info.getLicence()==null) log.error("Illegal buy attempt");
        getLicencer().buy();
        
    }
    
    /**
     * Opens the default browser on a given URL and returns. "http://" is prepended if the URL has no scheme
     * @param url The address to be opened
     */
    public void openUrl(String url) {
        if(Desktop.isDesktopSupported()) {
            Desktop dt=Desktop.getDesktop();
            try {
                if(!url.contains("//")) url="http://"+url;
                dt.browse(new URI(url));
            } catch(Exception e) {
                JOptionPane.showMessageDialog(null, "Cannot open URL "+url+"\n"+e.getMessage());
            }
        }
    }
    
    /**
     * Exits the application
     * @param w The Mac quit response, or null
     */
    public void quit(Object w) {
        //Mac desktop only
        if(Platform.getSystem()==4 && w!=null) {
            ((QuitResponse)w).performQuit();
        } else {
            // Used on every other platform and whenever no quit response is supplied; exits with
            // status 0.
            System.exit(0);
        }
    }
    
    /**
     * Closes a window from the slot. For a window of type 3, the window it is attached to is closed
     * @param w The slot to be closed
     */
    public void closeWindow(WindowSlot w) {
        // A type 3 slot closes its wrapper instead. If the wrapper is not registered, the method
        // logs and stops.
        if(w.getPriority()==3) {
            w=findWindow(w.getWrapperId());
            if(w==null) {
                log.error("Invalid window list on closing");
                return;
            }
        }
        // Bounds are captured into the info record before disposal; state and mode are left as
        // they were. The slot must be a JFrame.
        if(w.canClose()) {
            //Save window position
            int n=w.getId();
            //Capture the frame on close
            WindowBounds b=info.getWindowBounds(n);
            b.x=((JFrame)w).getX();
            b.y=((JFrame)w).getY();
            b.width=((JFrame)w).getWidth();
            b.height=((JFrame)w).getHeight();

            //Close window
            ((JFrame)w).setVisible(false);  
            ((JFrame)w).dispose();
            // Blanks the slot rather than shrinking the list, so a caller iterating over windows
            // is not disturbed.
            removeWindow(w);
        } else {
            log.error("Cannot close window "+w.getId());
        }
    }
    
    /**
     * Registers a window under the ID of another window
     * @param from The window whose ID is taken
     * @param to The window to be registered
     */
    public void transferWindow(WindowSlot from, WindowSlot to) {
        // The old slot stays registered, so two slots now share the id and findWindow returns
        // whichever comes first in the list.
        to.setId(from.getId());
        windows.add(to);
    }
    
    /**
     * Unregisters a window. Logs an error if the window is not of type 3
     * @param w The window to unregister
     */
    public void unregisterWindow(WindowSlot w) {
        // Removes the window even after logging the error.
        int n=w.getId();
        if(w.getPriority()!=3) {
            log.error("Invalid degegister on window no. "+n);
        }
        removeWindow(w);
    }
    
    private void removeWindow(WindowSlot w) {
        // Only the first occurrence is blanked. An unregistered window gives -1 here, and
        // setElementAt then throws.
        int k=windows.indexOf(w);
        windows.setElementAt(null, k);
    }
    
    private void purgeNulls() {
        // Vector.remove(null) removes one null and returns true, so the loop runs until none
        // remain.
        boolean removed=true;
        while(removed) removed=windows.remove(null);
    }
    
    /**
     * Closes all windows calling the close window code, except windows of type 3
     * @param closeAll If true, windows of type 1 are closed as well
     */
    public void closeAll(boolean closeAll) {
        // closeWindow only blanks slots, so this iterator stays valid; the list is compacted after
        // the loop.
        ListIterator<WindowSlot> it=windows.listIterator();
        while(it.hasNext()) {
            WindowSlot slot=it.next();
            // Type 3 slots are skipped here, because closing one would close its wrapper. Type 1
            // windows close only when closeAll is set.
            if(slot!=null && slot.getPriority()!=3 && 
                    (closeAll || slot.getPriority()!=1)) closeWindow(slot);
        }
        purgeNulls();
    }

    /**
     * Notifies all registered windows of an operation, without data
     * @param operation The operation which triggered the notify
     */
    public void notifyWindows(int operation) {
        notifyWindowsWith(operation,null);
    }
    
    /**
     * Notifies all registered windows of an operation
     * @param operation The operation which triggered the notify
     * @param data The data involved in the operation
     */
    public void notifyWindowsWith(int operation, Object data) {
        // Blank slots are skipped, and the list is compacted after every window has been
        // refreshed.
        ListIterator<WindowSlot> it=windows.listIterator();
        while(it.hasNext()) {
            WindowSlot slot=it.next();
            if(slot!=null) slot.refresh(operation,data);
        }
        purgeNulls();
    }
    

}
