package sunw.admin.avm.base;

import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel whose insets are set by its user rather than fixed by its class.
 */
public class InsetPanel extends Panel {

    private Insets insets = new Insets(0, 0, 0, 0);

    public void setInsets(Insets insets) {
	this.insets = insets;
    }

    public Insets getInsets() {
	return insets;
    }
}
