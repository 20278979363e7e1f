package atl.serial;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.serial.SerialMessageKeys;
import atl.server.service.Service;
import atl.server.service.serial.FirmwareStatus;
import atl.util.Bug;
import atl.util.InvalidFileException;
import atl.util.Lock;
import atl.util.TimeoutException;
import atl.util.BadDataException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Provides wrapper object to handle the interface between the ATL Library
 * application and a serial device connection. Implements a method
 * for each serial library command such as Online, Offline, etc. The command
 * methods are synchronized so that only one command is processed at a
 * time for each device.</p>
 */
public class SerialDevice implements SerialConstants, BundleNames, SerialMessageKeys
{
	// PUBLIC CONSTANTS
	public static final int BIT_RATE_9600 = 9600;

	public static final int BIT_RATE_19200 = 19200;

	public static final int DATA_BITS_8 = 8;

	public static final int STOP_BITS_1 = 1;

	public static final String HANDSHAKE_NONE = "NONE";

	public static final String PARITY_NONE = "NONE";


	// PRIVATE CONSTANTS
	private static final int DEFAULT_ONLINE_TIMEOUT       = 15000;
	private static final int DEFAULT_OFFLINE_TIMEOUT      = 15000;
	private static final int DEFAULT_SELFTEST_TIMEOUT     = 90000;
	private static final int DEFAULT_DOWNLOAD_TIMEOUT     = 1200000;
	private static final int DEFAULT_STATUS_TIMEOUT       = 10000;
	private static final int DEFAULT_INQUIRY_TIMEOUT      = 10000;
	private static final int DEFAULT_ABORT_TIMEOUT        = 5000;
	private static final int DEFAULT_LIB_LOCK_WAIT_TIMEOUT= 30000;
	private static final int DRAIN_TIMEOUT                = 1000;
	private static final int ACK                          = 0x06;
	private static final int NAK                          = 0x15;
	private static final int MSG                          = 0x07;
	private static final int MAX_RESENDS                  = 20;
	private static final int RETRY_STEP                   = 2;
	private static final int MAX_POLL_COUNT               = 5;
	/**
	 * The time allowed, in ms, for an ACK or NAK after each firmware record.
	 */
	private static final int RECORD_ACK_WAIT              = 3000;
	private static final int FIRST_ATTEMPT                = 1;
	private static final int BUFFER_SIZE                  = 1024;
	private static final int CHAR_BUFFER_SIZE             = 256;
	private static final int SINGLE_READ                  = 1;
	private static final int RX_TIMEOUT                   = 5000;
	private static final int TX_TIMEOUT                   = 5000;

	private static final String HEADER_PREFIX             = "S0";
	/**
	 * parseResults produces this value when a device error code reads "54E00". Command methods
	 * resend when they see it.
	 */
	private static final int COMMAND_OVERLAP              = 0x54E00;


	// PRIVATE INSTANCE VARIABLES
	private boolean       reserved            = false; // Device busy flag
	private Lock      lock                = new Lock();  // Locks command calls for this port
	private boolean       opened              = false; // Flag to drive open/closed state logic
	private String        command             = null;  // Current serial command
	private String        firmwareFile        = null;  // Used for firmware download
	private String        serialPort          = null;  // String identifier, e.g., COM1
	private String        serialModelDef      = null;  // Unique defintion name for this device
	private Hashtable     modelTable          = null;  // Description of serial attributes

	private int           timeoutOnline       = DEFAULT_ONLINE_TIMEOUT;
	private int           timeoutOffline      = DEFAULT_OFFLINE_TIMEOUT;
	private int           timeoutSelftest     = DEFAULT_SELFTEST_TIMEOUT;
	private int           timeoutDownload     = DEFAULT_DOWNLOAD_TIMEOUT;
	private int           timeoutStatus       = DEFAULT_STATUS_TIMEOUT;
	private int           timeoutInquiry      = DEFAULT_INQUIRY_TIMEOUT;
	private int           timeoutAbort        = DEFAULT_ABORT_TIMEOUT;
	private int           timeoutLibLockWait  = DEFAULT_LIB_LOCK_WAIT_TIMEOUT;
	/**
	 * These hold library indices rather than raw values. 7 is the index for 9600 bps, 8 is the
	 * index for 19200 bps, and data-bits index 3 is 8 bits.
	 */
	private int           commandBitRate      = 7;
	private int           downloadBitRate     = 8;
	private int           dataBits            = 3;
	private int           stopBits            = 0;
	private int           handshake           = 0;
	private int           parity              = 0;
	private String        commandDelimiter    = null;
	private String        responseDelimiter   = null;
	private String        responseFieldDelimiter = null;
	private String        responseKeyGood     = null;
	private String        responseKeyError    = null;
	private String        responseKeyOnline   = null;
	private String        responseKeyOffline  = null;
	private boolean       responseEchoToConsole = false;
	private SerialConfig    serialConfig     = null;
	private SerialPortLocal    serialPortLocal = null;


	/**
	 * Allocates (reserves) the SerialDevice instance and configures it for use by
	 * a client, i.e., by a peripheral library. The return value is true if the
	 * device was reserved successfully. On the other hand, false is returned if
	 * the device is already reserved or if the Serial Model Definition passed in
	 * is invalid, which will be the case if no serial model definition matches
	 * the name passed in. Note: the method takes a number of
	 * actions to reserve the device; configure the object and initializes dynamic
	 * resources needed for serial operation.</p>
	 *
	 * @param   serialModelDef Name of the device definition to use for accessing the device.
	 *
	 * @return  Flag indicating if the device was defined and successfully allocated.
	 */
	public boolean reserve(String serialModelDef)
	{
		// Reserve the device and fill in the vendor configuration information
		Hashtable configTable = null;

		// An InterruptedException is logged and lock.release() is not reached; lock.acquire() is simply
		// called again, so reserve never returns before this call completes.
		while(true)
		{
			try
			{
				// Acquire the device lock to prevent thread swapping
				lock.acquire();
				break;
			}
			catch(InterruptedException ie)
			{
				ie.printStackTrace();
				Bug.serial(ie.toString());
			}
		}

		// Every return after this point is preceded by lock.release(). reserve uses lock rather than the
		// object monitor, so it does not exclude the synchronized command methods.
		if(reserved)
		{
			// Someone else already hold this device, we cannot allocate it to another client
			lock.release();
			return(false);
		}

		// Get the device configuration parameters for this serialModelDef. Note
		// that we keep this table for this device, so as to
		// insure a static configuration environment for each peripheral library
		if((configTable = SerialInterfaceDefinitions.getInstance().getDefinition(serialModelDef)) == null)
		{
			// We didn't match the definition, so we fail
			Bug.error(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_INVLD_SERMODELDEF", new Object[] { serialModelDef }));
			lock.release();
			return(false);
		}

		// If we got here, then we have an unreserved device, and a configuration table with
		// which we can configure this instance
		reserved = true;
		// The configuration table is kept for as long as the device stays reserved. Every command
		// looks up its text in modelTable.
		this.serialModelDef = serialModelDef;
		modelTable = configTable;

		// Configure the device attributes
		try
		{
			setOnlineTimeout((String)configTable.get("PARAM_TIMEOUT_ONLINE"));
			setOfflineTimeout((String)configTable.get("PARAM_TIMEOUT_OFFLINE"));
			setSelftestTimeout((String)configTable.get("PARAM_TIMEOUT_SELFTEST"));
			setDownloadTimeout((String)configTable.get("PARAM_TIMEOUT_DOWNLOAD"));
			setStatusTimeout((String)configTable.get("PARAM_TIMEOUT_STATUS"));
			setInquiryTimeout((String)configTable.get("PARAM_TIMEOUT_INQUIRY"));
			setAbortTimeout((String)configTable.get("PARAM_TIMEOUT_ABORT"));
			setLibLockWaitTimeout((String)configTable.get("PARAM_TIMEOUT_LIB_LOCK_WAIT"));
			setCommandBitRate((String)configTable.get("PARAM_COMMAND_BIT_RATE"));
			setDownloadBitRate((String)configTable.get("PARAM_DOWNLOAD_BIT_RATE"));
			setDataBits((String)configTable.get("PARAM_DATA_BITS"));
			setStopBits((String)configTable.get("PARAM_STOP_BITS"));
			setHandshake((String)configTable.get("PARAM_HANDSHAKE"));
			setParity((String)configTable.get("PARAM_PARITY"));
			setCommandDelimiter((String)configTable.get("COMMAND_DELIMITER"));
			setResponseDelimiter((String)configTable.get("RESPONSE_DELIMITER"));
			setResponseFieldDelimiter((String)configTable.get("RESPONSE_FIELD_DELIMITER"));
			setResponseKeyGood((String)configTable.get("RESPONSE_KEYWORD_GOOD"));
			setResponseKeyError((String)configTable.get("RESPONSE_KEYWORD_ERROR"));
			setResponseKeyOnline((String)configTable.get("RESPONSE_KEYWORD_ONLINE"));
			setResponseKeyOffline((String)configTable.get("RESPONSE_KEYWORD_OFFLINE"));
			setResponseEchoToConsole((String)configTable.get("RESPONSE_ECHO_TO_CONSOLE"));
		}
		catch(RuntimeException re)
		{
			// The configuration could not be applied, so the device is left unreserved
			reserved = false;
			lock.release();
			throw re;
		}

		// Release the device lock and we're done
		lock.release();
		return(true);
	}


	/**
	 * Open the serial device for communication. The device must be open before
	 * any of the below device commands can be executed. If the device cannot
	 * be opened an exception is thrown by this method.</p>
	 *
	 * @throws  IOException Thrown if the device is already open or unable to open the serial device.
	 */
	public synchronized void openDevice() throws IOException
	{
		Bug.serial("Entering SerialDevice.openDevice for port " + serialPort);

		// A second open without an intervening close is refused instead of opening the port twice.
		if(opened)
		{
			// Device is already opened, this is a no-no but shouldn't happen
			String text = "device \"" + serialPort + "\" already opened";
			throw(new IOException(text));
		}

		// The port is opened with the serial parameters of the reserved serialModelDef
		try
		{
			Bug.serial("Allocating SerialConfig using " + serialPort);
			// serialPort must be set with setSerialPort before the port is opened. The port opens
			// at the command bit rate, and firmwareDownload switches rates later.
			serialConfig = new SerialConfig(serialPort);

			serialConfig.setBitRate(commandBitRate);
			serialConfig.setDataBits(dataBits);
			serialConfig.setHandshake(handshake);
			serialConfig.setParity(parity);
			serialConfig.setStopBits(stopBits);

			serialPortLocal = new SerialPortLocal(serialConfig);
		}
		catch(IllegalArgumentException iae)
		{
			iae.printStackTrace();
			Bug.serial(iae.toString());
			serialConfig = null;
			String text = "failed to validate serial parameters for port \"" + serialPort + "\" (" + iae + ")";
			throw(new IOException(text));
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			Bug.serial(ioe.toString());
			serialConfig = null;
			serialPortLocal = null;
			String text = "failed to open serial port \"" + serialPort + "\" (" + ioe + ")";
			throw(new IOException(text));
		}
		catch(UnsatisfiedLinkError ule)
		{
			ule.printStackTrace();
			Bug.serial(ule.toString());
			serialConfig = null;
			serialPortLocal = null;
			String text = "failed to load dynamic library for access to serial port \"" + serialPort + "\" (" + ule + ")";
			throw(new IOException(text));
		}

		// If we made it here, the device is now open
		opened = true;
	}


	/**
	 * Close the serial device for communication. If the device cannot
	 * be closed an exception is thrown by this method.
	 *
	 * @throws  IOException Thrown if unable to close the serial device.
	 */
	public synchronized void closeDevice() throws IOException
	{
		Bug.serial("Entering SerialDevice.closeDevice for port " + serialPort);

		try
		{
			serialPortLocal.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			Bug.serial(ioe.toString());
			serialConfig = null;
			serialPortLocal = null;
			opened = false;
			String text = "failed to close serial port \"" + serialPort + "\" (" + ioe + ")";
			throw(new IOException(text));
		}

		// If we made it here, the device is now closed.
		opened = false;
	}


	/**
	 * Take the peripheral device online. On a response timeout a failed result
	 * is returned. The command is resent while the device reports a command overlap.</p>
	 *
	 * @return  Resulting condition code, text, and description.
	 *
	 * @throws  IOException Thrown if the device is not open or unable to get the serial command description.
	 */
	public synchronized SerialResponse online() throws IOException
	{
		Bug.serial("Entering SerialDevice.online for port " + serialPort);

		setCommand("COMMAND_LIBRARY_ONLINE");
		// Every command needs openDevice first. Its text comes from the model table loaded by
		// reserve.
		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_LIBRARY_ONLINE");
		if(command == null)
		{
			// We never got an ONLINE command for this model
			throw(new IOException("failed to get the ONLINE command for this device"));
		}

		String results = null;
		while(true)
		{
			// Each send is preceded by a drain that waits until the port stays quiet for
			// DRAIN_TIMEOUT (1000 ms), so leftover bytes from earlier replies are not read as this
			// reply.
			drainPort(DRAIN_TIMEOUT);
			String sent = command + commandDelimiter;

			Bug.serial("Sending \"" + sent + "\" to port " + serialPort);
			serialPortLocal.putString(sent);

			try
			{
				results = readCommandResultsTimeout(timeoutOnline);
			}
			catch(TimeoutException exception)
			{
				exception.printStackTrace();
				Bug.serial(exception.toString());
				Bug.serial("Timedout waiting to read command results for port " + serialPort);
				SerialResponse parmsObj = new SerialResponse();
				parmsObj.setSuccess(false);
				// -1 marks a timeout and is distinct from any device code, since a five-hex-digit
				// code parses to 0..0xFFFFF.
				parmsObj.setCode(-1);
				parmsObj.setMessage(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_ONLINE_TMOUT"));
				return(parmsObj);
			}

			SerialResponse parmsObj = parseResults(results);
			// A result whose getCode() equals COMMAND_OVERLAP sends the command again with no limit on
			// the number of tries. Any other result, good or error, is returned.
			if(parmsObj.getCode() == COMMAND_OVERLAP)
			{
				Bug.serial("WARNING: CommandOverlap - retrying online command");
			}
			else
			{
				return(parmsObj);
			}
		}
	}


	/**
	 * Take the peripheral device offline. On a response timeout a failed result
	 * is returned. The command is resent while the device reports a command overlap.</p>
	 *
	 * @return  Resulting condition code, text, and description.
	 *
	 * @throws  IOException Thrown if the device is not open or unable to get the serial command description.
	 */
	public synchronized SerialResponse offline() throws IOException
	{
		Bug.serial("Entering SerialDevice.offline for port " + serialPort);

		setCommand("COMMAND_LIBRARY_OFFLINE");
		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_LIBRARY_OFFLINE");
		if(command == null)
		{
			// We never got an OFFLINE command for this model
			throw(new IOException("failed to get the OFFLINE command for this device"));
		}

		String results = null;
		while(true)
		{
			drainPort(DRAIN_TIMEOUT);
			String sent = command + commandDelimiter;

			Bug.serial("Sending \"" + sent + "\" to port " + serialPort);
			serialPortLocal.putString(sent);

			try
			{
				results = readCommandResultsTimeout(timeoutOffline);
			}
			catch(TimeoutException exception)
			{
				exception.printStackTrace();
				Bug.serial(exception.toString());
				Bug.serial("Timedout waiting to read command results for port " + serialPort);
				SerialResponse parmsObj = new SerialResponse();
				parmsObj.setSuccess(false);
				parmsObj.setCode(-1);
				parmsObj.setMessage(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_OFFLINE_TMOUT"));
				return(parmsObj);
			}

			SerialResponse parmsObj = parseResults(results);
			if(parmsObj.getCode() == COMMAND_OVERLAP)
			{
				Bug.serial("WARNING: CommandOverlap - retrying offline command");
			}
			else
			{
				return(parmsObj);
			}
		}
	}


	/**
	 * Run the SelfTest on the peripheral device. On a response timeout a failed result
	 * is returned. The command is resent while the device reports a command overlap.</p>
	 *
	 * @return  Resulting condition code, text, and description.
	 *
	 * @throws  IOException Thrown if the device is not open or unable to get the serial command description.
	 */
	public synchronized SerialResponse selftest() throws IOException
	{
		Bug.serial("Entering SerialDevice.selftest for port " + serialPort);

		setCommand("COMMAND_ACTUATOR_SELFTEST");
		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_ACTUATOR_SELFTEST");
		if(command == null)
		{
			// We never got an SELFTEST command for this model
			throw(new IOException("failed to get the SELFTEST command for this device"));
		}

		String results = null;
		while(true)
		{
			drainPort(DRAIN_TIMEOUT);
			String sent = command + commandDelimiter;

			Bug.serial("Sending \"" + sent + "\" to port " + serialPort);
			serialPortLocal.putString(sent);

			try
			{
				results = readCommandResultsTimeout(timeoutSelftest);
			}
			catch(TimeoutException exception)
			{
				exception.printStackTrace();
				Bug.serial(exception.toString());
				Bug.serial("Timedout waiting to read command results for port " + serialPort);
				SerialResponse parmsObj = new SerialResponse();
				parmsObj.setSuccess(false);
				parmsObj.setCode(-1);
				parmsObj.setMessage(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_SELFTEST_TMOUT"));
				return(parmsObj);
			}

			SerialResponse parmsObj = parseResults(results);
			if(parmsObj.getCode() == COMMAND_OVERLAP)
			{
				Bug.serial("WARNING: CommandOverlap - retrying selftest command");
			}
			else
			{
				return(parmsObj);
			}
		}
	}


	/**
	 * Download new firmware to the peripheral device. The firmware file is sent
	 * record by record, each record being resent until the device acknowledges it.</p>
	 *
	 * @param   nodeName Name passed to the progress callback.
	 * @param   progress Progress callback, may be null.
	 *
	 * @return  Resulting condition code, text, and description.
	 *
	 * @throws  IOException Thrown if unable to get the serial command description or the download fails.
	 * @throws  FileNotFoundException Thrown if the firmware file is not set or cannot be found.
	 * @throws  InvalidFileException Thrown if the firmware file is not valid.
	 */
	public synchronized SerialResponse firmwareDownload(String nodeName, Service progress) throws IOException,
																											InterruptedException,
																											FileNotFoundException,
																											InvalidFileException
	{
		// Set boolean run mode (true -> use simulated firmware download, false -> use actual firmware data)
		boolean simDownload = false;

		Bug.serial("Entering SerialDevice.firmwareDownload for port " + serialPort + ", simMode = " + simDownload);

		setCommand("COMMAND_FIRMWARE_DOWNLOAD");

		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_FIRMWARE_DOWNLOAD");
		Bug.serial("Firmware Download command for port \"" + serialPort + "\" is \"" + command + "\"");

		if(command == null)
		{
			// We never got an FIRMWARE_DOWNLOAD command for this model
			throw(new IOException("failed to get the FIRMWARE_DOWNLOAD command for this device"));
		}

		// setFirmwareFile must be called before a download, and the file must also pass
		// firmwareFileIsValid.
		if(firmwareFile == null)
		{
			String text = "invalid firmware download file \"" + firmwareFile + "\"";
			throw(new FileNotFoundException(text));
		}

		// Start firmware download
		FileInputStream istream                   = null;    // Used to open the input file
		BufferedInputStream bistream              = null;
		long startTime;
		int savedBitRate = 0;
		int savedRxTimeout = 0;
		int savedTxTimeout = 0;
		boolean downloadRateSet = false;

		try
		{
			File fwFileHandle = new File(firmwareFile);
			if(!fwFileHandle.exists() || !fwFileHandle.isFile() || !fwFileHandle.canRead() || !firmwareFileIsValid(fwFileHandle))
			{
				// Check that we can properly use the file for firmware download
				String text = "invalid firmware download file \"" + firmwareFile + "\"";
				throw(new InvalidFileException(text));
			}

			Bug.serial("Opened firmware file \"" + firmwareFile + "\" for downloading, size = " + fwFileHandle.length());

			istream = new FileInputStream(fwFileHandle);
			bistream = new BufferedInputStream(istream, BUFFER_SIZE);

			while(true)
			{
				boolean retry = false;

				drainPort(DRAIN_TIMEOUT);
				String sent = command + commandDelimiter;

				Bug.serial("Sending \"" + sent + "\" to port " + serialPort);
				if(simDownload)
				{
					Thread.sleep(3000);
				}
				else
				{
					serialPortLocal.putString(sent);
				}

				SerialResponse parmsObj = new SerialResponse();
				try
				{
					// Short timeout, the device does not answer once the download has started
					parmsObj = parseResults(readCommandResultsTimeout(1000));
				}
				catch(TimeoutException exception)
				{
					// A timeout is expected when the firmware download has started properly
					Bug.serial("Firmware Download response timeout expected, no CommandOverlap");
				}

				if(parmsObj.getCode() == COMMAND_OVERLAP)
				{
					retry = true;
					Bug.serial("WARNING: CommandOverlap - retrying selftest command");
				}

				if(!retry)
				{
					break;
				}
			}

			/******************************/
			/* CHANGE TO DOWNLOAD BIT RATE */
			/******************************/
			// Save the bit rate that was being used and update bit rate to the one we're downloading to
			savedBitRate = serialConfig.getBitRate();
			savedRxTimeout = serialPortLocal.getTimeoutRx();
			savedTxTimeout = serialPortLocal.getTimeoutTx();

			Bug.serial("lastBitRate = " + savedBitRate + ", lastTimeoutRx = " + savedRxTimeout + ", lastTimeoutTx = " + savedTxTimeout);

			// downloadBitRate holds the index from toBitRateIndex; for example, 19200 bps gives 8.
			downloadRateSet = true;
			serialConfig.setBitRate(downloadBitRate);
			serialPortLocal.setTimeoutRx(RX_TIMEOUT);
			serialPortLocal.setTimeoutTx(TX_TIMEOUT);
			serialPortLocal.configure(serialConfig);

			Bug.serial("Reset port bit rate to Firmware Download speed");

			// The first record is sent 5 s after the port is reconfigured to the download rate.
			Thread.sleep(5000);

			int bytesRead                         = 0;

			byte[] recordBuf                      = new byte[BUFFER_SIZE];
			int recordLength                      = 0;
			int recordCounter                     = 0;
			int readByte                          = 0;
			int recvByte                          = 0;
			long fileSize                         = fwFileHandle.length();
			long logInterval                      = 1;   // Log interval in %
			long lastPercentComplete              = -1;

			// The status objects are reused for each progress update
			CommandResult statusEvent  = new CommandResult();
			FirmwareStatus statusParams  = new FirmwareStatus();

			startTime = System.currentTimeMillis();
			Bug.serial("Firmware Download: Started at " + startTime + " (It will take ~15 to 20 minutes to complete)");

			if(simDownload)
			{
				long simulationDownloadTime = 5000; // msec per step
				long timeToFirmwareDownload = simulationDownloadTime * 100;

				for(int k=0;k<=100;k += 10) // simulated records
				{
					long percentComplete             = k;
					long elapsedTime                 = k * simulationDownloadTime;
					int bytesSent                    = (int)(fileSize * k / 100);

					Bug.serial("Sim-Download status: " + percentComplete + "% done, " + (elapsedTime /1000) + " of " + (timeToFirmwareDownload /1000) + " seconds elapsed, " + bytesSent + " of " + fileSize + " bytes sent");

					statusEvent.setRequestType("COMMAND_FIRMWARE_DOWNLOAD");
					statusEvent.setDetail("serial.SerialService");
					statusEvent.setStatus(CommandResult.STATUS_PENDING);
					statusParams.setPercentComplete(percentComplete);
					statusParams.setElapsedSecs(elapsedTime /1000);
					statusParams.setEstimatedTotalSecs(timeToFirmwareDownload /1000);
					statusParams.setBytesWritten(bytesSent);
					statusParams.setTotalBytesToWrite(fileSize);
					statusEvent.setResult(statusParams);

					if(progress != null)
					{
						progress.write(nodeName, statusEvent);
					}
					Thread.sleep(simulationDownloadTime);
				}
			}
			else
			{
			// Send the firmware file record by record; end of file also ends a last record with no terminator
			while((readByte = bistream.read()) != -1 || recordLength != 0)
			{
				if(readByte != -1)
				{
					bytesRead++;
				}
				int retries = 0;

				if(readByte != -1 && readByte != '\n' && readByte != '\r' && readByte != '\t' && readByte != ' ')
				{
					// Not a terminator, add to current record
					recordBuf[recordLength++] = (byte)readByte;
				}
				else
				{
					if(recordLength != 0)
					{
						// Construct firmware download record to send
						recordCounter++;

						while(true)
						{
							retries++;

							if((retries % RETRY_STEP) == 0)
							{
								Bug.serial("Warning: Resent record " + recordCounter + " " + retries + " times");
							}

							// retries is incremented before this check, so a record is sent at
							// most 19 times, and the 20th pass aborts. Warnings are logged on
							// passes 2, 4, ... 18.
							if(retries >= MAX_RESENDS)
							{
								throw(new InterruptedException("resent record " + recordCounter + " " + retries + " times, aborting firmware download"));
							}

							// The CR is appended only on the first attempt. recordLength is reset
							// only after an ACK, so on a resend the CR from the first attempt is
							// still the last byte of recordBuf.
							if(retries == FIRST_ATTEMPT)
							{
								// No CR's on re-sends!
								recordBuf[recordLength++] = '\r';
							}

							serialPortLocal.putData(recordBuf,recordLength);

							// Create time that must elapse before sending next record
							long timerWait = System.currentTimeMillis() + RECORD_ACK_WAIT;

							// Polling stops after MAX_POLL_COUNT (5) reads or once RECORD_ACK_WAIT
							// (3000 ms) has passed, whichever comes first. A getByte already
							// running is not cut short and can block up to RX_TIMEOUT.
							for(int pollCounter = 0; pollCounter < MAX_POLL_COUNT && System.currentTimeMillis() < timerWait; pollCounter++)
							{
								recvByte = -1;
								// SINGLE_READ is 1, so this loop makes exactly one read.
								for(int n=0; n < SINGLE_READ; n++)
								{
									recvByte = serialPortLocal.getByte();
									if(recvByte != -1)
									{
										// getByte returns the received byte in the top 8 bits of
										// the int, and the code treats -1 as nothing received. The
										// shift and mask recover the byte value 0..255.
										recvByte = ((recvByte >> 24) & 0xff);
										break;
									}
								}

								if(recvByte == ACK || recvByte == NAK)
								{
									break;
								}
								else
								{
									if(recvByte == MSG)
									{
										// The device sent a message line, report it as bad data
										Bug.serial("recvByte == MSG");
										char[] chars = new char[CHAR_BUFFER_SIZE];
										int i        = 0;
										// The message is read up to and including a newline, or
										// until a read returns -1. It must fit in CHAR_BUFFER_SIZE
										// (256) chars.
										while(((recvByte = serialPortLocal.getByte()) != -1) && recvByte != -1)
										{
											recvByte = ((recvByte >> 24) & 0xff);
											chars[i++] = (char)recvByte;
											if(recvByte == '\n')
											{
												break;
											}
										}

										// The unfilled tail of chars is '\0', which trim() removes
										// along with the newline and any other leading or trailing
										// characters up to ' '.
										String msg = new String(chars);
										msg = msg.trim();
										Bug.serial("Firmware Download received message = " + msg);
										throw new BadDataException(msg);
									}
								}
							}

							// Only ACK moves on to the next record. A NAK, or no reply during
							// polling, falls through and sends the same record again.
							if(recvByte == ACK)
							{
								recordLength = 0;

								if(retries != FIRST_ATTEMPT)
								{
									Bug.serial("Record " + recordCounter + " resent " + retries + " times");
								}

								long currentTime = System.currentTimeMillis();
								// bytesRead counts every byte read, including blanks and line
								// ends, so the value reaches 100 only at the end of the file. For
								// example, 51200 of 204800 bytes gives 25. fileSize is nonzero
								// here because at least one byte has been read.
								long percentComplete = bytesRead * 100 / fileSize;

								// With logInterval 1 the modulo test always holds, so progress is
								// reported once for each change in whole percent.
								if((percentComplete % logInterval) == 0 && lastPercentComplete != percentComplete)
								{
									lastPercentComplete = percentComplete;
									long elapsedTime = currentTime - startTime;
									// Estimated total time is scaled from the fraction sent. For
									// example, 60000 ms for 51200 of 204800 bytes gives 240000 ms.
									// bytesRead is at least 1 here, so there is no division by
									// zero.
									long downloadTime = elapsedTime * fileSize / bytesRead;

									Bug.serial("Download status: " + percentComplete + "% done, " + (elapsedTime /1000) + " of " + (downloadTime /1000) + " seconds elapsed, " + bytesRead + " of " + fileSize + " bytes sent");

									/*************************/
									/* SEND STATUS AND EVENT */
									/*************************/
									statusEvent.setRequestType("COMMAND_FIRMWARE_DOWNLOAD");
									statusEvent.setDetail("serial.SerialService");
									statusEvent.setStatus(CommandResult.STATUS_PENDING);
									statusParams.setPercentComplete(percentComplete);
									statusParams.setElapsedSecs(elapsedTime /1000);
									statusParams.setEstimatedTotalSecs(downloadTime /1000);
									statusParams.setBytesWritten(bytesRead);
									statusParams.setTotalBytesToWrite(fileSize);
									statusEvent.setResult(statusParams);
									if(progress != null)
									{
										progress.write(nodeName, statusEvent);
									}
								}

								// Give up some CPU time
								Thread.yield();
								break;
							}
						}
					}
				}
			}
			}

			bistream.close();
			istream.close();
		}
		catch(SecurityException se)
		{
			se.printStackTrace();
			Bug.serial(se.toString());
			String text = "security exception while downloading firmware file \"" + firmwareFile + "\"";
			throw(new IOException(text));
		}
		catch(FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
			Bug.serial(fnfe.toString());
			String text = "unable to find download firmware file \"" + firmwareFile + "\"";
			throw(new FileNotFoundException(text));
		}
		catch(InterruptedException ie)
		{
			ie.printStackTrace();
			Bug.serial(ie.toString());
			String text = "interrupted while downloading firmware file \"" + firmwareFile + "\"";
			throw(new IOException(text));
		}
		catch(BadDataException bde)
		{
			Bug.serial("detected bad data while downloading firmware file \"" + firmwareFile + "\": " + bde.getMessage());
			// Characters 3 to 7 of the device message are taken as the five-digit error code, or the
			// whole message if it is shorter. They
			// are wrapped as an error response so that parseResults formats them the same way as a
			// command error.
			String badFieldDef = bde.getMessage().length() >= 8 ? bde.getMessage().substring(3, 8) : bde.getMessage();
			String text =  responseKeyError + " : " + badFieldDef;
			return(parseResults(text));
		}
		finally
		{
			try
			{
				closeFirmwareFile(istream, bistream);
			}
			finally
			{
				/******************************/
				/* RESTORE COMMAND BIT RATE */
				/******************************/
				if(downloadRateSet)
				{
					serialConfig.setBitRate(savedBitRate);
					serialPortLocal.setTimeoutRx(savedRxTimeout);
					serialPortLocal.setTimeoutTx(savedTxTimeout);
					serialPortLocal.configure(serialConfig);
				}
			}
		}

		Bug.serial("Firmware Download: Completed in " + ((System.currentTimeMillis() - startTime) / 1000) + " seconds.");
		String results = responseKeyGood;
		Bug.serial("NOTE: The library needs to be power-cycled for the new firmware to take effect.");
		return(parseResults(results));
	}


	/**
	 * Get inventory information from the peripheral device. On a response timeout a
	 * failed result is returned. The command is resent while the device reports a
	 * command overlap.</p>
	 *
	 * @return  Resulting condition code, text, and description.
	 *
	 * @throws  IOException Thrown if the device is not open or unable to get the serial command description.
	 */
	public synchronized SerialResponse inquiry() throws IOException
	{
		Bug.serial("Entering SerialDevice.inquiry for port " + serialPort);

		setCommand("COMMAND_LIBRARY_INQUIRY");
		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_LIBRARY_INQUIRY");
		if(command == null)
		{
			// We never got an INQUIRY command for this model
			throw(new IOException("failed to get the INQUIRY command for this device"));
		}

		String results = null;
		while(true)
		{
			drainPort(DRAIN_TIMEOUT);
			String sent = command + commandDelimiter;

			Bug.serial("Sending \"" + sent + "\" to port " + serialPort);
			serialPortLocal.putString(sent);

			try
			{
				results = readCommandResultsTimeout(timeoutInquiry);
			}
			catch(TimeoutException exception)
			{
				exception.printStackTrace();
				Bug.serial(exception.toString());
				Bug.serial("Timedout waiting to read command results for port " + serialPort);
				SerialResponse parmsObj = new SerialResponse();
				parmsObj.setSuccess(false);
				parmsObj.setCode(-1);
				parmsObj.setMessage(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_INQUIRY_TMOUT"));
				return(parmsObj);
			}

			SerialResponse parmsObj = parseResults(results);
			if(parmsObj.getCode() == COMMAND_OVERLAP)
			{
				Bug.serial("WARNING: CommandOverlap - retrying inquiry command");
			}
			else
			{
				return(parmsObj);
			}
		}
	}


	/**
	 * Abort the current command. The abort command is sent and any response
	 * is drained from the port.</p>
	 *
	 * @throws  IOException Thrown if the device is not open or unable to get the serial command description.
	 */
	public synchronized void abort() throws IOException
	{
		Bug.serial("Entering SerialDevice.abort for port " + serialPort);

		setCommand("COMMAND_SERIAL_ABORT");
		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_SERIAL_ABORT");
		if(command == null)
		{
			// We never got an ABORT command for this model
			throw(new IOException("failed to get the ABORT command for this device"));
		}

		drainPort(DRAIN_TIMEOUT);
		command += commandDelimiter;

		Bug.serial("Sending \"" + command + "\" to port " + serialPort);
		serialPortLocal.putString(command);

		// The abort reply is not parsed. Whatever the device sends within timeoutAbort (5000 ms by
		// default) is discarded.
		drainPort(timeoutAbort);
	}


	/**
	 * Get status from the peripheral device. On a response timeout a failed result
	 * is returned. The command is resent while the device reports a command overlap.</p>
	 *
	 * @return  Resulting condition code, text, and description.
	 *
	 * @throws  IOException Thrown if the device is not open or unable to get the serial command description.
	 */
	public synchronized SerialResponse status() throws IOException
	{
		Bug.serial("Entering SerialDevice.status for port " + serialPort);

		setCommand("COMMAND_LIBRARY_STATUS");
		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_LIBRARY_STATUS");
		if(command == null)
		{
			// We never got an STATUS command for this model
			throw(new IOException("failed to get the STATUS command for this device"));
		}

		String results = null;
		SerialResponse parmsObj = null;

		while(true)
		{
			drainPort(DRAIN_TIMEOUT);
			String sent = command + commandDelimiter;

			Bug.serial("Sending \"" + sent + "\" to port " + serialPort);
			serialPortLocal.putString(sent);

			try
			{
				results = readCommandResultsTimeout(timeoutStatus);
				parmsObj = parseResults(results);
				if(parmsObj.isSuccess())
				{
					// For a result that passes isSuccess(), the raw response is kept so that the
					// status field can be cut from it below.
					parmsObj.setMessage(results);
				}
			}
			catch(TimeoutException exception)
			{
				exception.printStackTrace();
				Bug.serial(exception.toString());
				Bug.serial("Timedout waiting to read status results for port " + serialPort);
				String text = ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_STATUS_TMOUT");
				parmsObj = new SerialResponse();
				parmsObj.setSuccess(false);
				parmsObj.setCode(-1);
				parmsObj.setMessage(text);
			}

			if(parmsObj.getCode() == COMMAND_OVERLAP)
			{
				Bug.serial("WARNING: CommandOverlap - retrying status command");
			}
			else
			{
				break;
			}
		}

		if(parmsObj.isSuccess())
		{
			if(parmsObj.getMessage().startsWith(responseKeyGood))
			{
				// For a reply made of the good keyword, the field delimiter and " READY", the
				// first token is skipped and the description becomes "READY". If there is no
				// second field, the raw response stays.
				StringTokenizer st = new StringTokenizer(parmsObj.getMessage(), responseFieldDelimiter);

				// Skip the first field
				if(st.hasMoreTokens())
				{
					st.nextToken();
				}

				// The next field holds the status results
				if(st.hasMoreTokens())
				{
					String statusField = st.nextToken().trim();
					parmsObj.setMessage(statusField);
				}
			}
			else
			{
				// A result that passes isSuccess() without starting with responseKeyGood reports
				// responseKeyOnline as its description.
				parmsObj.setMessage(responseKeyOnline);
			}
		}

		return(parmsObj);
	}


	/**
	 * Get status from the peripheral device using the given response timeout.
	 * The command is resent while the device reports a command overlap.</p>
	 *
	 * @param   timeout Timeout used for the command instead of the default status timeout.
	 *
	 * @return  Resulting condition code, text, and description.
	 *
	 * @throws  IOException Thrown if the device is not open or unable to get the serial command description.
	 * @throws  TimeoutException Thrown on a response timeout.
	 */
	public synchronized SerialResponse statusWithTimeout(int timeout) throws IOException, TimeoutException
	{
		Bug.serial("Entering SerialDevice.status(t) for port " + serialPort);

		setCommand("COMMAND_LIBRARY_STATUS");
		if(!opened)
		{
			// Device does not appear to be opened, this is a no-no
			String text = "device \"" + serialPort + "\" has not been opened";
			throw(new IOException(text));
		}

		String command = (String)modelTable.get("COMMAND_LIBRARY_STATUS");
		if(command == null)
		{
			// We never got an STATUS command for this model
			throw(new IOException("failed to get the STATUS command for this device"));
		}

		String results = null;
		SerialResponse parmsObj = null;

		while(true)
		{
			drainPort(DRAIN_TIMEOUT);
			String sent = command + commandDelimiter;

			Bug.serial("Sending \"" + sent + "\" to port " + serialPort);
			serialPortLocal.putString(sent);

			// An TimeoutException from the read is passed to the caller without being caught, so a timeout ends
			// this method with no result.
			results = readCommandResultsTimeout(timeout);
			parmsObj = parseResults(results);
			if(parmsObj.isSuccess())
			{
				parmsObj.setMessage(results);
			}

			if(parmsObj.getCode() == COMMAND_OVERLAP)
			{
				Bug.serial("WARNING: CommandOverlap - retrying status command");
			}
			else
			{
				break;
			}
		}

		if(parmsObj.isSuccess())
		{
			if(parmsObj.getMessage().startsWith(responseKeyGood))
			{
				StringTokenizer st = new StringTokenizer(parmsObj.getMessage(), responseFieldDelimiter);

				// Skip the first field
				if(st.hasMoreTokens())
				{
					st.nextToken();
				}

				// The next field holds the status results
				if(st.hasMoreTokens())
				{
					String statusField = st.nextToken().trim();
					parmsObj.setMessage(statusField);
				}
			}
			else
			{
				parmsObj.setMessage(responseKeyOnline);
			}
		}

		return(parmsObj);
	}


	/**
	 * Reads the response from the last command sent. Lines are read until one
	 * starts with the good or error response keyword.</p>
	 *
	 * @return  Resulting response string.
	 */
	private synchronized String readCommandResults()
	{
		Bug.serial("Entering SerialDevice.readCommandResults for port " + serialPort);

		String inline = "";

		try
		{
			do
			{
				inline = getNextLine();
				if(responseEchoToConsole)
				{
					System.err.println(inline);
				}
			}
			while(!(inline.startsWith(responseKeyGood)) && !(inline.startsWith(responseKeyError)));
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			Bug.serial(ioe.toString());
			inline += ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_SER_READ_ERROR");
		}
		return(inline);
	}


	/**
	 * Reads the response from the last command sent. Lines are read until one
	 * starts with the good or error response keyword.</p>
	 *
	 * @param   timeout - read timeout to use for each line
	 *
	 * @return  Resulting response string.
	 *
	 * @throws  TimeoutException Thrown if a line is not received within the timeout.
	 */
	private synchronized String readCommandResultsTimeout(int timeout) throws TimeoutException
	{
		Bug.serial("Entering SerialDevice.readCommandResults(t) for port " + serialPort + ", timeout = " + timeout);

		String inline = "";

		try
		{
			// The timeout applies to each line. Lines that start with neither keyword are skipped,
			// so several of them can stretch the total wait to a multiple of timeout.
			do
			{
				inline = getNextLineTimeout(timeout);
				if(responseEchoToConsole)
				{
					System.err.println(inline);
				}
			}
			while(!(inline.startsWith(responseKeyGood)) && !(inline.startsWith(responseKeyError)));
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			Bug.serial(ioe.toString());
			// On a read failure, the error text is appended to whatever part of the line was read,
			// and that string is returned as the response.
			inline += ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_SER_READ_ERROR");
		}
		return(inline);
	}


	/**
	 * The getNextLine method reads one byte at a time from the serial port
	 * up to the response string delimiter and returns the line without
	 * the delimiter.</p>
	 *
	 * @return  Character delineated response String.
	 *
	 * @throws  IOException.
	 */
	private synchronized String getNextLine() throws IOException
	{
		Bug.serial("Entering SerialDevice.getNextLine for port " + serialPort);

		String inline = "";

		// Needed for conversion of a byte to a string
		String temp    = "";

		int currentTimeout = serialPortLocal.getTimeoutRx();
		serialPortLocal.setTimeoutRx(RX_TIMEOUT); // Reset timeout long enough to read a long line

		// There is no overall time limit here. Reads returning -1 just repeat, so the method
		// returns only after a full delimiter has arrived.
		while(true)
		{
			int readInt = serialPortLocal.getByte();
			if(readInt != -1)
			{
				Character c = new Character((char)((readInt >> 24) & 0xff)); // The received byte is in the top byte
				temp = c.toString();
				inline += temp;

				// The check runs after every byte, so a two-character delimiter such as "\r\n" is
				// found once its second byte arrives.
				if(inline.endsWith(responseDelimiter))
				{
					// The delimiter is not returned
					inline = inline.substring(0, inline.length() - responseDelimiter.length());
					break;
				}
			}
		}

		serialPortLocal.setTimeoutRx(currentTimeout);// Reset for faster lines (all others)
		return(inline);
	}


	/**
	 * The getNextLine method reads one byte at a time from the serial port
	 * up to the response string delimiter and returns the line without
	 * the delimiter.</p>
	 *
	 * @param   timeout Time to wait for new line before timeout on value.
	 *
	 * @return  Character delineated response String.
	 *
	 * @throws  IOException.
	 * @throws  TimeoutException Thrown if no complete line arrived within the timeout.
	 */
	private synchronized String getNextLineTimeout(int timeout) throws IOException, TimeoutException
	{
		Bug.serial("Entering SerialDevice.getNextLine(t) for port " + serialPort + ", timeout = " + timeout);

		String inline = "";

		// Needed for conversion of a byte to a string
		String temp    = "";

		boolean timeOut  = true;
		int currentTimeout = serialPortLocal.getTimeoutRx();

		int readInt        = 0;
		long startTime     = 0;
		int checkTimeout	= 0;
		// The per-byte receive timeout is a quarter of the line timeout, and at least 1 ms. For
		// example, 10000 gives 2500. The loop checks the clock only between reads, so a line can
		// take up to about timeout + timeout/4 (12500 ms here) before TimeoutException is thrown.
		checkTimeout          = timeout / 4; // Check four times in timeout
		if(checkTimeout < 1)
		{
			checkTimeout = 1;
		}
		serialPortLocal.setTimeoutRx(checkTimeout);

		startTime = System.currentTimeMillis();
		do
		{
			readInt = serialPortLocal.getByte();
			if(readInt != -1)
			{
				Character c = new Character((char)((readInt >> 24) & 0xff)); // The received byte is in the top byte
				temp = c.toString();
				inline += temp;
				if(inline.endsWith(responseDelimiter))
				{
					// The delimiter is not returned
					inline = inline.substring(0, inline.length() - responseDelimiter.length());
					timeOut = false;
					break;
				}
			}
		}
		while((System.currentTimeMillis() - startTime) < timeout);
		serialPortLocal.setTimeoutRx(currentTimeout);// Reset for faster lines (all others)

		if(timeOut)
		{
			throw(new TimeoutException());
		}
		return(inline);
	}


	/**
	 * Drain and discard all characters left waiting on the serial port.
	 *
	 * @param   timeout Receive timeout used while draining.
	 */
	private synchronized void drainPort(int timeout)
	{
		Bug.serial("Entering SerialDevice.drainPort for port " + serialPort);
		int readByte;
		try
		{
			int drainTimeout = serialPortLocal.getTimeoutRx();
			serialPortLocal.setTimeoutRx(timeout);

			byte[] buffer   = new byte[128];
			ByteArrayOutputStream drained  = null;
			if(responseEchoToConsole)
			{
				drained = new ByteArrayOutputStream();
			}

			// The loop ends only when a read returns nothing within the timeout, so draining a
			// quiet port still takes about that long.
			while((readByte = serialPortLocal.getData(buffer)) > 0)
			{
				if(responseEchoToConsole)
				{
					drained.reset();
					// The whole 128-byte buffer is echoed. The bytes just read are cleared so they
					// do not appear again after a later, shorter read.
					drained.write(buffer, 0, buffer.length);
					System.err.println(drained.toString());
					for(int i = 0; i < readByte; ++i)
					{
						buffer[i] = 0; // Clear the data from this buffer
					}
				}
			}
			serialPortLocal.setTimeoutRx(drainTimeout);
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			Bug.serial(ioe.toString());
		}
	}


	/**
	 * Parse the serial device response from the last command.</p>
	 *
	 * @param   results Response string to parse.
	 *
	 * @return  Resulting condition code, text, and description.
	 */
	private SerialResponse parseResults(String results)
	{
		Bug.serial("Entering SerialDevice.parseResults, input = " + results);

		String errorDef  = null;
		SerialResponse parmsObj = new SerialResponse();

		// A null response returns a freshly built result with no fields set by this method.
		if(results == null)
		{
			return(parmsObj);
		}

		if(results.startsWith(responseKeyGood))
		{
			// Good response
			parmsObj.setSuccess(true);
			parmsObj.setCode(0);
			parmsObj.setMessage("");
		}
		else
		{
			if(results.startsWith(responseKeyError))
			{
				// Error response, tokenize fields for error code and mesg
				parmsObj.setSuccess(false);
				StringTokenizer st = new StringTokenizer(results, responseFieldDelimiter);

				if(st.hasMoreTokens())
				{
					st.nextToken();
				}

				if(st.hasMoreTokens())
				{
					// Only the first five characters of the second field are used as the code, and
					// they are parsed as hex. For example, "54E00" parses to 0x54E00, which equals
					// COMMAND_OVERLAP and makes the command methods resend.
					errorDef = st.nextToken().trim();
					errorDef = errorDef.substring(0, Math.min(5, errorDef.length())); // Skip text, take just code
				}

				if(errorDef != null)
				{
					try
					{
						int errorCode = Integer.parseInt(errorDef,16);
						parmsObj.setCode(errorCode);
					}
					catch(NumberFormatException nfe)
					{
						// Catch any result code conversion problems, provide 00000 as default
						nfe.printStackTrace();
						Bug.serial("Invalid serial error code = " + errorDef + ", unable to parse");
						// errorDef becomes "00000" so that formatErrorCode gives "0x00:0x00:0x00"
						// if the formatting branch runs. No code is stored from the failed parse.
						errorDef = "00000";
					}
				}

				if(parmsObj.getCode() != -1)
				{
					// Format the error code for the client (C|TT|FF)
					String formatCode = formatErrorCode(errorDef);
					parmsObj.setMessage(formatCode);
				}
				else
				{
					// Return the entire error string
					parmsObj.setMessage(results);
				}
			}
		}
		return(parmsObj);
	}


	/**
	 * Verify device error code is 5 characters in length and convert it to
	 * the "0x0C:0xTT:0xFF" form.</p>
	 *
	 * @param   codeStr Error code to be formatted.
	 *
	 * @return  Formatted declaration, empty if the code is not valid.
	 */
	private String formatErrorCode(String codeStr)
	{
		String formattedCode  = "";
		String codePrefix  = "0x0";
		String tokenPrefix = "0x";

		if(codeStr == null || codeStr.length() != 5)
		{
			return(formattedCode);
		}

		// Split into C, TT and FF. For example, "54E00" becomes "0x05:0x4E:0x00". Any length other
		// than 5 returns the empty string.
		String c  = codeStr.substring(0, 1);
		String tt = codeStr.substring(1, 3);
		String ff = codeStr.substring(3, 5);

		formattedCode = codePrefix + c + ':' + tokenPrefix + tt + ":0x" + ff;

		return(formattedCode);
	}


	/**
	 * Scans the firmware download file for the first header record (prefix "S0")
	 * and validates its checksum. If the header record fails the checksum, or
	 * no header record is found, the file is considered invalid.</p>
	 *
	 * @param   downloadFile File object to be scanned for validity.
	 *
	 * @return  boolean result (true = Passed).
	 */
	public boolean firmwareFileIsValid(File downloadFile)
	{
		Bug.serial("Entering SerialDevice.firmwareFileIsValid");

		boolean result                        = false;
		FileInputStream istream                   = null;    // Used to open the input file
		BufferedInputStream bistream              = null;

		try
		{
			istream = new FileInputStream(downloadFile);
			bistream = new BufferedInputStream(istream, BUFFER_SIZE);

			Bug.serial("scanning file \"" + downloadFile.getName() + "\" for header prefix = " + HEADER_PREFIX);

			int lineEnd;
			int c			                        = 0;
			int checkSum                          = 0;
			int bitSum                            = 0;
			byte[] lineBuf                        = new byte[BUFFER_SIZE];
			int lineLength                        = 0;
			Character character                   = null;
			String path                           = "";
			String scratch                        = null;

			while((c = bistream.read()) != -1)
			{
				// Skip line terminators and white space
				if(c != '\n' && c != '\r' && c != '\t' && c != ' ')
				{
					lineBuf[lineLength++] = (byte)c;
				}
				else
				{
					if(lineLength != 0)
					{
						// Construct a line of the firmware download file
						for(int i=0; i<lineLength; i++)
						{
							character = new Character((char)lineBuf[i]);
							scratch = character.toString();
							path += scratch;
						}

						// Only the first "S0" record decides the result, whether it passes or
						// fails. Earlier records with any other prefix are ignored.
						if(path.startsWith(HEADER_PREFIX))
						{
							Bug.serial("found header record = \"" + path + "\", validating checksum...");
							lineEnd = path.length();

							// Sum the hex byte pairs between the record type and the checksum
							for(int i=2;i<(lineEnd - 2);i += 2)
							{
								bitSum += Integer.parseInt(path.substring(i, (i + 2)), 16);
							}

							// Checksum rule: add the hex byte pairs after the two-character record
							// type and before the last pair, keep the low byte of the sum, and
							// take 0xff minus it. For "S0030000FC" the pairs 03, 00 and 00 sum to
							// 3, 0xff - 3 = 0xFC, and that matches the final pair "FC", so the
							// file passes.
							bitSum = 0xff - bitSum%256;
							checkSum = Integer.parseInt(path.substring(lineEnd - 2, lineEnd), 16);

							if(bitSum == checkSum)
							{
								Bug.serial("header bitSum (" + Integer.toString(bitSum, 16) + ") == checkSum (" + Integer.toString(checkSum, 16) + ") :-)");
								result = true;
								break;
							}
							else
							{
								Bug.serial("header bitSum (" + Integer.toString(bitSum, 16) + ") != checkSum (" + Integer.toString(checkSum, 16) + ") :-(");
								break;
							}
						}
						path = "";
						lineLength = 0;
					}
				}
			}

			bistream.close();
			istream.close();
			return(result);
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			Bug.error(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_FILE_STREAM_ACCESS_EXC", new Object[] { downloadFile.getName() }));
		}
		catch(ArrayIndexOutOfBoundsException aioobe)
		{
			aioobe.printStackTrace();
			Bug.error(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_FILE_DATA_ACCESS_EXC", new Object[] { downloadFile.getName() }));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			Bug.error(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_FILE_PARSE_DATA_EXC", new Object[] { downloadFile.getName() }));
		}
		finally
		{
			try
			{
				closeFirmwareFile(istream, bistream);
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
				Bug.serial(ioe.toString());
			}
		}
		return(result);
	}


	// ********************************************************************************************
	// ********************************************************************************************
	//                                SETTERS AND GETTERS
	// ********************************************************************************************
	// ********************************************************************************************
	/**
	 * Get the current Serial Device command.
	 *
	 * @return  String command;
	 */
	public String getCommand()
	{
		return(command);
	}


	/**
	 * Set the current Serial Device command.
	 *
	 * @param   command
	 */
	public void setCommand(String command)
	{
		this.command = command;
	}


	/**
	 * Get the firmware filename for firmware download.
	 *
	 * @return  firmware filename
	 */
	public String getFirmwareFile()
	{
		return(firmwareFile);
	}


	/**
	 * Set the firmware filename for firmware download.
	 *
	 * @param   firmwareFile
	 */
	public void setFirmwareFile(String firmwareFile)
	{
		this.firmwareFile = firmwareFile;
	}


	/**
	 * Get the full path to the port (e.g., COM1, /dev/ttyS0, etc.)
	 *
	 * @return  serial port
	 */
	public String getSerialPort()
	{
		return(serialPort);
	}


	/**
	 * Set the full path to the port (e.g., COM1, /dev/ttyS0, etc.)
	 *
	 * @param   serialPort
	 */
	public void setSerialPort(String serialPort)
	{
		this.serialPort = serialPort;
	}


	/**
	 * Get the controller model definition identifier (unique).
	 *
	 * @return  serialModelDef
	 */
	public String getSerialModelDef()
	{
		return(serialModelDef);
	}


	/**
	 * Set the online wait timeout value for device response (msec).
	 *
	 * @param   timeout
	 */
	private void setOnlineTimeout(String timeout)
	{
		// The field is reset first, so a value that fails to parse leaves the default rather than
		// a value from an earlier reserve.
		this.timeoutOnline = DEFAULT_ONLINE_TIMEOUT;

		try
		{
			this.timeoutOnline = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid online timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Set the offline wait timeout value for device response (msec).
	 *
	 * @param   timeout
	 */
	private void setOfflineTimeout(String timeout)
	{
		this.timeoutOffline = DEFAULT_OFFLINE_TIMEOUT;

		try
		{
			this.timeoutOffline = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid offline timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Set the selftest test wait timeout value for device response (msec).
	 *
	 * @param   timeout
	 */
	private void setSelftestTimeout(String timeout)
	{
		this.timeoutSelftest = DEFAULT_SELFTEST_TIMEOUT;

		try
		{
			this.timeoutSelftest = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid selftest timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Set the download timeout value for firmware download (msec).
	 *
	 * @param   timeout
	 */
	private void setDownloadTimeout(String timeout)
	{
		this.timeoutDownload = DEFAULT_DOWNLOAD_TIMEOUT;

		try
		{
			this.timeoutDownload = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid download timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Set the status wait timeout value for device response (msec).
	 *
	 * @param   timeout
	 */
	private void setStatusTimeout(String timeout)
	{
		this.timeoutStatus = DEFAULT_STATUS_TIMEOUT;

		try
		{
			this.timeoutStatus = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid status timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Set the inquiry wait timeout value for device response (msec).
	 *
	 * @param   timeout
	 */
	private void setInquiryTimeout(String timeout)
	{
		this.timeoutInquiry = DEFAULT_INQUIRY_TIMEOUT;

		try
		{
			this.timeoutInquiry = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid inquiry timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Set the abort wait timeout value for abort command (msec).
	 *
	 * @param   timeout
	 */
	private void setAbortTimeout(String timeout)
	{
		this.timeoutAbort = DEFAULT_ABORT_TIMEOUT;

		try
		{
			this.timeoutAbort = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid abort timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Set the SerialDevice library lock wait timeout value for lock-release (msec).
	 *
	 * @param   timeout
	 */
	private void setLibLockWaitTimeout(String timeout)
	{
		this.timeoutLibLockWait = DEFAULT_LIB_LOCK_WAIT_TIMEOUT;

		try
		{
			this.timeoutLibLockWait = Integer.parseInt(timeout);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any port timeout conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid library lock wait timeout = " + timeout + ", using default");
		}
	}


	/**
	 * Get the SerialDevice library lock wait timeout value
	 *
	 * @return  lock wait timeout value
	 */
	public int getLibLockWaitTimeout()
	{
		return(this.timeoutLibLockWait);
	}


	/**
	 * Convert bitRate to the serial library bit rate index.
	 */
	private int toBitRateIndex(final int bitRate)
	{
		int index;
		switch(bitRate)
		{
			case 110    : index = 0; break;
			case 150    : index = 1; break;
			case 300    : index = 2; break;
			case 600    : index = 3; break;
			case 1200   : index = 4; break;
			case 2400   : index = 5; break;
			case 4800   : index = 6; break;
			case 9600   : index = 7; break;
			case 19200  : index = 8; break;
			case 38400  : index = 9; break;
			case 57600  : index = 10; break;
			case 115200 : index = 11; break;
			default   :
			{
				Bug.serial("Invalid bitRate = " + bitRate + ", unable to convert");
				// An unsupported rate falls back to index 7, which is 9600 bps, so the port still
				// opens.
				index = 7;  // set to default 9600 baud
			}
		}
		return(index);
	}


	/**
	 * Set the command bit rate value.
	 *
	 * @param   bitRate in bps (9600, 19200, ...).
	 */
	private void setCommandBitRate(String bitRate)
	{
		int retVal = BIT_RATE_9600;

		try
		{
			retVal = Integer.parseInt(bitRate);
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			Bug.serial("Invalid command bitRate = " + bitRate + ", using default");
		}
		this.commandBitRate = toBitRateIndex(retVal);
	}


	/**
	 * Set the download bit rate value.
	 *
	 * @param   bitRate in bps (9600, 19200, ...).
	 */
	private void setDownloadBitRate(String bitRate)
	{
		int retVal = BIT_RATE_19200;

		try
		{
			retVal = Integer.parseInt(bitRate);
		}
		catch(NumberFormatException nfe)
		{
			// Catch any  conversion problems, default values will be used
			nfe.printStackTrace();
			Bug.serial("Invalid download bitRate = " + bitRate + ", using default");
		}
		this.downloadBitRate = toBitRateIndex(retVal);
	}


	/**
	 * Convert dataBits to the serial library data bits index.
	 */
	private int toDataBitsIndex(final int dataBits)
	{
		int index;
		switch(dataBits)
		{
			case 5: index = 0; break;
			case 6: index = 1; break;
			case 7: index = 2; break;
			case 8: index = 3; break;
			default:
			{
				Bug.serial("Invalid dataBits = " + dataBits + ", unable to convert");
				index = 3;  // set to default 8 data bits
			}
		}
		return(index);
	}


	/**
	 * Set the command data bits value.
	 *
	 * @param   dataBits (5, 6, 7 or 8).
	 */
	private void setDataBits(String dataBits)
	{
		int retVal = SerialDevice.DATA_BITS_8;

		try
		{
			retVal = Integer.parseInt(dataBits);
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			Bug.serial("Invalid command dataBits = " + dataBits + ", using default");
		}
		this.dataBits = toDataBitsIndex(retVal);
	}


	/**
	 * Convert stopBits to the serial library stop bits index.
	 */
	private int toStopBitsIndex(final int stopBits)
	{
		final int BITS1 = 0;
		final int BITS2 = 1;

		int index;
		switch(stopBits)
		{
			case 1: index = BITS1; break;
			case 2: index = BITS2; break;
			default:
			{
				Bug.serial("Invalid stopBits = " + stopBits + ", unable to convert");
				index = BITS1;  // set to default 1 stop bit
			}
		}
		return(index);
	}


	/**
	 * Set the command stop bits value.
	 *
	 * @param   stopBits
	 */
	private void setStopBits(String stopBits)
	{
		int retVal = SerialDevice.STOP_BITS_1;

		try
		{
			retVal = Integer.parseInt(stopBits);
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			Bug.serial("Invalid command stopBits = " + stopBits + ", using default");
		}

		this.stopBits = toStopBitsIndex(retVal);
	}


	/**
	 * Convert handshake string to the serial library handshake index.
	 */
	private int toHandshakeIndex(String handshake)
	{
		int index;
		if(handshake.equals(SerialDevice.HANDSHAKE_NONE))
		{
			index = 0;
		}
		else if(handshake.equals("CTSDTR"))
		{
			// CTSDTR maps to the same index as CTSRTS.
			index = 2; // Same as CTSRTS
		}
		else if(handshake.equals("CTSRTS"))
		{
			index = 2;
		}
		else if(handshake.equals("DSRDTR"))
		{
			index = 3;
		}
		else if(handshake.equals("XONXOFF"))
		{
			index = 1;
		}
		else
		{
			Bug.serial("Invalid handshake = " + handshake + ", unable to convert");
			index = 0;
		}
		return(index);
	}


	/**
	 * Set the command handshake value.
	 *
	 * @param   handshake
	 */
	private void setHandshake(String handshake)
	{
		this.handshake = toHandshakeIndex(handshake);
	}


	/**
	 * Convert parity string to the serial library parity index.
	 */
	private int toParityIndex(String parity)
	{
		int index;
		if(parity.equals(SerialDevice.PARITY_NONE))
		{
			index = 0;
		}
		else if(parity.equals("EVEN"))
		{
			index = 2;
		}
		else if(parity.equals("ODD"))
		{
			index = 1;
		}
		else if(parity.equals("MARK"))
		{
			index = 3;
		}
		else
		{
			Bug.serial("Invalid parity = " + parity + ", unable to convert");
			index = 0;
		}
		return(index);
	}


	/**
	 * Set the command parity value.
	 *
	 * @param   parity
	 */
	private void setParity(String parity)
	{
		this.parity = toParityIndex(parity);
	}


	/**
	 * Set the command delimiter string used to terminate commands.
	 *
	 * @param   commandDelimiter
	 */
	private void setCommandDelimiter(String commandDelimiter)
	{
		// The configured value is an escaped token
		if(commandDelimiter.equals("\\n"))
		{
			this.commandDelimiter = "\n";
		}
		else if(commandDelimiter.equals("\\r\\n"))
		{
			this.commandDelimiter = "\r\n";
		}
		else
		{
			this.commandDelimiter = "\n";
		}
	}


	/**
	 * Set the response delimiter string used to terminate responses.
	 *
	 * @param   responseDelimiter
	 */
	private void setResponseDelimiter(String responseDelimiter)
	{
		// The configured value is an escaped token
		if(responseDelimiter.equals("\\n"))
		{
			this.responseDelimiter = "\n";
		}
		else if(responseDelimiter.equals("\\r\\n"))
		{
			this.responseDelimiter = "\r\n";
		}
		else
		{
			this.responseDelimiter = "\n";
		}
	}


	/**
	 * Set the response field delimiter string used to delineate fields.
	 *
	 * @param   responseFieldDelimiter
	 */
	private void setResponseFieldDelimiter(String responseFieldDelimiter)
	{
		this.responseFieldDelimiter = responseFieldDelimiter;
	}


	/**
	 * Set the response keyword string used to identify success.
	 *
	 * @param   responseKeyGood
	 */
	private void setResponseKeyGood(String responseKeyGood)
	{
		this.responseKeyGood = responseKeyGood;
	}


	/**
	 * Set the response keyword string used to identify an error.
	 *
	 * @param   responseKeyError
	 */
	private void setResponseKeyError(String responseKeyError)
	{
		this.responseKeyError = responseKeyError;
	}


	/**
	 * Set the response keyword string used to identify online status.
	 *
	 * @param   responseKeyOnline
	 */
	private void setResponseKeyOnline(String responseKeyOnline)
	{
		this.responseKeyOnline = responseKeyOnline;
	}


	/**
	 * Set the response keyword string used to identify offline status.
	 *
	 * @param   responseKeyOffline
	 */
	private void setResponseKeyOffline(String responseKeyOffline)
	{
		this.responseKeyOffline = responseKeyOffline;
	}


	/**
	 * Set the flag that indicates if response echo should go to stderr console.
	 *
	 * @param   responseEchoToConsole
	 */
	private void setResponseEchoToConsole(String responseEchoToConsole)
	{
		// Only the exact text "TRUE" turns echo on; any other value, including "true", leaves it
		// off.
		if(responseEchoToConsole.equals("TRUE"))
		{
			this.responseEchoToConsole = true;
		}
		else
		{
			this.responseEchoToConsole = false;
		}
	}


	/**
	 * Returns a description of the SerialDevice object parameters.</p>
	 *
	 * @return  Description text.
	 */
	public String toString()
	{
		String text = new String();

		text += "DeviceReserved         = " + reserved + '\n';
		text += "DeviceOpened           = " + opened + '\n';
		text += "Command                = " + command + '\n';
		text += "CommandParameters      = " + firmwareFile + '\n';
		text += "SerialPort             = " + serialPort + '\n';
		text += "SerialModelDef         = " + serialModelDef + '\n';
		text += "ModelTable             = " + modelTable + '\n';
		text += "TimeoutOnline          = " + timeoutOnline + '\n';
		text += "TimeoutOffline         = " + timeoutOffline + '\n';
		text += "TimeoutSelftest        = " + timeoutSelftest + '\n';
		text += "TimeoutDownload        = " + timeoutDownload + '\n';
		text += "TimeoutStatus          = " + timeoutStatus + '\n';
		text += "TimeoutInquiry         = " + timeoutInquiry + '\n';
		text += "TimeoutAbort           = " + timeoutAbort + '\n';
		text += "CommandBitRate         = " + commandBitRate + '\n';
		text += "DownloadBitRate        = " + downloadBitRate + '\n';
		text += "DataBits               = " + dataBits + '\n';
		text += "StopBits               = " + stopBits + '\n';
		text += "Handshake              = " + handshake + '\n';
		text += "Parity                 = " + parity + '\n';
		text += "CommandDelimiter       = " + commandDelimiter + '\n';
		text += "ResponseDelimiter      = " + responseDelimiter + '\n';
		text += "ResponseFieldDelimiter = " + responseFieldDelimiter + '\n';
		text += "ResponseKeyGood        = " + responseKeyGood + '\n';
		text += "ResponseKeyError       = " + responseKeyError + '\n';
		text += "ResponseKeyOnline      = " + responseKeyOnline + '\n';
		text += "ResponseKeyOffline     = " + responseKeyOffline + '\n';
		text += "ResponseEchoToConsole  = " + responseEchoToConsole + '\n';
		// The below attributes describe the port implementation
		text += "<< JavaSerialPort >>" + '\n';
		text += "SerialConfig           = " + serialConfig + '\n';
		if(serialConfig != null)
		{
			text += "SerialConfig.TxLen     = " + serialConfig.getTxLen() + '\n';
			text += "SerialConfig.RxLen     = " + serialConfig.getRxLen() + '\n';
			text += "SerialConfig.BitRate   = " + serialConfig.getBitRate() + '\n';
			text += "SerialConfig.Parity    = " + serialConfig.getParity() + '\n';
			text += "SerialConfig.DataBits  = " + serialConfig.getDataBits() + '\n';
			text += "SerialConfig.StopBits  = " + serialConfig.getStopBits() + '\n';
			text += "SerialConfig.Handshake = " + serialConfig.getHandshake() + '\n';
			ByteArrayOutputStream bytes     = new ByteArrayOutputStream();

			bytes.write(serialConfig.getPortName(), 0, serialConfig.getPortName().length);
			text += "SerialConfig.PortName  = " + bytes.toString() + '\n';
			bytes.reset();

			bytes.write(serialConfig.getBaseName(), 0, serialConfig.getBaseName().length);
			text += "SerialConfig.BaseName  = " + bytes.toString() + '\n';
			text += "SerialConfig.HardFlow  = " + serialConfig.getHardFlow() + '\n';
		}
		text += "SerialPortLocal        = " + serialPortLocal + '\n';
		if(serialPortLocal != null)
		{
			try
			{
				int version = serialPortLocal.getLibVer();
				// The library version packs the major number in the high 16 bits and the minor
				// number in the low 16 bits. For example, 0x00030005 prints as "3.5".
				text += "SerialPortLocal.ShLibVers = " + (short)(version >> 16) + "." + (short)(version & 0xffff) + '\n';
				text += "SerialPortLocal.Name      = " + serialPortLocal.getName() + '\n';
				text += "SerialPortLocal.TimeoutRx = " + serialPortLocal.getTimeoutRx() + '\n';
				text += "SerialPortLocal.TimeoutTx = " + serialPortLocal.getTimeoutTx() + '\n';
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
				Bug.serial(ioe.toString());
			}
		}
		text += "\n";
		return(text);
	}

	/*
	 * Closes a firmware file opened as istream and wrapped in bistream; the wrapper, when there
	 * is one, closes the file with it.
	 */
	private static void closeFirmwareFile(FileInputStream istream, BufferedInputStream bistream) throws IOException
	{
		if(bistream != null)
		{
			bistream.close();
		}
		else if(istream != null)
		{
			istream.close();
		}
	}
}
