package atl.server.service.library;

import atl.db.Database;
import atl.db.DatabaseException;
import atl.db.PersistentObject;
import atl.event.EventSink;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.library.ServiceLibraryMessageKeys;
import atl.scsi.ChangerState;
import atl.scsi.Device;
import atl.scsi.DataTransport;
import atl.scsi.MediumChanger;
import atl.scsi.TransportState;
import atl.scsi.Transport;
import atl.serial.SerialDevice;
import atl.serial.SerialManager;
import atl.server.Server;
import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Library is a compound object composed of a medium changer,
 * data transports and a library entry.
 */
public class Library extends PersistentObject implements Device, BundleNames,
  ServiceLibraryMessageKeys,ServerMessageKeys {
  private LibraryRecord record;
  private MediumChanger changer;
  private Vector transports;
  private LibraryEntry entry;
  private SerialDevice serialDevice;
  private EventSink eventSink;
  private String ownerName;
  private String vendorName;
  private int capacity = 0;
  private Vector incomplete;
  private int status = -1;

  /**
   * Creates an instance of Library
   */
  public Library(){
    init();
  }

  /**
   * The changer's key is drawn before the transports' keys. Each assignKey also overwrites the
   * record's KEY. A null name list gives a library with no transports.
   */
  public Library(String changerName, String[] transportNames) {
    init();
    changer.setName(changerName);
    changer.setKey(assignKey());
    if (transportNames != null) {
      for (int i = 0; i < transportNames.length; i++) {
	addTransport(transportNames[i]);
      }
    }
  }

  public Library(String changerName, Vector transportNames) {
    init();
    changer.setName(changerName);
    changer.setKey(assignKey());
    if (transportNames != null) {
      for (int i = 0; i < transportNames.size(); i++) {
	addTransport((String)transportNames.elementAt(i));
      }
    }
  }

  /**
   * Overwrites any key the transport already had, and also replaces the record's KEY.
   */
  public void addTransport(DataTransport transport) {
    transport.setKey(assignKey());
    transports.addElement(transport);
  }

  public void addTransport(String transportName) {
    Transport transport = new DataTransport();
    transport.setName(transportName);
    transport.setKey(assignKey());
    transports.addElement(transport);
  }

  public void clearAll() {
    changer.clear();
    for (int i = 0, size = transports.size(); i < size; i++) {
      ((DataTransport)transports.elementAt(i)).clear();
    }
  }

  /**
   * Rebuilds every component and sets status to 0. setStatus must stay last because it writes
   * through to entry and changer.
   */
  public void init() {
    record = new LibraryRecord();
    changer = new MediumChanger();
    transports = new Vector();
    entry = new LibraryEntry();
    serialDevice = new SerialDevice();
    eventSink = null;
    ownerName = new String();
    vendorName = new String();
    capacity = 0;
    incomplete = new Vector();
    setStatus(0);
  }

  /**
   * Empties the list of transports
   */
  public void reset() {
    // Only the transports are dropped; changer, record and status are unchanged.
    transports = new Vector();
  }

  /**
   * Rebuilds the incomplete list from every component that is not ready. Returns true only if the
   * changer and every transport are ready.
   */
  public boolean checkReady() {
    boolean ready = true;
    incomplete = new Vector();
    
    // add the changer
    boolean isReady = changer.isReady();
    if (!isReady) {
      ready = false;
      incomplete.addElement(changer);
    }
    
    // check medium changer setup
    if (isReady) {
      // The serial device is looked up only for a ready changer, by the nickname in its
      // "DEVICE_DEF_SERIAL" attribute.
      String nickname = changer.get("DEVICE_DEF_SERIAL");
      if (nickname != null) {
	serialDevice.setDevice(SerialManager.getInstance().findDevice(nickname));
      }
      setSerialDevice(serialDevice);
    }
    
    // check each data transport setup
    int size = transports.size();
    for (int i = 0; i < size; i++) {
      Transport transport = (DataTransport)transports.elementAt(i);
      if (!transport.isReady()) {
	ready = false;
	incomplete.addElement(transport);
      }
    }
    return ready;
  }

  /**
   * Fetch device status 
   */
  public int fetchStatus() {
    status = entry.getStatus();
    return status;
  }

  public String getOwnerName() { 
    // Returns a copy.
    return new String(ownerName);
  }

  public String getContactId() {
    return record.get("CONTACT_ID"); 
  }

  public DataTransport getTransport(int index) {
    return (DataTransport)transports.elementAt(index);
  }

  public Vector getTransports() {
    return transports;
  }

  /**
   * Get object's email notification. 
   * @return mail the email notification address.
   */
  public String getEmailNotification() { 
    return record.get("EMAIL_NOTIFICATION");
  }

  /**
   * Get a reference to this library's event sink
   * @return EventSink the event sink reference
   */
  public EventSink getEventSink() {
    return eventSink;
  }

  /**
   * Stores the current key in the record and returns it as a string
   */
  public String assignKey() {
    int key = nextKey();
    String keyString = Integer.toString(key);
    record.put("KEY",keyString);
    return Integer.toString(key);
  }

  public String getLocation() {
    return record.get("LOCATION"); 
  }

  public MediumChanger getChanger() {
    return changer;
  }

  /**
   * Get library product identificaiton
   * @return product ID
   */
  public String getProductId() {
    String productId = new String(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle","S_UNKOWN"));
    // When a changer exists, its product id is returned even if that value is null.
    if (changer != null) {
      productId = changer.get("DEVICE_DEF_PRODUCT_ID");
    }
    return productId;
  }

  public String getName() {
    return record.get("NAME"); 
  }

  public int getTransportCount() { 
    return transports.size();
  }

  public int getCapacity() {
    return capacity;
  }

  public LibraryRecord getRecord() {
    // Each call stores a newly drawn key in the record. The changer and transports keep their
    // keys.
    int key = nextKey();
    String keyString = Integer.toString(key);
    record.put("KEY",keyString);
    return record;
  }

  public String getSerialNumber() {
    return record.get("SERIAL_NUMBER"); 
  }

  public String getVendorName() {
    return new String(vendorName);
  }

  public LibraryEntry getEntry() {
    // Refreshes the record's KEY as a side effect; the entry itself is unchanged.
    int key = nextKey();
    String keyString = Integer.toString(key);
    record.put("KEY",keyString);
    return entry;
  }

  public SerialDevice getSerialDevice() {
    return serialDevice;
  }

  public Vector getIncomplete() {
    return incomplete;
  }

  /**
   * Read this object's state from a stream 
   * @param input a data input stream for reading this object
   */
  public void read(DataInputStream input, int id) 
    throws IOException
  {
    // Drops all prior state first. The read order must mirror write: base, record, changer,
    // transport count and transports, then serial device. The key read from the stream is then
    // replaced by a fresh one, which is pushed to every component.
    init();
    super.read(input,id);
    record.read(input,id);
    changer.read(input,id);
 
    // Since transports are hierarchically linked to this change
    // we must assume that they belong to this class
    int numberOfTransports = input.readInt();
    for (int i = 0; i < numberOfTransports; i++) {
      Transport transport = new DataTransport();
      transport.read(input,id);
      transports.addElement(transport);
    }
    serialDevice.read(input,id);
    String key = Integer.toString(nextKey());
    record.put("KEY",key);
    propagateKey(key);
  }

  /**
   * Set device status
   * @param status the status
   */
  public void setStatus(int status){
    // Keeps entry, changer and this library on the same status value.
    entry.setStatus(status);
    changer.setStatus(status);
    this.status = status;
  }

  public void setOwnerName(String name) {
    // A null name throws NullPointerException before anything changes.
    ownerName = new String(name); 
    changer.setOwnerName(name);
    for (int i = 0; i < transports.size(); i++) {
      ((DataTransport)transports.elementAt(i)).setOwnerName(name);
    }
  }
  
  public void setContactId(String id) {
    record.put("CONTACT_ID", id);
  }

  /**
   * Set email address for notification
   * @param email notification address
   */
  public void setEmailNotification(String email) {
    record.put("EMAIL_NOTIFICATION",email);
  }

  /**
   * Set an eventsink event sink for this library
   * @param eventSink the event sink for this library
   */
  public void setEventSink(EventSink eventSink) {
    this.eventSink = eventSink;
    changer.setEventSink(eventSink);
  }

  public void setLocation(String location) { 
    record.put("LOCATION", location);
  }

  /**
   * set the persistence manager keystring and propagate the key to all components
   * @param keyString the key
   */
  public void setKeyString(String keyString){
    int key;
    // A non-numeric key becomes "-1". For example, "abc" sets key -1 and record KEY "-1", and the
    // changer and every transport also get "-1".
    try{
      key = Integer.parseInt(keyString);
    }catch(NumberFormatException e){
      keyString = Integer.toString(-1);
    }
    setKey(Integer.parseInt(keyString));
    record.put("KEY",keyString);
    propagateKey(keyString);
  }

  public void setChanger(MediumChanger changer) {
    // The given changer receives a newly drawn key, which also becomes the record's KEY. The
    // transports keep their old keys.
    this.changer = changer;
    changer.setKey(assignKey());
  }

  public void setChangerName(String changerName) {
    // Replaces the changer with a blank one. Its attributes, state and event sink are not carried
    // over.
    changer = new MediumChanger();
    changer.setName(changerName);
    changer.setKey(assignKey());
  }

  public void setCapacity(int capacity) { 
    // Applies to the changer and the current transports only. Transports added later do not get
    // this capacity.
    this.capacity = capacity; 
    changer.setCapacity(capacity);
    for (int i = 0; i < transports.size(); i++) {
      ((DataTransport)transports.elementAt(i)).setCapacity(capacity);
    }
  }

  public void setName(String name) { 
    record.put("NAME", name);
    changer.setAttribute("DEVICE_DEF_NICKNAME", name);
    setLibraryName(name);
  }

  /**
   * Set the Library Record for the library.
   * @param record the library record
   */
  public void setRecord(LibraryRecord record) {
    // The caller's record object is modified. Its NAME becomes the changer's nickname, and a fresh
    // KEY is stored in it and pushed to the components.
    this.record = record;
    changer.setAttribute("DEVICE_DEF_NICKNAME",record.get("NAME"));
    String key = Integer.toString(nextKey());
    record.put("KEY",key);
    propagateKey(key);
  }

  public void setSerialNumber(String number) { 
    record.put("SERIAL_NUMBER",number);
  }

  public void setVendorName(String name) {
    vendorName = new String(name);
    changer.setVendorName(name);
    for (int i = 0; i < transports.size(); i++) {
      ((DataTransport)transports.elementAt(i)).setVendorName(name);
    }
  }

  public void setEntry(LibraryEntry entry){
    // Refreshes the record's KEY before the entry is replaced.
    int key = nextKey();
    String keyString = Integer.toString(key);
    record.put("KEY",keyString);
    this.entry = entry;
  }

  public void setSerialDevice(SerialDevice serialDevice) {
    this.serialDevice = serialDevice;
  }

  public String toString() {
      String dump = new String();
      dump = dump + "PERSISTENT DATA:\n";
      dump = dump + record.toString();
      dump = dump + "\n";
      dump = dump + "MEDIUM CHANGER:\n";
      dump = dump + changer.toString();
      dump = dump + "\n";
      for (int i = 0; i < transports.size(); i++) {
        dump = dump + "DATA TRANSPORT "+i+":\n";
        Transport transport = (DataTransport)transports.elementAt(i);
        dump = dump + transport.toString();
        dump = dump + "\n";
      }
      return dump;
  }

  /**
   * Set the key, in string format, for this library and all of its components
   */
   private void propagateKey(String keyString) {
     changer.setKey(keyString);
     for (int i = 0; i < transports.size(); i++) {
       ((DataTransport)transports.elementAt(i)).setKey(keyString);
     }
   }

  /**
   * Update the contents of the database with the contents of this library
   */
   private void updateInDatabase(){
     // Failures in getting the database and in updating it are both logged and shown; nothing is
     // thrown. The error message reads the name through getRecord, which draws a new key.
     Object obj = null;
     // open database for update
     try{
       Database db = Server.getDatabase();
       
       // do it, or tell user of failure           
       try{
	 db.update(this);
       } catch (DatabaseException e) {
	   Bug.logError("Failed to update library in updateLibraryInDb:" + e);
	   Bug.showError(ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle", "M_CANT_UPD_ENTRY", 
					       new Object[] { getRecord().get("NAME") }));
       }
     } catch (DatabaseException e) {
       Bug.logError("Unable to open database");
       Bug.showError(ATLResources.getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
     }
   }

  /**
   * Update the library's state and save the library to the database if modified
   */
  public void save() {
    boolean updateRequired = false;
    // Order matters: the entry is begun and given the record, the changer's and each transport's
    // state, and the serial device.
    entry.begin();
    entry.setRecord(getRecord());
    // determine whether we need to change state
    changer.prepare();
    entry.setChangerState((ChangerState)changer.getState());
    // The database is written only when the changer or some transport reports a change after
    // prepare.
    if (changer.isModified()) {
      updateRequired = true;
    }

    // update the serial device of this object
    entry.setSerialDevice(getSerialDevice());

    int size = transports.size();
    for (int i = 0; i < size; i++) {
      Transport transport = (DataTransport)transports.elementAt(i);
      transport.prepare();
      entry.setTransportState((TransportState)transport.getState());
      if (transport.isModified()) {
        updateRequired = true;
      }
    }
    // Status is taken from the changer after prepare so that entry, changer and library agree.
    setStatus(changer.getStatus());
    if (updateRequired) {
      updateInDatabase();
    }
  }

  /**
   * This method will write the entire contents of the libary entry to the specified stream
   * @param output on output data stream to which the object and all embedded object will be streamed
   */
  public void write(DataOutputStream output, int id) 
    throws IOException 
  {
    super.write(output,id);
    // A fresh key is drawn and pushed to all components before the record is written, so the
    // stream carries the new key. The write order must mirror read.
    String key = Integer.toString(nextKey());
    record.put("KEY",key);
    propagateKey(key);
    record.write(output,id);
    changer.write(output,id);
  
    // Since transports are hierarchically linked to this change
    // we must assume that they belong to this class
    int numberOfTransports = transports.size();
    output.writeInt(numberOfTransports);
    for (int i = 0; i < numberOfTransports; i++) {
      ((DataTransport)transports.elementAt(i)).write(output,id);
    }
    serialDevice.write(output,id);
  }
} // end class Library.java
