package atl.client.gui;

import atl.util.Bug;
import atl.util.ub;

import java.awt.Button;

/**
 * A button that carries a ub value. Here the value is only stored and returned.
 */
public class SetThresholdButton extends Button {

    private ub
        scsiOutputData;

    public SetThresholdButton(String label, ub scsiOutputData) {
        super(label);

        //
        // Set the scsiOutputData for future use
        //
        this.scsiOutputData = scsiOutputData;
    }

    public ub getScsiOutputData() {
        Bug.Ϯ("In SetThresholdButton.getScsiOutputData");
        return scsiOutputData;
    }

    public void setScsiOutputData(ub scsiOutputData) {
        Bug.Ϯ("In SetThresholdButton.setScsiOutputData");
        this.scsiOutputData = scsiOutputData;
    }
}
