package dralarel.basics;

/**
 * A data object that keeps a flag of unsaved changes.
 */
public abstract class DataItem extends DataObject {
    protected DataItem editCopy=null;
    protected boolean dirty=false;

    protected DataItem(ObjectType type) {
        super(type);
    }

    protected DataItem() {
        super();
    }

    @Override
    public void update() {
        super.update();
        dirty=true;
    }
}
