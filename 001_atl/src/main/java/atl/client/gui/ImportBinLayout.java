package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ad;
import atl.scsi.mb;
import atl.scsi.ob;
import atl.scsi.s;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.l;
import atl.util.ub;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * This class will construct a display of all the data associated with a
 * single import bin table view.
 */
public class ImportBinLayout implements BundleNames, s,
                                        ab {

    private int
        binNumber;
    private cb
        source;

    /**
     * binNumber indexes the import-bin vector and must be below its size, or elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public ImportBinLayout(int binNumber, cb source) {
        this.binNumber = binNumber;
        this.source = source;
    }

    /**
     * Builds six label/value rows and replaces the table's rows. Both branches produce the same
     * six labels in the same order; only the values differ.
     */
    public void doLayout(lc tableDisplay) {
        Vector tableVector = new Vector();
        TableData tableData = new TableData(tableVector);

        Bug.Ϯ("In ViewDisplayTableImportBinLayout."+
               "doLayout method");

        //
        // Variable initialization
        //
        mb importBinElement = null;
        // The bin element is read only when field 3 of the container reports 2. Otherwise every
        // row gets ab.Ŝ.
        ub smContainer = null;
        l deviceContainer = null;

        //
        // Retrieve the containers from the library object
        //
        if (source != null) {

            //
            // Retrieve the smContainer from the library object
            //
            smContainer =
                source.ļ();

            //
            // Retrieve the media changer data from the device container
            //
            deviceContainer = (ob)
                source.ļ().
                Ƃ(6);

            //
            // Does the smContainer contain the proper object data set?
            //
            if (smContainer != null &&
                smContainer.Ž(3) ==
                2) {

                //
                // Retrieve the import bin element from the source vector
                //
                importBinElement = (mb)((ad)
                    smContainer.Ƃ(
                        3)).
                    ǫ().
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
                    importBinElement.è(
                        "FULL_STATUS");

                {

                    if (importBinState.equals("Full")) {

                        // Each row is one string of label and value joined by the separator that
                        // is passed with it.
                        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Status") +
                                             "," + ab.ŗ, ",");
                    } else {

                        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Status") +
                                             "," + ab.Ş, ",");
                    }
                }

                String volumeTagString =
                    importBinElement.è(
                        "VOL_TAG");

                {

                    if (importBinState.equals("Full")) {
                        // A full bin with an empty tag gets ab.ŝ rather than an empty cell.
                        if (volumeTagString.equals("")) {
                            tableData.addItem(ab.ō + "," + ab.ŝ, ",");
                        } else {

                            tableData.addItem(ab.ō + "," +
                        importBinElement.è("VOL_TAG"), ",");
                        }
                    } else {

                    tableData.addItem(ab.ō + "," + ab.Ŗ, ",");
                    }
                }

                {

                    if (importBinState.equals("Full")) {
                        // For a full bin the tag decides the type: a CLN prefix gives ab.Ŏ, an
                        // empty tag gives ab.ŝ, and anything else gives ab.Ő. For example,
                        // "CLN001" gives ab.Ŏ.
                        if (volumeTagString.startsWith("CLN")) {
                            tableData.addItem(ab.œ + "," + ab.Ŏ, ",");
                        } else if (volumeTagString.equals("")) {
                            tableData.addItem(ab.œ + "," + ab.ŝ, ",");
                        } else {

                            tableData.addItem(ab.œ + "," + ab.Ő, ",");
                        }
                    } else {

                        tableData.addItem(ab.œ + "," + ab.Ŗ, ",");
                    }
                }

                tableData.addItem(ab.ő + "," +
                        importBinElement.è("ELEMENT_ADDRESS"), ",");

                // Shows the number given to the constructor, not a value read from the element.
                tableData.addItem(
                    ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Number") +
                    "," + Integer.toString(binNumber), ",");

                // If the device reports NOT_SUPPORTED, the load port always gets ab.Ŗ. Otherwise
                // ACCESS_FIELD "1" gives ab.ŏ and any other value gives ab.Ś.
                if (deviceContainer.è("MC_DEF_IMPORT_ONLY_OPEN").equals("NOT_SUPPORTED")) {
                    tableData.addItem(
                        ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," +
                        ab.Ŗ, ",");

                } else if (!importBinElement.è(
                                    "ACCESS_FIELD").
                                    equals("1")) {

                    tableData.addItem(
                        ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") +
                        "," + ab.Ś, ",");
                } else {

                    tableData.addItem(
                        ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ab.ŏ, ",");
                }

        } else {

            // Same labels as the found case, each with ab.Ŝ, so the table keeps its shape.
            tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Status")
                + "," + ab.Ŝ, ",");
            tableData.addItem(ab.ō + "," + ab.Ŝ, ",");
            tableData.addItem(ab.œ + "," + ab.Ŝ, ",");
            tableData.addItem(ab.ő + "," + ab.Ŝ, ",");
            tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Import Bin Number")
                + "," + ab.Ŝ, ",");
            tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status")
                + "," + ab.Ŝ, ",");
        }
        tableDisplay.setRows(tableData.getAsArray());
    }

    /**
     * A new source takes effect at the next doLayout. The bin number cannot be changed.
     */
    public void setSource(cb source) {
        this.source = source;
    }

    public int getBinNumber() {
        return binNumber;
    }
}
