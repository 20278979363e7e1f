package atl.server.service;

import atl.util.Bug;

/* Thread Data specializes Generic Data such that mechanisms are provided
   that maintain threads.  These threads track a data source.
   Polling mechanisms here should then implement track().
*/
public abstract class ThreadData extends GenericData implements Runnable
{
	// The thread that tracks the changes
	protected Thread thread;

	// These variables are used by subclasses
	boolean started;
	/**
	 * Package-private; other code should read these through the synchronized accessors.
	 */
	boolean active;
	boolean shutdown;

	// Constructor
	public ThreadData()
	{
		started = false;
		active = false;
		shutdown = false;
	}

	public synchronized  void setActive(boolean isActive)
	{
		active = isActive;
	}

	public synchronized boolean isActive()
	{
		return active;
	}

	public synchronized void setStarted(boolean isStarted)
	{
		started = isStarted;
	}

	public synchronized boolean isStarted()
	{
		return started;
	}

	/* Start and stop tracking */
	public synchronized void changeTracking(int mode)
	{
		// Any mode other than START_TRACKING stops tracking, including TRACK_CHANGES.
		if (mode == GenericData.START_TRACKING)
		{
			startTracking();
		}
		else
		{
			stopTracking();
		}
	}

	public synchronized void setShutdownFlag()
	{
		Bug.service("In ThreadData.setShutdownFlag");
		shutdown = true;
	}

	public  synchronized boolean isShutdown()
	{
		return shutdown;
	}

	private synchronized void startTracking()
	{
		Bug.service("In ThreadData.startTracking");
		// Create and start a thread to track the changes
		if (thread == null)
		{
			// At most one thread is created here. The field is never cleared, so later
			// START_TRACKING calls start nothing new.
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * The thread from startTracking() runs this; subclasses supply the polling work.
	 */
	public void run() {}

	protected void track() {}

	private synchronized void stopTracking()
	{
		Bug.service("In ThreadData.stopTracking");
	}
}
