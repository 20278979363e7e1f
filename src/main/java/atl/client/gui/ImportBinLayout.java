package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.DeviceDefinition.DeviceDefinitionData;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * This class will construct a display of all the data associated with a
 * single import bin table view.
 */
public class ImportBinLayout implements BundleNames, atl.client.gui.LibraryInfo,
                                        ViewDisplayTableLayout {

    private int
        binNumber;
    private LibraryInfo
        source;

    /**
     * binNumber indexes the import-bin vector and must be below its size, or elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public ImportBinLayout(int binNumber, LibraryInfo source) {
        this.binNumber = binNumber;
        this.source = source;
    }

    /**
     * Builds six label/value rows and replaces the table's rows. Both branches produce the same
     * six labels in the same order; only the values differ.
     */
    public void doLayout(ViewDisplayTable tableDisplay) {
        Vector tableVector = new Vector();
        TableData tableData = new TableData(tableVector);

        Bug.gui("In ViewDisplayTableImportBinLayout."+
               "doLayout method");

        //
        // Variable initialization
        //
        ElementStatus importBinElement = null;
        // The bin element is read only when field 3 of the container reports 2. Otherwise every
        // row gets ViewDisplayTableLayout.UNAVAILABLE.
        DataTable smContainer = null;
        ConfigTable deviceContainer = null;

        //
        // Retrieve the containers from the library object
        //
        if (source != null) {

            //
            // Retrieve the smContainer from the library object
            //
            smContainer =
                source.getMediumChangerData();

            //
            // Retrieve the media changer data from the device container
            //
            if (smContainer != null) {
                deviceContainer = (DeviceDefinitionData)
                    smContainer.getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);
            }

            //
            // Does the smContainer contain the proper object data set?
            //
            if (smContainer != null &&
                smContainer.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) ==
                ScsiConstants.STATUS_AVAILABLE) {

                //
                // Retrieve the import bin element from the source vector
                //
                importBinElement = (ElementStatus)((ElementCollection)
                    smContainer.getObject(
                        ScsiConstants.DATA_TYPE_ELEMENT_MAP)).
                    getImport().
                    elementAt(binNumber);
            }
        }

        //
        // Was the import bin element found within the container?
        //
        if (importBinElement != null) {
                // Only the exact value "Full" counts as full. Any other value gives the empty-bin
                // values for status, tag and type.
                String importBinState =
                    importBinElement.getValue(
                        "FULL_STATUS");

                {

                    if (importBinState.equals("Full")) {

                        // Each row is one string of label and value joined by the separator that
                        // is passed with it.
                        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Status") +
                                             "," + ViewDisplayTableLayout.OCCUPIED, ",");
                    } else {

                        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Status") +
                                             "," + ViewDisplayTableLayout.UNOCCUPIED, ",");
                    }
                }

                String volumeTagString =
                    importBinElement.getValue(
                        "VOL_TAG");

                {

                    if (importBinState.equals("Full")) {
                        // A full bin with an empty tag gets ViewDisplayTableLayout.UNKNOWN rather than an empty cell.
                        if (volumeTagString.equals("")) {
                            tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNKNOWN, ",");
                        } else {

                            tableData.addItem(ViewDisplayTableLayout.BARCODE + "," +
                        importBinElement.getValue("VOL_TAG"), ",");
                        }
                    } else {

                    tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.NOT_APPLICABLE, ",");
                    }
                }

                {

                    if (importBinState.equals("Full")) {
                        // For a full bin the tag decides the type: a CLN prefix gives ViewDisplayTableLayout.CLEANING, an
                        // empty tag gives ViewDisplayTableLayout.UNKNOWN, and anything else gives ViewDisplayTableLayout.DATA. For example,
                        // "CLN001" gives ViewDisplayTableLayout.CLEANING.
                        if (volumeTagString.startsWith("CLN")) {
                            tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.CLEANING, ",");
                        } else if (volumeTagString.equals("")) {
                            tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.UNKNOWN, ",");
                        } else {

                            tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.DATA, ",");
                        }
                    } else {

                        tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.NOT_APPLICABLE, ",");
                    }
                }

                tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS + "," +
                        importBinElement.getValue("ELEMENT_ADDRESS"), ",");

                // Shows the number given to the constructor, not a value read from the element.
                tableData.addItem(
                    ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Number") +
                    "," + Integer.toString(binNumber), ",");

                // If the device reports NOT_SUPPORTED, the load port always gets ViewDisplayTableLayout.NOT_APPLICABLE. Otherwise
                // ACCESS_FIELD "1" gives ViewDisplayTableLayout.CLOSED and any other value gives ViewDisplayTableLayout.OPEN.
                if (deviceContainer.getValue("MC_DEF_IMPORT_ONLY_OPEN").equals("NOT_SUPPORTED")) {
                    tableData.addItem(
                        ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," +
                        ViewDisplayTableLayout.NOT_APPLICABLE, ",");

                } else if (!importBinElement.getValue(
                                    "ACCESS_FIELD").
                                    equals("1")) {

                    tableData.addItem(
                        ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") +
                        "," + ViewDisplayTableLayout.OPEN, ",");
                } else {

                    tableData.addItem(
                        ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ViewDisplayTableLayout.CLOSED, ",");
                }

        } else {

            // Same labels as the found case, each with ViewDisplayTableLayout.UNAVAILABLE, so the table keeps its shape.
            tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Status")
                + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
            tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
            tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
            tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
            tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Number")
                + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
            tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status")
                + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
        }
        tableDisplay.setRows(tableData.getAsArray());
    }

    /**
     * A new source takes effect at the next doLayout. The bin number cannot be changed.
     */
    public void setLibrary(LibraryInfo source) {
        this.source = source;
    }

    public int getIndex() {
        return binNumber;
    }
}
