package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ScsiConstants;
import atl.scsi.ScsiLogSenseMap;
import atl.scsi.ElementCollection;
import atl.scsi.DeviceDefaults;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiInquiryFields;
import atl.scsi.ModeSenseMap;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;
import atl.util.FormatEntry;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * This class is the class used to convert the drive and device info of a library into 
 * tabular form.
 *
 * @see ViewDisplayTable
 */
public class ViewDisplayTableDriveLayout implements BundleNames, atl.client.gui.LibraryInfo, ViewDisplayTableLayout
{
    /**
     * The drive index of the drive associated with this class.
     */
    private int driveIndex;

    /**
     * The library's info tree.
     */
    private LibraryInfo library;

	/**
	 * The "Drive Cleaning Needed" message.
	 */
	private final static String CLEANING_NEEDED = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Drive Cleaning Needed");

	/**
	 * The "Drive Status" message.
	 */
	private final static String DRIVE_STATUS = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Drive Status");

    /**
     * This method is used to lay out the table.
     *
     * @param table The table to lay out.
     */
    public void doLayout(ViewDisplayTable table)
    {

        // create the vector and table data
        Vector displayRows = new Vector(45,5);
        // Rows reach the table only through setRows at the end. Before the log sense pages there
        // are always 34 rows, so the initial capacity of 45 leaves room for 11 more before the
        // vector grows by 5.
        TableData tableData = new TableData(displayRows);

        Bug.gui("In ViewDisplayTableDriveLayout.doLayout method");

        // get the physical configuration information
        ConfigTable driveTree = null;
        ModeSenseMap rawDeviceInfo = null;
        ScsiLogSenseMap logInfo = null;
        ConfigTable vitalData = null;
		ConfigTable deviceData = null;

        // With no library every lookup stays null, and each section below shows its ViewDisplayTableLayout.UNAVAILABLE rows.
        if (library != null)
        {
            // get the list of drives
            DataTable tempTree = library.getMediumChangerData();
            if (tempTree != null)
            {
                // getObject is read and cast only when getInt reports 2 for that slot; any other value leaves
                // the local null. The device tree checks below follow the same rule.
                if (tempTree.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE)
                {
                    // driveIndex picks from the drive vector here and is also passed to library.getDataTransport,
                    // so both must use the same numbering for the rows to describe one drive.
                    driveTree = (ElementStatus)((ElementCollection)tempTree.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP)).getDrive().elementAt(driveIndex);
                }   // end if the library has drive info
            }   // end if the current node is a drive tree

            // get the devices
            DataTable tempDeviceTree = library.getDataTransport(driveIndex);
            if (tempDeviceTree != null)
            {
                if (tempDeviceTree.getInt(ScsiConstants.DATA_TYPE_MODE_SENSE_MAP) == ScsiConstants.STATUS_AVAILABLE)
                {
                    rawDeviceInfo = (ModeSenseMap)tempDeviceTree.getObject(ScsiConstants.DATA_TYPE_MODE_SENSE_MAP);
                } // end if the device is a physical element

                // get the log sense map
                if (tempDeviceTree.getInt(ScsiConstants.DATA_TYPE_LOG_SENSE) == ScsiConstants.STATUS_AVAILABLE)
                    logInfo = (ScsiLogSenseMap)tempDeviceTree.getObject(ScsiConstants.DATA_TYPE_LOG_SENSE);

                if (tempDeviceTree.getInt(ScsiConstants.DATA_TYPE_INQUIRY) == ScsiConstants.STATUS_AVAILABLE)
				{
                    vitalData = (ScsiInquiryFields)tempDeviceTree.getObject(ScsiConstants.DATA_TYPE_INQUIRY);
				}

                if (tempDeviceTree.getInt(ScsiConstants.DATA_TYPE_DEVICE_DEF) == ScsiConstants.STATUS_AVAILABLE)
				{
                    deviceData = (DeviceDefaults)tempDeviceTree.getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);
				}
            }   // end if the device tree is not null
        }   // end if the library is not null

        // add the physical configuration information
        tableData.addItem(ViewDisplayTableLayout.MEDIA_INFORMATION + ",", ",");

        // is the drive element available?
        if (driveTree != null)
        {
            // add the drive status, the volume tag and the cleaning tape information
            String driveStatus = driveTree.getValue("FULL_STATUS");
            // FULL_STATUS must be present whenever driveTree is set, and only the exact value
            // "Full" counts as full.
            if (driveStatus.equals("Full"))
            {
                tableData.addItem(DRIVE_STATUS + "," + ViewDisplayTableLayout.OCCUPIED, ",");
            }   // end if the drive is full
            else
            {
                tableData.addItem(DRIVE_STATUS + "," + ViewDisplayTableLayout.UNOCCUPIED, ",");
            }   // end if the drive is not full

            // check for the volume tag
            String volTag = driveTree.getValue("VOL_TAG");
            // The volume tag is shown only for a full drive. An empty tag shows ViewDisplayTableLayout.UNKNOWN, and a drive
            // that is not full shows ViewDisplayTableLayout.NOT_APPLICABLE whatever VOL_TAG holds.
            if (driveStatus.equals("Full"))
            {
                if (volTag.equals(""))
                {
                    tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNKNOWN, ",");
                }   // end if the volume does not have a volume tag
                else
                {
                    tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + driveTree.getValue("VOL_TAG"), ",");
                }   // end if the volume has a volume tag
            }   // end if the drive is full
            else
            {
                tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.NOT_APPLICABLE, ",");
            }   // end if the drive is not full

            // check to see whether the volume is a cleaning tape
            if (driveStatus.equals("Full"))
            {
                // This is checked only for a full drive: a tag starting with "CLN" gives ViewDisplayTableLayout.CLEANING, an
                // empty tag ViewDisplayTableLayout.UNKNOWN, and anything else ViewDisplayTableLayout.DATA.
                if (volTag.startsWith("CLN"))
                {
                    tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.CLEANING, ",");
                }   // end if the drive contains a cleaning tape
                else if (volTag.equals(""))
                {
                    tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.UNKNOWN, ",");
                }   // end if the volume does not have a volume tag
                else
                {
                    tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.DATA, ",");
                }   // end if the drive does not contain a cleaning tape
            }   // end if the drive is full
            else
            {
                tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.NOT_APPLICABLE, ",");
            }   // end if the drive is not full

            // insert the configuration info header
            tableData.addItem(",", ",");
            String errorMsg = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Configuration Information:");
            tableData.addItem(errorMsg + "," ,",");

            // insert the element address
            tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS + "," +
                                   driveTree.getValue("ELEMENT_ADDRESS"), ",");

			// get the drive number
            errorMsg = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Drive Number");
            // This shows driveIndex itself with no offset, e.g. index 2 prints "2".
            tableData.addItem(errorMsg + "," + Integer.toString(driveIndex), ",");

        }   // end if the drive tree is not null
        else
        {
            // insert the error messages
            tableData.addItem(DRIVE_STATUS + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
            tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNAVAILABLE , ",");
            tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.UNAVAILABLE , ",");
            tableData.addItem(",", ",");

            // insert the configuration info header
			String errorMsg = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Configuration Information:");
            tableData.addItem(errorMsg + "," , ",");

            // insert the element address
            tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            // insert the drive number
            errorMsg = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Drive Number");
            tableData.addItem(errorMsg + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
        }   // end if the drive tree is null

        // insert the drive name
        if (deviceData != null)
        {
            String errorMsg = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Drive Name");
            tableData.addItem(errorMsg + "," + deviceData.getValue("SCSI_DEF_NAME"), ",");
        } // end if the device data is not null
        else
        {
            String errorMsg = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Drive Name");
            tableData.addItem(errorMsg + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
        } // end if the device data is null

        // add the drive errors
        if (driveTree != null)
        {
            String exceptionField = driveTree.getValue("EXCEPT_FIELD");
            // Only an EXCEPT_FIELD of exactly "1" is looked at further. There, ASC "0x80" with
            // ASCQ "0x01" or "0x02" gives ViewDisplayTableLayout.YES, and every other pair gives ViewDisplayTableLayout.NO. The values are
            // compared as exact strings.
            if (exceptionField.equals("1"))
            {
                String asc = driveTree.getValue("ASC");
                String ascq = driveTree.getValue("ASCQ");
                if ((asc.equals("0x80") && ascq.equals("0x01")) ||
                    (asc.equals("0x80") && ascq.equals("0x02")))
                {
                    tableData.addItem(CLEANING_NEEDED + "," + ViewDisplayTableLayout.YES, ",");
                }   // end if ascq
                else
                {
                    tableData.addItem(CLEANING_NEEDED + "," + ViewDisplayTableLayout.NO, ",");
                }   // end if no ascq
            }   // end if the exception field is set
            else
            {
                tableData.addItem(CLEANING_NEEDED + "," + ViewDisplayTableLayout.NO, ",");
            }   // end if no exception field is set
        }   // end if the drive tree is not null
        else
        {
            tableData.addItem(CLEANING_NEEDED + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
        }   // end if the drive tree is null

        // display the device serial number
        if (vitalData != null)
        {
            String attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Serial Number");
            tableData.addItem(attributeTag + "," + vitalData.getValue("SERIAL_NUMBER"), ",");

            // add the vendor id
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Vendor ID");
            tableData.addItem(attributeTag + "," + vitalData.getValue("VENDOR"), ",");

            // add the product id
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Product ID");
            tableData.addItem(attributeTag + "," + vitalData.getValue("PRODUCT_ID"), ",");

            // add the firmware revision level
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Firmware Revision Level");
            tableData.addItem(attributeTag + "," + vitalData.getValue("PRODUCT_REVISION"), ",");
        }   // end if the global info is not null
        else
        {
            String serialNumber = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Serial Number");
            tableData.addItem(serialNumber + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String vendorId = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Vendor ID");
            tableData.addItem(vendorId + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String prodId = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Product ID");
            tableData.addItem(prodId + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String prodRevId = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Firmware Revision Level");
            tableData.addItem(prodRevId + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
        }   // end if the drive global info is null

		// add a new line
        tableData.addItem(",", ",");

		// add the SCSI information header
        String tag =  ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "SCSI Information:");
        tableData.addItem(tag + "," , ",");
        
        // get the device inquiry information
        if (vitalData != null)
        {
            // add the ISO version data
            String attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","ISO Version Compliance");
			String attributeValue = vitalData.getValue("ISOVERSION_COMPLIANCE");
            tableData.addItem(attributeTag + "," + attributeValue, ",");

            // add the ECMA version data
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","ECMA Version Compliance");
			attributeValue = vitalData.getValue("ECMA_VERSION_COMPLIANCE");
            tableData.addItem(attributeTag + "," + attributeValue, ",");

            // add the ANSI version data
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","ANSI Version Compliance");
			attributeValue = vitalData.getValue("ANSI_APPROVED_VERSION_COMPLIANCE");
            tableData.addItem(attributeTag + "," + attributeValue, ",");

            // show the 32 bit data transfer setting
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","32-bit Data Transfer");
			// The three version values above are shown as stored, while each setting from here on
			// uses its stored value as a key into LibInfoBundle, so the bundle's text for that
			// value is what appears.
			attributeValue = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", vitalData.getValue("32BIT_WIDE_BUS_SUPPORT"));
            tableData.addItem(attributeTag + "," + attributeValue, ",");

            // show the 16 bit data transfer setting
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","16-bit Data Transfer");
			attributeValue = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", vitalData.getValue("16BIT_WIDE_BUS_SUPPORT"));
            tableData.addItem(attributeTag + "," + attributeValue, ",");

            // show the synchronous data transfer setting
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Synchronous Data Transfer");
			attributeValue = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", vitalData.getValue("SYNC_DATA_TRANSFER"));
            tableData.addItem(attributeTag + "," + attributeValue, ",");

            // show the linked command support setting
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Linked Command");
			attributeValue = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", vitalData.getValue("LINKED_COMMAND"));
            tableData.addItem(attributeTag + "," + attributeValue, ",");

            // show the command queueing setting
            attributeTag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Command Queueing");
			attributeValue = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", vitalData.getValue("TAGGED_COMMAND_QUEUING"));
            tableData.addItem(attributeTag + "," + attributeValue, ",");
        }   // end if global info is not null
        else
        {
            String iso = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","ISO Version Compliance");
            tableData.addItem(iso + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String ecma = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","ECMA Version Compliance");
            tableData.addItem(ecma + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String ansi = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","ANSI Version Compliance");
            tableData.addItem(ansi + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String thirtyTwoBit = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","32-bit Data Transfer");
            tableData.addItem(thirtyTwoBit + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String sixteenBit = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","16-bit Data Transfer");
            tableData.addItem(sixteenBit + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String sync = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Synchronous Data Transfer");
            tableData.addItem(sync + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String link = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Linked Command");
            tableData.addItem(link + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            String queueing = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Command Queueing");
            tableData.addItem(queueing + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
        }   // end if global info is null

		// add a new line
        tableData.addItem(",", ",");

		// add the data handling information header
        tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Data Handling Information:");
        tableData.addItem(tag + "," , ",");

        // display the data handling information
        if (rawDeviceInfo != null)
        {
            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Data Compression Capable");
			// As with the SCSI settings, the capability and mode values are looked up in
			// LibInfoBundle, while the algorithm IDs and DENSITY_CODE are shown as stored.
			String booleanValue = rawDeviceInfo.lookup("DATA_COMPRESSION_CAPABLE");
			String answer = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", booleanValue);
            tableData.addItem(tag + "," + answer, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Data Compression Enable");
			booleanValue = rawDeviceInfo.lookup("DATA_COMPRESSION_ENABLE");
			answer = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", booleanValue);
            tableData.addItem(tag + "," + answer, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Data Decompression Enable");
			booleanValue = rawDeviceInfo.lookup("DATA_DECOMPRESSION_ENABLE");
			answer = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", booleanValue);
            tableData.addItem(tag + "," + answer, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Compression Algorithm ID");
            tableData.addItem(tag + "," +
                              rawDeviceInfo.lookup("COMPRESSION_ALGORITHM"), ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Decompression Algorithm ID");
            tableData.addItem(tag + "," +
                              rawDeviceInfo.lookup("DECOMPRESSION_ALGORITHM"), ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Media Write Protected");
			booleanValue = rawDeviceInfo.lookup("WRITE_PROTECTED");
			answer = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", booleanValue);
            tableData.addItem(tag + "," + answer, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Buffered Mode");
			booleanValue = rawDeviceInfo.lookup("BUFFERED_MODE");
			answer = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", booleanValue);
            tableData.addItem(tag + "," + answer, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Density");
            tableData.addItem(tag + "," +
                              rawDeviceInfo.lookup("DENSITY_CODE"), ",");
        }   // end if the device is physical
        else
        {          
            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Data Compression Capable");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Data Compression Enable");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Data Decompression Enable");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Compression Algorithm ID");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Decompression Algorithm ID");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Media Write Protected");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Buffered Mode");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");

            tag = ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Density");
            tableData.addItem(tag + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
        }   // end if the device is not physical

        // display the log sense pages
        if (logInfo != null)
        {

            // get the pages
            Vector pages = logInfo.getCategories();

            // display each page object stored in the pages vector
            String page = null;
            // Each page adds a blank row, a header row and one row per field found. For example,
            // two pages of three fields each add 2 × (2 + 3) = 10 rows, for 44 in all. With no log
            // sense map, the table ends after the data handling rows.
            for (int i=0; i < pages.size(); i++)
            {
                page = (String)pages.elementAt(i);
                tableData.addItem(",", ",");

                // The page name is looked up in ThresholdConvertableStringBundle, not in
                // LibInfoBundle.
                tag = ATLResources.getString("atl.resources.util.ThresholdConvertableStringBundle",page);
                tableData.addItem(tag + " " + ViewDisplayTableLayout.STATISTICS + ",", ",");

                Vector keys = logInfo.getCategoryItems(page);

                // for each field within the current page, display it
                String fieldName = null;
                FormatEntry field = null;
                for (int j=0; j < keys.size(); j++)
                {
                    fieldName = (String)keys.elementAt(j);
                    field = logInfo.getEntry(fieldName);
                    // Fields for which getEntry returns null add no row.
                    if (field != null)
                    {
                        tableData.addItem(field.getTranslatedKey() + "," + field.getDestMessage(), ",");
                    }   // end if the field is not null
                }   // end for each field within the drive log sense page
            }   // end for each page                                     
        }   // end if the log sense map is not null

        // set the table's rows
        table.setRows(tableData.getAsArray());
    }   // end doLayout

    /**
     * This method is used to set the library.
     *
     * @param library The library.
     */
    public void setLibrary(LibraryInfo library)
    {
        // The new library is used only at the next doLayout, and a null library makes every
        // section show ViewDisplayTableLayout.UNAVAILABLE.
        this.library = library;
    }   // end setLibrary

    /**
     * This method is used to get the drive index.
     *
     * @return The drive index.
     */
    public int getIndex()
    {
        return driveIndex;
    }   // end getIndex

    /**
     * This method is the constructor for the class.
     *
     * @param driveIndex The drive index.
     * @param library The library.
     */
    public ViewDisplayTableDriveLayout(int driveIndex, LibraryInfo library)
    {
        // The library may be null here, in which case doLayout still builds every row, using ViewDisplayTableLayout.UNAVAILABLE
        // for the values.
        this.driveIndex = driveIndex;
        this.library = library;
    }   // end ViewDisplayTableDriveLayout constructor
}
