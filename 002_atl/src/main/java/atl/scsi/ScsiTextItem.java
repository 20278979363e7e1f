package atl.scsi;

/**
 * Item that holds a text and notifies its listeners when the text changes
 */
public abstract class ScsiTextItem extends ie {

    /**
     * The text for this item
     */
    String text;

    /**
     * Constructor
     */
    public ScsiTextItem() {
        Ү();
    }

    /**
     * Init for all vars
     */
    public void Ү() {
        super.Ү();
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
        if (ۃ != null) {
            for (int i = 0; i < ۃ.___3(); i++) {
                lb listener = (lb) ۃ.և(i);
                // update Listener
                if (listener != null) {
                    listener.ǚ(val);
                }
            }
        }
    }

}
