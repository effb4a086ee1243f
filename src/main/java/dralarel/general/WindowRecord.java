package dralarel.general;

import dralarel.basics.Handle;

/**
 * Auxiliary class holding a handle and a label for a model
 * 
 *
 */
class WindowRecord {
    Handle handle;
    String label;
    final AppModel owner;
    
    /**
     * Constructor
     * @param owner The owning model
     */
    WindowRecord(AppModel owner) {
        // handle and label start null until assigned; the owner is fixed once constructed.
        this.owner=owner;
        this.handle=null;
        this.label=null;
    }
}
