package atl.scsi;

import java.util.StringTokenizer;

/**
 * Log sense: one output line per log parameter (page code, parameter code, value), decoded
 * through the log sense definitions of the device's SCSI model.
 */
public class ScsiLogSense extends VxmlCommand {

    static final String LOG_SENSE_NAME = "SCSI_log_sense";

    public ScsiLogSense() {
        setExecutable(LOG_SENSE_NAME);
        setSimulator(LOG_SENSE_NAME);
    }

    public void parse() {
        ScsiLogSenseMap map = new ScsiLogSenseMap();
        map.load(getModelDir());
        StringTokenizer lines = new StringTokenizer(output, "\n");
        while (lines.hasMoreTokens()) {
            ModePageFields parameter = new ModePageFields();
            parameter.parseValues(lines.nextToken(), ModePageFields.LINE_DELIMITER);
            map.addEntry(getModelDir(), parameter);
        }
        setPayload(map);
    }

    public void reset() {}
}
