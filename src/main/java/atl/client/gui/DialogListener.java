package atl.client.gui;

/**
 * The listener of a dialog that accepts or cancels an action: doIt gets the
 * chosen value, cancelIt is called when the user cancels.
 */
public interface DialogListener {

    public void doIt(Object arg);

    public void cancelIt(Object arg);
}
