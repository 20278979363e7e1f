/*
 * Provides the base table of labels and field values for library and drive details, read through
 * ATLResources under the bundle name atl.resources.client.gui.LibInfoBundle. Unlike most rows of
 * ComponentBundle, many values here differ from their keys in capitalisation; for example, "Bin
 * Number" gives "Bin number". A missing row therefore shows up on screen as the capitalised key,
 * and in the log through Bug.error. ATLResources caches each bundle under its own name plus
 * locale, so keys here such as "Name" or "Contact" do not interact with the same keys in
 * ComponentBundle.
 */
package atl.resources.client.gui;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the library information labels, button names,
 * and other descriptions for the ATL Client software are stored.  
 *
 * @see atl.resources.ATLResources 
 */

public class LibInfoBundle extends ListResourceBundle
{

	/**
	 * The array of library keys and descriptors for the library property book applet.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		// raw SCSI flags, looked up by the drive and library layouts
		{"0", "Off"},
		{"1", "On"},
		{"Not supported", "Not supported"},
		{"16-bit Data Transfer", "16-bit data transfer"},
		{"32-bit Data Transfer", "32-bit data transfer"},
		{"ANSI Version Compliance", "ANSI version compliance"},
		{"Automatic Cleaning", "Automatic cleaning"},
		{"Automatic Inventory", "Automatic inventory"},
		{"Barcode", "Barcode" },
		{"Barcode Label Checking", "Barcode label checking"},
		{"bin", "bin"},
		{"Bin Number", "Bin number"},
		{"Bin Status", "Bin status"},
		{"Buffered Mode", "Buffered mode"},
		{"Cleaning", "Cleaning" },
		{"Cleaning Bin Number", "Cleaning bin number"},
		{"Cleaning Bin Status", "Cleaning bin status"},
		{"cleaning bins", "cleaning bins"},
		{"Closed", "Closed" },
		{"Command Queueing","Command queueing"},
		{"Compression Algorithm ID", "Compression algorithm ID"},
		{"Configuration Information:", "Configuration Information:" },
		{"Contact", "Contact"},
		{"Data", "Data" },
		{"Data Compression Capable", "Data compression capable"},
		{"Data Compression Enable", "Data compression enable"},
		{"Data Decompression Enable", "Data decompression enable"},
		{"Data Handling Information:", "Data Handling Information:" },
		{"Decompression Algorithm ID", "Decompression algorithm ID"},
		{"Density", "Density"},
		{"Drive Cleaning Needed", "Drive cleaning needed"},
		{"Drive Count", "Drive count"},
		{"Drive Load Retry", "Drive load retry"},
		{"Drive Name", "Drive name"},
		{"Drive Number", "Drive number"},
		{"Drive Status", "Drive status"},
		{"drive", "drive"},
		{"drives", "drives"},
		{"ECMA Version Compliance", "ECMA version compliance"},
		{"Element Address", "Element address"},
		{"Element Description:", "Element Description:"},
		{"Firmware Revision Level", "Firmware revision level"},
		{"First Drive Address", "First drive address"},
		{"First Import-Export Address", "First import-export address"},
		{"First Storage Address", "First storage address"},
		{"First Transport Address", "First transport address"},
		{"Import Bin Number", "Import bin number"},
		{"Import Bin Status", "Import bin status"},
		{"import bin", "import bin"},
		{"import/export bins", "import/export bins"},
		{"Import-Export Count", "Import-Export count"},
		{"ISO Version Compliance", "ISO version compliance"},
		{"Library Location", "Library location"},
		{"Linked Command", "Linked command"},
		{"Load Port Status", "Load port status"},
		{"Media Information:","Media Information:" },
		{"Media Write Protected", "Media write protected"},
		{"Media Type", "Media type"},
		{"Name", "Name"},
		{"No", "No"},
		{"None", "None" },
		{"Not Applicable", "Not Applicable" },
		{"Occupied","Occupied"},
		{"Off","Off"},
		{"On","On"},
		{"Open", "Open"},
		{"Product ID", "Product ID"},
		{"PTM", "PTM"},
		{"PTM Number", "PTM number"},
		{"PTM Status", "PTM status"},
		{"robot", "robot"},
		{"Robot Status", "Robot status"},
		{"SCSI Information:", "SCSI Information:" },
		{"Serial Number", "Serial number"},
		{"Selectable Options:", "Selectable Options:" },
		{"Statistics:", "Statistics:" },
		{"storage bins", "storage bins"},
		{"Storage Count", "Storage count"},
		{"Synchronous Data Transfer", "Synchronous data transfer"},
		{"Transport Count", "Transport Count"},
		{"Unavailable", "Unavailable" },
		{"Unknown", "Unknown" },
		{"Unknown Value Returned", "Unknown Value Returned" },
		{"Unoccupied", "Unoccupied"},
		{"Vendor ID", "Vendor ID" },
		{"Yes", "Yes"},

	};

	/**
	 * Example lookups: getString with key "1" returns "On" and with key "0" returns "Off". A key
	 * such as "2" has no row, so getString logs it through Bug.error and returns "2" itself. Every
	 * key and value must be non-null for ListResourceBundle to build its lookup.
	 */
	public Object[][] getContents() 
	{
		// Returns the shared static array itself rather than a copy, so every instance of this
		// bundle reads the same rows.
		return contents;
	}
}
