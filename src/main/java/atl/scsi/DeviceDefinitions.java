/*
 * Reads a text file of device definitions from the etc directory under the server install
 * directory. Each definition is a run of key=value lines ended by END_DEVICE_DEFINITION. The file
 * can be dumped as text, or the first definition matching a device's inquiry data can be copied
 * into a DeviceDefaults. Both public methods open the file afresh and pull one definition at a
 * time through readDefinition, which skips comment and blank lines via readNextLine. They close
 * the stream in a finally block, and on a read error they log it and return what they have so far.
 */
package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.Bug;
import atl.util.Settings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DeviceDefinitions implements BundleNames, ScsiMessageKeys {
	public final static String END_DEFINITION = "END_DEVICE_DEFINITION";
	public final static String COMMENT_PREFIX = "#";
	public final static String KEY_VALUE_SEPARATOR = "=";
	private final static String ALL_REVISIONS = "ALL";
	
	/**
	 * Returns each definition as "key : value" lines followed by a blank line. Keys appear in
	 * Hashtable enumeration order, not file order. On an IOException, the text gathered before the
	 * failure is returned.
	 */
	public static String readAllDefinitions () {
		String defintionString = new String();
		FileInputStream defFile = null;
		try {
			// Open File stream
			defFile = new FileInputStream (new String(Settings.getServerInstallDir() + "/etc/" + Settings.getDevicesDefinitionFile()));
			BufferedReader reader = new BufferedReader( new InputStreamReader(defFile));

			String line = null;
			Hashtable definition = null;
			while ((definition = DeviceDefinitions.readDefinition (reader)) != null)	{
				Enumeration keys = definition.keys();
				
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					String value = (String) definition.get(key);
					defintionString = new String (defintionString + key + " : " + value + "\n");
				}
			 	defintionString += "\n";
			}
			return defintionString;
		} catch (IOException e) {
			Bug.scsi("There has been an exception reading the " + Settings.getDevicesDefinitionFile() + "file: " + e);
			Bug.error (ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle", "M_EXC_READ_FILE", new Object[] {Settings.getDevicesDefinitionFile()} ));
		} finally {
			closeQuietly(defFile);
		}
		return defintionString;
	}
	
	/* This method loads a device definition found for a specific device if one exists, from the definition file */
	public static boolean loadDefinition (ScsiInquiryFields info, DeviceDefaults commandVector) {
		boolean ret_val = false;
		// Only the vendor is upper-cased, so definitions must give vendors in upper case; the
		// other fields are compared case-sensitively after trimming.
		String vendor =  info.getValue("VENDOR").trim().toUpperCase();
		String productID =  info.getValue("PRODUCT_ID").trim();
		String revision =  info.getValue("PRODUCT_REVISION").trim();
		String type = info.getValue("DEVICE_TYPE").trim();
		FileInputStream defFile = null;
		
		try {
			// Open File stream
			defFile = new FileInputStream (new String(Settings.getServerInstallDir() + "/etc/" + Settings.getDevicesDefinitionFile()));
			BufferedReader reader = new BufferedReader( new InputStreamReader(defFile));

			String line = null;
			Hashtable definition = null;
			while ((definition = readDefinition (reader)) != null)	{
				if ( ((String)definition.get("DEVICE_DEF_VENDOR")).equals(vendor) ) {
					String str = (String) definition.get ("DEVICE_DEF_PRODUCT_ID");
					String devType = (String) definition.get ("SCSI_DEF_TYPE");
					if (productID.startsWith(str) && devType.equals(type)) {
						String defRev = (String)definition.get ("DEVICE_DEF_REV");
						if (defRev.equals(revision) || defRev.equals(ALL_REVISIONS) ) {
							Enumeration keys = definition.keys();
							while (keys.hasMoreElements()) {
								String key = (String) keys.nextElement();
								// Every key of the matching definition is copied, so its
								// DEVICE_DEF_* and device-specific entries all become available
								// through the DeviceDefaults.
								commandVector.putValue(key, (String) definition.get(key));
							}
							ret_val = true;
							commandVector.putValue ("DEVICE_DEF_SUPPORTED", "TRUE");
							return true;
						}
					}
				}
			}
			return false;
		} catch (IOException e) {
			Bug.scsi("There has been an exception reading the " + Settings.getDevicesDefinitionFile() + "file: " + e);
			Bug.error (ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle", "M_EXC_READ_FILE", new Object[] {Settings.getDevicesDefinitionFile()} ));
		} finally {
			closeQuietly(defFile);
		}
		return ret_val;
	}

	/* This method closes the given stream, ignoring any error raised while closing */
	private static void closeQuietly (FileInputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/* This method reads in one device definition from the current position of the buffered reader */
	private static Hashtable readDefinition (BufferedReader reader) throws IOException {
		String line = null;
		String key = null;
		String value = null;

		Hashtable definition = null;
		while ((line = readNextLine(reader)) != null) {
			// The table is created on the first real line, so null is returned only when no
			// non-comment line remains. An end of file without END_DEFINITION still returns the
			// lines read so far.
			if (definition == null)	{
				definition = new Hashtable();
			}
			if (line.equals(END_DEFINITION)) {
				break;
			}
			// Splits on "=", taking the first token as key and the second as value, both trimmed.
			// A missing token becomes an empty string, and a repeated key overwrites the earlier
			// value.
			StringTokenizer st = new StringTokenizer (line, KEY_VALUE_SEPARATOR);
			if (st.hasMoreTokens() ) {
				key = st.nextToken().trim();
			} else {
				key = new String();
			}
			if (st.hasMoreTokens()) {
				value = st.nextToken().trim();
			} else {
				value = new String();
			}
			definition.put (key, value);
		}
		return definition;
	}

	/* This method reads lines from the buffered reader until a line that is neither a comment nor blank is found */
	private static String readNextLine (BufferedReader reader) throws IOException {
		String line = null;
		while ((line = reader.readLine ()) != null ) {
			// A line counts as a comment only when "#" is its very first character. Lines holding
			// only whitespace are skipped.
			if (!line.startsWith(DeviceDefinitions.COMMENT_PREFIX) && !line.trim().equals("")) {
				break;
			}
		}
		return line;
	}

}
