package atl.client.gui;

/**
 * This interface receives notifications from a user when interesting active
 * events occur.
 */
public interface ValueListener {

    /**
     * This is the method to notify the user of a value change
     */
    public void valueChanged(Object changeEvent);

    /**
     * This is the method to notify the user of an event selection
     */
    public void valueSelected(Object changeEvent);
}
