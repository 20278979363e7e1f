package atl.event;

import atl.db.StoredObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds one event's fields, writes them with write and reads them back with read. The setters and getters
 * pass new String copies, so every string setter rejects null.
 */
public class Event extends StoredObject implements EventConstants
{
	
	Object userData;

	int id;
	int type;
	int severity;
	long timeStamp;
	String originator;
	String typeSpecificData;
	String title;
	String description;
	String recoveryMessage;

	
	// Constructors
	// -----------------------------------------------------------------------
	
	public Event()
	{
		// reset leaves no string field null. The timestamp starts at the current time, not
		// DEFAULT_TIMESTAMP.
		reset();
	}


	
	/**
	 * Copies every field except userData, which stays null from reset. The source's timestamp
	 * replaces the one reset set.
	 */
	public Event(Event event)
	{
		//Make sure all the variables are initalized to something
		reset();
		
		//Set new fields
		setId(event.getId());
		setType(event.getType());
		setSeverity(event.getSeverity());
		setOriginator(event.getOriginator());
		setTimeStamp(event.getTimeStamp());
		setTypeSpecificData(event.getTypeSpecificData());
		setTitle(event.getTitle());
		setDescription(event.getDescription());
		setRecoveryMessage(event.getRecoveryMessage());
		
	}
	
	
	
	// Public Methods
	// -----------------------------------------------------------------------


	public void reset()
	{
		id=DEFAULT_ID;
		type=DEFAULT_TYPE;
		severity=DEFAULT_SEVERITY;
		timeStamp=System.currentTimeMillis();
		originator=new String();
		title=new String();
		typeSpecificData=new String();
		description=new String();
		recoveryMessage=new String();
		userData=null;
	}

	public String getDescription()
	{
		return(new String(description));
	}


	
	public String getIdAsString()
	{
		return(Integer.toString(getId()));
	}



	public int getId()
	{
		// Each call reloads the field from the key record. write writes the field as last stored, so the
		// value written is the one from the last getId or setId call.
		id=getKey().getIndexKey();
		return(id);
	}


	
	public String getOriginator()
	{
		return(new String(originator));
	}


	
	public String getRecoveryMessage()
	{
		return(new String(recoveryMessage));
	}


	
	public int getSeverity()
	{
		return(severity);
	}


	
	public long getTimeStamp()
	{
		return(timeStamp);
	}


	
	public String getTitle()
	{
		return(new String(title));
	}


	
	public int getType()
	{
		return(type);
	}


	
	public String getTypeSpecificData()
	{
		return(new String(typeSpecificData));
	}

	

	public Object getUserData()
	{
		return(userData);
	}

	
	
	/**
	 * Reads the superclass part first, then the fields in exactly the order write writes them. Change
	 * read and write together or stored events will not read back. reset runs first so userData ends up
	 * null.
	 */
	public void read(DataInputStream dataInputStream, int iteratorVersion) throws IOException
	{
		//Make sure all the variables are initialized to something
		reset();

		super.read(dataInputStream,iteratorVersion);
		id = dataInputStream.readInt();
		type = dataInputStream.readInt();
		severity = dataInputStream.readInt();
		timeStamp = dataInputStream.readLong();
		// readUTF expects the modified UTF-8 form that writeUTF produces.
		originator = dataInputStream.readUTF();
		title = dataInputStream.readUTF();
		typeSpecificData = dataInputStream.readUTF();
		description = dataInputStream.readUTF();
		recoveryMessage = dataInputStream.readUTF();
	}

	
	
	/**
	 * Id comes from getId, so it reflects the key record. Description and recovery message go on their own
	 * lines, each followed by a blank line.
	 */
	public String toString()
	{
		String eventSummary = new String();
		
		//Id
		eventSummary += "Id                 : ";
		eventSummary += getId();
		eventSummary += "\n";
		
		//Type
		eventSummary += "Type               : ";
		eventSummary += type;
		eventSummary += "\n";

		//Severity
		eventSummary += "Severity           : ";
		eventSummary += severity;
		eventSummary += "\n";
		
		//Time Stamp
		eventSummary += "TimeStamp          : ";
		eventSummary += timeStamp;
		eventSummary += "\n";
		
		//Originator
		eventSummary += "Originator         : ";
		eventSummary += originator;
		eventSummary += "\n";
		
		//Title
		eventSummary += "Title              : ";
		eventSummary += title;
		eventSummary += "\n";
		
		//Type Specific Data
		eventSummary += "Type Specific Data : ";
		eventSummary += typeSpecificData;
		eventSummary += "\n";
		
		//Description
		eventSummary += "Description        :\n";
		eventSummary += description;
		eventSummary += "\n\n";
		
		//Recovery Message
		eventSummary += "Recovery Message   :\n";
		eventSummary += recoveryMessage;
		eventSummary += "\n\n";
		
		//User Data Info
		if(userData != null)
		{
			eventSummary += "User Data          :\n";
			eventSummary += userData.toString();
			eventSummary += "\n\n";
		}
		else
		{
			// A null userData is printed on the label's line instead of a block.
			eventSummary += "User Data          : null\n";
		}
		return(eventSummary);
	}

	
	
	public void setDescription(String newDescription)
	{
		// new String(null) throws NullPointerException, so a null description is refused here, as
		// in every string setter.
		description=new String(newDescription);
	}


	
	public void setId(int newId)
	{
		// The key record is updated before the field, so getId afterwards returns newId.
		getKey().setIndexKey(newId);
		id=newId;
	}


	
	public void setOriginator(String newOriginator)
	{
		originator=new String(newOriginator);
	}


	
	public void setRecoveryMessage(String newRecoveryMessage)
	{
		recoveryMessage=new String(newRecoveryMessage);
	}


	
	public void setSeverity(int newSeverity)
	{
		severity=newSeverity;
	}


	
	public void setTimeStampNow()
	{
		timeStamp=System.currentTimeMillis();
	}

	
	
	public void setTimeStamp(long newTimeStamp)
	{
		timeStamp = newTimeStamp;
	}

	
	
	public void setTitle(String newTitle)
	{
		title=new String(newTitle);
	}


	
	public void setType(int newType)
	{
		type=newType;
	}


	
	public void setTypeSpecificData(String newTypeSpecificData)
	{
		typeSpecificData=new String(newTypeSpecificData);
	}
	

	
	public void setUserData(Object newUserData)
	{
		userData=newUserData;
	}

	
	
	/**
	 * Writes the superclass part first, then the fields in the order read reads them. userData is
	 * never written.
	 */
	public void write(DataOutputStream dataOutputStream, int iteratorVersion) throws IOException
	{
		super.write(dataOutputStream,iteratorVersion);
		dataOutputStream.writeInt(id);
		dataOutputStream.writeInt(type);
		dataOutputStream.writeInt(severity);
		dataOutputStream.writeLong(timeStamp);
		// writeUTF throws UTFDataFormatException if a string encodes to more than 65535 bytes.
		dataOutputStream.writeUTF(originator);
		dataOutputStream.writeUTF(title);
		dataOutputStream.writeUTF(typeSpecificData);
		dataOutputStream.writeUTF(description);
		dataOutputStream.writeUTF(recoveryMessage);
	}

}
