package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.Inquiry;
import atl.scsi.ScsiConstants;
import atl.server.service.contact.Contact;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;

import java.awt.Image;
import java.net.MalformedURLException;
import java.util.Vector;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.TableData;
import sunw.admin.avm.base.Util;

/**
 * This class is used to build the library data used to populate a table.
 */
public class LibraryTableData implements BundleNames {

    public LibraryTableData(Vector libraries, LibraryContentManager view) {
	String str = null;
	Contact contact;

	this.libraries = libraries;
	this.view = view;

	// There is one row per library, in the same order as the libraries vector.
	rows = new Vector[this.libraries.size()];

	for (int i = 0; i < this.libraries.size(); i++) {

	    boolean contactFound = false;
	    LibraryInfo tmp = (LibraryInfo)this.libraries.elementAt(i);

	    rows[i] = new Vector();

	    // Set the image
	    if (tmp.getAvailability() == 1) {
		str = new String("../images/LibUnavailInTableView.gif");
	    } else {
		str = new String("../images/LibInTableView.gif");
	    }
	    try {
		Image img = Context.getImage(str, Util.findApplet(view));
		rows[i].addElement(img);
	    } catch (MalformedURLException mue) {
        Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle",
                    "ERROR15", new Object[]{str, mue.toString()}));
	    }

	    // Add library data
	    ConfigTable lp = tmp.getPersistentData();
	    Inquiry iqld = (Inquiry)tmp.getMediumChangerData().getObject(ScsiConstants.DATA_TYPE_INQUIRY);

	    // Columns 1 to 4 hold NAME, LOCATION, PRODUCT_ID and SERIAL_NUMBER. PRODUCT_ID is empty
	    // when no object is returned.
	    rows[i].addElement(lp.getValue("NAME"));
	    rows[i].addElement(lp.getValue("LOCATION"));

	    if (iqld != null) {
		rows[i].addElement(iqld.getValue("PRODUCT_ID"));
	    } else {
		rows[i].addElement("");
	    }

	    rows[i].addElement(lp.getValue("SERIAL_NUMBER"));

	    // Add contact data
	    str = lp.getValue( "CONTACT_ID" );
	    ContactTableData contactMsgSrv = (ContactTableData)Context.getProperty("ContactList");
	    // A missing or "-1" contact id, or no contact list service, yields four empty contact
	    // cells. This keeps KEY at column 9.
	    if (str == null || str.equals("-1") || contactMsgSrv == null) {
		rows[i].addElement("");
		rows[i].addElement("");
		rows[i].addElement("");
		rows[i].addElement("");
	    } else {
		// Get a vector of contacts
		Vector contacts = contactMsgSrv.getContacts();
		// The first contact whose id matches supplies columns 5 to 8.
		for (int j = 0; j < contacts.size(); j++) {
		    contact = (Contact)(contacts.elementAt(j));
		    String csId = new String(contact.getIdString());
		    if (str.equals(csId)) {

			contactFound = true;
			// When we have a match, get a description of the
			// contact and add it to the row.
			rows[i].addElement(contact.getName());
			rows[i].addElement(contact.getEmailAddresses());
			rows[i].addElement(contact.getPhoneNumber());
			rows[i].addElement(contact.getPagerNumber());
			break;
		    }
		}
		// With no matching contact, the four contact cells are padded so that KEY stays at column
		// 9.
		if (contactFound == false) {
		    rows[i].addElement("");
		    rows[i].addElement("");
		    rows[i].addElement("");
		    rows[i].addElement("");
		}
	    }

	    rows[i].addElement(lp.getValue("KEY"));
	}
	tableData = new TableData(rows);
    }

    public TableData getTableData() {
	return tableData;
    }

    public int getSortColumn() {
	return sortColumn;
    }

    public Vector getLibraries() {
	return libraries;
    }

    /**
     * This method finds the ATLLibrary object associated with the
     * clicked row, taken from the table data rows.
     */
    public LibraryInfo findLibraryInSortedList(int rowNum) {
	Bug.gui("In LibraryTableData.findLibraryInSortedList");

	LibraryInfo lib = null;

	// The row we got here is selected from a sorted list
	// of libraries.  We need to find the current library
	// definition with the same key in the libraries list.

	TableData sortedData = (TableData)view.getSortPipe().getPipeData();
	Vector []sdata = sortedData.getAsArray();
	// rowNum indexes the sorted pipe data, not libraries, so the row is mapped back to a library
	// by its KEY. Returns null if no library has that key.
	String key = (String)sdata[rowNum].elementAt(getKeyColumn());

	for (int j = 0; j < libraries.size(); j++) {
	    LibraryInfo srcLib = (LibraryInfo)libraries.elementAt(j);
	    if (srcLib.getPersistentData().getValue(
			    "KEY").equals(key)) {
		lib = srcLib;
		break;
	    }
	}
	return( lib );
    }

    /**
     * This method finds the ATLLibrary object associated with the
     * given key.
     */
    public LibraryInfo findLibraryByKey(String key) {
	Bug.gui("In LibraryTableData.findLibraryByKey");

	LibraryInfo lib = null;

	for (int j = 0; j < libraries.size(); j++) {
	    LibraryInfo srcLib = (LibraryInfo)libraries.elementAt(j);
	    if (srcLib.getPersistentData().getValue(
			    "KEY").equals(key)) {
		lib = srcLib;
		break;
	    }
	}
	return( lib );
    }

    /**
     * This method finds the row in the current sorted list matching the
     * current global library property.
     */
    public int findRowOfLibraryInList() {
	Bug.gui("In LibraryTableData.findRowOfLibraryInList");

	LibraryInfo lib = (LibraryInfo)Context.getProperty("Library");
	// Stays -1 when no library is selected or the selected key is not in the sorted data.
	int rowNum = -1;

	if (lib == null) {
	    Bug.gui("No previously selected library to compare with");
	    return( rowNum );
	}
	TableData sortedData = (TableData)view.getSortPipe().getPipeData();
	Vector []sdata = sortedData.getAsArray();
	for (int j = 0; j < sdata.length; j++) {
	    if (((String)sdata[j].elementAt(getKeyColumn())).equals(
			    lib.getPersistentData().getValue("KEY"))) {
		rowNum = j;
		break;
	    }
	}
	return( rowNum );
    }

    public int getKeyColumn() {
	return( KEY_INDEX );
    }

    // Private data
    private TableData tableData;
    private Vector libraries;
    private Vector []rows;
    private LibraryContentManager view;
    /**
     * Column 1 is the NAME column.
     */
    private int sortColumn = 1;
    /**
     * Index of KEY: image, four library fields and four contact fields come before it.
     */
    private static final int KEY_INDEX = 9;

}
