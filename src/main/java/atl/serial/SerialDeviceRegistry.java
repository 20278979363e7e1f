package atl.serial;

import java.util.Hashtable;

/**
 * Registry of the serial devices in use, one per library id. A command thread gets its library's
 * device here and reserves it; when the command is done the entry is dropped, so the next command
 * gets a fresh, unreserved device.
 */
public class SerialDeviceRegistry
{
	private static SerialDeviceRegistry instance = null;

	private Hashtable devices = new Hashtable();


	public static synchronized SerialDeviceRegistry getInstance()
	{
		if(instance == null)
		{
			instance = new SerialDeviceRegistry();
		}
		return(instance);
	}


	/**
	 * Returns the device of the given library, creating it if there is none.
	 */
	public synchronized SerialDevice getDevice(String libraryId)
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
	public synchronized void removeDevice(String libraryId)
	{
		devices.remove(libraryId);
	}
}
