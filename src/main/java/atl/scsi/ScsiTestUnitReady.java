package atl.scsi;

/**
 * Test unit ready: the colon output fills a UnitReadyFields table by position.
 */
public class ScsiTestUnitReady extends VxmlCommand {

    static final String TEST_UNIT_READY_NAME = "SCSI_test_unit_ready";

    public ScsiTestUnitReady() {
        setExecutable(TEST_UNIT_READY_NAME);
        setSimulator(TEST_UNIT_READY_NAME);
    }

    public void parse() {
        UnitReadyFields result = new UnitReadyFields();
        result.parseValues(output, UnitReadyFields.LINE_DELIMITER);
        setPayload(result);
    }

    public void reset() {}
}
