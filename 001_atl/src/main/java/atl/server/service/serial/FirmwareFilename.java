package atl.server.service.serial;

import atl.util.tb;
import atl.util.vb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is the serialized object container for a firmware filename field.
 */
public class FirmwareFilename implements vb,tb
{
	private String firmwareFilename;

	public void initialize()
	{
		firmwareFilename = new String();
	}

	
	public String getFirmwareFilename()
	{
		return firmwareFilename;
	}

	public void setFirmwareFilename(String firmwareFilename)
	{
		this.firmwareFilename = firmwareFilename;
	}


	/**
	 * Stays -1 until set; -1 is also what a failed string parse stores.
	 */
	private int objectId = -1;

	public int Ź()
	{
		return objectId;
	}

	public void ź(int objectId)
	{
		this.objectId = objectId;
	}

	/**
	 * A null or non-numeric string stores -1 rather than throwing.
	 */
	public void setObjectIdFromString(String objectIdAsString)
	{
		try
		{
			objectId = Integer.parseInt(objectIdAsString);
		}

		catch (NumberFormatException exception)
		{
			objectId = -1;
		}	
	}


	public String toString()
	{
		String retstr = new String();
		retstr = retstr + "FirmwareFilename: " + getFirmwareFilename() + ", " +
	          "ObjectID: " + Ź();

		return retstr;
	}

	public FirmwareFilename()
	{
		initialize();
	}


	public FirmwareFilename(String firmwareFilename, int objectId)
	{
		initialize();
		setFirmwareFilename(firmwareFilename);
		ź(objectId);
	}

	public FirmwareFilename(String firmwareFilename, String objectIdAsString)
	{
		initialize();
		setFirmwareFilename(firmwareFilename);
		setObjectIdFromString(objectIdAsString);
	}


	/**
	 * Reads in the order Ƅ writes: the modified-UTF filename, then the id int. The version is not
	 * used.
	 */
	public void ƅ(DataInputStream in, int version) throws IOException
	{
		initialize();
		setFirmwareFilename(in.readUTF());
		ź(in.readInt());

	}

	/**
	 * writeUTF needs a non-null filename of at most 65535 encoded bytes.
	 */
	public void Ƅ(DataOutputStream out, int version) throws IOException
	{
		out.writeUTF(getFirmwareFilename());
		out.writeInt(Ź());
	}
}
