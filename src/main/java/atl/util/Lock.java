package atl.util;

/**
 * Lock is a mutex lock. 
 * Acquiring waits until the lock is free and then marks it locked;
 * releasing marks it free and wakes a single waiter.
 */

public class Lock
{

	private LockState state;

	public Lock()
	{
		state = new LockState(this);
	}


	/**
	 * Synchronized so that LockState's wait and notify hold this Lock's monitor, which it uses.
	 */
	public synchronized void acquire()
		throws InterruptedException
	{
		state.await();
		state.setLocked(true);
	}


	/** Timed lock acquire. Use with care. */

	public synchronized void acquire(long interval)
		throws TimeoutException, InterruptedException
	{
		state.await(interval);
		state.setLocked(true);
	}


	public synchronized void release()
	{
		// Unlocked before the notify, so the woken waiter finds isReady true.
		state.setLocked(false);
		state.signal();
	}

}
