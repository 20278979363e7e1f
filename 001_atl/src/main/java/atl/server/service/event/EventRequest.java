package atl.server.service.event;

import atl.util.Bug;
import atl.util.vb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Defines request type and various events held in an event queue 
 * to be deleted
 */
public class EventRequest implements vb
{
    //--------------------------------------------------------- : Constants
    
    /**
     * the request type for deleting some events 
     */
    
    public static final String DELETE = "delete";
    
    //--------------------------------------------------------- : Data Members
    
    Vector events;
    
    /**
     * The type of the request
     */
    
    private String requestType = "";
    
    //--------------------------------------------------------- : Public Methods 
    
    /**
     * Construct an instance of EventRequest
     */
    
    public EventRequest() 
    {
        // requestType keeps its field default of an empty string. reset does not touch it.
        reset();
    }

    //-----------------------------------------------------
    
    /**
     * resets the data held by EventRequest
     */
    
    public void reset()
    {
        // Only the event list is cleared. requestType is left as it was, and ƅ overwrites it from
        // the stream.
        events = new Vector();
    }
    
    //-----------------------------------------------------
    
    /**
     * gets the request type
     * @return requestType type of the request 
     */
    
    public String getRequestType()
    {
        return requestType;
    }

    //---------------------------------------------------------
    
    /**
     * sets the request type
     * @param requestType
     */
    
    public void setRequestType(String requestType)
    {
        this.requestType = requestType;
    }

    //--------------------------------------------------------
    
    /**
     * add a event to the list
     * @param event
     */
    
    public void addEvent(String event)
    {
        events.addElement(event);
    }

    //-------------------------------------------------------
    
    /**
     *gets the no. of events
     * @return events.size()
     */
    
    public int getEventCount()
    {
        return events.size();
    }

    //--------------------------------------------------------
    
    /**
     * gets the event at specified index
     * @param index index to locate event
     * @return event
     */
    
    public String getEvent(int index) 
    { 
        // An index outside 0 to getEventCount()-1 throws ArrayIndexOutOfBoundsException.
        return (String)events.elementAt(index);
    }
    
    //---------------------------------------------------
    
    /** 
     * returns all events to be deleted
     * @return events 
     */
    
    public Vector getEvents()
    {
        // This is the live list, not a copy. Changes made through it change this request and what
        // Ƅ writes.
        return this.events;
    }

    //---------------------------------------------------------

    /**
     *converts all information to a string
     * @return str
     */
    
    public String toString()
    {
        String str = new String();
        str += "REQUEST TYPE: " + requestType + "\n";
	str += "EVENTS TO DELETE :\n";
        for(int i = 0; i < events.size(); i++)
        {
            str += "EVENT " + i + ": " + (String)events.elementAt (i) + "\n";
        }

        return str;	
    }
   
    //---------------------------------------------------------------
    /** 
     * Populates an instance of EventRequest entity from its serialized form.
     * The serialized form would be obtained by a call to the 
     * corresponding write method. 
     *
     * @param inStream	the stream from which the object should be read
     * @param classVersion	the version id of the classes from  
     *		   which the object may have been serialized
     *
     * @exception IOException if a read error occurs
     */

    public void ƅ(DataInputStream inStream,
			   int classVersion) throws IOException {

	Bug.Ϩ("In EventRequest.readObject");
        reset();
        // The stream layout is requestType as UTF, an int count, then count UTF events. It must
        // stay in step with Ƅ.
        this.requestType = inStream.readUTF();
        int count = inStream.readInt();
	// A zero or negative count leaves the event list empty.
	for(int i = 0; i < count; i++)
	{
	    this.events.addElement(inStream.readUTF());
	}
    }
    
    //-----------------------------------------------------------------
    /** 
     * Writes out the contents of an instance of this entity class. 
     * The serialized entity can be reinstantiated by a call
     * to the corresponding read method. 
     *
     * @param outStream	the stream to which the object should be written
     * @param classVersion    the version id of the classes for serialization
     * @exception IOException if a write error occurs
     */

    public void Ƅ(DataOutputStream outStream, int classVersion) 
	throws IOException{

	// requestType must be non-null here, because writeUTF throws NullPointerException on null.
	// setRequestType does not check for this.
	outStream.writeUTF(this.requestType);
	int num = events.size();
        //write the size of the vector
	outStream.writeInt(num);
	for(int i = 0; i < num; i++)
	{
            //write each event in the vector
            String event = (String)events.elementAt(i);
	    // Every element must be a String. Any other type throws ClassCastException after the count
	    // has been written.
	    outStream.writeUTF(event);
	}
    }

}
