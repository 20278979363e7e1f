package sunw.admin.avm.base;

import java.util.Observable;

/**
 * An Observable whose changed flag others may set and clear, for classes that
 * cannot extend Observable themselves.
 */
public class ObservableProxy extends Observable {
    public void setChanged() {
	super.setChanged();
    }

    public void clearChanged() {
	super.clearChanged();
    }
}
