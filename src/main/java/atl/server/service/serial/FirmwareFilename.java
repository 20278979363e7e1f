/*
 * Holds one filename string and an int id, defaulting to an empty name and NONE. The id can be
 * given as an int or parsed from a string, and text that does not parse falls back to NONE. write
 * sends the name as modified UTF and then the id, and read resets the object and takes them back
 * in that order.
 */
package atl.server.service.serial;

import atl.util.Indexable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is the serialized object container for a firmware filename field.
 */
public class FirmwareFilename implements Streamable,Indexable
{
	private String firmwareFilename;

	public void initialize()
	{
		// An empty name lets write succeed before any setter runs, whereas a null set later would
		// make writeUTF throw.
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
	 * Every constructor leaves this at NONE unless an id is supplied.
	 */
	private int objectId = NONE;

	public int getIndex()
	{
		return objectId;
	}

	public void setIndex(int objectId)
	{
		this.objectId = objectId;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as bad text, so "42" gives 42
	 * while "4x" and null both give NONE.
	 */
	public void setObjectIdFromString(String objectIdAsString)
	{
		try
		{
			objectId = Integer.parseInt(objectIdAsString);
		}

		catch (NumberFormatException exception)
		{
			objectId = NONE;
		}	
	}


	/**
	 * For example, name a.bin and id 7 print as "FirmwareFilename: a.bin, ObjectID: 7".
	 */
	public String toString()
	{
		String retstr = new String();
		retstr = retstr + "FirmwareFilename: " + getFirmwareFilename() + ", " +
	          "ObjectID: " + getIndex();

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
		setIndex(objectId);
	}

	public FirmwareFilename(String firmwareFilename, String objectIdAsString)
	{
		initialize();
		setFirmwareFilename(firmwareFilename);
		setObjectIdFromString(objectIdAsString);
	}


	/**
	 * Reads in the order write writes: the modified-UTF filename, then the id int. The version is not
	 * used.
	 */
	public void read(DataInputStream in, int version) throws IOException
	{
		initialize();
		setFirmwareFilename(in.readUTF());
		setIndex(in.readInt());

	}

	public void write(DataOutputStream out, int version) throws IOException
	{
		// writeUTF fails with UTFDataFormatException if the encoded name exceeds 65535 bytes.
		out.writeUTF(getFirmwareFilename());
		out.writeInt(getIndex());
	}
}
