package atl.server.service.library;

import atl.db.Database;
import atl.db.DatabaseException;
import atl.db.StoredObject;
import atl.event.EventManager;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.library.ServiceLibraryMessageKeys;
import atl.scsi.MediumChangerCommand;
import atl.scsi.ScsiData;
import atl.scsi.ScsiDeviceBase;
import atl.scsi.ScsiDeviceDataSet;
import atl.scsi.ServiceActionCommand;
import atl.scsi.VxmlCommand;
import atl.serial.SerialCommands;
import atl.serial.SerialInterfaceDefinitions;
import atl.server.Server;
import atl.util.Bug;
import atl.util.DataTable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Library is a compound object composed of a medium changer,
 * data transports and a library entry.
 */
public class Library extends StoredObject implements BundleNames,
  ServiceLibraryMessageKeys,ServerMessageKeys {
  private PersistentData record;
  private MediumChangerCommand changer;
  private Vector transports;
  private LibraryInfo entry;
  private SerialCommands serialDevice;
  private EventManager eventSink;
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
    changer.setContainerId(assignKey());
    if (transportNames != null) {
      for (int i = 0; i < transportNames.length; i++) {
	addTransport(transportNames[i]);
      }
    }
  }

  public Library(String changerName, Vector transportNames) {
    init();
    changer.setName(changerName);
    changer.setContainerId(assignKey());
    if (transportNames != null) {
      for (int i = 0; i < transportNames.size(); i++) {
	addTransport((String)transportNames.elementAt(i));
      }
    }
  }

  /**
   * Overwrites any key the transport already had, and also replaces the record's KEY.
   */
  public void addTransport(ServiceActionCommand transport) {
    transport.setContainerId(assignKey());
    transports.addElement(transport);
  }

  public void addTransport(String transportName) {
    ServiceActionCommand transport = new ServiceActionCommand();
    transport.setName(transportName);
    transport.setContainerId(assignKey());
    transports.addElement(transport);
  }

  public void clearAll() {
    changer.resetSenseState();
    for (int i = 0, size = transports.size(); i < size; i++) {
      ((ServiceActionCommand)transports.elementAt(i)).resetSenseState();
    }
  }

  /**
   * Rebuilds every component and sets status to 0. setStatus must stay last because it writes
   * through to entry and changer.
   */
  public void init() {
    record = new PersistentData();
    changer = new MediumChangerCommand();
    transports = new Vector();
    entry = new LibraryInfo();
    serialDevice = new SerialCommands();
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
    boolean isReady = changer.determineDevice();
    if (!isReady) {
      ready = false;
      incomplete.addElement(changer);
    }
    
    // check medium changer setup
    if (isReady) {
      // The serial device is looked up only for a ready changer, by the nickname in its
      // "DEVICE_DEF_SERIAL" attribute.
      String nickname = changer.getDefinitionValue("DEVICE_DEF_SERIAL");
      if (nickname != null && SerialInterfaceDefinitions.getInstance().getDefinition(nickname) != null) {
	serialDevice.setCommands(new Vector(SerialInterfaceDefinitions.getInstance().getDefinition(nickname).keySet()));
      }
      setSerialDevice(serialDevice);
    }
    
    // check each data transport setup
    int size = transports.size();
    for (int i = 0; i < size; i++) {
      ServiceActionCommand transport = (ServiceActionCommand)transports.elementAt(i);
      if (!transport.determineDevice()) {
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
    status = entry.getAvailability();
    return status;
  }

  public String getOwnerName() { 
    // Returns a copy.
    return new String(ownerName);
  }

  public String getContactId() {
    return record.getValue("CONTACT_ID"); 
  }

  public ServiceActionCommand getTransport(int index) {
    return (ServiceActionCommand)transports.elementAt(index);
  }

  public Vector getTransports() {
    return transports;
  }

  /**
   * Get object's email notification. 
   * @return mail the email notification address.
   */
  public String getEmailNotification() { 
    return record.getValue("EMAIL_NOTIFICATION");
  }

  /**
   * Get a reference to this library's event sink
   * @return EventManager the event sink reference
   */
  public EventManager getEventSink() {
    return eventSink;
  }

  /**
   * Stores the current key in the record and returns it as a string
   */
  public String assignKey() {
    int key = getIndexKey();
    String keyString = Integer.toString(key);
    record.putValue("KEY",keyString);
    return Integer.toString(key);
  }

  public String getLocation() {
    return record.getValue("LOCATION"); 
  }

  public MediumChangerCommand getChanger() {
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
      productId = changer.getDefinitionValue("DEVICE_DEF_PRODUCT_ID");
    }
    return productId;
  }

  public String getName() {
    return record.getValue("NAME"); 
  }

  public int getTransportCount() { 
    return transports.size();
  }

  public int getCapacity() {
    return capacity;
  }

  public PersistentData getRecord() {
    // Each call stores the current key in the record. The changer and transports keep their
    // keys.
    int key = getIndexKey();
    String keyString = Integer.toString(key);
    record.putValue("KEY",keyString);
    return record;
  }

  public String getSerialNumber() {
    return record.getValue("SERIAL_NUMBER"); 
  }

  public String getVendorName() {
    return new String(vendorName);
  }

  public LibraryInfo getEntry() {
    // Refreshes the record's KEY as a side effect; the entry itself is unchanged.
    int key = getIndexKey();
    String keyString = Integer.toString(key);
    record.putValue("KEY",keyString);
    return entry;
  }

  public SerialCommands getSerialDevice() {
    return serialDevice;
  }

  public Vector getIncomplete() {
    return incomplete;
  }

  /**
   * Returns the database key string stored in the record
   */
  public String getKeyString() {
    return record.getValue("KEY");
  }

  /**
   * Set the install directory under which the commands of every component run
   */
  public void setInstallDir(String installDir) {
    changer.setDescription(installDir);
    for (int i = 0; i < transports.size(); i++) {
      getTransport(i).setDescription(installDir);
    }
  }

  /**
   * Set the simulation flag of every component: 0 runs the device programs, anything else the
   * simulators
   */
  public void setSimulation(int simulation) {
    changer.setStatus(simulation);
    for (int i = 0; i < transports.size(); i++) {
      getTransport(i).setStatus(simulation);
    }
  }

  /**
   * Set the simulation data directory handed to the simulators of every component
   */
  public void setSimDataDir(String simDataDir) {
    setSimArgs(changer, simDataDir);
    for (int i = 0; i < transports.size(); i++) {
      setSimArgs(getTransport(i), simDataDir);
    }
  }

  private void setSimArgs(ScsiDeviceBase device, String simDataDir) {
    DataTable commands = device.getContainer().getListeners();
    for (int i = 0; i < commands.getRowCount(); i++) {
      if (commands.getObject(i) instanceof VxmlCommand) {
	((VxmlCommand)commands.getObject(i)).setSimArgs(simDataDir);
      }
    }
  }

  /**
   * Rebuild the threshold actions of the changer, whose actions the caller has set from the
   * request, and reset the actions of every transport and rebuild their threshold actions
   */
  public void buildThresholdActions() {
    changer.buildThresholdActions();
    for (int i = 0; i < transports.size(); i++) {
      getTransport(i).getActions().initRows();
      getTransport(i).buildThresholdActions();
    }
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
    // stored in the record and pushed to every component.
    init();
    super.read(input,id);
    record.read(input,id);
    changer.read(input,id);
 
    // Since transports are hierarchically linked to this change
    // we must assume that they belong to this class
    int numberOfTransports = input.readInt();
    for (int i = 0; i < numberOfTransports; i++) {
      ServiceActionCommand transport = new ServiceActionCommand();
      transport.read(input,id);
      transports.addElement(transport);
    }
    serialDevice.read(input,id);
    String key = Integer.toString(getIndexKey());
    record.putValue("KEY",key);
    propagateKey(key);
  }

  /**
   * Set device status
   * @param status the status
   */
  public void setStatus(int status){
    // Keeps entry, changer and this library on the same status value.
    entry.setAvailability(status);
    changer.setAvailability(status);
    this.status = status;
  }

  public void setOwnerName(String name) {
    // A null name throws NullPointerException before anything changes.
    ownerName = new String(name); 
  }
  
  public void setContactId(String id) {
    record.putValue("CONTACT_ID", id);
  }

  /**
   * Set email address for notification
   * @param email notification address
   */
  public void setEmailNotification(String email) {
    record.putValue("EMAIL_NOTIFICATION",email);
  }

  /**
   * Set an eventsink event sink for this library
   * @param eventSink the event sink for this library
   */
  public void setEventSink(EventManager eventSink) {
    this.eventSink = eventSink;
    changer.setEventHandler(eventSink);
  }

  public void setLocation(String location) { 
    record.putValue("LOCATION", location);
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
    setIndexKey(Integer.parseInt(keyString));
    record.putValue("KEY",keyString);
    propagateKey(keyString);
  }

  public void setChanger(MediumChangerCommand changer) {
    // The given changer receives the current key, which also becomes the record's KEY. The
    // transports keep their old keys.
    this.changer = changer;
    changer.setContainerId(assignKey());
  }

  public void setChangerName(String changerName) {
    // Replaces the changer with a blank one. Its attributes, state and event sink are not carried
    // over.
    changer = new MediumChangerCommand();
    changer.setName(changerName);
    changer.setContainerId(assignKey());
  }

  public void setCapacity(int capacity) { 
    this.capacity = capacity; 
  }

  public void setName(String name) { 
    record.putValue("NAME", name);
    changer.setDefinitionValue("DEVICE_DEF_NICKNAME", name);
  }

  /**
   * Set the Library Record for the library.
   * @param record the library record
   */
  public void setRecord(PersistentData record) {
    // The caller's record object is modified. Its NAME becomes the changer's nickname, and the
    // current KEY is stored in it and pushed to the components.
    this.record = record;
    changer.setDefinitionValue("DEVICE_DEF_NICKNAME",record.getValue("NAME"));
    String key = Integer.toString(getIndexKey());
    record.putValue("KEY",key);
    propagateKey(key);
  }

  public void setSerialNumber(String number) { 
    record.putValue("SERIAL_NUMBER",number);
  }

  public void setVendorName(String name) {
    vendorName = new String(name);
  }

  public void setEntry(LibraryInfo entry){
    // Refreshes the record's KEY before the entry is replaced.
    int key = getIndexKey();
    String keyString = Integer.toString(key);
    record.putValue("KEY",keyString);
    this.entry = entry;
  }

  public void setSerialDevice(SerialCommands serialDevice) {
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
        ServiceActionCommand transport = (ServiceActionCommand)transports.elementAt(i);
        dump = dump + transport.toString();
        dump = dump + "\n";
      }
      return dump;
  }

  /**
   * Set the key, in string format, for this library and all of its components
   */
   private void propagateKey(String keyString) {
     changer.setContainerId(keyString);
     for (int i = 0; i < transports.size(); i++) {
       ((ServiceActionCommand)transports.elementAt(i)).setContainerId(keyString);
     }
   }

  /**
   * Update the contents of the database with the contents of this library
   */
   private void updateInDatabase(){
     // Failures in getting the database and in updating it are both logged and shown; nothing is
     // thrown. The error message reads the name through getRecord, which stores the key again.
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
					       new Object[] { getRecord().getValue("NAME") }));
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
    entry.clearDataTransports();
    entry.setPersistentData(getRecord());
    // determine whether we need to change state
    changer.getState();
    entry.setMediumChangerData((ScsiData)changer.getStateResults());
    // The database is written only when the changer or some transport crossed a threshold, whose
    // action flags are then cleared.
    if (changer.isThresholdCrossed()) {
      updateRequired = true;
    }

    // update the serial device of this object
    entry.setSerialDeviceData(getSerialDevice());

    int size = transports.size();
    for (int i = 0; i < size; i++) {
      ServiceActionCommand transport = (ServiceActionCommand)transports.elementAt(i);
      transport.getState();
      entry.addDataTransport((ScsiDeviceDataSet)transport.getStateResults());
      if (transport.isThresholdCrossed()) {
        updateRequired = true;
      }
    }
    // Status is taken from the changer after getState so that entry, changer and library agree.
    setStatus(changer.getAvailability());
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
    // The current key is pushed to all components before the record is written, so the
    // stream carries the key the database assigned. The write order must mirror read.
    String key = Integer.toString(getIndexKey());
    record.putValue("KEY",key);
    propagateKey(key);
    record.write(output,id);
    changer.write(output,id);
  
    // Since transports are hierarchically linked to this change
    // we must assume that they belong to this class
    int numberOfTransports = transports.size();
    output.writeInt(numberOfTransports);
    for (int i = 0; i < numberOfTransports; i++) {
      ((ServiceActionCommand)transports.elementAt(i)).write(output,id);
    }
    serialDevice.write(output,id);
  }
} // end class Library.java
