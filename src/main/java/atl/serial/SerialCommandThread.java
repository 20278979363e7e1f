/*
 * Runs one serial command against a library on its own thread, after the caller has configured it
 * through the setters. run reserves the library's device from SerialDeviceRegistry and opens its
 * port, then dispatches on the command string. Afterwards it releases the LibraryLockManager lock
 * if it is still held, closes the port, removes the device from the registry and writes a
 * CommandResult keyed by requestId. Self-test and firmware download first record the device's
 * online state through queryStatus or waitForStatus in lastStatusOnline and lastStatusValid, then
 * take the device offline. Self-test afterwards calls restoreOnline. A failed response whose
 * message starts with 0x is parsed as sense data and turned into an event by buildSenseEvent.
 */
package atl.serial;

import atl.comm.CommandResult;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.event.EventKeys;
import atl.resources.serial.SerialMessageKeys;
import atl.resources.server.ServerMessageKeys;
import atl.scsi.SenseData;
import atl.scsi.SenseKeyFields;
import atl.server.service.GenericData;
import atl.server.service.Service;
import atl.server.service.library.ObservableLibrary;
import atl.server.service.library.LibraryCommands;
import atl.server.service.library.LibraryLockManager;
import atl.server.service.ThreadData;
import atl.util.Bug;
import atl.util.InvalidFileException;
import atl.util.TimeoutException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.NoSuchElementException;

public class SerialCommandThread extends Thread 
								 implements SerialConstants, 
								 			BundleNames,
								            ServerMessageKeys,
								            SerialMessageKeys,
								            EventKeys
{
	/**
	 * A failed response whose message begins with exactly this lower-case prefix is treated as
	 * sense data in run. Any other message is reported as it stands.
	 */
	private static final String HEX_PREFIX = "0x";
	
	/**
	 * When null, results are printed to System.err and no events are raised. Every write and
	 * generateEvent call in this class checks for null first.
	 */
	private Service service;
	private String userName;
	/**
	 * Key under which service.write delivers this request's CommandResult.
	 */
	private String requestId;
	/**
	 * Key used both for the SerialDeviceRegistry lookup and removal and for the LibraryLockManager
	 * acquire and release.
	 */
	private String libraryId;
	/**
	 * Passed as the originator of sense events and as the argument to the M_LIBRARY_NAME message
	 * in every other event.
	 */
	private String libraryName;
	/**
	 * Compared with the fixed COMMAND_* strings in run, announceStart and announceDone. Any other
	 * value produces the S_UNKNOWN_STATE error and no start or done events.
	 */
	private String command;
	/**
	 * Handed to the device as its firmware file for every command. It may be null, which only
	 * changes the start-up log line.
	 */
	private String commandParameters;
	private String serialPort;
	/**
	 * Passed to device.reserve, and used to look up the RESPONSE_KEYWORD_ONLINE value that
	 * queryStatus and waitForStatus compare against.
	 */
	private String serialModelDef;
	/**
	 * Model key passed to SenseData.parseSense when a failed response carries sense data.
	 */
	private String scsiModelDef;
	/**
	 * Set only by a successful status query. It keeps its previous value when a query fails, so
	 * read it together with lastStatusValid.
	 */
	private boolean lastStatusOnline = true;
	/**
	 * False after a status query that failed, threw or timed out. It then stops the device being
	 * taken offline or restored online.
	 */
	private boolean lastStatusValid = true;
	
	/** The serial device. */
	private SerialDevice device;
	
	
	/**
	 * Status wait bound passed only to waitForStatus before a firmware download.
	 */
	private static final int DEFAULT_TIMEOUT = 5000;	// default timeout


	/***************************************************************************************
	 * Launch the serial command
	 **************************************************************************************/
	public void run()
	{
		// The steps depend on order: reserve, open, dispatch, release the lock, close, remove from
		// the registry, then report. The two early returns skip everything after them, so the
		// failed-open path removes the device itself.
		Bug.serial("Starting SerialCommand thread \"" + Thread.currentThread().getName() + "\"");
		
		if(commandParameters == null)
		{
			Bug.serial("Executing command: " + command);
		}
		else
		{
			Bug.serial("Executing command: " + command + " " + commandParameters);
		}
		
		// One CommandResult serves every path. The catch blocks fill and write it themselves and
		// set errOccurred, which suppresses the final report at the end of run.
		CommandResult result = new CommandResult();
		
		// Set by the unknown-command branch and by the dispatch catch blocks, each of which has
		// already written an error result.
		boolean errOccurred = false;
		// Tracks whether this thread holds the library lock, so the check after the try block can
		// release it when an exception skips the release inside the firmware branch.
		boolean isLockAcquired = false;
		
		// Reservation is keyed by the serial model. Only a successful reserve lets this thread
		// open the port and later remove the registry entry.
		device = SerialDeviceRegistry.getInstance().getDevice(libraryId);
		boolean reserved = device.reserve(serialModelDef);
		Bug.serial("Device reserved = " + reserved);
		
		if(reserved == false)	// device is reserved by someone else
		{
			// The rejection message names the command the device is currently running, looked up
			// in the command bundle from device.getCommand().
			Object[] args={ ATLResources.getString("atl.resources.serial.CommandBundle", device.getCommand()) };
			
			result.setRequestType(command);
			result.setDetail("serial.SerialService");
			result.setError(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_CURRENT_EXEC_CMD", args));
			result.setResultNone();
					
			if(service != null)
			{
				service.write(requestId, result);
			}
			else
			{
				System.err.println(result.getErrorMsg());
			}
					
			// Returning here without removeDevice leaves the registry entry in place for the
			// thread that holds the reservation.
			device = null;	// don't erase owner name, since we didn't take control of device
			
			return;
		}
		
		// open the serial port
		device.setCommand(command);
		// Command, firmware file and port are all pushed to the device before openDevice, whatever
		// the command is.
		device.setFirmwareFile(commandParameters);
		device.setSerialPort(serialPort);
		
		try
		{
			device.openDevice();
		}
		catch(IOException ioe1)
		{
			ioe1.printStackTrace();
			Bug.serial(ioe1.toString());
			
			Object[] args={ serialPort };
		
			result.setRequestType(command);
			result.setDetail("serial.SerialService");
			// The port could not be opened. The error result is written first, then a failure
			// event with the check-port recovery text is raised.
			result.setError(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_NO_OPEN_PORT", args));
			result.setResultNone();
					
			if(service != null)
			{
				service.write(requestId, result);
			}
			else
			{
				System.err.println(result.getErrorMsg());
			}
			
			if(service != null)
			{
				Object[] eventArgs={ libraryName };
				
				service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_NO_OPEN_PORT_ABORT"),
							userName,
							ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
							2,
							1,
							ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_CHECK_PORT_RETRY"));
			}
		
			// free the device from the registry
			SerialDeviceRegistry.getInstance().removeDevice(libraryId);
			
			return;
		}
			
		// The abort branch and the unknown-command branch never replace this fresh response, so
		// its default isSuccess value decides announceDone and the final report for them.
		SerialResponse respObj = new SerialResponse();
		
		try
		{
			// announce the start of execution ...
			announceStart(command);
				
			// Each branch leaves its outcome in respObj. Online and offline also mark the shared
			// library data handler active through refreshLibraryOnline.
			if(command.equals("COMMAND_LIBRARY_ONLINE"))
			{
				respObj = device.online();
				
				refreshLibraryOnline();
			}
			else if(command.equals("COMMAND_LIBRARY_OFFLINE"))
			{
				respObj = device.offline();
				
				refreshLibraryOnline();
			}
			else if(command.equals("COMMAND_ACTUATOR_SELFTEST"))
			{
				// 1. get current status and record if we were online or offline
				respObj = queryStatus();
				
				// Self-test proceeds only when the status query succeeded, which means queryStatus
				// has just recorded whether the device was online.
				if(respObj.isSuccess())
				{
					// 2. if we were online, then take device Offline for the operation
					if(lastStatusValid && lastStatusOnline)
					{
						// Replacing respObj means a failed offline skips the self-test and is
						// reported as the command's failure.
						respObj=device.offline();
						
						refreshLibraryOnline();
					}
					
					// 3. Do the specific command
					if(respObj.isSuccess())
					{
						// restoreOnline below runs whatever the self-test returned. It uses the
						// status recorded before going offline, so a device that started offline
						// is left offline.
						respObj = device.selftest();
					}
					
					// 4. If we were online, bring the device back to the Online state
					restoreOnline();
				}
			}
			else if(command.equals("COMMAND_FIRMWARE_DOWNLOAD"))
			{
				// process firmware download command
				try
				{
					// If the acquire times out or libraryId is unknown, respObj is marked failed
					// with code 0 and isLockAcquired stays false. The download is then skipped and
					// the failure goes through the normal failed-response handling.
					Bug.serial("calling LibraryLockMgr.acquire, timeout = " + device.getLibLockWaitTimeout());
						
					// 1. must acquire the download lock for this library
					LibraryLockManager.getInstance().acquire(libraryId,
			                 device.getLibLockWaitTimeout());
					
					isLockAcquired = true;
				}
				catch(TimeoutException pte)
				{
					pte.printStackTrace();
					
					respObj.setSuccess(false);
					respObj.setCode(0);
					respObj.setMessage(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_TMOUT_WAIT_SCSI_CMD"));
				}
				catch(NoSuchElementException nsee)
				{
					nsee.printStackTrace();
					
					respObj.setSuccess(false);
					respObj.setCode(0);
					respObj.setMessage(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBID_NOT_FND", new Object[]{libraryId}));
				}
					
				// The download goes ahead even if the status wait fails. In that case the device
				// is not taken offline, only the library handler is refreshed.
				if(isLockAcquired)	// successfully acquired the LibraryLock
				{	
					// get status and interpret results
					respObj = waitForStatus(DEFAULT_TIMEOUT);
						
					// if device is ONLINE, take it OFFLINE
					if(lastStatusValid && lastStatusOnline)
					{
						respObj = device.offline();
						
						refreshLibraryOnline();
					}
					else if(!lastStatusValid)	// since we could have taken the library offline but could not double check, refresh UI
					{
						refreshLibraryOnline();
					}	
					
					Object[] eventArgs={ libraryName };
					
					if(service != null)
					service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_UNAVAIL_DWNLD_IN_PROGRESS"),
							libraryName, 
							ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
							1,
							0,
							ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_WAIT_DWNLD_COMPLETE"));
					
					// firmwareDownload overwrites respObj, so the outcome of the status wait and
					// the offline step is not what gets reported.
					respObj = device.firmwareDownload(requestId, service);
								
					// Release on the normal path. Clearing the flag stops the check after the try
					// block from releasing a second time.
					LibraryLockManager.getInstance().release(libraryId);
					isLockAcquired = false;
				}
			}
			else if(command.equals("COMMAND_LIBRARY_INQUIRY"))
			{
				respObj = device.inquiry();
			}
			else if(command.equals("COMMAND_LIBRARY_STATUS"))
			{
				respObj = device.status();
			}
			else if(command.equals("COMMAND_SERIAL_ABORT"))
			{
				// Abort produces no response of its own.
				device.abort();
			}
			else
			{
				// Unknown command: the error is written immediately and errOccurred is set, so the
				// final report is skipped.
				result.setRequestType(command);
				result.setDetail("serial.SerialService");
				result.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
				result.setResultNone();
				
				if(service != null)
				{
					service.write(requestId, result);
				}
				else
				{
					System.err.println(result.getErrorMsg());
				}
				
				errOccurred = true;
					
				if(service != null)
				{
					Object[] eventArgs={ libraryName };
					
					service.generateEvent(result.getErrorMsg(),
							userName,
							ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
							2,
							1,
							ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_UNEXP_GUI_ERROR"));
				}
			}
		
			// If the serial command succeeded, announce completion
			if(respObj.isSuccess())
			{
				// announce the that command is executed.
				announceDone(command);
			}
			else
			{
				// evnt stays null unless the message is sense data. That choice selects between
				// the sense event and the generic failure event below.
				Event evnt = null; 
					
				// startsWith is case-sensitive, so a message beginning "0X" takes the generic
				// path. Only the sense text is lower-cased, after this check.
				if( respObj.getMessage().startsWith(HEX_PREFIX) )
				{
					Bug.serial("SenseData: " + respObj.getMessage());
					
					// parse the sense data of the error message
					SenseKeyFields senseData = SenseData.parseSense(scsiModelDef, respObj.getMessage().toLowerCase());
					
					
					// Create the sense data event
					evnt = buildSenseEvent(senseData);
					
					// The title parsed from the sense data's TITLE field is reused twice: in
					// respObj's new M_ERROR message, which the final report wraps again, and in
					// the event's M_SER_CMD_FAILED title.
					Object[] respObjEventArgs={ evnt.getTitle() };	
		
					// Simply override the Response Object's error message
					respObj.setMessage(ATLResources.getMessage("atl.resources.server.ServerMessageBundle", "M_ERROR", respObjEventArgs));
					// The title is overwritten only after respObjEventArgs has captured the
					// original, so the original is not lost.
					evnt.setTitle(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_SER_CMD_FAILED", respObjEventArgs));
				}
					
				if(service != null)
				{
					if(evnt != null)
					{
						Bug.serial("SenseData Event: " + evnt.toString());
						
						service.generateEvent(evnt);
					}
					else
					{
						// Without sense data, the generic event carries the raw response message.
						Object[] eventArgs1={ respObj.getMessage() };
						Object[] eventArgs2={ libraryName };
							
						service.generateEvent(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_SER_CMD_FAILED", eventArgs1),
								userName,
								ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs2),
								2,
								1, 
								ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_CHECK_PORT_RETRY"));
					}
				}
			}
		}	
		catch(FileNotFoundException fnfe)
		{
			// FileNotFoundException is an IOException, so this catch must stay above the
			// IOException catch or the class will not compile.
			fnfe.printStackTrace();
			Bug.serial(fnfe.toString());
			
			Object[] args={ command, commandParameters };
			
			result.setRequestType(command);
			result.setDetail("serial.SerialService");
			result.setError(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_INVLD_DWNLD_FILE_RETRY", args));
			result.setResultNone();
					
			if(service != null)
			{
				service.write(requestId, result);
			}
			else
			{
				System.err.println(result.getErrorMsg());
			}
					
			errOccurred = true;
					
			if(service != null)
			{
				Object[] eventArgs={ libraryName };
				
				service.generateEvent(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_INVLD_DWNLD_FILE", args),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
						2,
						1,
						ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_CHECK_DWNLD_FILE_RETRY"));
			}
		}
		catch(InvalidFileException pfe)
		{
			// Reported with exactly the same messages as a missing file: the command name and
			// commandParameters go into the invalid-download-file texts.
			pfe.printStackTrace();
			Bug.serial(pfe.toString());
			
			Object[] args={ command, commandParameters };
			
			result.setRequestType(command);
			result.setDetail("serial.SerialService");
			result.setError(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_INVLD_DWNLD_FILE_RETRY", args));
			result.setResultNone();
					
			if(service != null)
			{
				service.write(requestId, result);
			}
			else
			{
				System.err.println(result.getErrorMsg());
			}
					
			errOccurred = true;
			
			if(service != null)
			{
				Object[] eventArgs={ libraryName };
				
				service.generateEvent(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_INVLD_DWNLD_FILE", args),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
						2,
						1,
						ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_CHECK_DWNLD_FILE_RETRY"));
			}
		}
		catch(IOException ioe)
		{
			// Any other I/O failure while a command runs, including a failed status, online or
			// offline call.
			ioe.printStackTrace();
			Bug.serial(ioe.toString());
			
			Object[] args={ command };
			
			result.setRequestType(command);
			result.setDetail("serial.SerialService");
			result.setError(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_SER_CMD_FAILED_CLOSE_DEV", args));
			result.setResultNone();
					
			if(service != null)
			{
				service.write(requestId, result);
			}
			else
			{
				System.err.println(result.getErrorMsg());
			}
					
			errOccurred = true;
			
			if(service != null)
			{
				Object[] eventArgs={ libraryName };
				
				service.generateEvent(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_SER_CMD_FAILED", args),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
						2,
						1,
						ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_RETRY_CMD_CABLE_POWER"));
			}
		}
		catch(InterruptedException ie)
		{
			// The thread was interrupted during a device call. The command is reported as not
			// completed, with the cable and power recovery text.
			ie.printStackTrace();
			Bug.serial(ie.toString());
			
			Object[] args={ command };
			
			result.setRequestType(command);
			result.setDetail("serial.SerialService");
			result.setError(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_CMD_NOT_COMPLT_RETRY", args));
			result.setResultNone();
					
			if(service != null)
			{
				service.write(requestId, result);
			}
			else
			{
				System.err.println(result.getErrorMsg());
			}
					
			errOccurred = true;
					
			if(service != null)
			{
				Object[] eventArgs={ libraryName };
				
				service.generateEvent(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_CMD_NOT_COMPLT", args),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
						2,
						1,
						ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_RETRY_CMD_CABLE_POWER"));
			}
		}
	
		// Reached after every dispatch path, including the caught exceptions. It frees the lock
		// when firmwareDownload threw before its own release.
		if(isLockAcquired)
		{
			LibraryLockManager.getInstance().release(libraryId);
			isLockAcquired = false;
		}
		
		
		// close the serial connection
		try
		{
			// The port is closed after every path that opened it, including the caught exceptions.
			device.closeDevice();
		}
		catch(IOException ioe1)
		{
			// A close failure writes its own result but does not set errOccurred. The final report
			// below can therefore write a second result for the same requestId.
			ioe1.printStackTrace();
			Bug.serial(ioe1.toString());
			
			Object[] args={ serialPort };
		
			result.setRequestType(command);
			result.setDetail("serial.SerialService");
			result.setError(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_NO_CLOSE_PORT", args));
			result.setResultNone();
					
			if(service != null)
			{
				service.write(requestId, result);
			}
			else
			{
				System.err.println(result.getErrorMsg());
			}
					
			if(service != null)
			{
				Object[] eventArgs={ libraryName };
				
				service.generateEvent(ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_NO_CLOSE_PORT", args),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", eventArgs),
						2,
						1,
						ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_RETRY_CMD_CABLE_POWER"));
			}
		}
		
		// Finally, free the device from the registry
		SerialDeviceRegistry.getInstance().removeDevice(libraryId);
	
		
		// Runs only when no error result has been written yet. Success gives status OK; failure
		// wraps respObj's message, possibly rewritten from sense data above, in M_ERROR.
		if(errOccurred == false)
		{
			if(respObj.isSuccess())
			{
				result.setRequestType(command);
				result.setDetail("serial.SerialService");
				result.setStatusOk();
				result.setResultNone();
					
				if(service != null)
				{
					service.write(requestId, result);
				}
				else
				{
					System.err.println(result.getErrorMsg());
				}
			}
			else
			{
				Object[] responseObjeventArgs = { respObj.getMessage() }; 
				
				result.setRequestType(command);
				result.setDetail("serial.SerialService");
				result.setError(ATLResources.getMessage("atl.resources.server.ServerMessageBundle", "M_ERROR", responseObjeventArgs ));
				result.setResultNone();
				
				if(service != null)
				{
					service.write(requestId, result);
				}
				else
				{
					System.err.println(result.getErrorMsg());
				}
			}
		}
	}
	
	
	/***************************************************************************************
	 * Refresh the LibraryOnline flag in the UI
	 **************************************************************************************/
	private void refreshLibraryOnline()
	{
		// Marks the library data handler registered under LibraryCommands.SERVICE_BASE as active
		// without reading the device. A handler of another type would throw ClassCastException on
		// this cast.
		ThreadData tobj =
                (ObservableLibrary) GenericData.getDataHandler(LibraryCommands.SERVICE_BASE);

        if(tobj != null)
        {
        	tobj.setActive(true);
        }
	}
	
	/***************************************************************************************
	 * Device-level methods to help with ACTUATOR_SELFTEST
	 **************************************************************************************/
	/*
	 * Gets the device status and also updates lastStatusValid and lastStatusOnline flags
	 */
	private SerialResponse queryStatus()
	{
		// Returned unchanged when device.status throws. In that case, and whenever the status is
		// not a success, only lastStatusValid changes.
		SerialResponse result = new SerialResponse();
		
		try 
		{
			result = device.status();
		
			if(result.isSuccess())
			{
				String rkOnline_ = SerialInterfaceDefinitions.getInstance().getDefinitionValue(serialModelDef, "RESPONSE_KEYWORD_ONLINE");
			
				// An exact string match with the model's online keyword means online. Any other
				// status text, including a different letter case, counts as offline.
				if( result.getMessage().equals(rkOnline_) )
				{
					lastStatusOnline = true;
				}
				else
				{
					lastStatusOnline = false;
				}
				
				lastStatusValid = true;
				Bug.serial("Attr: RESPONSE_KEYWORD_ONLINE, Value: " + rkOnline_ + ", lastStatusOnline_: " + lastStatusOnline);
			}
			else
			{
				Bug.serial("Error getting current device status for port " + serialPort);
				lastStatusValid = false;
			}	
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Bug.serial(e.toString());
			Bug.serial("Unable to get current device status for port " + serialPort);
			lastStatusValid = false;
		}
		
		return result;
	}
	
	
	/** Gets the device status and also updates lastStatusValid and lastStatusOnline
	 * flags, waiting at most the given timeout for the status.
	 */
	private SerialResponse waitForStatus(int timeout)
	{
		// Same as queryStatus, except the status wait is bounded by timeout and a TimeoutException
		// also leaves the result invalid.
		SerialResponse result = new SerialResponse();
		
		try 
		{
			// Same as queryStatus, but the wait is bounded by timeout, and an TimeoutException from the wait is
			// absorbed as an invalid status instead of being thrown.
			result = device.statusWithTimeout(timeout);
		
			if(result.isSuccess())
			{
				String rkOnline_ = SerialInterfaceDefinitions.getInstance().getDefinitionValue(serialModelDef, "RESPONSE_KEYWORD_ONLINE");
			
				if( result.getMessage().equals(rkOnline_) )
				{
					lastStatusOnline = true;
				}
				else
				{
					lastStatusOnline = false;
				}
				
				lastStatusValid = true;
				Bug.serial("Attr: RESPONSE_KEYWORD_ONLINE, Value: " + rkOnline_ + ", lastStatusOnline_: " + lastStatusOnline);
			}
			else
			{
				Bug.serial("Error getting current device status for port " + serialPort);
				lastStatusValid = false;
			}	
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Bug.serial(e.toString());
			Bug.serial("Unable to get current device status for port " + serialPort);
			lastStatusValid = false;
		}
		catch(TimeoutException pte)
		{
			// After a timeout, the firmware branch skips the offline step and only refreshes the
			// library handler.
			pte.printStackTrace();
			Bug.serial(pte.toString());
			Bug.serial("Timedout waiting for current device status for port " + serialPort);
			lastStatusValid = false;	
		}
		
		return result;
	}
	
	/*
	 * Restores ONLINE state of device if we know it to be valid
	 */
	private void restoreOnline()
	{
		// Acts only when the last status query succeeded and reported online. Otherwise the device
		// is left as it is.
		if(lastStatusValid && lastStatusOnline)
		{
			try 
			{
				// The SerialResponse from online() is discarded. A device that answers with a
				// failure still triggers the refresh and is not reported.
				device.online();
				refreshLibraryOnline();
				
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				Bug.serial(e.toString());
				Bug.serial("Unable to return current device to ONLINE for port " + serialPort);
				lastStatusValid = true;
			}
		}
	}
	
	
	/***************************************************************************************
	 * Events sent to UI
	 **************************************************************************************/
	/*
	 * announce the start of a command
	 */
	private void announceStart(String command)
	{
		// Without a service no start event is raised. A command matching none of the branches
		// below gets none either.
		if(service == null)
		{
			return;
		}
		
		Object[] args={ this.libraryName };
		
		if(command.equals("COMMAND_LIBRARY_ONLINE"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_ONLINE_START"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_LIBRARY_OFFLINE"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_OFFLINE_START"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_ACTUATOR_SELFTEST"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_SELFTEST_START"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_FIRMWARE_DOWNLOAD"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_DOWNLOAD_START"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_LIBRARY_INQUIRY"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_INQUIRY_START"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_LIBRARY_STATUS"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_STATUS_START"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_SERIAL_ABORT"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_ABORT_START"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
	}
	
	
	/*
	 * announce the completion of the command
	 */
	private void announceDone(String command)
	{
		// Called only when respObj reports success. It uses the same command-to-event mapping as
		// announceStart, with the DONE messages.
		if(service == null)
		{
			return;
		}
		
		Object[] args={ this.libraryName };
		
		if(command.equals("COMMAND_LIBRARY_ONLINE"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_ONLINE_DONE"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_LIBRARY_OFFLINE"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_OFFLINE_DONE"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_ACTUATOR_SELFTEST"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_SELFTEST_DONE"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_FIRMWARE_DOWNLOAD"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_DOWNLOAD_DONE"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_LIBRARY_INQUIRY"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_INQUIRY_DONE"),
						userName,
						ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_LIBRARY_STATUS"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_STATUS_DONE"),
					userName,
					ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
		else if(command.equals("COMMAND_SERIAL_ABORT"))
		{
			service.generateEvent(ATLResources.getString("atl.resources.serial.SerialMessageBundle", "S_ABORT_DONE"),
					userName,
					ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_LIBRARY_NAME", args));
		}
	}

	
	/**
	 * Builds an event from the given sense data.
	 * 
	 * @param senseData													the Sense Data info parsed from the SCSI Response Object
	 * @return															the new event
	 */
	public Event buildSenseEvent(SenseKeyFields senseData)
	{	
		// Type 0 is set for every sense event. Only the severity varies with the sense data.
		Event evnt = new Event();
		evnt.setType(0);
		
		// The SEVERITY field is compared with the event bundle's localized failure and warning
		// strings. Failure gives 2, warning gives 1, and any other value, including an
		// unrecognized one, gives 0.
		String severity = senseData.getValue("SEVERITY").trim();
		
		// set event to SEVERE
		if( severity.equals( ATLResources.getString( "atl.resources.event.EventBundle", "S_SEVERITY_FAILURE" ) ) )
		{
			evnt.setSeverity( 2 );
		}
		
		// set event to WARNING
		else if( severity.equals( ATLResources.getString( "atl.resources.event.EventBundle", "S_SEVERITY_WARNING" ) ) )
		{
			evnt.setSeverity( 1 );
		}
		
		// otherwise, set event to INFO
		else
		{
			evnt.setSeverity( 0 );
		}
		
		evnt.setOriginator(libraryName);
		// SENSE_KEYS is used twice: as the type-specific data and as the prefix of the
		// description. For example, keys "K" and description "D" give the description "K - D".
		evnt.setTypeSpecificData(senseData.getValue("SENSE_KEYS").trim() );
		evnt.setTitle(senseData.getValue("TITLE").trim() );
		evnt.setDescription(senseData.getValue("SENSE_KEYS").trim() + " - " + senseData.getValue("DESCRIPTION").trim() );
		// Each sense field is trimmed before use, so padding in the parsed values does not reach
		// the event.
		evnt.setRecoveryMessage( senseData.getValue("RECOVERY_ACTION").trim() );
		
		return evnt;
	}
	
	
	/***************************************************************************************
	 * Property get/set methods.
	 **************************************************************************************/
	 	
	/**********************************************************
	 * Get serialPort
	 * @return value of serialPort
	 **********************************************************/
	public String getSerialPort()
	{
		return serialPort;
	}
	
	
	/**********************************************************
	* Set serialPort
	* @param value value to set
	**********************************************************/
	public void setSerialPort(String value)
	{
		// run reads this field for openDevice and for the open and close error messages, so it
		// must be set before start.
		serialPort = value;
	}
	
	
	/**********************************************************
	 * Get serialModelDef
	 * @return value of serialModelDef
	 **********************************************************/
	public String getSerialModelDef()
	{
		return serialModelDef;
	}
	
	
	/**********************************************************
	* Set serialModelDef
	* @param value value to set
	**********************************************************/
	public void setSerialModelDef(String value)
	{
		// Must be set before start: run passes it to reserve, and the status queries use it to
		// find the online keyword.
		serialModelDef = value;
	}
	
	
	/**********************************************************
	 * Get scsiModelDef
	 * @return value of scsiModelDef
	 **********************************************************/
	public String getScsiModelDef()
	{
		return scsiModelDef;
	}
	
	
	/**********************************************************
	* Set scsiModelDef
	* @param value value to set
	**********************************************************/
	public void setScsiModelDef(String value)
	{
		// Used only when a failed response carries sense data, to choose how SenseData parses it.
		scsiModelDef = value;
	}
	
	
	/**********************************************************
	 * Get command
	 * @return value of command
	 **********************************************************/
	public String getCommand()
	{
		return command;
	}
	
	
	/**********************************************************
	* Set command
	* @param value value to set
	**********************************************************/
	public void setCommand(String value)
	{
		// Must be one of the COMMAND_* strings compared in run. Any other value is answered with
		// the unknown-state error.
		command = value;
	}
	
	
	/**********************************************************
	 * Get commandParameters
	 * @return value of commandParameters
	 **********************************************************/
	public String getCommandParameters()
	{
		return commandParameters;
	}
	
	
	/**********************************************************
	* Set commandParameters
	* @param value value to set
	**********************************************************/
	public void setCommandParameters(String value)
	{
		// Used as the firmware file and as an argument to the invalid-download-file messages. Null
		// is allowed.
		commandParameters = value;
	}
	
	
	/**********************************************************
	 * Get userName
	 * @return value of userName
	 **********************************************************/
	public String getUserName()
	{
		return userName;
	}
	
	
	/**********************************************************
	* Set userName
	* @param value value to set
	**********************************************************/
	public void setUserName(String value)
	{
		userName = value;
	}
	
	
	/**********************************************************
	 * Get requestId
	 * @return value of requestId
	 **********************************************************/
	public String getRequestId()
	{
		return requestId;
	}
	
	
	/**********************************************************
	* Set requestId
	* @param value value to set
	**********************************************************/
	public void setRequestId(String value)
	{
		requestId = value;
	}
	
	
	/**********************************************************
	 * Get libraryId
	 * @return value of libraryId
	 **********************************************************/
	public String getLibraryId()
	{
		return libraryId;
	}
	
	
	/**********************************************************
	* Set libraryId
	* @param value value to set
	**********************************************************/
	public void setLibraryId(String value)
	{
		// Identifies both the registry entry and the library lock, so it must match the key the
		// device was registered under.
		libraryId = value;
	}
	
	
	/**********************************************************
	 * Get libraryName
	 * @return value of libraryName
	 **********************************************************/
	public String getLibraryName()
	{
		return libraryName;
	}
	
	
	/**********************************************************
	* Set libraryName
	* @param value value to set
	**********************************************************/
	public void setLibraryName(String value)
	{
		libraryName = value;
	}
	
	
	/**********************************************************
	 * Get service
	 * @return value of service
	 **********************************************************/
	public Service getService()
	{
		return service;
	}
	
	
	/**********************************************************
	* Set service
	* @param value value to set
	**********************************************************/
	public void setService(Service value)
	{
		// Leaving this null sends every result to System.err and suppresses all events.
		service = value;
	}
	
	
	/**********************************************************
	 * Describe this command
	 * @return the command's properties, one per line
	 **********************************************************/
	public String toString()
	{
		// Lists the configuration fields one per line and ends with a blank line. lastStatusOnline
		// is shown under the label CurStatusOnline; lastStatusValid is not shown.
		String output = new String();

		output += "Service                = " + service + "\n";
		output += "UserName               = " + userName + "\n";
		output += "RequestID              = " + requestId + "\n";
		output += "LibraryID              = " + libraryId + "\n";
		output += "LibraryName            = " + libraryName + "\n";
		output += "Command                = " + command + "\n";
		output += "CommandParameters      = " + commandParameters + "\n";
		output += "SerialPort             = " + serialPort + "\n";
		output += "SerialModelDef         = " + serialModelDef + "\n";
		output += "ScsiModelDef           = " + scsiModelDef + "\n";
		output += "CurStatusOnline        = " + lastStatusOnline + "\n";
		output += "\n";
		
		return output;
	}
}
