package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ad;
import atl.scsi.mb;
import atl.scsi.s;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.l;
import atl.util.ub;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * This class is used to create a <code>TableData</code> object from the
 * cleaning tape object associated with a library.  
 * This object is a "Visitor" in a Visitation Pattern.
 */
public class ViewDisplayTableCleaningBinLayout implements BundleNames,
                                                          s,
                                                          ab {

    /**
     * binNumber is used directly as an index into the library's bin list and is also shown as the
     * "Cleaning Bin Number" value.
     */
    private int binNumber;
    private cb library;

    /**
     * Adds the layout information to the View object specified.
     * Each row holds a field name and its content separated by a comma.
     * 
     * @param view The View object to which layout (row-column) information is
     *             to be added.
     */
    public void doLayout(lc view) {

        Vector itemData = new Vector();
        TableData cbDetails = new TableData(itemData);
        Bug.Ϯ("In ViewDisplayTableCleaningBinLayout.doLayout method");
        l cleaningBin = null;
    
        if (library != null) {
            ub libStatus = library.ļ();
            if (libStatus != null) {
                // The bin is looked up only when Ž(3) returns 2. Any other result, or a null
                // library or status, gives the placeholder rows.
                if (libStatus.Ž(3) == 2) {
                    Vector binList = ((ad)
                            libStatus.Ƃ(3)).Ǫ();
                    // binNumber must be below the bin list size, or elementAt throws.
                    cleaningBin = (mb)binList.elementAt(binNumber);
                }
            }
        }    
        // If the cleaning bin was found, create a table object containing
        // the status, label, type and element address of the cleaning tape
        if (cleaningBin != null) {
            // FULL_STATUS and VOL_TAG must be non-null, because equals and startsWith are called
            // on them. Any status other than "Full" is treated as an empty bin.
            String fullStatus = cleaningBin.è("FULL_STATUS");
            StringBuffer statusItem = new StringBuffer()
                .append(ATLResources.getString(
                    "atl.resources.client.gui.LibInfoBundle", "Cleaning Bin Status"))
                .append(",");
            if (fullStatus.equals("Full")) {
                statusItem.append(ab.ŗ);
            }
            else {
                statusItem.append(ab.Ş);
            }
            // Each item is "label,value", and "," is passed to addItem as the separator.
            cbDetails.addItem(statusItem.toString(), ",");

            String volTag = cleaningBin.è("VOL_TAG");
            StringBuffer labelItem = new StringBuffer()
                .append(ab.ō)
                .append(",");
            if (fullStatus.equals("Full")) {
                // A full bin with an empty tag shows ŝ for both label and type.
                if (volTag.equals("")) {
                    labelItem.append(ab.ŝ);
                }
                else {
                    labelItem.append(cleaningBin.è("VOL_TAG"));
                }
            }
            else {
                labelItem.append(ab.Ŗ);
            }
            cbDetails.addItem(labelItem.toString(), ",");

            StringBuffer typeItem = new StringBuffer()
                .append(ab.œ)
                .append(",");
            if (fullStatus.equals("Full")) {
                // Need to know if it is cleaning tape
                // or a normal tape
                if (volTag.startsWith("CLN")) {
                    typeItem.append(ab.Ŏ);
                }
                else if (volTag.equals("")) {
                    typeItem.append(ab.ŝ);
                }
                else {
                    typeItem.append(ab.Ő);
                }
            }
            else {
                typeItem.append(ab.Ŗ);
            }
            cbDetails.addItem(typeItem.toString(), ",");

            cbDetails.addItem(
				new StringBuffer()
                                .append(ab.ő)
                                .append(",")
                                .append(
                                    cleaningBin.è("ELEMENT_ADDRESS"))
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
                    .append(ab.Ŝ)
                    .toString(),
                ","
            );    
            cbDetails.addItem(
				new StringBuffer()
                            .append(ab.ō)
                            .append(",")
                            .append(ab.Ŝ)
                            .toString(),
                ","
            );    
            cbDetails.addItem(
				new StringBuffer()
                            .append(ab.œ)
                            .append(",")
                            .append(ab.Ŝ)
                            .toString(),
                ","
            );    
            cbDetails.addItem(
				new StringBuffer()
                            .append(ab.ő)
                            .append(",")
                            .append(ab.Ŝ)
                            .toString(),
                ","
				);
            cbDetails.addItem(
                new StringBuffer()
                    .append(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Cleaning Bin Number"))
                            .append(",")
                            .append(ab.Ŝ)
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
    public void setLibrary(cb library) {
        this.library = library;
    }

    /** 
     * Gets the cleaning bin number for this code.
     *
     * @return The cleaning bin number for this code.
     */
    public int getBinNumber() {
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
    public ViewDisplayTableCleaningBinLayout(int binNumber, cb library) {
        this.binNumber = binNumber;
        this.library = library;
    }
}
