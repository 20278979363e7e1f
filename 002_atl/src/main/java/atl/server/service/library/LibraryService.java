package atl.server.service.library;

import atl.comm.RequestMonitor;
import atl.comm.kc;
import atl.db.bf;
import atl.db.fe;
import atl.db.gc;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.ServiceMessageKeys;
import atl.resources.server.service.library.ServiceLibraryMessageKeys;
import atl.scsi.je;
import atl.scsi.me;
import atl.scsi.s;
import atl.server.service.GenericData;
import atl.server.service.hd;
import atl.server.service.sc;
import atl.util.Bug;
import atl.util.vc;
import atl.util.wc;
import atl.util.ze;

import java.io.File;
import java.util.Vector;

/**
 * LibraryService - this class defines a service that can be
 * provided by the server on behalf of a client to create, update, delete
 * and monitor library entries in the database.
 *
 */
public class LibraryService extends hd implements lc,  BundleNames, ServerMessageKeys, ServiceMessageKeys, ServiceLibraryMessageKeys{


/**
 * Constructor
 */
	public LibraryService ()
	{
	}
/**
 * We override this method for the cleanup we need to do.
 */
	public void ϔ()
	{

		// Stop the observer before the base cleanup. Clearing the reference makes a second cleanup
		// call skip this step.
		if (dataObserver != null) {

			dataObserver.___13();
			dataObserver = null;
		}

		super.ϔ();

	}

/**
 * We override this method since we have methods that are unique to our data
 * and need a route to them.
 * @param requestMonitor -  contains the request
 */
	public void ϖ(RequestMonitor requestMonitor){
	 	String method = requestMonitor.ў;
	 	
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
			Bug.Ń("Unknown method : "+method);
			լ = new kc();
			լ.___40(method);
			լ.ʽ("library.LibraryService");
			լ.ˋ(ATLResources.getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			լ.ʾ();
             ϒ(requestMonitor.Ѡ, լ);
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
		
		Bug.Ń("In LibraryService.refresh");
		
		լ = new kc();
		լ.___40("refresh");
		լ.ʽ("library.LibraryService");
		լ.ʾ();

		// A reply is always sent. It is marked successful only when an observer is running.
		if (dataObserver != null) {

			ObservableLibrary ol = (ObservableLibrary) GenericData._҄(lc.г);
			ol.ǟ(true);
			լ.ˈ();

		}else {
			Bug.Ń("Cannot refresh data observer, dataObserver == null");
			լ.ˋ(ATLResources.getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
		}

		ϒ(requestMonitor.Ѡ,լ);
	}

	
	/**
	 * Starts the data observer that senses library events for the client,
	 * replacing any observer already running.
	 * @param requestMonitor contains the request, the key may be "null"
	 */
	private synchronized void startMonitor(RequestMonitor requestMonitor)
	{
		Bug.Ń("in startMonitor for LibService");
		
		լ = new kc();
		լ.___40("startMonitor");
		լ.ʽ("library.LibraryService");

		int key = -1;
		
		// The literal string "null" means no key was given. A missing or non-numeric key leaves
		// the key at -1.
		if (!requestMonitor.ќ.equals("null")) {
			Bug.Ń("Got a key: "+requestMonitor.ќ);
			try{
				key = Integer.parseInt(requestMonitor.ќ);
			} catch (NumberFormatException nfe) {
			   key = -1;
			}
		}
	
		// Any running observer is stopped first, so at most one observer exists per service.
		if (dataObserver != null) {
			dataObserver.___13();
			dataObserver = null;
		}
		
		dataObserver = new sc(this, lc.г, լ, requestMonitor.Ѡ);
		dataObserver.___10(key);
		// On success no reply is sent here. The observer is given լ and the reply target instead.
		// A reply is sent only if initialization throws.
		try {
			dataObserver.___9();
		}
		catch (Exception se) {
			Bug.Ń("Exception initializing data observer : "+se);
			լ.ˋ(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			լ.ʾ();
            ϒ(requestMonitor.Ѡ, լ);
		}
		
		Bug.Ń("Leaving startMonitor for LibService: "+ի);
	}
	
	/**
	 * This method gets called if we want to stop the event monitoring
	 * @param requestMonitor contains the request
	 */
	private synchronized void stopMonitor(RequestMonitor requestMonitor)
	{
		Bug.Ń("in stop monitor for LibService");
		
		լ = new kc();
		լ.___40("stopMonitor");
		լ.ʽ("library.LibraryService");

		if (dataObserver != null) {
			
			// Success is marked before the observer is stopped. The single reply at the end is
			// sent on both branches.
			լ.ˈ();
			լ.ʾ();
			dataObserver.___13();
			dataObserver = null;

		} else {
			Bug.Ń("Cannot stop data observer, dataObserver == null");
			լ.ˋ(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
		}

		ϒ(requestMonitor.Ѡ,լ);
				
	}
	/**
	 * method used to verify the library and its data transports and to initiate
	 * the library mode select and threshold operations.
	 * @param lib request containing the library to verify
	 * @param replyNum reply number passed on with the completion message
	 */
	private void verifyLibAndModify(bc lib, String replyNum){

		Library newLib = new Library();
		
		Bug.Ń("In LibraryService.verifyLibAndModify");
		
		if (lib != null){
			String devName = lib.ɻ();
			
			Vector dataTransportNames = lib.ʁ();
			// reject duplicate data transport names within the request
			if (null != dataTransportNames){
			  // Both uniqueness checks run only when this setting equals "NO". For any other
			  // value, duplicate names reach the database write unchecked.
			  if(wc._̑().equals("NO")){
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
                          Bug.Ń("Duplicate data transport names");
                          լ.ˋ(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
                               "S_DUP_DATA_TRNSPRT"));
                          լ.ʾ();
                          return;
                       }
				
			  }
			}
			
			newLib = new Library(
					devName,
					dataTransportNames);
			

			// The library's setting comes from wc._̈(). In SIM mode the drive count below is
			// simulated, because the library is not probed.
			newLib._̸(wc._̈());

			// Set the number of drives here
			if (թ.compareTo("SIM") == 0){
				newLib._̨(1);

				// lib was not verified so set simulated number of drives here
				newLib.___35(wc._̓());								
			}


			// Verify library
			if (newLib._̧()){
				// Save the new libs ObjectKey pointing to the appropriate still-
				// -unseeded LibScsi object.

				newLib._̺(lib.ʌ().___16("KEY"));
				newLib._̴(lib.ʌ());

                // Check for unique device file names against the libraries in the database
                if(wc._̑().equals("NO"))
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
                            if(!newLib.___2().equals(rLib.___2())){

                                if (devName.equals(rLib._̩().ç())){
                                    bad_dev_name.addElement(devName);
                                    badDevName = true;
                                }

                                if (dataTransportNames != null)  {
                                   Vector dataTransportList = rLib._̻();
                                   for (int k=0; k<dataTransportNames.size(); k++)
                                   {

                                       String temp = (String)dataTransportNames.elementAt(k);

                                       for (int l=0; l<dataTransportList.size(); l++)
                                       {
                                          if (temp.equals(((je)dataTransportList.elementAt(l)).ç()))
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


                                    Bug.Ń("Duplicate device names : "+msg);
                                    լ.ˋ(msg);
                                    լ.ʾ();
                                    return;

                              }

                         } // have vector
                    }
				
				// Identify the lib if a create or update
				if (lib.ʅ().equals("create")){
					Bug.Ń("In CREATE library branch for threshholds...");
                    newLib._̩().è(lib.ʂ()); // med chgr thld perm
					newLib._̭();

				}else{ // update

					Bug.Ń("In UPDATE library branch for threshholds...");
					
					// setup the perm/temp thld entries for the parent library
					// To this point the newLibrary object contains the updated library
					// now we need to grab the original library be the same ID
					Library oldLibrary = getLibrary(newLib.___2());
					if (null != oldLibrary)
					{

						me newScsiModel = newLib._̩();

						 String newModel = newScsiModel.ċ();
						 String oldModel = oldLibrary._̩().ċ();

						// was there a change in medium changer model, if yes then also reset it
						if (newModel.equals(oldModel))
						{
							newScsiModel.è(lib.ʂ()); // med chgr thld perm
							Bug.Ń("Threshold criteria SAME for medium changer ...");

						} else {
							newScsiModel.è(lib.ʂ()); // med chgr thld perm
							newScsiModel.ï();
							Bug.Ń("Threshold criteria DIFFERENT for medium changer ...");
							Bug.Ń("newScsiModel  = " + newModel);
							Bug.Ń("oldScsiModel  = " + oldModel);
						}


					Vector tapeDrives = newLib._̻();
					int numDevices = tapeDrives.size();
					Vector otapeDrives = oldLibrary._̻();
					int onumDevices = otapeDrives.size();
					int numReqActionContainers =  lib.ʉ().size();

					// Drives are matched by position, not by name. A drive keeps the requested
					// thresholds only if the old library had a drive of the same model at the same
					// index and the request carries a threshold container for that index.
					// Otherwise it is reset. For example, with 2 old drives, 3 new drives and 3
					// containers, drive 2 is compared against "" and is reset.
					for (int i=0; i < numDevices; i++)
					{
						s tapeDrive = (je)tapeDrives.elementAt(i);
						String newDeviceModel = tapeDrive.ċ();
						String oldDeviceModel = "";
						if (i < onumDevices)
							oldDeviceModel = ((je)otapeDrives.elementAt(i)).ċ();

							if (newDeviceModel.equals(oldDeviceModel) &&  i < numReqActionContainers){
								tapeDrive.è(lib.ɿ(i));
								Bug.Ń("Thresholds criteria SAME for drive "+i+" ...\n");
							}else {
								// if there was a difference in device type or number of drives
								// then reset the drive
								tapeDrive.õ().փ();
								tapeDrive.ï();
								Bug.Ń("Thresholds criteria DIFFERENT for drive "+i+" ...\n");
								Bug.Ń("newScsiModel  = " + newDeviceModel);
								Bug.Ń("oldScsiModel  = " + oldDeviceModel);
								Bug.Ń("numReqActionContainers  = " + numReqActionContainers);
							}
					}

				    // in this case there was none stored previously in the database
					}else{
						newLib._̩().è(lib.ʂ()); // med chgr thld perm
						newLib._̭();
					}
				}
				
				me ms = newLib._̩();
				// Set MediumChanger Mode Select parameters
				ms.ӑ(lib.ɺ());
								
				// stop if the mode select setting failed
				if (!ms.đ()){
					Bug.Ń("Mode select setting failed");
					լ.ˋ(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
										"S_FAIL_MODE_SEL"));
					լ.ʾ();
					return;
				}
				try{

					if (lib.ʅ().equals("create")) {
						ժ.լ(newLib);
					} else {
						ժ.ի(newLib);

					}
				}catch (bf dbe){
					Bug.Ń("Cannot "+lib.ʅ()+" entry "+dbe);
					
					String errorMsg ="";

					if (lib.ʅ().equals("create")){
						
						Object[] msgArgs = {newLib._̬(),
									 	ATLResources.getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE")};
					
						errorMsg = 
								ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
													"M_CANT_CR8_ENTRY", msgArgs);
					}else{

						Object[] msgArgs = {newLib.Έ().___16("NAME")};
										 	
						errorMsg = 
								ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
													"M_CANT_UPD_ENTRY", msgArgs);					
					}

					լ.ˋ(errorMsg);
					լ.ʾ();
					
					return;
				}		
				// display operation completed message
				լ.ˈ();
				լ.ʾ();
	
				Bug.Ń("Library object "+lib.ʅ()+" in database");
		
				Bug.Ń("Restart tracking");

				// Tracking is restarted only after a successful database write, so observers see
				// the new or changed entry.
				ObservableLibrary ol = (ObservableLibrary)GenericData._҄(lc.г);
				ol.Ǽ();
				ol.ǡ(true);

				Object[] msgArgs = {newLib.Έ().___16("NAME")};
				
				String operMsg = "";

				if (lib.ʅ().equals("create"))
				   operMsg = ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
												"S_LIB_CR8_COMPLETE");
				else
					operMsg = ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
												"S_LIB_UPD_COMPLETE");


				ϓ(operMsg, replyNum,
				ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
													"M_LIB_NAME", msgArgs));
		

			} else {

				String errorMsg =
				   ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle","S_UNSUP_DEV");
			
				Vector v = newLib._͂();
					
				// Each device of the rejected library is reported with a reason: the file does not
				// exist, the file is a directory, or otherwise the text from ø().
				for (int i = 0; i < v.size(); i++){
					s scsiLibrary =
						(s)v.elementAt(i);
				
				
					String nextDevName = scsiLibrary.ç();
					Bug.Ń("UNSUPPORTED DEVICE NAME: "+nextDevName);
					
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
															+ scsiLibrary.ø();
					}		
				}

				լ.ˋ(errorMsg);
				լ.ʾ();
                return;
		    }				
		
		} else {
			Bug.Ń("No library request received name supplied");
			լ.ˋ(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			
			լ.ʾ();
			return;
		}


	}
	/**
	 * This method creates a new library entry in the database.
	 * @param requestMonitor contains the library request
	 */
	private void create(RequestMonitor requestMonitor){

		Bug.Ń("In LibraryService.create");

		
		// initialize logging entity
		լ = new kc();
		լ.___40("create");
		լ.ʽ("library.LibraryService");

		// The reply is sent after verification whatever the outcome. verifyLibAndModify only fills
		// in and closes լ.
		verifyLibAndModify((bc)requestMonitor.Ѣ,requestMonitor.џ);

		ϒ(requestMonitor.Ѡ,լ);

	}

	/**
	 * This method updates an existing library entry in the database.
	 * @param requestMonitor contains the library request
	 */
	private void update(RequestMonitor requestMonitor){

		Bug.Ń("in update for LibService");

		// initialize logging entity
		լ = new kc();
		լ.___40("update");
		լ.ʽ("library.LibraryService");
				
		verifyLibAndModify((bc)requestMonitor.Ѣ,requestMonitor.џ);
			
		ϒ(requestMonitor.Ѡ,լ);

	}
	/**
	 * This method deletes a  library entry from the database
	 * @param requestMonitor
	 */
	private void delete(RequestMonitor requestMonitor){
	
		Bug.Ń("in delete for LibService");
		
		// initialize logging entity
		լ = new kc();
		լ.___40("delete");
		լ.ʽ("library.LibraryService");

		// Both the key and the payload are required. The key must parse as an int, because it
		// becomes the numeric part of the object key.
		if ((requestMonitor.ќ != null)&&(requestMonitor.Ѣ != null)){
			
			vc libInfo = (rb)requestMonitor.Ѣ;
			int keyInt = 0;
			Library doomedLib = null;

			// delete library entry found based on object key string retrieved
			try{
				keyInt = Integer.parseInt(requestMonitor.ќ);
									
				doomedLib = new Library();
				String className = doomedLib.getClass().getName();
					
				fe objectKey = new fe(className,keyInt,"");
						
				// This call with the key string is made before the database delete, and it is made
				// even if that delete then fails.
				jc.ʸ().ʴ(requestMonitor.ќ);
				ժ.թ(objectKey);
									
			} catch (NumberFormatException nfe){
				Bug.Ń("Cannot delete entry "+requestMonitor.ќ+" "+nfe);
			
				լ.ˋ(ATLResources.getString(
					"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
				լ.ʾ();
                // Failure paths send their own reply and return, so only one reply is sent. The
                // success and missing-id paths share the send at the end.
                ϒ(requestMonitor.Ѡ, լ);
				return;	

			} catch (bf dbe){
				Bug.Ń("Cannot delete entry "+requestMonitor.ќ+dbe);
				Object[] msgArgs = {libInfo.___16("NAME")};
						
				լ.ˋ(
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
											"M_CANT_DEL_ENTRY", msgArgs));
				լ.ʾ();
                ϒ(requestMonitor.Ѡ, լ);
				return;
					
			}
						
			// display operation completed message
			լ.ˈ();
			լ.ʾ();

			// The key is attached to the closed reply only after a successful delete.
			լ.___39(requestMonitor.ќ);
			
			// Restart the data tracking, we've deleted something from the model
			ObservableLibrary ol = (ObservableLibrary)GenericData._҄(lc.г);
			ol.Ǽ();
			ol.ǡ(true);
					
			Object[] msgArgs = {doomedLib.Έ().___16("NAME")};
			ϓ(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
										 "S_LIB_DEL_COMPLETE"), requestMonitor.џ,
										 ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
										 "M_LIB_NAME", msgArgs));
												
		} else {
			Bug.Ń("Cannot delete library no object id");
			լ.ˋ(ATLResources.getString(
				"atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
			լ.ʾ();
		}

		ϒ(requestMonitor.Ѡ, լ);
	}

	/**
	 * This method verifies the device named in the request and returns its
	 * SCSI information. Device names already in the database are rejected.
	 * @param requestMonitor contains the device name
	 */
	 private synchronized void initialState(RequestMonitor requestMonitor){

		Bug.Ń("in LibService.initialState");

		// initialize logging entity
		լ = new kc();
		լ.ʽ("library.LibraryService");
		լ.___40("initialState");

		String devName = new String(requestMonitor.ќ);
		// The library is built from the device name alone, with no data transports.
		String [] dataTransportNames = null;
		   
       // check for duplicate device names in the database
       if(wc._̑().equals("NO")){
		Vector resultVector = getLibraryList();
		
		if (resultVector != null){
 			
			boolean badDevName = false;
			
 			for(int i=0; i<resultVector.size(); i++){
 				Library rLib = (Library)resultVector.elementAt(i);
				
				// Only medium changer device names are compared here. Data transport names in the
				// database are not checked.
				if (devName.equals(rLib._̩().ç())){
					badDevName = true;	
				}
 			}
			
			if(badDevName){
				
				Object[] msgArgs = {devName};
						
				լ.ˋ(
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
											"M_DEVNAME_EXISTS", msgArgs));
				լ.ʾ();
                ϒ(requestMonitor.Ѡ, լ);
				return;
			}
 		}
       }
       // verify the new library object
		Library newLib = 
			new Library(devName,dataTransportNames);
		

		newLib._̸(wc._̈());
			
		// If simulation mode then also set the simulated number of drives here
		if (թ.compareTo("SIM") == 0){
			newLib._̨(1);

			newLib.___35(wc._̓());

		}
		
		if (newLib._̧()){
			newLib._ͅ();

			boolean getLibScsiInfo = true;
			ze mscsi = newLib._̪().J();

			// every SCSI info entry except entry 5 must report status 2
			for (int i=0; i<8; i++){


				if ((mscsi.ւ(i) != 2)&&(i != 5)) {
					Object[] msgArgs = {devName,mscsi.ֆ(i)};
					
					լ.ˋ(
						ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
					                            "M_GET_SCSI_INFO", msgArgs));
					լ.ʾ();
                    getLibScsiInfo = false;
					// Only the first failing entry is reported.
					break;
				}
			}


			if (getLibScsiInfo){
				// Closed and displayed resolved lib and wait for add
				լ.ˈ();
				// The SCSI information is attached to the reply only when every required entry
				// passed.
				լ.ˆ(newLib._̪());				
			}

		} else {
			// log an appropriate error here that the medium changer doesn't support
			// the min criteria for a useable device.
			File file = new File(devName);
			String errMsg = "";
			// An unsupported device is explained in order of precedence: a missing file, then a
			// directory, then the device's own text from ø().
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
				Object[] msgArgs = {devName, newLib._̩().ø()};
						
				errMsg = 
					ATLResources.getMessage("atl.resources.server.service.library.ServiceLibraryMessageBundle",
						   		            "M_DEV_NOT_SUP", msgArgs);
				
			}

			լ.ˋ(errMsg);	
			լ.ʾ();
		}	
		ϒ(requestMonitor.Ѡ, լ);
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
				ժ.ը(
					tmpLibrary.getClass().getName());
		} 
		catch (bf dbe){
			Bug.Ń("Cannot get library list");
			// Callers treat null as "list unavailable" and skip their uniqueness checks.
			return null; 
		}

		Bug.Ń("Size of library vector: "+libVector.size());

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
		gc tmpLibrary = new Library();
		Library returnLibrary;

		try{
			// The id must be a decimal int. A parse failure and a database failure both return
			// null, so callers cannot tell them apart.
			tmpLibrary.ʛ(Integer.parseInt(id));
			
			returnLibrary =
				(Library)ժ.զ(tmpLibrary.ʠ());

		} catch(bf dbe2){
			Bug.Ŋ("Cannot retrieve the library from the db "+dbe2);
			return null;
		} catch (NumberFormatException nfe){
			Bug.Ŋ("Got a number format exception "+nfe);
			return null;
		}

		return returnLibrary;

	}
	
	/**
	 * This is the single active observer. startMonitor replaces it, and stopMonitor and ϔ clear
	 * it.
	 */
	sc dataObserver;
}
