/*
 * Stand-in for the Serialio serial port library's SerialPortLocal (that library cannot be had).
 * Written from its callers in atl.serial.SerialDevice, on the jSerialComm library
 * (com.fazecast:jSerialComm). Any path that is a terminal device works, including one end of a
 * pseudo-terminal pair. getByte returns the byte read in the top 8 bits of the int, or -1 when
 * nothing came within the receive timeout; getData returns the count read (0 on timeout).
 */
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;

public class SerialPortLocal
{
	private static final int[] BIT_RATES = { 110, 150, 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200 };
	private static final int[] PARITIES = { SerialPort.NO_PARITY, SerialPort.ODD_PARITY, SerialPort.EVEN_PARITY, SerialPort.MARK_PARITY };
	private static final int[] FLOW_CONTROLS = {
		SerialPort.FLOW_CONTROL_DISABLED,
		SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED | SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED,
		SerialPort.FLOW_CONTROL_CTS_ENABLED | SerialPort.FLOW_CONTROL_RTS_ENABLED,
		SerialPort.FLOW_CONTROL_DSR_ENABLED | SerialPort.FLOW_CONTROL_DTR_ENABLED };
	private static final int LIB_VERSION = 0x00010000;	// 1.0

	private SerialPort port;
	private String name;
	private int timeoutRx = 100;
	private int timeoutTx = 1000;

	public SerialPortLocal(SerialConfig config) throws IOException
	{
		name = new String(config.getPortName());
		try
		{
			port = SerialPort.getCommPort(name);
		}
		catch(RuntimeException e)
		{
			throw new IOException("no serial port " + name + " (" + e.getMessage() + ")");
		}
		if(!port.openPort())
		{
			throw new IOException("cannot open serial port " + name + " (error " + port.getLastErrorCode() + ")");
		}
		configure(config);
	}

	private SerialPort open() throws IOException
	{
		if(port == null || !port.isOpen())
		{
			throw new IOException("serial port " + name + " is not open");
		}
		return port;
	}

	public void configure(SerialConfig config) throws IOException
	{
		open().setComPortParameters(BIT_RATES[config.getBitRate()], config.getDataBits() + 5,
			config.getStopBits() == 0 ? SerialPort.ONE_STOP_BIT : SerialPort.TWO_STOP_BITS,
			PARITIES[config.getParity()]);
		port.setFlowControl(FLOW_CONTROLS[config.getHandshake()]);
		port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, timeoutRx, timeoutTx);
	}

	public void close() throws IOException
	{
		if(!open().closePort())
		{
			throw new IOException("cannot close serial port " + name);
		}
	}

	public void putString(String text) throws IOException
	{
		byte[] bytes = text.getBytes("ISO-8859-1");
		putData(bytes, bytes.length);
	}

	public void putData(byte[] data, int length) throws IOException
	{
		if(open().writeBytes(data, length) != length)
		{
			throw new IOException("write to serial port " + name + " failed");
		}
	}

	public int getByte() throws IOException
	{
		byte[] b = new byte[1];
		return getData(b) == 1 ? (b[0] & 0xff) << 24 : -1;
	}

	public int getData(byte[] buffer) throws IOException
	{
		int count = open().readBytes(buffer, buffer.length);
		if(count < 0)
		{
			throw new IOException("read from serial port " + name + " failed");
		}
		return count;
	}

	public int getTimeoutRx() throws IOException	{ open(); return timeoutRx; }
	public int getTimeoutTx() throws IOException	{ open(); return timeoutTx; }

	public void setTimeoutRx(int ms) throws IOException
	{
		timeoutRx = ms;
		open().setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, timeoutRx, timeoutTx);
	}

	public void setTimeoutTx(int ms) throws IOException
	{
		timeoutTx = ms;
		open().setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, timeoutRx, timeoutTx);
	}

	public int getLibVer()	{ return LIB_VERSION; }

	public String getName()	{ return name; }
}
