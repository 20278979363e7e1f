/*
 * Encodes an object graph into a framed byte message and decodes it back. send makes two passes
 * over the object. writeTypeTag emits one tag byte per node, with start and end markers around
 * arrays, vectors and tables. writeValue then emits the matching payload bytes in the same order,
 * and a 16-byte header of id, tag length, value length and their sum goes before both blocks.
 * receive reads and checks that header, loads both blocks into fields, and parseBody walks the
 * tags recursively while pulling payload from the value stream. The buffers and tag cursor are
 * instance state shared by these calls, which is why send and receive are synchronized.
 */
package atl.comm;

import atl.command.d;
import atl.command.qf;
import atl.event.bb;
import atl.server.service.contact.wb;
import atl.server.service.event.ud;
import atl.server.service.library.af;
import atl.server.service.library.cb;
import atl.server.service.library.re;
import atl.server.service.serial.fe;
import atl.server.service.serial.zd;
import atl.server.service.user.ic;
import atl.server.service.user.xd;
import atl.util.Bug;
import atl.util.l;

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

public class Marshal {

	// type tag codes
	public static final byte TYPE_STRING = 1;
	public static final byte TYPE_INT = 4;
	public static final byte TYPE_NULL = 6;
	public static final byte TYPE_EXCEPTION = 7;

	/**
	 * Booleans use two tags, so the tag alone carries the value and no payload bytes are written.
	 */
	public static final byte TYPE_BOOL_FALSE = 2;
	public static final byte TYPE_BOOL_TRUE = 3;

	public static final byte TYPE_DATE = 8;
	public static final byte TYPE_LONG = 5;
	/**
	 * Each container start tag is paired with its end tag, and the receiver finds where a
	 * container closes only by that marker.
	 */
	public static final byte TYPE_ARRAY = 9;
	public static final byte TYPE_ARRAY_END = 10;
	public static final byte TYPE_VECTOR = 11;
	public static final byte TYPE_VECTOR_END = 12;
	public static final byte TYPE_HASHTABLE = 13;
	public static final byte TYPE_HASHTABLE_END = 14;

	// tags for our own data structures
	public static final byte TYPE_USER_PREF = 16;
	public static final byte TYPE_LIBRARY_PERSISTENT = 17;
	public static final byte TYPE_LIBRARY_STATE = 18;

	public static final byte TYPE_COMMAND_RESULT = 19;

	public static final byte TYPE_LIBRARY_REQUEST = 20;
	public static final byte TYPE_USER_REQUEST = 21;

	public static final byte TYPE_CONTACT = 22;
	public static final byte TYPE_EVENT = 23;
	public static final byte TYPE_EVENT_REQUEST = 24;

	public static final byte TYPE_USER_COMMAND_DEFN = 25;

	public static final byte TYPE_SERIAL_REQUEST = 26;
	public static final byte TYPE_SERIAL_RESULT = 27;

	/**
	 * Four big-endian ints: message id, tag block length, value block length, and their sum as a
	 * check value.
	 */
	public static final int HEADER_SIZE = (4 * 4);

	// largest accepted tag or value block, one megabyte
	public static final int MAX_MESSAGE_SIZE = 1 << 20;

	/**
	 * Created fresh by send for each pass; writeTypeTag and writeValue write through out, so they
	 * work only while send has set it.
	 */
	protected ByteArrayOutputStream buffer;
	protected DataOutputStream out;

	/**
	 * Filled by receive for one frame and read by parseBody; tagPos is the index of the next
	 * unread tag.
	 */
	private byte[] tags;
	private byte[] values;
	private int tagPos;

	DataInputStream headerIn;
	DataInputStream dataIn;
	ByteArrayInputStream rawIn;

	/**
	 * Id from the last header read by receive, set even when that frame is then rejected; -1
	 * before any receive.
	 */
	protected int messageId = -1;

	public Marshal() {
		Bug.ϣ("In Marshal constructor");
	}

	/**
	 * Example: send(5, Integer 7, s) gives tag block [4] (tagLen 1) and a 4-byte int value
	 * (dataLen 4), so checkLen is 5+1+4 = 10; the stream gets 16 header bytes, then 5 data bytes.
	 */
	public synchronized void send(int id, Object msg, OutputStream stream) throws IOException {
		Bug.ϣ("In Marshal.send");
		buffer = new ByteArrayOutputStream();
		out = new DataOutputStream(buffer);
		writeTypeTag(msg);
		// The tag block ends here, so the bytes written after it are values and their count comes
		// by subtraction.
		int tagLen = buffer.size();
		writeValue(msg);
		int dataLen = buffer.size() - tagLen;
		byte[] data = buffer.toByteArray();

		// Int addition wraps on overflow the same way in receive, so the check still matches for
		// large ids.
		int checkLen = id + tagLen + dataLen;

		buffer = new ByteArrayOutputStream(HEADER_SIZE);
		out = new DataOutputStream(buffer);
		out.writeInt(id);

		out.writeInt(tagLen);
		out.writeInt(dataLen);
		out.writeInt(checkLen);
		stream.write(buffer.toByteArray(), 0, HEADER_SIZE);
		stream.write(data, 0, data.length);
		stream.flush();
		// Cleared so that writeTypeTag or writeValue called outside send hits a null stream
		// instead of a stale buffer.
		out = null;
		buffer = null;
		Bug.ϣ("Done writing in Marshal.send");
	}

	/**
	 * Writes only tag bytes, recursing into containers; its walk must visit nodes in the same
	 * order as writeValue, because parseBody pairs each tag with the next payload.
	 */
	protected void writeTypeTag(Object msg) throws IOException {
		if (msg == null) {
			Bug.ϣ("Sending a null");
			out.writeByte(TYPE_NULL);
		} else if (msg instanceof String) {
			Bug.ϣ("Sending a String");
			out.writeByte(TYPE_STRING);
		} else if (msg instanceof Boolean) {
			Bug.ϣ("Sending a Boolean");
			boolean isOne = ((Boolean) msg).booleanValue();
			out.writeByte(isOne ? TYPE_BOOL_TRUE : TYPE_BOOL_FALSE);
		} else if (msg instanceof Integer) {
			Bug.ϣ("Sending a Integer");
			out.writeByte(TYPE_INT);
		} else if (msg instanceof Long) {
			Bug.ϣ("Sending a Long");
			out.writeByte(TYPE_LONG);
		} else if (msg instanceof Object[]) {
			Bug.ϣ("Sending a Object");
			Object[] arr = (Object[]) msg;
			out.writeByte(TYPE_ARRAY);
			for (int i = 0; i < arr.length; i++) {
				writeTypeTag(arr[i]);
			}
			out.writeByte(TYPE_ARRAY_END);
		} else if (msg instanceof Vector) {
			Bug.ϣ("Sending a Vector");
			Vector arr = (Vector) msg;
			out.writeByte(TYPE_VECTOR);
			for (int i = 0; i < arr.size(); i++) {
				writeTypeTag(arr.elementAt(i));
			}
			out.writeByte(TYPE_VECTOR_END);
		} else if (msg instanceof Hashtable) {
			Bug.ϣ("Sending a Hashtable");
			Hashtable hash = (Hashtable) msg;
			out.writeByte(TYPE_HASHTABLE);
			// Each entry is a key tag then its value tag; writeValue enumerates the keys again, so
			// the table must not change between the two passes or tags and payloads fall out of
			// step.
			if (!hash.isEmpty()) {
				Enumeration keys = hash.keys();
				while (keys.hasMoreElements()) {
					Object key = keys.nextElement();
					writeTypeTag(key);
					writeTypeTag(hash.get(key));
				}
			}
			out.writeByte(TYPE_HASHTABLE_END);
		} else if (msg instanceof Exception) {
			Bug.ϣ("Sending a Exception");
			out.writeByte(TYPE_EXCEPTION);
		} else if (msg instanceof Date) {
			Bug.ϣ("Sending a Date");
			out.writeByte(TYPE_DATE);
		} else if (msg instanceof f) {
			Bug.ϣ("Sending a CommandResult");
			out.writeByte(TYPE_COMMAND_RESULT);
			f res = (f) msg;
			// The nested tag is written only when Â() is true; parseBody checks the same flag
			// after ƅ to decide whether a nested value follows.
			if (res.Â())
				writeTypeTag(res.w());
		} else if (msg instanceof ic) {
			Bug.ϣ("Sending a UserPref");
			out.writeByte(TYPE_USER_PREF);
		} else if (msg instanceof af) {
			Bug.ϣ("Sending a LibraryRequest");
			out.writeByte(TYPE_LIBRARY_REQUEST);
		} else if (msg instanceof wb) {
			Bug.ϣ("Sending a Contact");
			out.writeByte(TYPE_CONTACT);
		} else if (msg instanceof fe) {
			Bug.ϣ("Sending a SerialRequest");
			out.writeByte(TYPE_SERIAL_REQUEST);
		} else if (msg instanceof zd) {
			Bug.ϣ("Sending a SerialResult");
			out.writeByte(TYPE_SERIAL_RESULT);
		} else if (msg instanceof bb) {
			Bug.ϣ("Sending a Event");
			out.writeByte(TYPE_EVENT);
		} else if (msg instanceof ud) {
			Bug.ϣ("Sending a EventRequest");
			out.writeByte(TYPE_EVENT_REQUEST);
		} else if (msg instanceof qf) {
			Bug.ϣ("Sending a UserCommandDEFN");
			out.writeByte(TYPE_USER_COMMAND_DEFN);
		} else if (msg instanceof xd) {
			Bug.ϣ("Sending a UserRequest");
			out.writeByte(TYPE_USER_REQUEST);
		} else if (msg instanceof cb) {
			Bug.ϣ("Sending a Library State Data");
			out.writeByte(TYPE_LIBRARY_STATE);

		} else if (msg instanceof re) {
			Bug.ϣ("Sending a Library Persistent Data");
			out.writeByte(TYPE_LIBRARY_PERSISTENT);

		} else {
			// An unknown type is tagged as a string and writeValue sends its toString text, so the
			// receiver gets a String.
			Bug.Ϝ("Unknown marshalled data type");
			out.writeByte(TYPE_STRING);
		}
	}

	/**
	 * Writes the payload for each tag from writeTypeTag in the same order; null and Boolean write
	 * nothing.
	 */
	protected void writeValue(Object msg) throws IOException {
		if (msg == null) {
			// the tag alone carries a null
		} else if (msg instanceof String) {
			// writeUTF writes a 2-byte length then modified UTF-8, and throws
			// UTFDataFormatException if the encoding exceeds 65535 bytes.
			out.writeUTF((String) msg);

		} else if (msg instanceof Boolean) {
			// the tag alone carries the boolean value
		} else if (msg instanceof Integer) {
			Integer val = ((Integer) msg);
			out.writeInt(val.intValue());

		} else if (msg instanceof Long) {
			Long val = ((Long) msg);
			out.writeLong(val.longValue());

		} else if (msg instanceof Object[]) {
			Object[] arr = (Object[]) msg;
			// Only arrays carry a count; vectors and tables are bounded by end tags alone.
			// Example: {"a", null} gives tags 9,1,6,10 and values of int 2 plus 3 bytes for "a", 7
			// bytes in all.
			out.writeInt(arr.length);
			for (int i = 0; i < arr.length; i++) {
				writeValue(arr[i]);
			}

		} else if (msg instanceof Vector) {
			Vector arr = (Vector) msg;
			for (int i = 0; i < arr.size(); i++) {
				writeValue(arr.elementAt(i));
			}

		} else if (msg instanceof Hashtable) {
			Hashtable hash = (Hashtable) msg;
			if (!hash.isEmpty()) {
				Enumeration keys = hash.keys();
				while (keys.hasMoreElements()) {
					Object key = keys.nextElement();
					writeValue(key);
					writeValue(hash.get(key));
				}
			}

		} else if (msg instanceof Exception) {
			// name then message
			out.writeUTF(msg.getClass().getName());
			// The receiver rebuilds a plain Exception from these two strings, so the sent class is
			// kept only as text; a null message goes out as an empty string.
			String message = ((Exception) msg).getMessage();
			if (null == message) {
				out.writeUTF("");
			} else {
				out.writeUTF(message);
			}
		} else if (msg instanceof Date) {
			Date date = (Date) msg;
			// Sent as milliseconds since the epoch.
			out.writeLong(date.getTime());
		} else if (msg instanceof ic) {
			ic up = (ic) msg;
			// Each of these types writes itself into out through Ƅ with argument 0; parseBody
			// calls ƅ with 0 on a new instance to read it back.
			up.Ƅ(out, 0);
		} else if (msg instanceof wb) {
			wb up = (wb) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof fe) {
			fe up = (fe) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof zd) {
			zd up = (zd) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof bb) {
			bb up = (bb) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof ud) {
			ud up = (ud) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof qf) {
			qf up = (qf) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof xd) {
			xd up = (xd) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof af) {
			af up = (af) msg;
			up.Ƅ(out, 0);
		} else if (msg instanceof f) {
			f res = (f) msg;
			// The object's own fields come before the nested value, matching the order parseBody
			// reads them.
			res.Ƅ(out, 0);
			if (res.Â())
				writeValue(res.w());
		} else if (msg instanceof cb) {
			cb state = (cb) msg;
			state.Ƅ(out, 0);
		} else if (msg instanceof re) {
			re pData = (re) msg;
			pData.Ƅ(out, 0);

		} else {
			Bug.Ϝ("Writing unknown marshalled data type, data : " + msg.toString());
			out.writeUTF(msg.toString());
		}
	}

	public int getMessageId() {
		return messageId;
	}

	/**
	 * Reads exactly one frame and returns its decoded object, or null when the header fails its
	 * checks; a sent null also returns null.
	 */
	public synchronized Object receive(DataInputStream in) throws IOException {
		Bug.ϣ("In Marshal.receive");
		Object ret = null;
		byte[] headerData = new byte[HEADER_SIZE];
		// readFully blocks until all 16 bytes arrive or throws EOFException.
		in.readFully(headerData);
		rawIn = new ByteArrayInputStream(headerData);
		dataIn = new DataInputStream(rawIn);

		messageId = dataIn.readInt();
		int tagLen = dataIn.readInt();
		int valueLen = dataIn.readInt();
		int checkLen = dataIn.readInt();
		// protect from too big data
		// and ensure checksum
		if (((messageId + tagLen + valueLen) == checkLen) && (tagLen > 0) && (tagLen <= MAX_MESSAGE_SIZE)
				&& (valueLen >= 0) && (valueLen <= MAX_MESSAGE_SIZE)) {
			// The checks above need at least one tag byte and cap each block at MAX_MESSAGE_SIZE,
			// so these arrays never exceed one megabyte each.
			tags = new byte[tagLen];
			values = new byte[valueLen];
			in.readFully(tags);
			in.readFully(values);

			// From here dataIn reads the value block rather than the header.
			rawIn = new ByteArrayInputStream(values);
			dataIn = new DataInputStream(rawIn);
			tagPos = 0;

			ret = parseBody();
			// Cleared after decoding so that the next frame starts from fresh state.
			tags = null;
			values = null;
			rawIn = null;
			dataIn = null;
		} else {
			Bug.ϣ("ERROR: Recieved message with incorrect checksum or exceeding the max message size - returning null");
			// A frame with a valid check value but an oversized body is read past, so the next
			// header starts at the right place.
			if (((messageId + tagLen + valueLen) == checkLen) && (tagLen >= 0) && (valueLen >= 0)) {
				in.skipNBytes((long) tagLen + valueLen);
			}
		}
		return ret;
	}

	/**
	 * Consumes the tag at tagPos and the payload bytes it needs, recursing for containers; it
	 * returns null for a null tag or malformed tags. A value block shorter than the tags need
	 * makes the DataInputStream reads throw EOFException.
	 */
	protected Object parseBody() throws IOException {
		Bug.ϣ("In parseBody");
		if (tagPos >= tags.length) {
			Bug.Ϝ("Received message with missing type tags");
			return null;
		}
		byte tag = tags[tagPos];
		tagPos++;
		switch (tag) {
		case TYPE_NULL:
			Bug.ϣ("Received a null");
			return null;
		case TYPE_STRING:
			Bug.ϣ("Received a string");
			return dataIn.readUTF();
		case TYPE_BOOL_FALSE:
			Bug.ϣ("Received a bool_false");
			return Boolean.FALSE;
		case TYPE_BOOL_TRUE:
			Bug.ϣ("Received a bool_true");
			return Boolean.TRUE;
		case TYPE_INT:
			Bug.ϣ("Received a int");
			int val = dataIn.readInt();
			return new Integer(val);
		case TYPE_LONG:
			Bug.ϣ("Received a long");
			long val3 = dataIn.readLong();
			return new Long(val3);
		case TYPE_DATE:
			Bug.ϣ("Received a date");
			long val2 = dataIn.readLong();
			return new Date(val2);
		case TYPE_ARRAY:
			Bug.ϣ("Received a array");
			int len = dataIn.readInt();
			// Each element needs at least one tag, so a length above the remaining tag count is
			// refused before allocation; for example len 3 with 2 tags left returns null.
			if (len < 0 || len > tags.length - tagPos) {
				Bug.Ϝ("Received array with invalid length " + len);
				return null;
			}
			Object[] arr = new Object[len];
			int i = 0;
			// Fewer elements than len leave the trailing slots null; running out of tags before
			// the end marker returns null.
			while (tagPos < tags.length) {
				if (tags[tagPos] == TYPE_ARRAY_END) {
					tagPos++;
					return arr;
				}
				if (i >= len) {
					Bug.Ϝ("Received array with more elements than its length " + len);
					return null;
				}
				arr[i++] = parseBody();
			}
			return null;
		// an end marker on its own is unexpected
		case TYPE_ARRAY_END:
			Bug.ϣ("Received a arrayend");
		// Each end case logs and falls through to break, after which the method logs an unmatched
		// tag and returns null.
		case TYPE_VECTOR_END:
			Bug.ϣ("Received a vectorend");
		case TYPE_HASHTABLE_END:
			Bug.ϣ("Received a hashtableend");
			break;
		case TYPE_VECTOR:
			Bug.ϣ("Received a vector");
			Vector vec = new Vector();
			// A vector's size comes only from where its end marker appears.
			while (tagPos < tags.length) {
				if (tags[tagPos] == TYPE_VECTOR_END) {
					tagPos++;
					return vec;
				}
				vec.addElement(parseBody());
			}
			return null;
		case TYPE_HASHTABLE:
			Bug.ϣ("Received a hashtable");
			Hashtable hash = new Hashtable();
			while (tagPos < tags.length) {
				if (tags[tagPos] == TYPE_HASHTABLE_END) {
					tagPos++;
					return hash;
				}
				// The key is parsed before its value, matching the key-then-value order used when
				// sending.
				Object key = parseBody();
				hash.put(key, parseBody());
			}
			return null;
		case TYPE_EXCEPTION:
			Bug.ϣ("Received a exception");
			String name = dataIn.readUTF();
			String mess = dataIn.readUTF();
			// Example: a sent IOException with message "x" arrives as an Exception whose message
			// is "java.io.IOException:x".
			Exception e = new Exception(name + ":" + mess);
			return e;

		case TYPE_COMMAND_RESULT:
			Bug.ϣ("Received CommandResult");
			{
				f res = new f();
				// ƅ reads this object's own fields first; only after that can Â() tell whether a
				// nested value follows in the tags.
				res.ƅ(dataIn, 0);
				if (res.Â()) {
					res.z(parseBody());
				}
				return res;
			}
		case TYPE_LIBRARY_REQUEST:
			Bug.ϣ("Received LibraryRequest");
			{
				af up = new af();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_CONTACT:
			Bug.ϣ("Received Contact");
			{
				wb up = new wb();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_SERIAL_REQUEST:
			Bug.ϣ("Received SerialRequest");
			{
				fe up = new fe();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_SERIAL_RESULT:
			Bug.ϣ("Received SerialResult");
			{
				zd up = new zd();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_EVENT:
			Bug.ϣ("Received Event");
			{
				bb up = new bb();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_EVENT_REQUEST:
			Bug.ϣ("Received EventRequest");
			{
				ud up = new ud();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_USER_COMMAND_DEFN:
			Bug.ϣ("Received UserCommandDefn");
			{
				d up = new qf();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_USER_REQUEST:
			Bug.ϣ("Received UserRequest");
			{
				xd up = new xd();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_LIBRARY_STATE:
			Bug.ϣ("Received Library State Data");
			{
				cb up = new cb();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_LIBRARY_PERSISTENT:
			Bug.ϣ("Received Library Persistent Data");
			{
				l up = new re();
				up.ƅ(dataIn, 0);
				return up;
			}
		case TYPE_USER_PREF:
			Bug.ϣ("Received UserPref");
			{
				ic up = new ic();
				up.ƅ(dataIn, 0);
				return up;
			}
		// Unassigned codes such as 0 or 15 land here and fall through to the log below.
		default:
			break;
		}
		Bug.Ϝ("Received a default that matched nothing" + tag);
		return null;
	}
}
