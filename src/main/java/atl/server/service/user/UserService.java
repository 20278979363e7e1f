package atl.server.service.user;

import atl.comm.RequestMonitor;
import atl.comm.CommandResult;
import atl.db.DatabaseException;
import atl.db.KeyRecord;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.server.service.Service;
import atl.util.Bug;

public class UserService extends Service
	implements UserServiceConstants, BundleNames, ServerMessageKeys {


/**
 * Main routine of UserService. Determines type of Request, 
 * calls appropriate handle routine.
 *
 * @param mon	user request packet
 */   
public void handleRequest (RequestMonitor mon) {

	   String requestType = mon.serviceMethod;

		if (requestType.equals (RETRIEVE)) {
			handleRetrieve (mon);
			return;
		}

		if (requestType.equals (UPDATE)) {
			handleUpdate (mon);
		   return;
       }
	   else {
			response = new CommandResult ();
			response.setRequestType (requestType);
			response.setDetail (SERVICE_NAME);
			response.setError (ATLResources.getString (
					"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
			response.setResultNone ();
			write (mon.requestId, response);
	   }
}

public void stop () {

	   super.stop ();
}

void cleanup () {


	   /*

		If there is an exception requiring something be cleaned up
		here is where you would do it.
		Right now there is nothing to do
	   
	   */


}
/** 
 * Called whenever preferences are retrieved. Looks up the preferences
 * of the requesting user and creates a default entry when none exists.
 */
private void handleRetrieve (RequestMonitor mon) {
	 
		UserPref template = new UserPref (mon.objectId);
		UserPref record = null;

		Bug.service ("Got in retrieve");

		response = new CommandResult ();

		/* 
		
		 - The server asks the db for a pref that matches the key
		of the requesting user.
		 - If this search fails we have not seen this user before, 
		so let's create an entry and populate it with defaults.
		 - If the search succeeds, then return the pref.

		*/
		
	   response.setRequestType (RETRIEVE); 
       response.setDetail ("user.UserService");

       KeyRecord fkey = new KeyRecord (
	   		template.getClass().getName(), KeyRecord.INDEX_NONE, mon.objectId);

       try {
		       record = (UserPref) database.retrieve (fkey);

			   if (record == null) {
					               
					Bug.service ("Db returned null UserPref from db");
					response.setError (ATLResources.getString (
							"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
					response.setResultNone ();
					write (mon.requestId, response);
					return;
			   }
		} catch (DatabaseException e) {
			
				Bug.service("Cannot retrieve entry for objectId: " + mon.objectId);
				
				record = new UserPref (mon.objectId);

				LibPref libPref = record.getLibPref ();
				
				libPref.setMode (LibPref.MODE_TWO);
				libPref.setSort (LibPref.VIEW_0);
				libPref.setKind (LibPref.ZERO);
				libPref.setView (LibPref.ZERO);
				try {
				libPref.addView (LibPref.VIEW_1);
				libPref.addView (LibPref.VIEW_4);
				libPref.addView (LibPref.VIEW_2);
				} catch (PrefException pe) {
	           	Bug.service ("Exception: " + pe);
				}

				BasePref eventP = record.getEventPref ();
				
				eventP.setSort (EventPref.EVENT_2);
				eventP.setKind (EventPref.EVENT_1);
				eventP.setView (EventPref.EVENT_0);
				try {
				eventP.addView (EventPref.EVENT_1);
				eventP.addView (EventPref.EVENT_2);
				eventP.addView (EventPref.EVENT_3);
				} catch (PrefException pe) {
	           	Bug.service ("Exception: " + pe);
				}

				BasePref contP = record.getContactPref ();
				
				contP.setSort (ContactPref.CONTACT_0);
				contP.setKind (ContactPref.CONTACT_0);
				contP.setView (ContactPref.CONTACT_0);
				try {
				contP.addView (ContactPref.CONTACT_1);
				contP.addView (ContactPref.CONTACT_2);
				} catch (PrefException pe) {
	           	Bug.service ("Exception: " + pe);
				}

				try {
					database.create (record);
				}
				catch (DatabaseException e2) {
					Bug.service ("Cannot create entry: " + e2);
					response.setError (
						ATLResources.getString (
							"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
					response.setResultNone ();
	                write (mon.requestId, response);
					return;
				}
		}

		/* 
		 * Return the found or newly created preferences
		 */

 		response.setStatusOk ();
		response.setResult (record);
	   write (mon.requestId, response);

}

/** 
 * Called whenever preferences are updated. Stores the preferences
 * carried by the request in the db.
 */
private void handleUpdate (RequestMonitor mon) {
	 
		UserPref record = null;
		UserRequest urq = null;

		response = new CommandResult ();
		response.setDetail (SERVICE_NAME);
	   response.setRequestType (UPDATE);

		if (mon.data != null) {
			urq = (UserRequest) mon.data;
			record = urq.getPref ();
			if (record != null) {
				try {
		       		database.update (record);
				}
				catch (DatabaseException e) {
					Bug.service ("Cannot update entry: " + e);
					response.setError (
							ATLResources.getString (
									"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
					response.setResultNone ();
	                write (mon.requestId, response);
					return;
				}
 				response.setStatusOk ();
				response.setResult (record);
			}
			else {
				response.setError (
						ATLResources.getString (
									"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
				response.setResultNone ();
			}
		}
		else {
			response.setError (
						ATLResources.getString (
									"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
			response.setResultNone ();
		}

	   write (mon.requestId, response);

}



}
