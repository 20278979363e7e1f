package atl.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * LockManager implements a simple lock manager.
 */

public class LockManager
{

	/**
	 * Maps each key to its Lock, matched by equals and hashCode.
	 */
	private Hashtable locks = new Hashtable();


	/** Insert a lock into the table */

	public void insert(Object objkey)
	{
		if (objkey == null)
		{
			Bug.monitor("null input to LockMgr.insert");
			return;
		}

		//
		// Do not insert an existing lock
		//
		synchronized (locks)
		{
		Lock lock = (Lock) locks.get(objkey);
		// The existing Lock is kept so that its holder and waiters keep using the same object.
		if (lock != null)
		{
			return;
		}

		lock = new Lock();
		locks.put(objkey, lock);
		}
	}


	/** Delete a lock from the table */

	public void remove(Object objkey)
	{
		if (objkey == null)
		{
			Bug.monitor("null input to LockMgr.remove");
			return;
		}

		// An unknown key is a no-op. Threads already waiting on the removed Lock are not woken.
		Lock lock = (Lock) locks.remove(objkey);
		lock = null;
	}


	/**
	 * acquire, as the name suggests, acquire waits forever to acquire a lock.
	 * There is all sorts of trouble can be got into with this. For example,
	 * if an object is removed from the structure while another thread is
	 * trying to acquire the lock, the thread may wait forever without
	 * warning or exception. Use Timeouts instead.
	 */

	public void acquire(Object objkey)
		throws NoSuchElementException
	{
		Lock lock = (Lock) locks.get(objkey);
		if (lock != null)
		{
			while (true)
			{
				try
				{
					// Interrupts are swallowed and the wait retried, so an interrupt cannot cancel
					// this call.
					lock.acquire();
					break;
				}
				catch (InterruptedException e)
				{
					// Ignore, we want
					// to get the lock
				}
			}
		}
		else
		{
			String description =
					new String("object key = " +
								objkey.toString() +
								" not found in table");
			throw new NoSuchElementException(description);
		}

		return;
	}


	/** Acquire a lock. Wait specified number of milliseconds. */

	public void acquire(Object objkey, long interval)
		throws NoSuchElementException, TimeoutException
	{
		Lock lock = (Lock) locks.get(objkey);
		if (lock != null)
		{
			while (true)
			{
				try
				{
					// Each retry after an interrupt restarts the full interval, so the total wait
					// can exceed interval.
					lock.acquire(interval);
					break;
				}
				catch (InterruptedException e)
				{
					// Ignore, we want to block here
				}
			}
		}
		else
		{
			String description =
					new String("object key = " +
								objkey.toString() +
								" not found in table");
			throw new NoSuchElementException(description);
		}
	}


	/** Release a lock */

	public void release(Object objkey)
	{
		try
		{
			Lock lock = (Lock) locks.get(objkey);
			if (lock != null)
			{
				// The caller is not checked against the holder, so any thread can release the
				// lock.
				lock.release();
			}
			else
			{
				String description =
					new String("object key = " +
								objkey.toString() +
								" not found in table");
				// Caught just below, so release never throws this to its caller.
				throw new NoSuchElementException(description);
			}
		}
		catch (NoSuchElementException e)
		{
			Bug.monitor(
				"LockMgr.release caught NoSuchElementException: " +
				e);
		}
	}

	public String toString()
	{
		String stringBuf = new String();

		Enumeration keys = locks.keys();
		while (keys.hasMoreElements())
		{
			Object objkey   = keys.nextElement();
			Lock   objlock  = (Lock) locks.get(objkey);
			// Entries are not separated; one newline ends the whole text.
			stringBuf += (
				"key = " + objkey + ", lock = " + objlock);
		}
		return (stringBuf + "\n");
	}

}
