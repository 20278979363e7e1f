package atl.client.gui;

import atl.util.Bug;
import atl.util.DataTable;

import java.awt.Button;

/**
 * A button that carries a DataTable value. Here the value is only stored and returned.
 */
public class SetThresholdButton extends Button {

    private DataTable
        scsiOutputData;

    public SetThresholdButton(String label, DataTable scsiOutputData) {
        super(label);

        //
        // Set the scsiOutputData for future use
        //
        this.scsiOutputData = scsiOutputData;
    }

    public DataTable getScsiOutputData() {
        Bug.gui("In SetThresholdButton.getScsiOutputData");
        return scsiOutputData;
    }

    public void setScsiOutputData(DataTable scsiOutputData) {
        Bug.gui("In SetThresholdButton.setScsiOutputData");
        this.scsiOutputData = scsiOutputData;
    }
}
