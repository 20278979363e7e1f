/*
 * Builds the rows of the library information table from three sources: the library's persistent
 * configuration, the medium changer's cached SCSI data (device definition, inquiry and mode sense
 * map), and the contact list held in Context. doLayout appends rows in a fixed order:
 * configuration, SCSI, the optional selectable options, then element description. It then hands
 * the finished array to the display. The library it reads comes from the constructor or
 * setLibrary, and each doLayout call reads it afresh. Blank "," rows separate the sections.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.Inquiry;
import atl.scsi.DeviceDefinition.DeviceDefinitionData;
import atl.scsi.ModeSenseMap;
import atl.scsi.ScsiConstants;
import atl.server.service.contact.Contact;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.util.Vector;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.TableData;

/**
 * Builds the library information view as a table of "label,value" rows, each split on ","; any
 * section whose data is missing keeps its labels and shows ViewDisplayTableLayout.UNAVAILABLE as the value.
 */
public class ViewDisplayTableLibraryLayout implements ViewDisplayTableLayout, BundleNames, atl.client.gui.LibraryInfo {

	/**
	 * Library whose data fills the table; may be null. When it is null, every row shows a
	 * placeholder and the selectable options section is left out entirely, because changer_info
	 * then stays null.
	 */
	private LibraryInfo library;
	/**
	 * Static, so this label is resolved from the bundle once, when the class loads. Every other
	 * label is looked up again on each doLayout call.
	 */
	private static final String contactLabel = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", 
			"Contact");

	/**
	 * Gathers the three SCSI data pages and the persistent table into locals first, then emits
	 * each section from whichever locals are non-null. The whole table is rebuilt on every call,
	 * and display.setRows receives the result.
	 */
	public void doLayout(ViewDisplayTable display) {


		// Initial capacity 40 with growth steps of 5; the vector is handed to TableData here and
		// not touched again in this method.
		Vector rows = new Vector(40, 5);
		TableData td = new TableData(rows);
		Bug.gui("In ViewDisplayTableLibraryLayout.doLayout method");
		// changer_info and drive_info are declared as ConfigTable but later hold
		// DeviceDefinitionData and Inquiry objects, so both sections read them through getValue.
		ConfigTable library_info = null;
		ConfigTable changer_info = null;
		ConfigTable drive_info = null;
		ModeSenseMap config_pg = null;
		if (this.library != null) {
			// The configuration and contact rows below call library_info methods whenever library
			// is set, so those rows rely on this being non-null.
			library_info = library.getPersistentData();

			// Each page is read only when getInt reports 2 for its index; otherwise its variable stays
			// null and its rows fall back to placeholders further down.
			DataTable cf = library.getMediumChangerData();
			// A null changer table leaves all three pages null, so the SCSI, options and element
			// sections fall back exactly as if the library were absent.
			if(cf != null) {
				if(cf.getInt(ScsiConstants.DATA_TYPE_DEVICE_DEF) == ScsiConstants.STATUS_AVAILABLE)
					changer_info = (DeviceDefinitionData)cf.getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);
				if(cf.getInt(ScsiConstants.DATA_TYPE_INQUIRY) == ScsiConstants.STATUS_AVAILABLE)
					drive_info = (Inquiry)cf.getObject(ScsiConstants.DATA_TYPE_INQUIRY);
				if(cf.getInt(ScsiConstants.DATA_TYPE_MODE_SENSE_MAP) == ScsiConstants.STATUS_AVAILABLE) 
					config_pg = (ModeSenseMap)cf.getObject(ScsiConstants.DATA_TYPE_MODE_SENSE_MAP);
			}
		}

		// A section heading is a label followed by a bare ",", so its value cell is empty.
		td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Configuration Information:") +
				"," , ",");

		if (this.library != null) {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Name") + "," +
					library_info.getValue("NAME"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Serial Number") + "," +
					library_info.getValue("SERIAL_NUMBER"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Library Location") + "," +
					library_info.getValue("LOCATION"), ",");
		} else {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Name") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Serial Number") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Library Location") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
		}

		// The inquiry page feeds both this block and the SCSI Information block; when it is
		// missing, both show placeholders.
		if(drive_info != null) {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Vendor ID") + "," +
					drive_info.getValue("VENDOR"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Product ID") + "," +
					drive_info.getValue("PRODUCT_ID"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Firmware Revision Level") + "," +
					drive_info.getValue("PRODUCT_REVISION"), ",");
		} else {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Vendor ID") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Product ID") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Firmware Revision Level") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
		}
		if (this.library != null) {
			// The stored contact id is matched as text against each contact's id string.
			String contact_id = library_info.getValue("CONTACT_ID");
			// The contact list is shared through a global Context property, not through the
			// library itself, so it can be absent even when a library is set.
			ContactTableData cl = (ContactTableData) Context.getProperty("ContactList");
			Contact found_contact = null;
			// A missing contact list, a null id or the id "-1" skips the search, and the row then
			// shows ViewDisplayTableLayout.NONE instead of a name.
			if(cl != null &&
					contact_id != null &&
					!contact_id.equals("-1")) {
				Vector contacts = cl.getContacts();
				int c = 0;
				// Linear scan that stops at the first match, so if two contacts share an id, the
				// earlier one in the vector wins.
				for(;c < contacts.size();c++) {
					Contact next_contact = (Contact)contacts.elementAt(c);
					// equals compares string contents, so copying the id into a new String does
					// not change the match result.
					String new_id = new String(next_contact.getIdString());
					if(contact_id.equals(new_id)) {
						found_contact = (Contact) contacts.elementAt(c);
						break;
					}
				}
			}
			String contact = null;
			// A search that ran but found nothing also lands on ViewDisplayTableLayout.NONE, the
			// same as a skipped search.
			contact = (found_contact != null) ? found_contact.getName() : ViewDisplayTableLayout.NONE;
			td.addItem(this.contactLabel + "," + contact, ",");
		} else {
			// No library means no contact id, so this shows ViewDisplayTableLayout.UNAVAILABLE rather than the "not found" value
			// ViewDisplayTableLayout.NONE.
			td.addItem(this.contactLabel + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
		}
		// Empty label and empty value make a blank spacer row between sections.
		td.addItem(",", ",");
		
		// The SCSI heading is always emitted; only its values depend on the inquiry page.
		td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "SCSI Information:") +
					"," , ",");

		if(drive_info != null) {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ISO Version Compliance") + "," + 
					drive_info.getValue("ISOVERSION_COMPLIANCE"),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ECMA Version Compliance") + "," +
					drive_info.getValue("ECMA_VERSION_COMPLIANCE"),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ANSI Version Compliance") + "," + 
					drive_info.getValue("ANSI_APPROVED_VERSION_COMPLIANCE"),
					",");
			// For the capability rows, the raw inquiry value is used as a bundle key, so the
			// displayed text is its localized form rather than the stored string.
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "32-bit Data Transfer") + "," +
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.getValue("32BIT_WIDE_BUS_SUPPORT")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "16-bit Data Transfer") + "," + 
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.getValue("16BIT_WIDE_BUS_SUPPORT")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Synchronous Data Transfer") + "," + 
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.getValue("SYNC_DATA_TRANSFER")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Linked Command") + "," +
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.getValue("LINKED_COMMAND")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Command Queueing") + "," +
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.getValue("TAGGED_COMMAND_QUEUING")),
					",");
		} else {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ISO Version Compliance") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ECMA Version Compliance") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ANSI Version Compliance") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "32-bit Data Transfer") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "16-bit Data Transfer") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Synchronous Data Transfer") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Linked Command") + "," +
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Command Queueing") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
		}
		
		// One flag per selectable option; a flag is set only when the device definition reports
		// exactly "SUPPORTED" for it. Unsupported options get no row at all, not an OFF row.
		boolean ac = false;
		boolean ai = false;
		boolean bc = false;
		boolean dlr = false;
		
		// Without a device definition, this whole section, heading included, is skipped, and the
		// table goes straight to the element description.
		if(changer_info != null) {
			if(changer_info.getValue("MC_DEF_AUTO_CLEAN").equals("SUPPORTED"))
				ac = true;
			if(changer_info.getValue("MC_DEF_AUTO_INIT").equals("SUPPORTED"))
				ai = true;
			if(changer_info.getValue("MC_DEF_NO_BARCODE_LABELS").equals("SUPPORTED"))
				bc = true;
			if(changer_info.getValue("MC_DEF_DRIVE_LOAD_RETRY").equals("SUPPORTED"))
				dlr = true;
			
			// The spacer and heading appear only if at least one option is supported. Example:
			// only auto clean supported gives a blank row, the heading, then a single "Automatic
			// Cleaning" row.
			if(ac || ai || bc || dlr) {			
				td.addItem(",", ",");
			 	td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Selectable Options:") +
								"," , ",");
			}
			
			// On the configuration page "1" means the option is on (ViewDisplayTableLayout.ON), and any other value
			// means off (ViewDisplayTableLayout.OFF).
			if(config_pg != null) {
				if(ac) {	
					// Example: AUTO_CLEAN "1" shows ON; "0" or any other text shows OFF.
					if(config_pg.lookup("AUTO_CLEAN").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Cleaning") +
						"," + ViewDisplayTableLayout.ON , ",");
					else
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Cleaning") +
						"," + ViewDisplayTableLayout.OFF , ",");
				}
				if(ai) {
					// Same on/off rule as automatic cleaning, read from the AUTO_INIT entry.
					if(config_pg.lookup("AUTO_INIT").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Inventory") +
						"," + ViewDisplayTableLayout.ON , ",");
					else 
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Inventory") +
						"," + ViewDisplayTableLayout.OFF , ",");
				}
				if(bc) { 
					// the page stores "no barcode labels", so its value is inverted here
					if(config_pg.lookup("NO_BARCODE_LABELS").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Barcode Label Checking") +
							"," + ViewDisplayTableLayout.OFF , ",");
					else
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Barcode Label Checking") +
							"," + ViewDisplayTableLayout.ON , ",");	
				}
				if(dlr) {
					// Same on/off rule, read from the DRIVE_LOAD_RETRY entry; only barcode
					// checking is inverted.
					if(config_pg.lookup("DRIVE_LOAD_RETRY").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Load Retry") +
						"," + ViewDisplayTableLayout.ON , ",");
					else
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Load Retry") +
						"," + ViewDisplayTableLayout.OFF , ",");			
				} 
			} else {
				// Supported options are still listed without a configuration page, but their state
				// is unknown and shown as ViewDisplayTableLayout.UNAVAILABLE.
				if(ac) {
					// Rows come out in the same order as the branch above, so the table layout
					// does not shift when the page is missing.
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Cleaning") +
									"," + ViewDisplayTableLayout.UNAVAILABLE , ",");
				}
				if(ai)
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Inventory") +
						"," + ViewDisplayTableLayout.UNAVAILABLE , ",");
				if(bc)
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Barcode Label Checking") +
							"," + ViewDisplayTableLayout.UNAVAILABLE , ",");
				if(dlr)
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Load Retry") +
							"," + ViewDisplayTableLayout.UNAVAILABLE , ",");
			}
		}
		
		// The element section always appears, even with no library, so the table always ends with
		// these eight rows.
		td.addItem(",", ",");
		td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Element Description:") +
						"," , ",");
						
		if(config_pg != null) {
			// Addresses and counts come straight from the mode sense map as strings and are shown
			// without conversion or checking.
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Transport Address") + 
							"," + config_pg.lookup("FIRST_TRANSPORT_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Transport Count") + "," + 
					config_pg.lookup("NUM_TRANSPORTS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Storage Address") + "," + 
					config_pg.lookup("FIRST_STORAGE_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Storage Count") + "," + 
					config_pg.lookup("NUM_STORAGE"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Import-Export Address") + "," + 
					config_pg.lookup("FIRST_IMPEXP_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import-Export Count") + "," + 
					config_pg.lookup("NUM_IMPEXP"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Drive Address") + "," + 
					config_pg.lookup("FIRST_DATA_TRANSPORT_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Count") + "," + 
					config_pg.lookup("NUM_DATA_TRANSPORTS"), ",");
		} else {
			// The fallback keeps all eight labels so the row count matches the populated case.
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Transport Address") + 
					"," + ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Transport Count") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Storage Address") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Storage Count") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Import-Export Address") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import-Export Count") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Drive Address") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Count") + "," + 
					ViewDisplayTableLayout.UNAVAILABLE, ",");
		}

		// The array built from the accumulated rows replaces what the display shows. Calling
		// doLayout again after setLibrary redraws it with the new library.
		Vector datao[] = td.getAsArray();
		display.setRows(datao);

	}

	/**
	 * Returns the constant 0 for every instance, regardless of which library is set.
	 */
	public int getIndex() {
		return 0;
	}

	/**
	 * Takes effect only on the next doLayout call; a null value makes that call show placeholders.
	 */
	public void setLibrary(LibraryInfo l) {
		this.library = l;
	}

	/**
	 * library may be null here as well; doLayout checks it before each use.
	 */
	public ViewDisplayTableLibraryLayout(LibraryInfo library) {
		this.library = library;
	}

}
