package sunw.admin.avm.base;

import java.util.Enumeration;
import java.util.Observable;

/**
 * The Data class is an abstract base class representing a mutable
 * datum.
 */
public abstract class Data extends Observable implements Cloneable {
  private static final String sccs_id =
    "@(#)Data.java 1.13 97/08/12 SMI";

  public abstract Object clone();

  /**
   * Makes use of our setChanged method to notify observers, if there.
   */
  public void changed() {
    // The changed flag must be set first, or Observable skips notification.
    this.setChanged();
    notifyObservers();
  }

  /**
   * Makes use of our setChanged method to notify observers, if there.
   */
  public void notify(Object arg) {
    this.setChanged();
    notifyObservers(arg);
  }

  public abstract Enumeration elements(); 
}
