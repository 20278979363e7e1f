package atl.util;

/**
 * Lockstate provides the lock ready state for the Lock.
 */

public class LockState extends Waitable
{
	/**
	 * False means free. Lock only changes it while holding its own monitor.
	 */
	private boolean	locked = false;


	/** Constructor is package level for Lock to use. */

	LockState(Object monitor) { super(monitor); }


	/**
	 * Satisfies abstract isReady in Waitable so we can
	 * get our wait/notify in.
	 */

	public boolean isReady() { return !locked; }



	/** Sets the locked flag. */

	public void setLocked(boolean locked_) { locked = locked_; }
}
