/*
 * Stand-in for the Serialio serial port library's SerialConfig (that library cannot be had).
 * Written from its callers in atl.serial.SerialDevice: the settings of one serial port, kept as
 * the library's indexes (bit rate 0..11 = 110..115200 bps, data bits 0..3 = 5..8, stop bits
 * 0/1 = 1/2, parity 0..3 = none/odd/even/mark, handshake 0..3 = none/XON-XOFF/CTS-RTS/DSR-DTR).
 * SerialPortLocal applies them to the port.
 */
package Serialio;

public class SerialConfig
{
	private static final int BUFFER_LENGTH = 4096;

	private String portName;
	private int bitRate = 7;
	private int dataBits = 3;
	private int stopBits = 0;
	private int parity = 0;
	private int handshake = 0;

	public SerialConfig(String portName)
	{
		if(portName == null || portName.length() == 0)
		{
			throw new IllegalArgumentException("no serial port name");
		}
		this.portName = portName;
	}

	private static int check(String what, int index, int max)
	{
		if(index < 0 || index > max)
		{
			throw new IllegalArgumentException(what + " index " + index + " out of range 0.." + max);
		}
		return index;
	}

	public void setBitRate(int index)	{ bitRate = check("bit rate", index, 11); }
	public void setDataBits(int index)	{ dataBits = check("data bits", index, 3); }
	public void setStopBits(int index)	{ stopBits = check("stop bits", index, 1); }
	public void setParity(int index)	{ parity = check("parity", index, 3); }
	public void setHandshake(int index)	{ handshake = check("handshake", index, 3); }

	public int getBitRate()		{ return bitRate; }
	public int getDataBits()	{ return dataBits; }
	public int getStopBits()	{ return stopBits; }
	public int getParity()		{ return parity; }
	public int getHandshake()	{ return handshake; }

	public int getTxLen()		{ return BUFFER_LENGTH; }
	public int getRxLen()		{ return BUFFER_LENGTH; }

	/** True when the handshake uses the modem lines (CTS/RTS or DSR/DTR). */
	public boolean getHardFlow()	{ return handshake >= 2; }

	public byte[] getPortName()	{ return portName.getBytes(); }

	/** The last part of the port name, e.g. "ttyS0" for "/dev/ttyS0". */
	public byte[] getBaseName()	{ return portName.substring(portName.lastIndexOf('/') + 1).getBytes(); }
}
