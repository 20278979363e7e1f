/*
 * Supplies the base table of general GUI strings that ATLResources.getString and getMessage look
 * up under the bundle name atl.resources.client.gui.ComponentBundle. Most keys are the English
 * display text itself and map to identical text, so a found key and a missing key show the same
 * words; the difference is that a missing key also goes through Bug.error and a stack trace. A few
 * rows are not plain labels: "Tape Drive#" and "Timestamp datetime" are MessageFormat templates
 * meant for getMessage. EVENTTIMEFORMAT holds a pattern in SimpleDateFormat syntax rather than
 * display text, so a translation must keep its pattern letters valid.
 */
package atl.resources.client.gui;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which individual (component) GUI strings are stored.
 * These strings may be used by one or more applets and applications.
 */

public class ComponentBundle extends ListResourceBundle
{

	/**
	 * The array of component Java GUI information.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{":", ":"}, 
		{"Action", "Action"},
		{"Action:", "Action:" },
		{"Actions", "Actions"},
		{"Automatic Cleaning:", "Automatic Cleaning:"},
		{"Automatic Inventory:", "Automatic Inventory:"},
		{"Barcode Label Checking:", "Barcode Label Checking:" },
		{"Cancel", "Cancel"},
		{"Complete", "Complete"},
		{"Configuration", "Configuration"},
		{"Contact", "Contact"},
		{"Contact...", "Contact..."},
		{"Contact Display Attributes", "Contact Display Attributes"},
		{"Contact Email", "Contact Email"},
		{"Contact List", "Contact List"},
		{"Contact List...", "Contact List..."},
		{"Contact Name", "Contact Name"},
		{"Contact Name:", "Contact Name:"},
		{"Contact Pager", "Contact Pager"},
		{"Contact Phone", "Contact Phone"},
		{"Contact Request Status", "Contact Request Status"},
		{"Contact Sort Order", "Contact Sort Order"},
		{"Contacts", "Contacts" },
		{"Create Contact", "Create Contact"},
		{"Create Contact Property Book" , "Create Contact Property Book" },
		{"Create Library Property Book" , "Create Library Property Book" },
		{"Current Value", "Current Value"},
		{"Delete", "Delete"},
		{"Description", "Description"},
		{"Device", "Device"},
		{"Device Name:", "Device Name:"},
		{"Device Names", "Device Names"},
		{"Display...", "Display..." },
		{"Drive Load Retry:", "Drive Load Retry:" },
		{"Email", "Email"},
		{"Email:", "Email:"},
		{"Email Addresses:", "Email Addresses:" },
		{"E-mail Addresses:", "E-mail Addresses:" },
		{"Error", "Error"},
		{"Event Display Attributes", "Event Display Attributes" },
		{"Event Sort Order", "Event Sort Order" },
		{"Events", "Events" },
		{"EVENTTIMEFORMAT", "MM/dd/yyyy HH:mm:ss" },
		{"Failure", "Failure"},
		{"Fax", "Fax"},
		{"Fax:", "Fax:"},
		{"Firmware Download Completion Status", "Firmware Download Completion Status"}, 
		{"Firmware Download File Selection", "Firmware Download File Selection"},
		{"Firmware Download Progress", "Firmware Download Progress" },
		{"Firmware Downloading...", "Firmware Downloading..."},
		{"Full Path:", "Full Path:"},
		{"Help", "Help"},
		{"Home", "Home"},
		{"Home Page Properties", "Home Page Properties"},
		{"Information", "Information"},
		{"Informational", "Informational"},
		{"Known Files:", "Known Files:"},
		{"Large Icon View", "Large Icon View"},
		{"Libraries", "Libraries"},
		{"Library:", "Library:" },
		{"Library...", "Library..."},
		{"Library Available Actions", "Library Available Actions"},
		{"Library Device Name", "Library Device Name"},
		{"Library Display Attributes","Library Display Attributes"},
		{"Library Location:", "Library Location:"},
		{"Library Name", "Library Name"},
		{"Library Name:", "Library Name:"},
		{"Library Page Layout", "Library Page Layout"},
		{"Library Request Status", "Library Request Status"},
		{"Library Sort Order", "Library Sort Order"},
		{"Library Unavailable Actions", "Library Unavailable Actions"},
		{"Location", "Location"},
		{"Logical View", "Logical View"},
		{"Medium Changer Device Name:", "Medium Changer Device Name:"},
		{"Name", "Name"},
		{"Name:", "Name:"},
		{"New Contact", "New Contact"},
		{"None", "None" },
		{"Off", "Off" },
		{"OK", "OK" },
		{"On", "On" },
		{"Operation", "Operation"},
		{"Originator", "Originator"},
		{"Originator:", "Originator:"},
		{"Page:", "Page:"},
		{"Pager", "Pager"},
		{"Pager:", "Pager:"},
		{"Page: Create Library", "Page: Create Library"},
		{"Parameter Name", "Parameter Name"},
		{"Personal Information", "Personal Information" },
		{"Phone", "Phone" },
		{"Phone:", "Phone:" },
		{"Physical View", "Physical View"},
		{"Product ID", "Product ID"},
		{"Product ID:", "Product ID:" },
		{"Product Revision:", "Product Revision:"},
		{"Properties", "Properties" },
		{"Properties...", "Properties..." },
		{"Question Dialog", "Question Dialog" },
		{"Recovery Message", "Recovery Message"},
		{"Refresh", "Refresh"},
		{"Reset", "Reset"},
		{"Reset All", "Reset All"},
		{"Robot:", "Robot:"},
		{"Selected Threshold:", "Selected Threshold:" },
		{"Serial Number", "Serial Number"},
		{"Serial Number:", "Serial Number:" },
		{"Serial Port:", "Serial Port:"},
		{"Service Module", "Service Module"},
		{"Set Threshold...", "Set Threshold..." },
		{"Set Threshold Dialog", "Set Threshold Dialog"},
		{"Severity", "Severity"},
		{"Severity:", "Severity:"},
		{"System", "System"},
		{"Table View", "Table View"},
		{"Tape Drive", "Tape Drive"},
		{"Tape Drive:", "Tape Drive:"},
		{"Tape Drive#", "Tape Drive {0, number, integer}:"},
		{"Threshold", "Threshold"},
		{"Threshold Value", "Threshold Value" },
		{"Threshold Value:", "Threshold Value:" },
		{"Timestamp", "Timestamp"},
		{"Timestamp:", "Timestamp:"},
		{"Timestamp datetime", "Event: {0, date} {0, time}"},
		{"Title","Title"},
		{"Title:", "Title:"},
		{"Type", "Type"},
		{"Type:", "Type:"},
		{"Type Specific Data:", "Type Specific Data:" },
		{"User Defined", "User Defined"},
		{"User Defined:", "User Defined:"},
		{"User-Defined", "User-Defined" },
		{"User-Defined:", "User-Defined:" },
		{"Warning", "Warning"},

	};

	/**
	 * ListResourceBundle builds its key lookup from the returned rows, each a {key, value} pair. A
	 * null key or value makes that build throw NullPointerException, and if a key appeared twice
	 * the later row would replace the earlier one. Example: getMessage with key "Tape Drive#" and
	 * arguments {Integer.valueOf(3)} formats "Tape Drive {0, number, integer}:" into "Tape Drive
	 * 3:" under the US locale, and 1234 gives "Tape Drive 1,234:". "Timestamp datetime" uses
	 * argument 0 twice, so one Date supplies both the date part and the time part after "Event:".
	 */
	public Object[][] getContents() 
	{
		// The static array itself is handed out, not a copy, so every instance of this bundle
		// shares the same rows and a change made to it through one caller would be seen by all.
		return contents;
	}
}
