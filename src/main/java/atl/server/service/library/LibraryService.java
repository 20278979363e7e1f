package atl.server.service.library;

import atl.comm.RequestMonitor;
import atl.comm.CommandResult;
import atl.db.DatabaseException;
import atl.db.KeyRecord;
import atl.db.StoredObject;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.ServiceMessageKeys;
import atl.resources.server.service.library.ServiceLibraryMessageKeys;
import atl.scsi.MediumChangerCommand;
import atl.scsi.ScsiDeviceBase;
import atl.scsi.ServiceActionCommand;
import atl.server.service.GenericData;
import atl.server.service.DataObserver;
import atl.server.service.Service;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;
import atl.util.Settings;

import java.io.File;
import java.util.Vector;

/**
 * LibraryService - this class defines a service that can be
 * provided by the server on behalf of a client to create, update, delete
 * and monitor library entries in the database.
 *
 */
public class LibraryService extends Service implements LibraryCommands,  BundleNames, ServerMessageKeys, ServiceMessageKeys, ServiceLibraryMessageKeys{


/**
 * Constructor
 */
	public LibraryService ()
	{
	}
/**
 * We override this method for the cleanup we need to do.
 */
	public void stop()
	{

		// Stop the observer before the base cleanup. Clearing the reference makes a second cleanup
		// call skip this step.
		if (dataObserver != null) {

			dataObserver.stop();
			dataObserver = null;
		}

		super.stop();

	}

/**
 * We override this method since we have methods that are unique to our data
 * and need a route to them.
 * @param requestMonitor -  contains the request
 */
	public void handleRequest(RequestMonitor requestMonitor){
	 	String method = requestMonitor.serviceMethod;
	 	
		// Method names are matched exactly and are case-sensitive. Any other name gets an
		// S_UNKNOWN_STATE reply instead of being ignored.
		if (method.equals("refresh"))
			refresh(requestMonitor);
		else if (method.equals("startMonitor"))
			startMonitor(requestMonitor);
		else if(method.equals("stopMonitor"))
			stopMonitor(requestMonitor);
		else if (method.equals("create"))
			create(requestMonitor);
		else if (method.equals("update"))
			update(requestMonitor);
		else if (method.equals("delete"))
			delete(requestMonitor);
		else if(method.equals("initialState"))
			initialState(requestMonitor);
		else {
			Bug.service("Unknown method : "+method);
			response = new CommandResult();
			response.setRequestType(method);
			response.setDetail("library.LibraryService");
			response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			response.setResultNone();
             write(requestMonitor.requestId, response);
		}
	}

	void ʣ()
	{
	}
/**
 *  This method is called to order a refresh of the data observer
 */
	private void refresh(RequestMonitor requestMonitor)
	{
		
		Bug.service("In LibraryService.refresh");
		
		response = new CommandResult();
		response.setRequestType("refresh");
		response.setDetail("library.LibraryService");
		response.setResultNone();

		// A reply is always sent. It is marked successful only when an observer is running.
		if (dataObserver != null) {

			ObservableLibrary ol = (ObservableLibrary) GenericData.getDataHandler(LibraryCommands.SERVICE_BASE);
			ol.setActive(true);
			response.setStatusOk();

		}else {
			Bug.service("Cannot refresh data observer, dataObserver == null");
			response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
		}

		write(requestMonitor.requestId,response);
	}

	
	/**
	 * Starts the data observer that senses library events for the client,
	 * replacing any observer already running.
	 * @param requestMonitor contains the request, the key may be "null"
	 */
	private synchronized void startMonitor(RequestMonitor requestMonitor)
	{
		Bug.service("in startMonitor for LibService");
		
		response = new CommandResult();
		response.setRequestType("startMonitor");
		response.setDetail("library.LibraryService");

		int key = -1;
		
		// The literal string "null" means no key was given. A missing or non-numeric key leaves
		// the key at -1.
		if (!requestMonitor.objectId.equals("null")) {
			Bug.service("Got a key: "+requestMonitor.objectId);
			try{
				key = Integer.parseInt(requestMonitor.objectId);
			} catch (NumberFormatException nfe) {
			   key = -1;
			}
		}
	
		// Any running observer is stopped first, so at most one observer exists per service.
		if (dataObserver != null) {
			dataObserver.stop();
			dataObserver = null;
		}
		
		dataObserver = new DataObserver(this, LibraryCommands.SERVICE_BASE, response, requestMonitor.requestId);
		dataObserver.setFilterId(key);
		// On success no reply is sent here. The observer is given the response and the reply target instead.
		// A reply is sent only if initialization throws.
		try {
			dataObserver.start();
		}
		catch (Exception se) {
			Bug.service("Exception initializing data observer : "+se);
			dataObserver = null;
			response.setError(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			response.setResultNone();
            write(requestMonitor.requestId, response);
		}
		
		Bug.service("Leaving startMonitor for LibService: "+serviceName);
	}
	
	/**
	 * This method gets called if we want to stop the event monitoring
	 * @param requestMonitor contains the request
	 */
	private synchronized void stopMonitor(RequestMonitor requestMonitor)
	{
		Bug.service("in stop monitor for LibService");
		
		response = new CommandResult();
		response.setRequestType("stopMonitor");
		response.setDetail("library.LibraryService");

		if (dataObserver != null) {
			
			// Success is marked before the observer is stopped. The single reply at the end is
			// sent on both branches.
			response.setStatusOk();
			response.setResultNone();
			dataObserver.stop();
			dataObserver = null;

		} else {
			Bug.service("Cannot stop data observer, dataObserver == null");
			response.setError(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
		}

		write(requestMonitor.requestId,response);
				
	}
	/**
	 * method used to verify the library and its data transports and to initiate
	 * the library mode select and threshold operations.
	 * @param lib request containing the library to verify
	 * @param replyNum reply number passed on with the completion message
	 */
	private void verifyLibAndModify(LibraryDevice lib, String replyNum){

		Library newLib = new Library();
		
		Bug.service("In LibraryService.verifyLibAndModify");
		
		if (lib != null){
			String devName = lib.getExtraText();
			
			Vector dataTransportNames = lib.getDataTransportNames();
			// reject duplicate data transport names within the request
			if (null != dataTransportNames){
			  // Both uniqueness checks run only when this setting equals "NO". For any other
			  // value, duplicate names reach the database write unchecked.
			  if(Settings.getAllowDuplicates().equals("NO")){
                int rc = 0;

				for (int i= 0; i < dataTransportNames.size();++i)
					for (int j=0; j<dataTransportNames.size();++j)

                       if (((String)dataTransportNames.elementAt(i)).equals ((String)dataTransportNames.elementAt(j)) && i != j )
				            rc = 1;

                       // This is tested after both loops have finished, so one repeated pair is
                       // enough to reject the whole request. The condition i != j keeps each name
                       // from matching itself. For example, ["a","b","a"] matches at i=0, j=2.
                       if (rc != 0)
                       {
                          Bug.service("Duplicate data transport names");
                          response.setError(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
                               "S_DUP_DATA_TRNSPRT"));
                          response.setResultNone();
                          return;
                       }
				
			  }
			}
			
			newLib = new Library(
					devName,
					dataTransportNames);
			

			// The library's setting comes from Settings.getServerInstallDir(). In SIM mode the drive count below is
			// simulated, because the library is not probed.
			newLib.setInstallDir(Settings.getServerInstallDir());

			// Set the number of drives here
			if (runMode.compareTo("SIM") == 0){
				newLib.setSimulation(1);

				// lib was not verified so set simulated number of drives here
				newLib.setSimDataDir(Settings.getSimDataDir());								
			}


			// Verify library
			if (newLib.checkReady()){
				// Save the new libs ObjectKey pointing to the appropriate still-
				// -unseeded LibScsi object.

				newLib.setKeyString(lib.getPersistentData().getValue("KEY"));
				newLib.setRecord(lib.getPersistentData());

                // Check for unique device file names against the libraries in the database
                if(Settings.getAllowDuplicates().equals("NO"))
			    {
                   Vector resultVector = getLibraryList();
                   Vector bad_dev_name = new Vector();

                   // A null list means the database could not be read. In that case the uniqueness
                   // check is skipped and the request goes ahead.
                   if (resultVector != null){

                       boolean badDevName = false;

                       for(int i=0; i<resultVector.size(); i++){
                                Library rLib = (Library)resultVector.elementAt(i);

                            // Skip the library with the same identifier, so an update is not
                            // rejected for clashing with its own stored entry.
                            if(!newLib.getKeyString().equals(rLib.getKeyString())){

                                if (devName.equals(rLib.getChanger().getName())){
                                    bad_dev_name.addElement(devName);
                                    badDevName = true;
                                }

                                if (dataTransportNames != null)  {
                                   Vector dataTransportList = rLib.getTransports();
                                   for (int k=0; k<dataTransportNames.size(); k++)
                                   {

                                       String temp = (String)dataTransportNames.elementAt(k);

                                       for (int l=0; l<dataTransportList.size(); l++)
                                       {
                                          if (temp.equals(((ServiceActionCommand)dataTransportList.elementAt(l)).getName()))
                                          {
                                             badDevName = true;
                                             bad_dev_name.addElement(temp);
                                             // This only leaves the scan of this one library's
                                             // transports. The remaining requested names and
                                             // libraries are still checked.
                                             break;
                                          }

                                       }

                                   }

                                }

                            }// not the same library
                           }   // for loop end here

                       // Every clashing name is collected before rejecting, so one message lists
                       // them all. A transport name found in several other libraries is listed
                       // once for each of them.
                       if(badDevName){

                                String msg = new String(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle", "S_DUP_DEV_NAME"));
                               for (int m = 0; m < bad_dev_name.size(); m++)
                                   msg += "\n " + bad_dev_name.elementAt(m);


                                    Bug.service("Duplicate device names : "+msg);
                                    response.setError(msg);
                                    response.setResultNone();
                                    return;

                              }

                         } // have vector
                    }
				
				// Identify the lib if a create or update
				if (lib.getLabel().equals("create")){
					Bug.service("In CREATE library branch for threshholds...");
                    newLib.getChanger().setActions(lib.getActionContainer()); // med chgr thld perm
					newLib.buildThresholdActions();

				}else{ // update

					Bug.service("In UPDATE library branch for threshholds...");
					
					// setup the perm/temp thld entries for the parent library
					// To this point the newLibrary object contains the updated library
					// now we need to grab the original library be the same ID
					Library oldLibrary = getLibrary(newLib.getKeyString());
					if (null != oldLibrary)
					{

						MediumChangerCommand newScsiModel = newLib.getChanger();

						 String newModel = newScsiModel.getScsiDevice();
						 String oldModel = oldLibrary.getChanger().getScsiDevice();

						// was there a change in medium changer model, if yes then also reset it
						if (newModel.equals(oldModel))
						{
							newScsiModel.setActions(lib.getActionContainer()); // med chgr thld perm
							Bug.service("Threshold criteria SAME for medium changer ...");

						} else {
							newScsiModel.setActions(lib.getActionContainer()); // med chgr thld perm
							newScsiModel.buildThresholdActions();
							Bug.service("Threshold criteria DIFFERENT for medium changer ...");
							Bug.service("newScsiModel  = " + newModel);
							Bug.service("oldScsiModel  = " + oldModel);
						}


					Vector tapeDrives = newLib.getTransports();
					int numDevices = tapeDrives.size();
					Vector otapeDrives = oldLibrary.getTransports();
					int onumDevices = otapeDrives.size();
					int numReqActionContainers =  lib.getActionContainers().size();

					// Drives are matched by position, not by name. A drive keeps the requested
					// thresholds only if the old library had a drive of the same model at the same
					// index and the request carries a threshold container for that index.
					// Otherwise it is reset. For example, with 2 old drives, 3 new drives and 3
					// containers, drive 2 is compared against "" and is reset.
					for (int i=0; i < numDevices; i++)
					{
						ScsiDeviceBase tapeDrive = (ServiceActionCommand)tapeDrives.elementAt(i);
						String newDeviceModel = tapeDrive.getScsiDevice();
						String oldDeviceModel = "";
						if (i < onumDevices)
							oldDeviceModel = ((ServiceActionCommand)otapeDrives.elementAt(i)).getScsiDevice();

							if (newDeviceModel.equals(oldDeviceModel) &&  i < numReqActionContainers){
								tapeDrive.setActions(lib.getActionContainer(i));
								Bug.service("Thresholds criteria SAME for drive "+i+" ...\n");
							}else {
								// if there was a difference in device type or number of drives
								// then reset the drive
								tapeDrive.getActions().initRows();
								tapeDrive.buildThresholdActions();
								Bug.service("Thresholds criteria DIFFERENT for drive "+i+" ...\n");
								Bug.service("newScsiModel  = " + newDeviceModel);
								Bug.service("oldScsiModel  = " + oldDeviceModel);
								Bug.service("numReqActionContainers  = " + numReqActionContainers);
							}
					}

				    // in this case there was none stored previously in the database
					}else{
						newLib.getChanger().setActions(lib.getActionContainer()); // med chgr thld perm
						newLib.buildThresholdActions();
					}
				}
				
				MediumChangerCommand ms = newLib.getChanger();
				// Set MediumChanger Mode Select parameters
				ms.setData(lib.getModeSelectData());
								
				// stop if the mode select setting failed
				if (!ms.hasStatusUpdate()){
					Bug.service("Mode select setting failed");
					response.setError(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
										"S_FAIL_MODE_SEL"));
					response.setResultNone();
					return;
				}
				try{

					if (lib.getLabel().equals("create")) {
						database.create(newLib);
					} else {
						database.update(newLib);

					}
				}catch (DatabaseException dbe){
					Bug.service("Cannot "+lib.getLabel()+" entry "+dbe);
					
					String errorMsg ="";

					if (lib.getLabel().equals("create")){
						
						Object[] msgArgs = {newLib.getName(),
									 	ATLResources.getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE")};
					
						errorMsg = 
								ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
													"M_CANT_CR8_ENTRY", msgArgs);
					}else{

						Object[] msgArgs = {newLib.getRecord().getValue("NAME")};
										 	
						errorMsg = 
								ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
													"M_CANT_UPD_ENTRY", msgArgs);					
					}

					response.setError(errorMsg);
					response.setResultNone();
					
					return;
				}		
				// display operation completed message
				response.setStatusOk();
				response.setResultNone();
	
				Bug.service("Library object "+lib.getLabel()+" in database");
		
				Bug.service("Restart tracking");

				// Tracking is restarted only after a successful database write, so observers see
				// the new or changed entry.
				ObservableLibrary ol = (ObservableLibrary)GenericData.getDataHandler(LibraryCommands.SERVICE_BASE);
				ol.markLibraryChanged();
				ol.setStarted(true);

				Object[] msgArgs = {newLib.getRecord().getValue("NAME")};
				
				String operMsg = "";

				if (lib.getLabel().equals("create"))
				   operMsg = ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
												"S_LIB_CR8_COMPLETE");
				else
					operMsg = ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
												"S_LIB_UPD_COMPLETE");


				generateEvent(operMsg, replyNum,
				ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
													"M_LIB_NAME", msgArgs));
		

			} else {

				String errorMsg =
				   ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle","S_UNSUP_DEV");
			
				Vector v = newLib.getIncomplete();
					
				// Each device of the rejected library is reported with a reason: the file does not
				// exist, the file is a directory, or otherwise the text from getStatusMessage().
				for (int i = 0; i < v.size(); i++){
					ScsiDeviceBase scsiLibrary =
						(ScsiDeviceBase)v.elementAt(i);
				
				
					String nextDevName = scsiLibrary.getName();
					Bug.service("UNSUPPORTED DEVICE NAME: "+nextDevName);
					
					errorMsg += "\n "+ nextDevName;
					File file = new File(nextDevName);
					if (!file.exists())
						errorMsg += ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle"
															,"S_DEV_FILE_NO_EXIST");
					else if (file.isDirectory()) 
						errorMsg += ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle"
															,"S_DEV_FILE_IS_DIR");
					else {
						errorMsg += ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle"
															,"S_MSG_SEPARATOR")
															+ scsiLibrary.getStatusMessage();
					}		
				}

				response.setError(errorMsg);
				response.setResultNone();
                return;
		    }				
		
		} else {
			Bug.service("No library request received name supplied");
			response.setError(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			
			response.setResultNone();
			return;
		}


	}
	/**
	 * This method creates a new library entry in the database.
	 * @param requestMonitor contains the library request
	 */
	private void create(RequestMonitor requestMonitor){

		Bug.service("In LibraryService.create");

		
		// initialize logging entity
		response = new CommandResult();
		response.setRequestType("create");
		response.setDetail("library.LibraryService");

		// The reply is sent after verification whatever the outcome. verifyLibAndModify only fills
		// in and closes the response.
		verifyLibAndModify((LibraryDevice)requestMonitor.data,requestMonitor.userName);

		write(requestMonitor.requestId,response);

	}

	/**
	 * This method updates an existing library entry in the database.
	 * @param requestMonitor contains the library request
	 */
	private void update(RequestMonitor requestMonitor){

		Bug.service("in update for LibService");

		// initialize logging entity
		response = new CommandResult();
		response.setRequestType("update");
		response.setDetail("library.LibraryService");
				
		verifyLibAndModify((LibraryDevice)requestMonitor.data,requestMonitor.userName);
			
		write(requestMonitor.requestId,response);

	}
	/**
	 * This method deletes a  library entry from the database
	 * @param requestMonitor
	 */
	private void delete(RequestMonitor requestMonitor){
	
		Bug.service("in delete for LibService");
		
		// initialize logging entity
		response = new CommandResult();
		response.setRequestType("delete");
		response.setDetail("library.LibraryService");

		// Both the key and the payload are required. The key must parse as an int, because it
		// becomes the numeric part of the object key.
		if ((requestMonitor.objectId != null)&&(requestMonitor.data != null)){
			
			ConfigTable libInfo = (PersistentData)requestMonitor.data;
			int keyInt = 0;
			Library doomedLib = null;

			// delete library entry found based on object key string retrieved
			try{
				keyInt = Integer.parseInt(requestMonitor.objectId);
									
				doomedLib = new Library();
				String className = doomedLib.getClass().getName();
					
				KeyRecord objectKey = new KeyRecord(className,keyInt,"");
						
				// This call with the key string is made before the database delete, and it is made
				// even if that delete then fails.
				LibraryLockManager.getInstance().remove(requestMonitor.objectId);
				database.delete(objectKey);
									
			} catch (NumberFormatException nfe){
				Bug.service("Cannot delete entry "+requestMonitor.objectId+" "+nfe);
			
				response.setError(ATLResources.getString(
					"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
				response.setResultNone();
                // Failure paths send their own reply and return, so only one reply is sent. The
                // success and missing-id paths share the send at the end.
                write(requestMonitor.requestId, response);
				return;	

			} catch (DatabaseException dbe){
				Bug.service("Cannot delete entry "+requestMonitor.objectId+dbe);
				Object[] msgArgs = {libInfo.getValue("NAME")};
						
				response.setError(
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
											"M_CANT_DEL_ENTRY", msgArgs));
				response.setResultNone();
                write(requestMonitor.requestId, response);
				return;
					
			}
						
			// display operation completed message
			response.setStatusOk();
			response.setResultNone();

			// The key is attached to the closed reply only after a successful delete.
			response.setDeletedObjectKey(requestMonitor.objectId);
			
			// Restart the data tracking, we've deleted something from the model
			ObservableLibrary ol = (ObservableLibrary)GenericData.getDataHandler(LibraryCommands.SERVICE_BASE);
			ol.markLibraryChanged();
			ol.setStarted(true);
					
			Object[] msgArgs = {libInfo.getValue("NAME")};
			generateEvent(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
										 "S_LIB_DEL_COMPLETE"), requestMonitor.userName,
										 ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
										 "M_LIB_NAME", msgArgs));
												
		} else {
			Bug.service("Cannot delete library no object id");
			response.setError(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			response.setResultNone();
		}

		write(requestMonitor.requestId, response);
	}

	/**
	 * This method verifies the device named in the request and returns its
	 * SCSI information. Device names already in the database are rejected.
	 * @param requestMonitor contains the device name
	 */
	 private synchronized void initialState(RequestMonitor requestMonitor){

		Bug.service("in LibService.initialState");

		// initialize logging entity
		response = new CommandResult();
		response.setDetail("library.LibraryService");
		response.setRequestType("initialState");

		String devName = new String(requestMonitor.objectId);
		// The library is built from the device name alone, with no data transports.
		String [] dataTransportNames = null;
		   
       // check for duplicate device names in the database
       if(Settings.getAllowDuplicates().equals("NO")){
		Vector resultVector = getLibraryList();
		
		if (resultVector != null){
 			
			boolean badDevName = false;
			
 			for(int i=0; i<resultVector.size(); i++){
 				Library rLib = (Library)resultVector.elementAt(i);
				
				// Only medium changer device names are compared here. Data transport names in the
				// database are not checked.
				if (devName.equals(rLib.getChanger().getName())){
					badDevName = true;	
				}
 			}
			
			if(badDevName){
				
				Object[] msgArgs = {devName};
						
				response.setError(
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
											"M_DEVNAME_EXISTS", msgArgs));
				response.setResultNone();
                write(requestMonitor.requestId, response);
				return;
			}
 		}
       }
       // verify the new library object
		Library newLib = 
			new Library(devName,dataTransportNames);
		

		newLib.setInstallDir(Settings.getServerInstallDir());
			
		// If simulation mode then also set the simulated number of drives here
		if (runMode.compareTo("SIM") == 0){
			newLib.setSimulation(1);

			newLib.setSimDataDir(Settings.getSimDataDir());

		}
		
		if (newLib.checkReady()){
			newLib.save();

			boolean getLibScsiInfo = true;
			DataTable mscsi = newLib.getEntry().getMediumChangerData();

			// every SCSI info entry except entry 5 must report status 2
			for (int i=0; i<8; i++){


				if ((mscsi.getInt(i) != 2)&&(i != 5)) {
					Object[] msgArgs = {devName,mscsi.getString(i)};
					
					response.setError(
						ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
					                            "M_GET_SCSI_INFO", msgArgs));
					response.setResultNone();
                    getLibScsiInfo = false;
					// Only the first failing entry is reported.
					break;
				}
			}


			if (getLibScsiInfo){
				// Closed and displayed resolved lib and wait for add
				response.setStatusOk();
				// The SCSI information is attached to the reply only when every required entry
				// passed.
				response.setResult(newLib.getEntry());				
			}

		} else {
			// log an appropriate error here that the medium changer doesn't support
			// the min criteria for a useable device.
			File file = new File(devName);
			String errMsg = "";
			// An unsupported device is explained in order of precedence: a missing file, then a
			// directory, then the device's own text from getStatusMessage().
			if (!file.exists()){
				Object[] msgArgs = {devName};
						
				errMsg = 
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle"
											, "M_DEVNAMEFILE_NO_EXIST", msgArgs);
			} else if (file.isDirectory()) {
				Object[] msgArgs = {devName};
						
				errMsg = 
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle"
											, "M_DEVNAMEFILE_IS_DIR", msgArgs);
			} else {
				Object[] msgArgs = {devName, newLib.getChanger().getStatusMessage()};
						
				errMsg = 
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
						   		            "M_DEV_NOT_SUP", msgArgs);
				
			}

			response.setError(errMsg);	
			response.setResultNone();
		}	
		write(requestMonitor.requestId, response);
	}
	

	/**
     * Helper method that returns a vector of all Library objects in the db.
     * @return vector composed of Library entries.
     * return null if the list cannot be read.
	 */
	private synchronized Vector getLibraryList ()
	{

		Library tmpLibrary = new Library();
		Vector libVector = null;

		try{
			libVector =
				database.retrieveAll(
					tmpLibrary.getClass().getName());
		} 
		catch (DatabaseException dbe){
			Bug.service("Cannot get library list");
			// Callers treat null as "list unavailable" and skip their uniqueness checks.
			return null; 
		}

		Bug.service("Size of library vector: "+libVector.size());

		return libVector;
	}

	/**
	 * Helper method that retrieves a certain library from the database
	 * based on the db's unique identifier.
	 * @param id the <B>string</B> containing the unique identifier.
	 * returns Library if successful otherwise returns a
	 * null reference.
	 */
	public Library getLibrary (String id)
	{
		StoredObject tmpLibrary = new Library();
		Library returnLibrary;

		try{
			// The id must be a decimal int. A parse failure and a database failure both return
			// null, so callers cannot tell them apart.
			tmpLibrary.setIndexKey(Integer.parseInt(id));
			
			returnLibrary =
				(Library)database.retrieve(tmpLibrary.getKey());

		} catch(DatabaseException dbe2){
			Bug.command("Cannot retrieve the library from the db "+dbe2);
			return null;
		} catch (NumberFormatException nfe){
			Bug.command("Got a number format exception "+nfe);
			return null;
		}

		return returnLibrary;

	}
	
	/**
	 * This is the single active observer. startMonitor replaces it, and stopMonitor and stop clear
	 * it.
	 */
	DataObserver dataObserver;
}
