package atl.scsi;

/**
This interface holds defines.
*/
public interface ScsiConstants
{

    /**
    Command response status codes.
    */
    static final int VALUE_01 = -1;

    static final int VALUE_02 = 0;

    static final int VALUE_03 = 1;

    /**
    Status for which the data is available.
    */
    static final int STATUS_AVAILABLE = 2;

    static final int VALUE_05 = 3;

    /**
    Device type codes; each indexes DEVICE_TYPE_NAMES.
    */
    static final int DEVICE_TYPE_DIRECT_ACCESS = 0;

    static final int DEVICE_TYPE_SEQUENTIAL_ACCESS = 1;

    static final int DEVICE_TYPE_SCANNER = 6;

    static final int DEVICE_TYPE_OPTICAL_MEMORY = 7;

    static final int DEVICE_TYPE_MEDIUM_CHANGER = 8;

    /**
     * DEVICE_TYPE_NAMES has 32 entries, indexes 0 to 31, so DEVICE_TYPE_UNKNOWN is its last index.
     * Codes 2 to 4 and 9 to 30 map to empty names, and index 5 has a name but no constant here.
     */
    static final int DEVICE_TYPE_UNKNOWN = 31;

    /**
    Names of the device types, indexed by device type code.
    */
    static final String[] DEVICE_TYPE_NAMES =
    { "Direct Access", "Sequential Access", "", "", "", "CD-ROM", "Scanner",
      "Optical Memory", "Medium Changer", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", "", "", "Unknown" };

    static final String VALUE_13 = "-1";

    static final String DRIVE_NAME = "Drive";

    static final int VALUE_15 = 0;

    static final int VALUE_16 = 1;

    static final int VALUE_17 = -2;

    static final int VALUE_18 = -1;

    static final int VALUE_19 = 0;

    static final int VALUE_20 = 1;

    static final int VALUE_21 = 2;

    static final int VALUE_22 = 3;

    static final int VALUE_23 = 4;

    static final int VALUE_24 = 5;

    static final int VALUE_25 = -1;

    static final int VALUE_26 = 0;

    static final int VALUE_27 = 1;

    static final int VALUE_28 = -1;

    static final int VALUE_29 = 0;

    static final int VALUE_30 = 1;

    static final int VALUE_31 = 0;

    static final int VALUE_32 = 1;

    static final int VALUE_33 = 2;

    static final int VALUE_34 = 3;

    static final int VALUE_35 = 4;

    static final int VALUE_36 = 5;

    static final int VALUE_37 = 6;

    /**
    Slots of the data held by ScsiData.
    */
    static final int DATA_TYPE_TEST_UNIT_READY = 0;

    static final int DATA_TYPE_INQUIRY = 1;

    static final int DATA_TYPE_MODE_SENSE_MAP = 2;

    static final int DATA_TYPE_ELEMENT_MAP = 3;

    static final int DATA_TYPE_LOG_SENSE = 4;

    static final int VALUE_43 = 5;

    static final int DATA_TYPE_DEVICE_DEF = 6;

    /**
     * Slots run from 0 to 7 with no gaps. DATA_TYPE_COUNT must stay one above the highest slot,
     * because ScsiData sizes its storage with it.
     */
    static final int DATA_TYPE_DEVICE_ACTIONS = 7;

    /**
    Number of data slots.
    */
    static final int DATA_TYPE_COUNT = 8;

}
