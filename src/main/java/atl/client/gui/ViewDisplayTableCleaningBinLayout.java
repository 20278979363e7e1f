package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * This class is used to create a <code>TableData</code> object from the
 * cleaning tape object associated with a library.  
 * This object is a "Visitor" in a Visitation Pattern.
 */
public class ViewDisplayTableCleaningBinLayout implements BundleNames,
                                                          atl.client.gui.LibraryInfo,
                                                          ViewDisplayTableLayout {

    /**
     * binNumber is used directly as an index into the library's bin list and is also shown as the
     * "Cleaning Bin Number" value.
     */
    private int binNumber;
    private LibraryInfo library;

    /**
     * Adds the layout information to the View object specified.
     * Each row holds a field name and its content separated by a comma.
     * 
     * @param view The View object to which layout (row-column) information is
     *             to be added.
     */
    public void doLayout(ViewDisplayTable view) {

        Vector itemData = new Vector();
        TableData cbDetails = new TableData(itemData);
        Bug.gui("In ViewDisplayTableCleaningBinLayout.doLayout method");
        ConfigTable cleaningBin = null;
    
        if (library != null) {
            DataTable libStatus = library.getMediumChangerData();
            if (libStatus != null) {
                // The bin is looked up only when getInt(3) returns 2. Any other result, or a null
                // library or status, gives the placeholder rows.
                if (libStatus.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE) {
                    Vector binList = ((ElementCollection)
                            libStatus.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP)).getCleaning();
                    // binNumber must be below the bin list size, or elementAt throws.
                    cleaningBin = (ElementStatus)binList.elementAt(binNumber);
                }
            }
        }    
        // If the cleaning bin was found, create a table object containing
        // the status, label, type and element address of the cleaning tape
        if (cleaningBin != null) {
            // FULL_STATUS and VOL_TAG must be non-null, because equals and startsWith are called
            // on them. Any status other than "Full" is treated as an empty bin.
            String fullStatus = cleaningBin.getValue("FULL_STATUS");
            StringBuffer statusItem = new StringBuffer()
                .append(ATLResources.getString(
                    "atl.resources.client.gui.LibInfoBundle", "Cleaning Bin Status"))
                .append(",");
            if (fullStatus.equals("Full")) {
                statusItem.append(ViewDisplayTableLayout.OCCUPIED);
            }
            else {
                statusItem.append(ViewDisplayTableLayout.UNOCCUPIED);
            }
            // Each item is "label,value", and "," is passed to addItem as the separator.
            cbDetails.addItem(statusItem.toString(), ",");

            String volTag = cleaningBin.getValue("VOL_TAG");
            StringBuffer labelItem = new StringBuffer()
                .append(ViewDisplayTableLayout.BARCODE)
                .append(",");
            if (fullStatus.equals("Full")) {
                // A full bin with an empty tag shows UNKNOWN for both label and type.
                if (volTag.equals("")) {
                    labelItem.append(ViewDisplayTableLayout.UNKNOWN);
                }
                else {
                    labelItem.append(cleaningBin.getValue("VOL_TAG"));
                }
            }
            else {
                labelItem.append(ViewDisplayTableLayout.NOT_APPLICABLE);
            }
            cbDetails.addItem(labelItem.toString(), ",");

            StringBuffer typeItem = new StringBuffer()
                .append(ViewDisplayTableLayout.MEDIA_TYPE)
                .append(",");
            if (fullStatus.equals("Full")) {
                // Need to know if it is cleaning tape
                // or a normal tape
                if (volTag.startsWith("CLN")) {
                    typeItem.append(ViewDisplayTableLayout.CLEANING);
                }
                else if (volTag.equals("")) {
                    typeItem.append(ViewDisplayTableLayout.UNKNOWN);
                }
                else {
                    typeItem.append(ViewDisplayTableLayout.DATA);
                }
            }
            else {
                typeItem.append(ViewDisplayTableLayout.NOT_APPLICABLE);
            }
            cbDetails.addItem(typeItem.toString(), ",");

            cbDetails.addItem(
				new StringBuffer()
                                .append(ViewDisplayTableLayout.ELEMENT_ADDRESS)
                                .append(",")
                                .append(
                                    cleaningBin.getValue("ELEMENT_ADDRESS"))
                                .toString(),
                ","
			);
            cbDetails.addItem(
                new StringBuffer()
                    .append(ATLResources.getString(
                        "atl.resources.client.gui.LibInfoBundle", "Cleaning Bin Number"))
                        .append(",").append(
                             Integer.toString(binNumber))
                        .toString(),
                ","
            );
        }
        else {
            // These five rows keep the same order as in the found branch, so the view has the same
            // rows either way.
            cbDetails.addItem(
				new StringBuffer()
                    .append(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Cleaning Bin Status"))
                    .append(",")
                    .append(ViewDisplayTableLayout.UNAVAILABLE)
                    .toString(),
                ","
            );    
            cbDetails.addItem(
				new StringBuffer()
                            .append(ViewDisplayTableLayout.BARCODE)
                            .append(",")
                            .append(ViewDisplayTableLayout.UNAVAILABLE)
                            .toString(),
                ","
            );    
            cbDetails.addItem(
				new StringBuffer()
                            .append(ViewDisplayTableLayout.MEDIA_TYPE)
                            .append(",")
                            .append(ViewDisplayTableLayout.UNAVAILABLE)
                            .toString(),
                ","
            );    
            cbDetails.addItem(
				new StringBuffer()
                            .append(ViewDisplayTableLayout.ELEMENT_ADDRESS)
                            .append(",")
                            .append(ViewDisplayTableLayout.UNAVAILABLE)
                            .toString(),
                ","
				);
            cbDetails.addItem(
                new StringBuffer()
                    .append(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Cleaning Bin Number"))
                            .append(",")
                            .append(ViewDisplayTableLayout.UNAVAILABLE)
                            .toString(),
                ","
            );
        }
        // Fill the view with the whole batch of content
        view.setRows(cbDetails.getAsArray());
    }

    /** 
     * Sets the library.
     *
     * @param library The new library model.
     */
    public void setLibrary(LibraryInfo library) {
        this.library = library;
    }

    /** 
     * Gets the cleaning bin number for this code.
     *
     * @return The cleaning bin number for this code.
     */
    public int getIndex() {
        return binNumber;
    }

    /**
     * Create a new instance of this class storing the cleaning bin number
     * and the library model.
     *
     * @param binNumber The cleaning bin number to layout this display for.
     * @param library The library model to get the cleaning bin information 
     *                from.
     */
    public ViewDisplayTableCleaningBinLayout(int binNumber, LibraryInfo library) {
        this.binNumber = binNumber;
        this.library = library;
    }
}
