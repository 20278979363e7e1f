package atl.util;

/**
 * Waitable provides for those uncomfortable with java.lang.Object's
 * simple wait/notify. It encapsulates a state variable.
 * A grand name, it just wraps a simple concept.
 */

public abstract class Waitable
{
	/**
	 * wait and notify run on this object, so callers must hold its monitor or get
	 * IllegalMonitorStateException.
	 */
	protected Object	monitor;

	/** Create Waitable with self as the Monitor. */

	public Waitable() { monitor = this; }

	/** Create Waitable with specified external Monitor. */

	public Waitable(Object monitor_) { monitor = monitor_; }

	/** Returns true if ready, false otherwise. */

	public abstract boolean isReady();

	/**
	 * If the state variable is false, await until the
	 * state is true, when the thread is notified.
	 */

	public final void await()
		throws InterruptedException
	{
		if (isReady())
			return;
		// Rechecks after every wakeup, because a notify can wake a thread whose state is still not
		// ready.
		do monitor.wait();
		while (!isReady());
	}


	/**
	 * If the state variable is false, await until the
	 * state is true, when the thread is notified, or
	 * the timeout has elapsed.
	 */

	public final void await(long timeout)
		throws InterruptedException, TimeoutException
	{
		if (isReady()) return;

		long	startTime = System.currentTimeMillis();
		long	remaining = timeout;

		for (;;)
		{
			// Waits only for the time left, e.g. a 500 ms timeout woken at 200 ms waits 300 ms
			// more. A timeout of 0 waits until notified, then throws if still not ready.
			monitor.wait(remaining);
			if (isReady()) return;

			long	elapsed = System.currentTimeMillis() - startTime;
			if (elapsed >= timeout) throw new TimeoutException();

			remaining = timeout - elapsed;
		}
	}


	/** Signal a single waiter (notify) on the monitor. */

	public final void signal()
	{
		monitor.notify();
	}

	/** Signal all waiters (notifyall) on the monitor. */

	public final void signalAll()
	{
		monitor.notifyAll();
	}
}
