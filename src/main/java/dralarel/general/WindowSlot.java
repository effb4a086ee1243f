package dralarel.general;

/**
 * A window or panel registered with the window manager. One protocol is known under several
 * names: the window manager's (getId, getPriority, getWrapperId, canClose, setId, refresh,
 * getDefaultBounds, getCaption) maps onto the panels' names (getWindowType / getKind,
 * getSelectedRow / getSelectedIndex, isDetachable / isPersistent, setSelectedRow /
 * setSelectedIndex, onNotify / onCommand, getSubtitle / getTitle); each panel implements one name
 * of each pair. A panel's id is its number, its priority (type) 3 means attached to a frame,
 * whose id setId records.
 */
public interface WindowSlot {
    /**
     * @return The type of the slot: 1 main frame, 2 window, 3 panel attached to a frame, 4 window
     * of which several may be open
     */
    int getPriority();

    default int getWindowType() {
        return getKind();
    }

    default int getKind() {
        return getWindowType();
    }

    default int getSelectedRow() {
        return getSelectedIndex();
    }

    default int getSelectedIndex() {
        return getSelectedRow();
    }

    default boolean isDetachable() {
        return isPersistent();
    }

    default boolean isPersistent() {
        return isDetachable();
    }

    default void setSelectedRow(int n) {
        setSelectedIndex(n);
    }

    default void setSelectedIndex(int n) {
        setSelectedRow(n);
    }

    default void onNotify(int n, Object t) {
        onCommand(n, t);
    }

    default void onCommand(int commandCode, Object param) {
        onNotify(commandCode, param);
    }

    default String getSubtitle() {
        return getTitle();
    }

    default String getTitle() {
        return getSubtitle();
    }

    /**
     * @return The id of the slot
     */
    default int getId() {
        return getWindowType();
    }

    /**
     * @return The id of the frame the slot is attached to
     */
    default int getWrapperId() {
        return getSelectedRow();
    }

    /**
     * @return true if the slot may be closed
     */
    default boolean canClose() {
        return isDetachable();
    }

    /**
     * @param id The id of the frame the slot is attached to
     */
    default void setId(int id) {
        setSelectedRow(id);
    }

    /**
     * Notifies the slot of an operation
     * @param operation The operation
     * @param data The data involved
     */
    default void refresh(int operation, Object data) {
        onNotify(operation, data);
    }

    /**
     * @return The caption added to the title, or null
     */
    default String getCaption() {
        return getSubtitle();
    }
}
