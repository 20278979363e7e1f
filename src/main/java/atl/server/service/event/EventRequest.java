/*
 * Carries a request type and an ordered list of event ids as strings, and moves both over a data
 * stream. write sends the type, then the count, then each id, and read must consume them in that
 * same order after emptying the list.
 */
package atl.server.service.event;

import atl.util.Bug;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class EventRequest implements Streamable {
  public final static String DELETE = "delete";

  Vector events;
  /**
   * Starts as an empty string rather than null, so write can send it even when no type has been
   * set.
   */
  private String requestType = "";

  public EventRequest() {
    reset();
  }

  public void reset() {
    events = new Vector();
  }

  public String getRequestType() {
    return requestType;
  }

  public void setRequestType(String requestType) { 
    this.requestType = requestType;
  }

  public void addEvent(String event) {
    events.addElement(event); 
  }

  public int getEventCount() { 
    return events.size();
  }

  public String getEvent(int index) { 
    return (String)events.elementAt(index);
  }

  public Vector getEvents() {
    return events;
  }

  public String toString() {
    String dump = new String();
    dump = dump + "REQUEST TYPE: "+requestType+"\n";
    dump = dump + "EVENTS TO DELETE :\n";
    for (int i = 0; i < events.size(); i++){
      dump = dump + "EVENT "+i+": "+(String)events.elementAt(i)+"\n";
    }
    return dump;
  }

  /**
   * The int argument is ignored. Example: a stream holding type "delete", count 2, then "4" and
   * "7" leaves exactly two events, because reset drops any earlier ones.
   */
  public void read(DataInputStream is, int unused)
    throws IOException
  {
    Bug.log("In EventRequest.readObject");
    reset();
    requestType = is.readUTF();
    int size = is.readInt();
    for (int i=0; i < size; i++) {
      events.addElement(is.readUTF());
    }
  }

  public void write(DataOutputStream os, int unused)
    throws IOException
  {
    os.writeUTF(requestType);
    int size = events.size();
    os.writeInt(size);
    for (int i = 0; i < size; i++) {
      os.writeUTF((String)events.elementAt(i));
    }
  }
}
