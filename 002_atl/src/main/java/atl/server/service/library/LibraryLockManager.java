package atl.server.service.library;

import atl.util.hc;
import atl.util.md;

/**
 * One shared instance holds the library locks for the polling thread and for other callers.
 */
public class LibraryLockManager extends hc {
  private static LibraryLockManager instance_ = null;
	private static md lock_ = new md();

  private LibraryLockManager() {
    /* empty */
  } // end constructor

  public static LibraryLockManager getInstance() {
    // The second null check stops a caller that passed the first check from replacing an instance
    // created meanwhile. An InterruptedException sends the caller round the loop again.
    while (instance_ == null) {
      try {
        lock_.ϫ();
        if (instance_ == null)
          instance_ = new LibraryLockManager();
        lock_.ϩ();
      } catch (InterruptedException e) {
       /* retry until the instance has been created */
      } // end catch
    } // end while
    return instance_;
  } // end getInstance

  public String toString() {
    String status = new String();
    status = status + "libLockMgrLock_ = " + lock_;
    status = status + "\n" + super.toString();
    return status;
  } //end toString 
} // end class LibraryLockManager
