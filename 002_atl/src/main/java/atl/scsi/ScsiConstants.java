/*
 * Shared numeric and text constants for the SCSI classes, taken in by implementing this interface;
 * besides small codes, levels, indexes, offsets, orders and slots, it holds a table of SCSI device
 * type names.
 */
package atl.scsi;

/**
 * Constants shared by the SCSI classes.
 */
public interface ScsiConstants {

    int NONE = -1;

    int ZERO = 0;
    int ONE = 1;
    int TWO = 2;
    int THREE = 3;

    int STATE_ZERO = 0;
    int STATE_ONE = 1;

    int FIVE = 5;
    int SEVEN = 7;
    int EIGHT = 8;
    int MASK_31 = 0x1F;

    /**
     * Holds 32 names at indexes 0 through 31, so any value masked with MASK_31 (0x1F) is a valid
     * index; unnamed positions hold empty strings and the last one reads Unknown.
     */
    public static final String[] DEVICE_TYPE_NAMES = {
        "Direct Access", "Sequential Access", "", "", "", "CD-ROM", "Scanner", "Optical Memory",
        "Medium Changer", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "Unknown"
    };

    public static final String UNKNOWN_TEXT = "-1";
    public static final String DRIVE = "Drive";

    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_NEG2 = -2;
    int CODE_NEG1 = -1;

    int LEVEL_0 = 0;
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;

    int INDEX_NEG1 = -1;
    int INDEX_0 = 0;
    int INDEX_1 = 1;

    int OFFSET_NEG1 = -1;
    int OFFSET_0 = 0;
    int OFFSET_1 = 1;

    int ORDER_0 = 0;
    int ORDER_1 = 1;
    int ORDER_2 = 2;
    int ORDER_3 = 3;
    int ORDER_4 = 4;
    int ORDER_5 = 5;
    int ORDER_6 = 6;

    int SLOT_0 = 0;
    int SLOT_1 = 1;
    int SLOT_2 = 2;
    int SLOT_3 = 3;
    int SLOT_4 = 4;
    int SLOT_5 = 5;
    int SLOT_6 = 6;
    int SLOT_7 = 7;
    int SLOT_8 = 8;

}
