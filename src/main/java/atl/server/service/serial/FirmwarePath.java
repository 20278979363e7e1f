/*
 * Carries a path string, a Vector of filename strings, five long progress counters and an int id.
 * Constructing or reading calls initialize, which gives an empty path, an empty list and zeroed
 * counters. write emits the path, a count-prefixed list of names, the five longs and the id. read
 * consumes the same sequence into a freshly reset object, so any field change must go into both
 * methods at the same position.
 */
package atl.server.service.serial;

import atl.util.Indexable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This is the serialized object container for a directory-file Path field.
 */
public class FirmwarePath implements Streamable,Indexable
{
	private String firmwarePath;
	/**
	 * Holds String filenames only; write casts each element to String.
	 */
	private Vector firmwareFilenames;
	/**
	 * The counters are stored as given, and no method checks that percentComplete agrees with
	 * bytesWritten and totalBytesToWrite.
	 */
	private long percentComplete;
	private long elapsedSecs;
	private long estimatedTotalSecs;
	private long bytesWritten;
	private long totalBytesToWrite;

	public void initialize()
	{
		firmwarePath = new String();
		firmwareFilenames = new Vector();
		percentComplete = 0;
		elapsedSecs = 0;
		estimatedTotalSecs = 0;
		bytesWritten = 0;
		totalBytesToWrite = 0;
	}


	public String getFirmwarePath()
	{
		return firmwarePath;
	}

	public void setFirmwarePath(String firmwarePath)
	{
		this.firmwarePath = firmwarePath;
	}

	public Vector getFirmwareFilenames()
	{
		return firmwareFilenames;
	}

	/**
	 * Keeps the caller's Vector reference, so later changes the caller makes to that Vector show
	 * up in toString and write.
	 */
	public void setFirmwareFilenames(Vector firmwareFilenames)
	{
		this.firmwareFilenames = firmwareFilenames;
	}

	public long getPercentComplete()
	{
		return percentComplete;
	}

	public void setPercentComplete(long percentComplete)
	{
		this.percentComplete = percentComplete;
	}

	public long getElapsedSecs()
	{
		return elapsedSecs;
	}

	public void setElapsedSecs(long elapsedSecs)
	{
		this.elapsedSecs = elapsedSecs;
	}

	public long getEstimatedTotalSecs()
	{
		return estimatedTotalSecs;
	}

	public void setEstimatedTotalSecs(long estimatedTotalSecs)
	{
		this.estimatedTotalSecs = estimatedTotalSecs;
	}

	public long getBytesWritten()
	{
		return bytesWritten;
	}

	public void setBytesWritten(long bytesWritten)
	{
		this.bytesWritten = bytesWritten;
	}

	public long getTotalBytesToWrite()
	{
		return totalBytesToWrite;
	}

	public void setTotalBytesToWrite(long totalBytesToWrite)
	{
		this.totalBytesToWrite = totalBytesToWrite;
	}

	/**
	 * Stays NONE until setIndex, setObjectIdFromString or read assigns it.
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
	 * Text that does not parse, or null, resets the id to NONE rather than keeping the old value.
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
	 * The list prints through Vector's toString, so two names appear as "[a, b]".
	 */
	public String toString()
	{
		String retstr = new String();
		retstr = retstr + "FirmwareFilepath: " + getFirmwarePath() + ", " +
	          "FirmwareFilenames: " + getFirmwareFilenames() + ", " +
	          "PercentComplete: " + getPercentComplete() + ", " +
	          "ElapsedSecs: " + getElapsedSecs() + ", " +
	          "EstimatedTotalSecs: " + getEstimatedTotalSecs() + ", " +
	          "BytesWritten: " + getBytesWritten() + ", " +
	          "TotalBytesToWrite: " + getTotalBytesToWrite() + ", " +
	          "ObjectID: " + getIndex();

		return retstr;
	}

	public FirmwarePath()
	{
		initialize();
	}


	public void read(DataInputStream in, int version) throws IOException
	{
		// Resetting first means the names read below replace any earlier list instead of being
		// appended to it.
		initialize();
		setFirmwarePath(in.readUTF());
		// This count prefix is written by write; zero or a negative value reads no names.
		int firmwareFilenamesCount = in.readInt();
		for (int i = 0; i < firmwareFilenamesCount; i++)
		{
			String firmwareFilename = new String();
			firmwareFilename = in.readUTF();
			firmwareFilenames.addElement(firmwareFilename);
		}
		// These five longs and then the id follow in the exact order write writes them.
		setPercentComplete(in.readLong());
		setElapsedSecs(in.readLong());
		setEstimatedTotalSecs(in.readLong());
		setBytesWritten(in.readLong());
		setTotalBytesToWrite(in.readLong());
		setIndex(in.readInt());
	}

	public void write(DataOutputStream out, int version) throws IOException
	{
		// writeUTF throws NullPointerException if setFirmwarePath was given null.
		out.writeUTF(getFirmwarePath());
		// A null list is written as count 0, which read turns back into an empty Vector, not null.
		int count = 0;
		if (firmwareFilenames != null)
		{
			count = firmwareFilenames.size();
		}

		out.writeInt(count);
		for (int i = 0; i < count; i++)
		{
			out.writeUTF((String) firmwareFilenames.elementAt(i));
		}
		out.writeLong(getPercentComplete());
		out.writeLong(getElapsedSecs());
		out.writeLong(getEstimatedTotalSecs());
		out.writeLong(getBytesWritten());
		out.writeLong(getTotalBytesToWrite());
		out.writeInt(getIndex());
	}

}
