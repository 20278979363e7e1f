package sunw.admin.avm.base;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;

/**
 * A TextField that takes a decimal number: typed characters other than
 * digits, a decimal point, an exponent and signs are refused with a beep.
 */
public class DoubleField extends TextField {

    public DoubleField(double value, int cols) {
	this(String.valueOf(value), cols);
    }

    public DoubleField(String text, int cols) {
	super(text, cols);
	enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * @exception NumberFormatException if the text is not a number
     */
    public double getValue() {
	return Double.valueOf(getText().trim()).doubleValue();
    }

    protected void processKeyEvent(KeyEvent evt) {
	char ch = evt.getKeyChar();
	if (evt.getID() == KeyEvent.KEY_TYPED && !Character.isISOControl(ch)
	    && !Character.isDigit(ch) && "+-.eE".indexOf(ch) < 0) {
	    Util.beep();
	    evt.consume();
	    return;
	}
	super.processKeyEvent(evt);
    }
}
