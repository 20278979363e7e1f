package sunw.admin.avm.base;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;

/**
 * A TextField that takes an integer: typed characters other than digits
 * and a leading minus sign are refused with a beep.
 */
public class IntegerField extends TextField {

    public IntegerField() {
	this("", 5);
    }

    public IntegerField(int cols) {
	this("", cols);
    }

    public IntegerField(int value, int cols) {
	this(String.valueOf(value), cols);
    }

    public IntegerField(String text, int cols) {
	super(text, cols);
	enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * @exception NumberFormatException if the text is not an integer
     */
    public int getValue() {
	return Integer.parseInt(getText().trim());
    }

    public void setValue(int value) {
	setText(String.valueOf(value));
    }

    protected void processKeyEvent(KeyEvent evt) {
	char ch = evt.getKeyChar();
	if (evt.getID() == KeyEvent.KEY_TYPED && !Character.isISOControl(ch)
	    && !Character.isDigit(ch)
	    && !(ch == '-' && getCaretPosition() == 0)) {
	    Util.beep();
	    evt.consume();
	    return;
	}
	super.processKeyEvent(evt);
    }
}
