package atl.serial;

import java.util.Hashtable;

/**
 * Registry of the serial devices in use, one per library id. A command thread gets its library's
 * device here and reserves it; when the command is done the entry is dropped, so the next command
 * gets a fresh, unreserved device.
 */
public class td
{
	private static td instance = null;

	private Hashtable devices = new Hashtable();


	public static synchronized td Ъ()
	{
		if(instance == null)
		{
			instance = new td();
		}
		return(instance);
	}


	/**
	 * Returns the device of the given library, creating it if there is none.
	 */
	public synchronized SerialDevice Ц(String libraryId)
	{
		SerialDevice device = (SerialDevice)devices.get(libraryId);
		if(device == null)
		{
			device = new SerialDevice();
			devices.put(libraryId, device);
		}
		return(device);
	}


	/**
	 * Drops the device of the given library.
	 */
	public synchronized void Щ(String libraryId)
	{
		devices.remove(libraryId);
	}
}
