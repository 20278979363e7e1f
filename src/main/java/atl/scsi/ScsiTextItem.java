package atl.scsi;

/**
 * Item that holds a text and notifies its listeners when the text changes
 */
public abstract class ScsiTextItem extends ScsiElement {

    /**
     * The text for this item
     */
    String text;

    /**
     * Constructor
     */
    public ScsiTextItem() {
        reset();
    }

    /**
     * Init for all vars
     */
    public void reset() {
        super.reset();
        text = new String();
    }

    /**
     * Returns the text
     */
    public String getText() {
        return new String(text);
    }

    /**
     * Set the text for this item
     */
    public void setText(String val) {
        text = new String(val);

        // text has changed
        if (listeners != null) {
            for (int i = 0; i < listeners.getRowCount(); i++) {
                VxmlCommand listener = (VxmlCommand) listeners.getObject(i);
                // update Listener
                if (listener != null) {
                    listener.setSimArgs(val);
                }
            }
        }
    }

}
