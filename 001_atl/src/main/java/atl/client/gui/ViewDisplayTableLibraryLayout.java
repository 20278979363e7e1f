package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ig;
import atl.scsi.ob;
import atl.scsi.s;
import atl.scsi.zc;
import atl.server.service.contact.wb;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.l;
import atl.util.ub;

import java.util.Vector;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.TableData;

/**
 * Builds the library information view as a table of "label,value" rows, each split on ","; any
 * section whose data is missing keeps its labels and shows ab.Ŝ as the value.
 */
public class ViewDisplayTableLibraryLayout implements ab, BundleNames, s {

	private cb library;
	/**
	 * Resolved once, when the class loads, because it is shared by both contact rows below.
	 */
	private static final String contactLabel = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", 
			"Contact");

	/**
	 * Rebuilds every row from the current library on each call and hands the whole set to the
	 * display; a null library yields a full table of placeholders.
	 */
	public void doLayout(lc display) {


		// At most 34 items are added below (18 fixed before the options, up to 6 for options, 10
		// for elements), so the initial capacity of 40 is never exceeded.
		Vector rows = new Vector(40, 5);
		TableData td = new TableData(rows);
		Bug.Ϯ("In ViewDisplayTableLibraryLayout.doLayout method");
		l library_info = null;
		l changer_info = null;
		l drive_info = null;
		zc config_pg = null;
		if (this.library != null) {
			library_info = library.ŀ();

			// Each page is read only when Ž reports 2 for its index; otherwise its variable stays
			// null and its rows fall back to placeholders further down.
			ub cf = library.ļ();
			if(cf != null) {
				if(cf.Ž(6) == 2)
					changer_info = (ob)cf.Ƃ(6);
				if(cf.Ž(1) == 2)
					drive_info = (ig)cf.Ƃ(1);
				if(cf.Ž(2) == 2) 
					config_pg = (zc)cf.Ƃ(2);
			}
		}

		// A label with a trailing comma and nothing after it makes a section heading with an empty
		// value column.
		td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Configuration Information:") +
				"," , ",");

		// library_info was only fetched when library is non-null, so it is read only under the
		// same test.
		if (this.library != null) {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Name") + "," +
					library_info.è("NAME"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Serial Number") + "," +
					library_info.è("SERIAL_NUMBER"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Library Location") + "," +
					library_info.è("LOCATION"), ",");
		} else {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Name") + "," +
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Serial Number") + "," +
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Library Location") + "," +
					ab.Ŝ, ",");
		}

		if(drive_info != null) {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Vendor ID") + "," +
					drive_info.è("VENDOR"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Product ID") + "," +
					drive_info.è("PRODUCT_ID"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Firmware Revision Level") + "," +
					drive_info.è("PRODUCT_REVISION"), ",");
		} else {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Vendor ID") + "," +
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Product ID") + "," +
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Firmware Revision Level") + "," +
					ab.Ŝ, ",");
		}
		if (this.library != null) {
			String contact_id = library_info.è("CONTACT_ID");
			nf cl = (nf) Context.getProperty("ContactList");
			wb found_contact = null;
			// A missing contact list, a null id or the id "-1" skips the search, and the row then
			// shows ab.ŕ instead of a name.
			if(cl != null &&
					contact_id != null &&
					!contact_id.equals("-1")) {
				Vector contacts = cl.Ύ();
				int c = 0;
				// Stops at the first contact whose id matches, so duplicate ids resolve to the
				// earliest in the list.
				for(;c < contacts.size();c++) {
					wb next_contact = (wb)contacts.elementAt(c);
					String new_id = new String(next_contact.ƈ());
					if(contact_id.equals(new_id)) {
						found_contact = (wb) contacts.elementAt(c);
						break;
					}
				}
			}
			String contact = null;
			contact = (found_contact != null) ? found_contact.Ə() : ab.ŕ;
			td.addItem(this.contactLabel + "," + contact, ",");
		} else {
			// No library means no contact id, so this shows ab.Ŝ rather than the "not found" value
			// ab.ŕ.
			td.addItem(this.contactLabel + "," + ab.Ŝ, ",");
		}
		// A lone "," produces an empty row that separates the sections.
		td.addItem(",", ",");
		
		td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "SCSI Information:") +
					"," , ",");

		if(drive_info != null) {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ISO Version Compliance") + "," + 
					drive_info.è("ISOVERSION_COMPLIANCE"),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ECMA Version Compliance") + "," +
					drive_info.è("ECMA_VERSION_COMPLIANCE"),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ANSI Version Compliance") + "," + 
					drive_info.è("ANSI_APPROVED_VERSION_COMPLIANCE"),
					",");
			// These drive values are used as bundle keys, so the raw flags are shown in localized
			// form.
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "32-bit Data Transfer") + "," +
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.è("32BIT_WIDE_BUS_SUPPORT")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "16-bit Data Transfer") + "," + 
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.è("16BIT_WIDE_BUS_SUPPORT")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Synchronous Data Transfer") + "," + 
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.è("SYNC_DATA_TRANSFER")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Linked Command") + "," +
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.è("LINKED_COMMAND")),
					",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Command Queueing") + "," +
					ATLResources.getString("atl.resources.client.gui.LibInfoBundle", drive_info.è("TAGGED_COMMAND_QUEUING")),
					",");
		} else {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ISO Version Compliance") + "," +
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ECMA Version Compliance") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "ANSI Version Compliance") + "," +
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "32-bit Data Transfer") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "16-bit Data Transfer") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Synchronous Data Transfer") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Linked Command") + "," +
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Command Queueing") + "," + 
					ab.Ŝ, ",");
		}
		
		// An option is listed only when the changer reports it as "SUPPORTED"; with no changer
		// page the whole options section is left out.
		boolean ac = false;
		boolean ai = false;
		boolean bc = false;
		boolean dlr = false;
		
		if(changer_info != null) {
			if(changer_info.è("MC_DEF_AUTO_CLEAN").equals("SUPPORTED"))
				ac = true;
			if(changer_info.è("MC_DEF_AUTO_INIT").equals("SUPPORTED"))
				ai = true;
			if(changer_info.è("MC_DEF_NO_BARCODE_LABELS").equals("SUPPORTED"))
				bc = true;
			if(changer_info.è("MC_DEF_DRIVE_LOAD_RETRY").equals("SUPPORTED"))
				dlr = true;
			
			// The heading and its blank row appear only when at least one option will follow.
			if(ac || ai || bc || dlr) {			
				td.addItem(",", ",");
			 	td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Selectable Options:") +
								"," , ",");
			}
			
			// On the configuration page "1" means the option is on (ab.ř), and any other value
			// means off (ab.Ř).
			if(config_pg != null) {
				if(ac) {	
					if(config_pg.ǧ("AUTO_CLEAN").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Cleaning") +
						"," + ab.ř , ",");
					else
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Cleaning") +
						"," + ab.Ř , ",");
				}
				if(ai) {
					if(config_pg.ǧ("AUTO_INIT").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Inventory") +
						"," + ab.ř , ",");
					else 
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Inventory") +
						"," + ab.Ř , ",");
				}
				if(bc) { 
					// the page stores "no barcode labels", so its value is inverted here
					if(config_pg.ǧ("NO_BARCODE_LABELS").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Barcode Label Checking") +
							"," + ab.Ř , ",");
					else
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Barcode Label Checking") +
							"," + ab.ř , ",");	
				}
				if(dlr) {
					if(config_pg.ǧ("DRIVE_LOAD_RETRY").equals("1"))
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Load Retry") +
						"," + ab.ř , ",");
					else
						td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Load Retry") +
						"," + ab.Ř , ",");			
				} 
			} else {
				// Supported options are still listed without a configuration page, but their state
				// is unknown and shown as ab.Ŝ.
				if(ac) {
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Cleaning") +
									"," + ab.Ŝ , ",");
				}
				if(ai)
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Automatic Inventory") +
						"," + ab.Ŝ , ",");
				if(bc)
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Barcode Label Checking") +
							"," + ab.Ŝ , ",");
				if(dlr)
					td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Load Retry") +
							"," + ab.Ŝ , ",");
			}
		}
		
		// The element section is always present; only its values depend on config_pg.
		td.addItem(",", ",");
		td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Element Description:") +
						"," , ",");
						
		if(config_pg != null) {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Transport Address") + 
							"," + config_pg.ǧ("FIRST_TRANSPORT_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Transport Count") + "," + 
					config_pg.ǧ("NUM_TRANSPORTS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Storage Address") + "," + 
					config_pg.ǧ("FIRST_STORAGE_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Storage Count") + "," + 
					config_pg.ǧ("NUM_STORAGE"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Import-Export Address") + "," + 
					config_pg.ǧ("FIRST_IMPEXP_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import-Export Count") + "," + 
					config_pg.ǧ("NUM_IMPEXP"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Drive Address") + "," + 
					config_pg.ǧ("FIRST_DATA_TRANSPORT_ADDRESS"), ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Count") + "," + 
					config_pg.ǧ("NUM_DATA_TRANSPORTS"), ",");
		} else {
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Transport Address") + 
					"," + ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Transport Count") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Storage Address") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Storage Count") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Import-Export Address") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import-Export Count") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "First Drive Address") + "," + 
					ab.Ŝ, ",");
			td.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Drive Count") + "," + 
					ab.Ŝ, ",");
		}

		Object datao[] = td.getAsArray();
		display.setRows(datao);

	}

	public int getLayoutType() {
		return 0;
	}

	/**
	 * The new library is used from the next doLayout call onward; null is accepted and gives the
	 * placeholder table.
	 */
	public void setLibrary(cb l) {
		this.library = l;
	}

	public ViewDisplayTableLibraryLayout(cb library) {
		this.library = library;
	}

}
