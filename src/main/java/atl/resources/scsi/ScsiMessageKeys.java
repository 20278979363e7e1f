/*
 * Names the keys of the SCSI device messages as constants whose values ScsiMessageBundle pairs
 * with texts. The bundle and any class implementing this interface use the constants. A caller
 * that passes a key as a literal string must spell it exactly as the constant's value.
 */
package atl.resources.scsi;

/**
 * This interface contains the keys of the messages of the ATL SCSI devices.
 * Each key is equal to its own name.
 */

public interface ScsiMessageKeys
{
	public final static String M_CMD_NOT_FINISH = "M_CMD_NOT_FINISH";
	public final static String M_DRIVE_NUM = "M_DRIVE_NUM";
	public final static String M_EXC_READ_FILE = "M_EXC_READ_FILE";
	public final static String M_FAIL_BLD_ACTN_CMD = "M_FAIL_BLD_ACTN_CMD";
	public final static String M_FAIL_DTRMN_CMD = "M_FAIL_DTRMN_CMD";
	public final static String M_MSNG_TCS_READ_LOG_SENSE_DEF = "M_MSNG_TCS_READ_LOG_SENSE_DEF";
	/**
	 * Its text takes three arguments: {0} is the parameter, {1} its value and {2} the threshold it
	 * crossed.
	 */
	public final static String M_PARAM_X_THRSHLD = "M_PARAM_X_THRSHLD";
	public final static String M_PROD_VAR_NOT_SUP = "M_PROD_VAR_NOT_SUP";
	public final static String S_AN_UNKNWN_ERROR = "S_AN_UNKNWN_ERROR";
	public final static String S_BLD_ACTN_CMD_NOT_FINISH = "S_BLD_ACTN_CMD_NOT_FINISH";
	public final static String S_CHK_CONN_DOOR_TGL_PWR = "S_CHK_CONN_DOOR_TGL_PWR";
	public final static String S_CHK_PWR_CONN_APP = "S_CHK_PWR_CONN_APP";
	public final static String S_CMD_SUCCESS = "S_CMD_SUCCESS";
	public final static String S_DTRMN_CMD_NOT_FINISH = "S_DTRMN_CMD_NOT_FINISH";
	public final static String S_DVC_AVAIL_ACTN_INIT = "S_DVC_AVAIL_ACTN_INIT";
	public final static String S_DVC_AVAIL_STRINGS_SUCCESS = "S_DVC_AVAIL_STRINGS_SUCCESS";
	public final static String S_DVC_IS_AVAIL = "S_DVC_IS_AVAIL";
	public final static String S_DVC_THRSHLD_X_ACTN_INIT = "S_DVC_THRSHLD_X_ACTN_INIT";
	public final static String S_DVC_UNAVAIL_ACTN_INIT = "S_DVC_UNAVAIL_ACTN_INIT";
	public final static String S_DVC_UNAVAIL_STRING = "S_DVC_UNAVAIL_STRING";
	public final static String S_INITIALIZED = "S_INITIALIZED";
	public final static String S_INVALID = "S_INVALID";
	public final static String S_NOT_SUP = "S_NOT_SUP";
	public final static String S_NO_COMM_DVC = "S_NO_COMM_DVC";
	/**
	 * ActionMessageKeys declares S_SUCCESS with the same value. Java rejects an unqualified
	 * S_SUCCESS in a class that implements both interfaces, so such a class must name the
	 * interface.
	 */
	public final static String S_SUCCESS = "S_SUCCESS";
	public final static String S_SYSTEM_ERROR = "S_SYSTEM_ERROR";
	public final static String S_THRSHLD_DISABLED_MANUAL = "S_THRSHLD_DISABLED_MANUAL";
	public final static String S_UNKNWN = "S_UNKNWN";
	public final static String S_UNKNWN_ERROR = "S_UNKNWN_ERROR";
	/**
	 * A key added here also needs a row in ScsiMessageBundle, or looking it up in that bundle
	 * finds nothing.
	 */
	public final static String S_UNKNWN_EXIT_CODE = "S_UNKNWN_EXIT_CODE";
}
