package atl.server.service.library;

import atl.util.Lock;
import atl.util.LockManager;

/**
 * One shared instance holds the library locks for the polling thread and for other callers.
 */
public class LibraryLockManager extends LockManager {
  private static volatile LibraryLockManager instance_ = null;
	private static Lock lock_ = new Lock();

  private LibraryLockManager() {
    /* empty */
  } // end constructor

  public static LibraryLockManager getInstance() {
    // The second null check stops a caller that passed the first check from replacing an instance
    // created meanwhile. An InterruptedException sends the caller round the loop again.
    while (instance_ == null) {
      try {
        lock_.acquire();
        if (instance_ == null)
          instance_ = new LibraryLockManager();
        lock_.release();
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
