package atl.scsi;

import atl.util.ConfigTable;

import java.util.StringTokenizer;

/**
 * Mode sense: one output line per mode page, its first field the page code. Each line fills the
 * field table of its page by position; lines of other pages are skipped.
 */
public class ScsiModeSense extends VxmlCommand {

    static final String MODE_SENSE_NAME = "SCSI_mode_sense";

    public ScsiModeSense() {
        setExecutable(MODE_SENSE_NAME);
        setSimulator(MODE_SENSE_NAME);
    }

    public void parse() {
        ModeSenseMap map = new ModeSenseMap();
        StringTokenizer lines = new StringTokenizer(output, "\n");
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            String pageCode = new StringTokenizer(line, ":").nextToken().trim();
            ConfigTable page = null;
            if (pageCode.equals("0x00"))
                page = new ScsiPage00Fields();
            else if (pageCode.equals("0x0f"))
                page = new ScsiDataCompressionFields();
            else if (pageCode.equals("0x1d"))
                page = new ScsiElementAddressFields();
            else if (pageCode.equals("0x20"))
                page = new ScsiPage20Fields();
            if (page != null) {
                page.parseValues(line, ":\n");
                map.addPage(page);
            }
        }
        setPayload(map);
    }

    public void reset() {}
}
