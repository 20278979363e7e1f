package atl.server.service.user;

import atl.comm.RequestMonitor;
import atl.comm.kc;
import atl.db.bf;
import atl.db.fe;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.server.service.hd;
import atl.util.Bug;

public class UserService extends hd
	implements UserServiceConstants, BundleNames, ServerMessageKeys {


/**
 * Main routine of UserService. Determines type of Request, 
 * calls appropriate handle routine.
 *
 * @param mon	user request packet
 */   
public void ϖ (RequestMonitor mon) {

	   String requestType = mon.ў;

		if (requestType.equals (RETRIEVE)) {
			handleRetrieve (mon);
			return;
		}

		if (requestType.equals (UPDATE)) {
			handleUpdate (mon);
		   return;
       }
	   else {
			լ = new kc ();
			լ.___40 (requestType);
			լ.ʽ (SERVICE_NAME);
			լ.ˋ (ATLResources.getString (
					"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
			լ.ʾ ();
			ϒ (mon.Ѡ, լ);
	   }
}

public void ϔ () {

	   super.ϔ ();
}

void Τ () {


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
	 
		UserPref template = new UserPref (mon.ќ);
		UserPref record = null;

		Bug.Ń ("Got in retrieve");

		լ = new kc ();

		/* 
		
		 - The server asks the db for a pref that matches the key
		of the requesting user.
		 - If this search fails we have not seen this user before, 
		so let's create an entry and populate it with defaults.
		 - If the search succeeds, then return the pref.

		*/
		
	   լ.___40 (RETRIEVE); 
       լ.ʽ ("user.UserService");

       fe fkey = new fe (
	   		template.getClass().getName(), -1, mon.ќ);

       try {
		       record = (UserPref) ժ.զ (fkey);

			   if (record == null) {
					               
					Bug.Ń ("Db returned null UserPref from db");
					լ.ˋ (ATLResources.getString (
							"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
					լ.ʾ ();
					ϒ (mon.Ѡ, լ);
					return;
			   }
		} catch (bf e) {
			
				Bug.Ń("Cannot retrieve entry for objectId: " + mon.ќ);
				
				record = new UserPref (mon.ќ);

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
	           	Bug.Ń ("Exception: " + pe);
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
	           	Bug.Ń ("Exception: " + pe);
				}

				BasePref contP = record.getContactPref ();
				
				contP.setSort (ContactPref.CONTACT_0);
				contP.setKind (ContactPref.CONTACT_0);
				contP.setView (ContactPref.CONTACT_0);
				try {
				contP.addView (ContactPref.CONTACT_1);
				contP.addView (ContactPref.CONTACT_2);
				} catch (PrefException pe) {
	           	Bug.Ń ("Exception: " + pe);
				}

				try {
					ժ.լ (record);
				}
				catch (bf e2) {
					Bug.Ń ("Cannot create entry: " + e2);
					լ.ˋ (
						ATLResources.getString (
							"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
					լ.ʾ ();
	                ϒ (mon.Ѡ, լ);
					return;
				}
		}

		/* 
		 * Return the found or newly created preferences
		 */

 		լ.ˈ ();
		լ.ˆ (record);
	   ϒ (mon.Ѡ, լ);

}

/** 
 * Called whenever preferences are updated. Stores the preferences
 * carried by the request in the db.
 */
private void handleUpdate (RequestMonitor mon) {
	 
		UserPref record = null;
		UserRequest urq = null;

		լ = new kc ();
		լ.ʽ (SERVICE_NAME);
	   լ.___40 (UPDATE);

		if (mon.Ѣ != null) {
			urq = (UserRequest) mon.Ѣ;
			record = urq.getPref ();
			if (record != null) {
				try {
		       		ժ.ի (record);
				}
				catch (bf e) {
					Bug.Ń ("Cannot update entry: " + e);
					լ.ˋ (
							ATLResources.getString (
									"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
					լ.ʾ ();
	                ϒ (mon.Ѡ, լ);
					return;
				}
 				լ.ˈ ();
				լ.ˆ (record);
			}
			else {
				լ.ˋ (
						ATLResources.getString (
									"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
				լ.ʾ ();
			}
		}
		else {
			լ.ˋ (
						ATLResources.getString (
									"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
			լ.ʾ ();
		}

	   ϒ (mon.Ѡ, լ);

}



}
