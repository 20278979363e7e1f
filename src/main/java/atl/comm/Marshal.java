/*
 * Turns one value, which may hold nested values, into a framed byte message and back. send makes
 * two passes over the value, writeTypeTag and then writeData, into one buffer. The frame body is
 * therefore a block of one-byte type tags followed by a block of data bytes, behind a 16-byte
 * header holding the message id, the two block sizes and their sum. receive checks that header and
 * reads both blocks. parseBody then walks the tags with bodyPos while it reads values from the
 * data block in step, so both writers and parseBody must visit values in the same order.
 */
package atl.comm;

import atl.command.UserCommandDefn;
import atl.event.Event;
import atl.server.service.contact.Contact;
import atl.server.service.event.EventRequest;
import atl.server.service.library.LibraryInfo;
import atl.server.service.library.LibraryDevice;
import atl.server.service.library.PersistentData;
import atl.server.service.serial.FirmwareStatus;
import atl.server.service.serial.FirmwareRequest;
import atl.server.service.user.UserPref;
import atl.server.service.user.UserRequest;
import atl.util.Bug;
import atl.util.ConfigTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Marshal class is used to serailse / deserialise messages being sent across the network.
 */
public class Marshal {
    // message type tags
    public final static byte TYPE_STRING = 0x01;
    public final static byte TYPE_FALSE = 0x02;
    public final static byte TYPE_TRUE = 0x03;
    public final static byte TYPE_INT = 0x04;
    public final static byte TYPE_LONG = 0x05;
    public final static byte TYPE_NULL = 0x06;
    public final static byte TYPE_EXCEPTION = 0x07;
    public final static byte TYPE_DATE = 0x08;
    public final static byte TYPE_ARRAY = 0x09;
    /**
     * Collections are closed by these end tags, which receive finds by looking ahead at the next
     * tag. Of the collections, only arrays also put an element count in the data block.
     */
    public final static byte TYPE_ARRAY_END = 0x0a;
    public final static byte TYPE_VECTOR = 0x0b;
    public final static byte TYPE_VECTOR_END = 0x0c;
    public final static byte TYPE_HASHTABLE = 0x0d;
    public final static byte TYPE_HASHTABLE_END = 0x0e;

    // server specific types
    public final static byte TYPE_USER_PREF = 0x10;
    /**
     * Each of these server tags stands for one class, and that class writes and reads its own
     * fields with write(out, 0) and read(in, 0). The tag itself carries no data.
     */
    public final static byte TYPE_LIBRARY_PERSISTENT = 0x11;
    public final static byte TYPE_LIBRARY_STATE = 0x12;
    public final static byte TYPE_COMMAND_RESULT = 0x13;
    public final static byte TYPE_LIBRARY_REQUEST = 0x14;
    public final static byte TYPE_USER_REQUEST = 0x15;
    public final static byte TYPE_CONTACT = 0x16;
    public final static byte TYPE_EVENT = 0x17;
    public final static byte TYPE_EVENT_REQUEST = 0x18;
    public final static byte TYPE_USER_COMMAND_DEFN = 0x19;
    public final static byte TYPE_SERIAL_REQUEST = 0x1a;
    public final static byte TYPE_SERIAL_RESULT = 0x1b;

    /**
     * Four 4-byte ints: message id, tag block size, data block size and checksum.
     */
    public final static int HEADER_SIZE = 16;
    /**
     * Applies to each block separately, so one message body can hold up to 2 MiB in all: 1 MiB of
     * tags plus 1 MiB of data.
     */
    public final static int MAX_MESSAGE_SIZE = 1048576;

    protected DataOutputStream out;
    protected ByteArrayOutputStream buffer;

    // the type tags of the incoming message
    private byte[] body;
    // the data of the incoming message
    private byte[] payload;
    /**
     * Index of the next unread tag in body; parseBody advances it by one for each value it reads.
     */
    private int bodyPos;
    DataInputStream input;
    // A streaming version for the payload
    DataInputStream dataIn;
    // a raw byte array version for the payload
    ByteArrayInputStream byteIn;
    /**
     * Stays -1 until the first receive, and after that holds the id from the most recent header
     * read.
     */
    protected int messageType = -1;

    /**
     * Marshal object constructor
     */
    public Marshal() {
        // The constructor sets up no streams; send and receive build their own streams on every
        // call.
        Bug.comm("In Marshal constructor");
    }

    /**
     * sends a message with the messageID across the stream
     * Format is:
     * <4 byte ID><4 byte type tags size><4 byte data size><4 byte checksum><type tags><data>
     *
     * @param messageId
     * @param message
     * @param out
     * @throws IOException
     */
    public synchronized void send(int messageId, Object message, OutputStream out) throws IOException {
        Bug.comm("In Marshal.send");
        // The method is synchronized because it works through the shared out and buffer fields.
        buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(buffer);
        writeTypeTag(message);
        // The size is taken before any data is written, so the first typeSize bytes of the buffer
        // are the tag block and the rest are the data block.
        int typeSize = buffer.size();
        writeData(message);
        int dataSize = buffer.size() - typeSize;
        byte[] data = buffer.toByteArray();
        // The sum uses int arithmetic and may wrap, which is what receive also does. For example,
        // sending Integer 7 as message 3 gives one tag byte and four data bytes, so the checksum
        // is 3 + 1 + 4 = 8.
        int checkSum = messageId + typeSize + dataSize;
        // The four writeInt calls fill exactly HEADER_SIZE bytes, so the header array can be
        // written out whole.
        buffer = new ByteArrayOutputStream(16);
        this.out = new DataOutputStream(buffer);
        this.out.writeInt(messageId);
        this.out.writeInt(typeSize);
        this.out.writeInt(dataSize);
        this.out.writeInt(checkSum);
        // The header goes out before the body, and flush is called once after both writes.
        out.write(buffer.toByteArray(), 0, HEADER_SIZE);
        out.write(data, 0, data.length);
        out.flush();
        // Clearing the fields drops the buffered copy of the message until the next send.
        this.out = null;
        buffer = null;
        Bug.comm("Done writing in Marshal.send");
    }

    /**
     * Writes out the type of the object.
     *
     * @param data
     * @throws IOException
     */
    protected void writeTypeTag(Object data) throws IOException {
        // The first instanceof test that matches decides the tag, so a value that fits more than
        // one branch gets the earliest one. null is tested first so that no other test sees it.
        if (data == null) {
            Bug.comm("Sending a null");
            out.writeByte(TYPE_NULL);
        } else if (data instanceof String) {
            Bug.comm("Sending a String");
            out.writeByte(TYPE_STRING);
        } else if (data instanceof Boolean) {
            Bug.comm("Sending a Boolean");
            Boolean boolData = (Boolean) data;
            // A Boolean is carried entirely by its tag, and writeData writes no bytes for it.
            out.writeByte(boolData.booleanValue() ? TYPE_TRUE : TYPE_FALSE);
        } else if (data instanceof Integer) {
            Bug.comm("Sending a Integer");
            out.writeByte(TYPE_INT);
        } else if (data instanceof Long) {
            Bug.comm("Sending a Long");
            out.writeByte(TYPE_LONG);
        } else if (data instanceof Object[]) {
            Bug.comm("Sending a Object");
            Object[] array = (Object[]) data;
            out.writeByte(TYPE_ARRAY);
            // Every element gets a tag, TYPE_NULL included, so the number of tags between the
            // array markers equals the length that writeData records.
            for (int i = 0; i < array.length; i++) {
                writeTypeTag(array[i]);
            }
            out.writeByte(TYPE_ARRAY_END);
        } else if (data instanceof Vector) {
            Bug.comm("Sending a Vector");
            Vector vector = (Vector) data;
            out.writeByte(TYPE_VECTOR);
            for (int i = 0; i < vector.size(); i++) {
                writeTypeTag(vector.elementAt(i));
            }
            out.writeByte(TYPE_VECTOR_END);
        } else if (data instanceof Hashtable) {
            Bug.comm("Sending a Hashtable");
            Hashtable hashtable = (Hashtable) data;
            out.writeByte(TYPE_HASHTABLE);
            // An empty table sends just its two markers and writes no bytes to the data block.
            if (!hashtable.isEmpty()) {
                Enumeration keys = hashtable.keys();
                while (keys.hasMoreElements()) {
                    // For each key, the tag of the key comes before the tag of its value.
                    // writeData walks the table again separately, so the table must not change
                    // between the two passes or the tags and the data will no longer line up.
                    Object key = keys.nextElement();
                    writeTypeTag(key);
                    writeTypeTag(hashtable.get(key));
                }
            }
            out.writeByte(TYPE_HASHTABLE_END);
        } else if (data instanceof Exception) {
            Bug.comm("Sending a Exception");
            out.writeByte(TYPE_EXCEPTION);
        } else if (data instanceof Date) {
            Bug.comm("Sending a Date");
            out.writeByte(TYPE_DATE);
        } else if (data instanceof CommandResult) {
            Bug.comm("Sending a CommandResult");
            out.writeByte(TYPE_COMMAND_RESULT);
            // A nested value tag follows only when hasResult is true; parseBody reads the value
            // back only under the same condition.
            if (((CommandResult) data).hasResult()) writeTypeTag(((CommandResult) data).getResultObject());
        } else if (data instanceof UserPref) {
            Bug.comm("Sending a UserPref");
            out.writeByte(TYPE_USER_PREF);
        } else if (data instanceof LibraryDevice) {
            Bug.comm("Sending a LibraryRequest");
            out.writeByte(TYPE_LIBRARY_REQUEST);
        } else if (data instanceof Contact) {
            Bug.comm("Sending a Contact");
            out.writeByte(TYPE_CONTACT);
        } else if (data instanceof FirmwareRequest) {
            Bug.comm("Sending a SerialRequest");
            out.writeByte(TYPE_SERIAL_REQUEST);
        } else if (data instanceof FirmwareStatus) {
            Bug.comm("Sending a SerialResult");
            out.writeByte(TYPE_SERIAL_RESULT);
        } else if (data instanceof Event) {
            Bug.comm("Sending a Event");
            out.writeByte(TYPE_EVENT);
        } else if (data instanceof EventRequest) {
            Bug.comm("Sending a EventRequest");
            out.writeByte(TYPE_EVENT_REQUEST);
        } else if (data instanceof UserCommandDefn) {
            Bug.comm("Sending a UserCommandDEFN");
            out.writeByte(TYPE_USER_COMMAND_DEFN);
        } else if (data instanceof UserRequest) {
            Bug.comm("Sending a UserRequest");
            out.writeByte(TYPE_USER_REQUEST);
        } else if (data instanceof LibraryInfo) {
            Bug.comm("Sending a Library State Data");
            out.writeByte(TYPE_LIBRARY_STATE);
        } else if (data instanceof PersistentData) {
            Bug.comm("Sending a Library Persistent Data");
            out.writeByte(TYPE_LIBRARY_PERSISTENT);
        } else {
            Bug.error("Unknown marshalled data type");
            out.writeByte(TYPE_STRING);
        }
    }

    /**
     * Writes out the object to a stream according to its type
     *
     * @param data
     * @throws IOException
     */
    protected void writeData(Object data) throws IOException {
        // null, like Boolean, writes nothing because its tag already holds the whole value.
        if (data == null) {
        } else if (data instanceof String) {
            String string = (String) data;
            // writeUTF puts a 2-byte length in front of the modified UTF-8 bytes and throws
            // UTFDataFormatException when the encoded text is longer than 65535 bytes.
            out.writeUTF(string);
        } else if (data instanceof Boolean) {
        } else if (data instanceof Integer) {
            Integer intData = (Integer) data;
            out.writeInt(intData.intValue());
        } else if (data instanceof Long) {
            Long longData = (Long) data;
            out.writeLong(longData.longValue());
        } else if (data instanceof Object[]) {
            Object[] array = (Object[]) data;
            // Only arrays put a count in the data block. parseBody uses it to size the array and
            // to check the elements against it.
            out.writeInt(array.length);
            for (int i = 0; i < array.length; i++) {
                writeData(array[i]);
            }
        } else if (data instanceof Vector) {
            Vector vector = (Vector) data;
            // No count is written for a vector, because its extent is known only from the end tag.
            for (int i = 0; i < vector.size(); i++) {
                writeData(vector.elementAt(i));
            }
        } else if (data instanceof Hashtable) {
            Hashtable hashtable = (Hashtable) data;
            if (hashtable.isEmpty()) return;
            Enumeration keys = hashtable.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                writeData(key);
                writeData(hashtable.get(key));
            }
        } else if (data instanceof Exception) {
            // Only the class name and the message travel. Receiving a java.io.IOException whose
            // message is null gives a plain Exception with the message "java.io.IOException:".
            out.writeUTF(data.getClass().getName());
            String message = ((Exception) data).getMessage();
            if (message == null) out.writeUTF("");
            else out.writeUTF(message);
        } else if (data instanceof Date) {
            Date date = (Date) data;
            // The date travels as epoch milliseconds in one long.
            out.writeLong(date.getTime());
        } else if (data instanceof UserPref) {
            ((UserPref) data).write(out, 0);
        } else if (data instanceof Contact) {
            ((Contact) data).write(out, 0);
        } else if (data instanceof FirmwareRequest) {
            ((FirmwareRequest) data).write(out, 0);
        } else if (data instanceof FirmwareStatus) {
            ((FirmwareStatus) data).write(out, 0);
        } else if (data instanceof Event) {
            ((Event) data).write(out, 0);
        } else if (data instanceof EventRequest) {
            ((EventRequest) data).write(out, 0);
        } else if (data instanceof UserCommandDefn) {
            ((UserCommandDefn) data).write(out, 0);
        } else if (data instanceof UserRequest) {
            ((UserRequest) data).write(out, 0);
        } else if (data instanceof LibraryDevice) {
            ((LibraryDevice) data).write(out, 0);
        } else if (data instanceof CommandResult) {
            ((CommandResult) data).write(out, 0);
            // The nested value follows the result's own fields, which is the order in which
            // parseBody reads it.
            if (((CommandResult) data).hasResult()) writeData(((CommandResult) data).getResultObject());
        } else if (data instanceof LibraryInfo) {
            ((LibraryInfo) data).write(out, 0);
        } else if (data instanceof PersistentData) {
            ((PersistentData) data).write(out, 0);
        } else {
            Bug.error("Writing unknown marshalled data type, data : " + data.toString());
            out.writeUTF(data.toString());
        }
    }

    /**
     * return the message type of the last message received
     *
     * @return int
     */
    public int getMessageType() {
        // The value comes from the header of the last receive, including one that returned null
        // after its checks failed.
        return messageType;
    }

    /**
     * receive a serialised message from the DataInputStream parse it and reutn an object defined in the stream
     *
     * @param in
     * @return Object
     * @throws IOException
     */
    public synchronized Object receive(DataInputStream in) throws IOException {
        Bug.comm("In Marshal.receive");
        Object output = null;
        // readFully blocks until all 16 bytes arrive and throws EOFException if the stream ends
        // first. ClientListenThread treats that as the port being closed.
        byte[] head = new byte[Marshal.HEADER_SIZE];
        in.readFully(head);
        // first parse the header
        byteIn = new ByteArrayInputStream(head);
        dataIn = new DataInputStream(byteIn);
        // The id is stored before any validation, so getMessageType reports it even for a message
        // that was rejected.
        messageType = dataIn.readInt();
        int typeSize = dataIn.readInt();
        int dataSize = dataIn.readInt();
        int checkSum = dataIn.readInt();
        // Sizes must lie between 0 and MAX_MESSAGE_SIZE and the checksum must equal the wrapped
        // int sum of the other three fields. The body of a message rejected only for its size is
        // read past, so the stream stays at a message boundary.
        if (messageType + typeSize + dataSize != checkSum || typeSize < 0 || typeSize > MAX_MESSAGE_SIZE
                || dataSize < 0 || dataSize > MAX_MESSAGE_SIZE) {
            Bug.comm("ERROR: Recieved message with incorrect checksum or exceeding the max message size - returning null");
            // The body is skipped only when the checksum holds and both sizes are non-negative, so
            // that a sane byte count is skipped. For example, a typeSize of 2,000,000 with a
            // matching checksum skips 2,000,000 + dataSize bytes. When the checksum fails, no
            // bytes are skipped.
            if (messageType + typeSize + dataSize == checkSum && typeSize >= 0 && dataSize >= 0) {
                in.skipNBytes((long) typeSize + dataSize);
            }
            // A message whose value is itself null also returns null, so the return value alone
            // does not tell a rejected message from a null one. ClientListenThread treats either
            // as a bad message and resets.
            return null;
        }
        // Both arrays are sized from the validated header, so neither can be larger than
        // MAX_MESSAGE_SIZE.
        body = new byte[typeSize];
        payload = new byte[dataSize];
        // read in the data
        in.readFully(body);
        in.readFully(payload);
        // create some streams to read the stuff back in
        byteIn = new ByteArrayInputStream(payload);
        dataIn = new DataInputStream(byteIn);
        // bodyPos goes back to zero for each message, because body is a new array.
        bodyPos = 0;
        // create an object from the byte array.
        output = parseBody();
        // Clearing these fields releases the buffers of the message. parseBody cannot be called
        // again until the next receive sets them up.
        body = null;
        payload = null;
        byteIn = null;
        dataIn = null;
        return output;
    }

    /**
     * Parses a body out of a DataInputStream and recursively generates the objects
     *
     * @return Object
     * @throws IOException
     */
    protected Object parseBody() throws IOException {
        Bug.comm("In parseBody");
        int size = 0;
        // When the tags run out in the middle of a value, parseBody throws IOException instead of
        // reading past the end of body.
        if (bodyPos >= body.length) {
            throw new IOException("Type tags ended before the message body was complete");
        }
        byte tag = body[bodyPos++];
        switch (tag) {
            case TYPE_STRING:
                Bug.comm("Received a string");
                return dataIn.readUTF();
            case TYPE_FALSE:
                Bug.comm("Received a bool_false");
                return Boolean.FALSE;
            case TYPE_TRUE:
                Bug.comm("Received a bool_true");
                return Boolean.TRUE;
            case TYPE_INT:
                Bug.comm("Received a int");
                return new Integer(dataIn.readInt());
            case TYPE_LONG:
                Bug.comm("Received a long");
                return new Long(dataIn.readLong());
            case TYPE_NULL:
                Bug.comm("Received a null");
                return null;
            case TYPE_EXCEPTION:
                Bug.comm("Received a exception");
                String exceptionType = dataIn.readUTF();
                String exceptionMessage = dataIn.readUTF();
                return new Exception(exceptionType + ":" + exceptionMessage);
            case TYPE_DATE:
                Bug.comm("Received a date");
                return new Date(dataIn.readLong());
            case TYPE_ARRAY:
                Bug.comm("Received a array");
                // The count comes from the data block, at the point where writeData wrote it,
                // before the elements.
                size = dataIn.readInt();
                // Each element uses at least one tag, so the count cannot be larger than the
                // number of tags left. For example, with a body length of 6 and bodyPos at 1, the
                // largest count allowed is 5.
                if (size < 0 || size > body.length - bodyPos) {
                    throw new IOException("Array size " + size + " does not match the message body");
                }
                int counter = 0;
                Object[] array = new Object[size];
                // The next tag is examined without being consumed, so that the element's own
                // parseBody call reads it. Only an end marker is consumed here.
                while (bodyPos < body.length) {
                    if (body[bodyPos] == TYPE_ARRAY_END) {
                        bodyPos++;
                        return array;
                    }
                    if (counter >= size) {
                        throw new IOException("Array holds more elements than its size " + size);
                    }
                    // When fewer elements than size come before the end marker, the remaining
                    // slots stay null.
                    array[counter++] = parseBody();
                }
                // This is reached when the tags run out before an end marker appears.
                return null;
            // The three end tags fall through to the break and then to the error at the bottom,
            // which returns null. This happens only when an end tag stands where a value is
            // expected, because the collection loops consume their own markers.
            case TYPE_ARRAY_END:
                Bug.comm("Received a arrayend");
            case TYPE_VECTOR_END:
                Bug.comm("Received a vectorend");
            case TYPE_HASHTABLE_END:
                Bug.comm("Received a hashtableend");
                break;    // we get here after the body of all the collections
            case TYPE_VECTOR:
                Bug.comm("Received a vector");
                Vector vector = new Vector();
                while (bodyPos < body.length) {
                    if (body[bodyPos] == TYPE_VECTOR_END) {
                        bodyPos++;
                        return vector;
                    }
                    vector.addElement(parseBody());
                }
                return null;
            case TYPE_HASHTABLE:
                Bug.comm("Received a hashtable");
                Hashtable hashtable = new Hashtable();
                while (bodyPos < body.length) {
                    if (body[bodyPos] == TYPE_HASHTABLE_END) {
                        bodyPos++;
                        return hashtable;
                    }
                    Object key = parseBody();
                    // The key is parsed before the value, in the same order as the writers.
                    // Hashtable.put throws NullPointerException when the parsed key or value is
                    // null.
                    hashtable.put(key, parseBody());
                }
                return null;
            case TYPE_USER_PREF:
                Bug.comm("Received UserPref");
                // Each server type is created empty and fills itself from dataIn. The tag chooses
                // the class, and the fields come entirely from the data block.
                UserPref userpref = new UserPref();
                userpref.read(dataIn, 0);
                return userpref;
            case TYPE_LIBRARY_PERSISTENT:
                Bug.comm("Received Library Persistent Data");
                ConfigTable lib = new PersistentData();
                lib.read(dataIn, 0);
                return lib;
            case TYPE_LIBRARY_STATE:
                Bug.comm("Received Library State Data");
                LibraryInfo state = new LibraryInfo();
                state.read(dataIn, 0);
                return state;
            case TYPE_COMMAND_RESULT:
                Bug.comm("Received CommandResult");
                CommandResult result = new CommandResult();
                result.read(dataIn, 0);
                // The value follows the result's own fields only when hasResult says so, matching
                // writeData.
                if (result.hasResult()) {
                    // This read is recursive, so the value can be of any type, a collection
                    // included.
                    result.setResultObject(parseBody());
                }
                return result;
            case TYPE_LIBRARY_REQUEST:
                Bug.comm("Received LibraryRequest");
                LibraryDevice request = new LibraryDevice();
                request.read(dataIn, 0);
                return request;
            case TYPE_USER_REQUEST:
                Bug.comm("Received UserRequest");
                UserRequest userRequest = new UserRequest();
                userRequest.read(dataIn, 0);
                return userRequest;
            case TYPE_CONTACT:
                Bug.comm("Received Contact");
                Contact contact = new Contact();
                contact.read(dataIn, 0);
                return contact;
            case TYPE_EVENT:
                Bug.comm("Received Event");
                Event event = new Event();
                event.read(dataIn, 0);
                return event;
            case TYPE_EVENT_REQUEST:
                Bug.comm("Received EventRequest");
                EventRequest eventRequest = new EventRequest();
                eventRequest.read(dataIn, 0);
                return eventRequest;
            case TYPE_USER_COMMAND_DEFN:
                Bug.comm("Received UserCommandDefn");
                UserCommandDefn command = new UserCommandDefn();
                command.read(dataIn, 0);
                return command;
            case TYPE_SERIAL_REQUEST:
                Bug.comm("Received SerialRequest");
                FirmwareRequest serialRequest = new FirmwareRequest();
                serialRequest.read(dataIn, 0);
                return serialRequest;
            case TYPE_SERIAL_RESULT:
                Bug.comm("Received SerialResult");
                FirmwareStatus serialResult = new FirmwareStatus();
                serialResult.read(dataIn, 0);
                return serialResult;
        }
        // An unknown tag makes parseBody consume no data bytes and return null.
        Bug.error("Received a default that matched nothing" + tag);
        return null;
    }
}
