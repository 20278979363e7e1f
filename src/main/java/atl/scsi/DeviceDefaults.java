/*
 * Holds the default settings of a device as a ConfigTable seeded from DEFAULT_VALUES and refills
 * them from a stored table. The constructor passes the static defaults Hashtable to init, and read
 * then resets to those defaults and reads one UTF string per row. Row 12 is tested against the
 * known media classes. When it fails, the stream is taken to lack that row, so a media class is
 * derived from the vendor and product id already read.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class DeviceDefaults extends ConfigTable {
    public DeviceDefaults() {
	// The table is static, so every construction reassigns the one Hashtable that all instances
	// share.
	defaults = init(DEFAULT_VALUES, defaults);
    }

    public static final String	FIELD_SEPARATOR	= ":";
    /**
     * ScsiInquiry uses this as a StringTokenizer delimiter set, where ':' and newline each split
     * on their own rather than as a two-character sequence.
     */
    public static final String	FIELD_LINE_END	= ":\n";
	
	/**
	 * Each row is key, type and default. read reads one UTF string per row in exactly this order,
	 * so inserting or moving a row before MC_DEF_MEDIA_CLASS changes the stream layout and breaks
	 * the index 12 check.
	 */
	static final String[][] DEFAULT_VALUES = {
		{"DEVICE_DEF_SUPPORTED", "STRING", "FALSE"},
		{"DEVICE_DEF_VENDOR", "STRING", ""},
		{"DEVICE_DEF_PRODUCT_ID", "STRING", ""},
		{"DEVICE_DEF_REV", "STRING", ""},
		{"DEVICE_DEF_NAME", "STRING", ""},
		{"DEVICE_DEF_VISUAL", "STRING", "NOT_SUPPORTED"},
		{"DEVICE_DEF_PHYSICAL", "STRING", "NOT_SUPPORTED"},
		{"DEVICE_DEF_SCSI", "STRING", "NOT_SUPPORTED"},
		{"DEVICE_DEF_SERIAL", "STRING", "NOT_SUPPORTED"},
		{"DEVICE_DEF_SNMP", "STRING", "NOT_SUPPORTED"},
		{"DEVICE_DEF_NICKNAME", "STRING", ""},
		{"DEVICE_DEF_CONTAINER_ID", "INT", "-1"},

		{"MC_DEF_MEDIA_CLASS", "STRING", "DLT"},
		{"MC_DEF_MAX_TRANSPORTS", "INT", "-1"},
		{"MC_DEF_MAX_DATA_TRANSPORTS", "INT", "-1"},
		{"MC_DEF_MAX_STORAGE", "INT", "-1"},
		{"MC_DEF_IMPEXP", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_MAX_IMPEXP", "INT", "-1"},
		{"MC_DEF_CLEAN_STORAGE", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_CLEAN_STORAGE_ADDRESS", "HEX", "0x00"},
		{"MC_DEF_EXPORT_ONLY", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_EXPORT_ONLY_OPEN", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_EXPORT_ONLY_ADDRESS", "HEX", "0x00"},
		{"MC_DEF_IMPORT_ONLY", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_IMPORT_ONLY_OPEN", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_IMPORT_ONLY_ADDRESS", "HEX", "0x00"},
		{"MC_DEF_PTM", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_PTM_ADDRESS", "HEX", "0x00"},
		{"MC_DEF_AUTO_CLEAN", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_AUTO_INIT", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_DRIVE_LOAD_RETRY", "STRING", "NOT_SUPPORTED"},
		{"MC_DEF_NO_BARCODE_LABELS", "STRING", "NOT_SUPPORTED"},

		{"SCSI_DEF_NAME", "STRING", ""},
		{"SCSI_DEF_TYPE", "HEX", "0x1f"},
		{"SCSI_DEF_ID", "INT", "-1"},
		{"SCSI_DEF_LUN", "INT", "-1"},
		{"SCSI_DEF_CHECK_SENSE_CMD", "INT", "3"},
		};

	static Hashtable	defaults;


    public void read(DataInputStream table, int version) throws IOException {
		String[][] values = DEFAULT_VALUES;
		int length = values.length;
		
		resetToDefaults();
		
		// DEFAULT_VALUES has 37 rows, so a full stream holds 37 strings and a stream without a
		// media class holds 36, because row 12 then takes no stream value.
		for (int i = 0; i < length; i++) {
			String	value = table.readUTF();
			//Tables without a media class: derive it from the device and shift the value to the next entry
			if (i == 12 && !value.equals("DLT") && !value.equals("4MM") && !value.equals("8MM")) {
				String	mediaClass;
				// These rows (1 and 2) were filled earlier in this loop, so the derivation relies
				// on them coming before row 12.
				String	productId = getValue("DEVICE_DEF_PRODUCT_ID");
				String	vendor = getValue("DEVICE_DEF_VENDOR");
				
				mediaClass = "DLT";
				// Vendor "ATL" always gets DLT, and so does any other product; otherwise EXB-210
				// or EXB-220 gives 8MM and C1557A gives 4MM.
				if (!vendor.equals("ATL")) {
					if (productId.equals("EXB-220") || productId.equals("EXB-210"))
						mediaClass = "8MM";
					else
						if (productId.equals("C1557A"))
							mediaClass = "4MM";
					}
				putValue(values[i][0], mediaClass);
				// The string just read lands on row 13, MC_DEF_MAX_TRANSPORTS, and the loop's own
				// increment then moves on to row 14.
				i++;
				}
			putValue(values[i][0], value);
			}
    	}
}
