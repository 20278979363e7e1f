/*
 * Stand-in for the tape library at the other end of the serial port (no library is attached here).
 * It answers the commands of one model of the serial interface definition (etc/serial_interface.def)
 * on a serial port, e.g. one end of a socat pseudo-terminal pair whose other end is the library's
 * SERIAL_PORT:
 *   socat pty,raw,echo=0,link=/tmp/lib pty,raw,echo=0,link=/tmp/port
 *   java -Datl.serverInstallDir=<dir> standin.SerialLibrary /tmp/lib SERIAL_DEFAULT
 * Online and offline set its state; status answers "<good><field delimiter><online|offline>";
 * selftest is refused with error code 20400 while online; inquiry and abort are answered good.
 * After the download command it takes S-records ended by CR, answers ACK for a record whose
 * checksum is right and NAK for one that is not, and goes back to commands after the S7/S8/S9
 * end record. Other lines are answered with error code 20000.
 */
package standin;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;
import atl.serial.SerialInterfaceDefinitions;

import java.io.IOException;
import java.util.Hashtable;

public class SerialLibrary extends Thread
{
	private static final int ACK = 0x06;
	private static final int NAK = 0x15;

	private final Hashtable model;
	private final SerialPortLocal port;
	private final String delimiter;
	private boolean online = true;
	private boolean downloading = false;
	private int records = 0;
	private volatile boolean running = true;

	public SerialLibrary(String portName, Hashtable model) throws IOException
	{
		this.model = model;
		port = new SerialPortLocal(new SerialConfig(portName));
		delimiter = "\\r\\n".equals(model.get("RESPONSE_DELIMITER")) ? "\r\n" : "\n";
		setDaemon(true);
	}

	public boolean isOnline()	{ return online; }

	/** The number of firmware records acknowledged. */
	public int getRecords()		{ return records; }

	public void close() throws IOException
	{
		running = false;
		port.close();
	}

	public void run()
	{
		StringBuffer line = new StringBuffer();
		try
		{
			while(running)
			{
				int b = port.getByte();
				if(b == -1)
				{
					continue;
				}
				char c = (char)((b >> 24) & 0xff);
				if(downloading ? c == '\r' : c == '\n')
				{
					String text = line.toString().trim();
					line.setLength(0);
					if(text.length() > 0)
					{
						answer(text);
					}
				}
				else
				{
					line.append(c);
				}
			}
		}
		catch(IOException e)
		{
			// The port was closed.
		}
	}

	private void answer(String text) throws IOException
	{
		if(downloading)
		{
			boolean good = checksumOk(text);
			if(good)
			{
				records++;
				downloading = !(text.startsWith("S7") || text.startsWith("S8") || text.startsWith("S9"));
			}
			port.putData(new byte[] { (byte)(good ? ACK : NAK) }, 1);
			return;
		}
		String good = (String)model.get("RESPONSE_KEYWORD_GOOD");
		String field = (String)model.get("RESPONSE_FIELD_DELIMITER");
		String error = model.get("RESPONSE_KEYWORD_ERROR") + field + "20000 UNKNOWN COMMAND";
		String reply = error;
		if(text.equals(model.get("COMMAND_LIBRARY_ONLINE")))
		{
			online = true;
			reply = good;
		}
		else if(text.equals(model.get("COMMAND_LIBRARY_OFFLINE")))
		{
			online = false;
			reply = good;
		}
		else if(text.equals(model.get("COMMAND_LIBRARY_STATUS")))
		{
			reply = good + field + model.get(online ? "RESPONSE_KEYWORD_ONLINE" : "RESPONSE_KEYWORD_OFFLINE");
		}
		else if(text.equals(model.get("COMMAND_ACTUATOR_SELFTEST")))
		{
			reply = online ? model.get("RESPONSE_KEYWORD_ERROR") + field + "20400 LIBRARY ONLINE" : good;
		}
		else if(text.equals(model.get("COMMAND_LIBRARY_INQUIRY")) || text.equals(model.get("COMMAND_SERIAL_ABORT")))
		{
			reply = good;
		}
		else if(text.equals(model.get("COMMAND_FIRMWARE_DOWNLOAD")))
		{
			downloading = true;
			return;
		}
		port.putString(reply + delimiter);
	}

	/** S-record rule: 0xff minus the low byte of the sum of the byte pairs after the type. */
	private static boolean checksumOk(String record)
	{
		try
		{
			int sum = 0;
			for(int i = 2; i < record.length() - 2; i += 2)
			{
				sum += Integer.parseInt(record.substring(i, i + 2), 16);
			}
			return record.startsWith("S") && record.length() % 2 == 0
				&& 0xff - sum % 256 == Integer.parseInt(record.substring(record.length() - 2), 16);
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

	public static void main(String[] args) throws IOException
	{
		Hashtable model = SerialInterfaceDefinitions.getInstance().getDefinition(args[1]);
		if(model == null)
		{
			System.err.println("no serial model " + args[1] + " in the serial interface definition");
			System.exit(1);
		}
		SerialLibrary library = new SerialLibrary(args[0], model);
		library.setDaemon(false);
		library.start();
	}
}
