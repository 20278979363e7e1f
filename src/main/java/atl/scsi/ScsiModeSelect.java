package atl.scsi;

/**
 * Mode select: sets the mode page values passed as arguments; it has no output to parse.
 */
public class ScsiModeSelect extends VxmlCommand {

    static final String MODE_SELECT_NAME = "SCSI_mode_select";

    public ScsiModeSelect() {
        setExecutable(MODE_SELECT_NAME);
        setSimulator(MODE_SELECT_NAME);
    }

    public void parse() {}

    public void reset() {}
}
