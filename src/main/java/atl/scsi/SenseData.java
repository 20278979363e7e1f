package atl.scsi;

import atl.resources.ATLResources;
import atl.util.Bug;

import java.util.StringTokenizer;

public class SenseData {

	//Constants
	public	static	final	String	KEY_SENSE_KEY			= "SENSE_KEY_______";
	
	/**
	 * Each prefix is exactly 16 characters and is joined directly to the sense key, so padding
	 * changes alter every lookup.
	 */
	public	static	final	String	KEY_TITLE			= "TITLE___________";
	public	static	final	String	KEY_DESCRIPTION			= "DESCRIPTION_____";
	public	static	final	String	KEY_RECOVERY_ACTION		= "RECOVERY_ACTION_";
	public	static	final	String	KEY_SEVERITY			= "SEVERITY________";
	public	static	final	String	KEY_AVAILABILITY		= "AVAILABILITY____";

	public	static	final	String	SEPARATOR_COLON			= ":";
	public	static	final	String	SEPARATOR_DASH			= "-";

	public	static	final	String	SENSE_BUNDLE_NAME		= "sense";
	
	static final String  SENSE_BUNDLE_PACKAGE  = "atl.resources.sensedata";
	static final String  DOT		= ".";

	/**
	 * The first field, untrimmed, picks the bundle. Example: type "x" with data "05:24:00" gives
	 * bundle atl.resources.sensedata.x.sense05 and title key "TITLE___________05-24-00". Data with
	 * no fields leaves only SENSE_KEYS in the container.
	 */
	public static SenseKeyFields parseSense(String messageType, String senseData) {
		SenseKeyFields	senseDataContainer = new SenseKeyFields();
		String	senseToken = new String();
		
		//The generic sense data...
		senseDataContainer.putValue("SENSE_KEYS", senseData);
		
		//Now parse it
		StringTokenizer token = new StringTokenizer(senseData, SEPARATOR_COLON);
		if (token.hasMoreTokens()) {
			senseToken = token.nextToken();

			String bundleName = new String(SENSE_BUNDLE_PACKAGE);

			bundleName += DOT + messageType;
			bundleName += DOT + SENSE_BUNDLE_NAME + senseToken;
			
			Bug.scsi("Sense data bundle = " + bundleName);
			
			String	fullSenseKey = buildSenseKey(senseData);
			String	details;
			
			//Build the whole sense data key
			details = KEY_TITLE+fullSenseKey;
			senseDataContainer.putValue("TITLE", ATLResources.getString(bundleName, details));
			
			details = KEY_DESCRIPTION+fullSenseKey;
			senseDataContainer.putValue("DESCRIPTION", ATLResources.getString(bundleName, details));
			
			details = KEY_RECOVERY_ACTION+fullSenseKey;
			senseDataContainer.putValue("RECOVERY_ACTION", ATLResources.getString(bundleName, details));
			
			details = KEY_SEVERITY+fullSenseKey;
			senseDataContainer.putValue("SEVERITY", ATLResources.getString(bundleName, details));

			details = KEY_AVAILABILITY+fullSenseKey;
			senseDataContainer.putValue("AVAILABILITY", ATLResources.getString(bundleName, details));
			}
		
		return senseDataContainer;
		}

	/**
		Builds the key used to access a given sense text in the related (sense code) catalog:
		up to three colon separated fields of the sense data, trimmed and joined by dashes.
	*/
	public static String buildSenseKey(String senseData) {

	//This one is returned
	String senseIndex = "";							
	
	String subToken		= null;									//A parsed substring from a token of the original 
	StringTokenizer token	= new StringTokenizer(senseData, SEPARATOR_COLON);					//Parsing facility

		// Fields beyond the third are ignored. Fewer fields leave a trailing dash, as "05:24"
		// gives "05-24-". StringTokenizer skips empty fields, so "05::00" gives "05-00-".
		if (token.hasMoreTokens()) {									//First field
			subToken = token.nextToken().trim();
			senseIndex += subToken + SEPARATOR_DASH;
		}
		
		if (token.hasMoreTokens()) {									//Second field
			subToken = token.nextToken().trim();
			senseIndex += subToken + SEPARATOR_DASH;
		}
		if (token.hasMoreTokens()) {									//Third field
			subToken = token.nextToken().trim();
			senseIndex += subToken;
		}
		return senseIndex;
	}
	
}
