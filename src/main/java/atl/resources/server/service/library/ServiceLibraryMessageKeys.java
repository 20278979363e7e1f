/*
 * Declares the key strings used as the first column of ServiceLibraryMessageBundle's table, each
 * equal to its own name. Several names also appear in the contact service's keys with the same
 * values, yet each bundle keeps its own table, so the text a key yields depends on which bundle is
 * asked.
 */
package atl.resources.server.service.library;

/**
 * This interface contains the keys of the messages of the ATL library service.
 * Each key is equal to its own name.
 */

public interface ServiceLibraryMessageKeys
{
	/**
	 * In the library bundle, each M_ key's text takes one or two arguments, and no S_ key's text
	 * has a placeholder.
	 */
	public final static String M_CANT_CR8_ENTRY = "M_CANT_CR8_ENTRY";
	public final static String M_CANT_DEL_ENTRY = "M_CANT_DEL_ENTRY";
	public final static String M_CANT_UPD_ENTRY = "M_CANT_UPD_ENTRY";
	public final static String M_DEVNAMEFILE_IS_DIR = "M_DEVNAMEFILE_IS_DIR";
	public final static String M_DEVNAMEFILE_NO_EXIST = "M_DEVNAMEFILE_NO_EXIST";
	public final static String M_DEVNAME_EXISTS = "M_DEVNAME_EXISTS";
	public final static String M_DEV_NOT_SUP = "M_DEV_NOT_SUP";
	public final static String M_GET_SCSI_INFO = "M_GET_SCSI_INFO";
	public final static String M_LIB_NAME = "M_LIB_NAME";
	public final static String S_CANT_PARSE_POLL_VAL = "S_CANT_PARSE_POLL_VAL";
	public final static String S_DEV_FILE_IS_DIR = "S_DEV_FILE_IS_DIR";
	public final static String S_DEV_FILE_NO_EXIST = "S_DEV_FILE_NO_EXIST";
	public final static String S_DUP_DATA_TRNSPRT = "S_DUP_DATA_TRNSPRT";
	public final static String S_DUP_DEV_NAME = "S_DUP_DEV_NAME";
	public final static String S_FAIL_MODE_SEL = "S_FAIL_MODE_SEL";
	public final static String S_LIB_CR8_COMPLETE = "S_LIB_CR8_COMPLETE";
	public final static String S_LIB_DEL_COMPLETE = "S_LIB_DEL_COMPLETE";
	public final static String S_LIB_UPD_COMPLETE = "S_LIB_UPD_COMPLETE";
	/**
	 * The text stored under this key is the " : " joiner placed between parts of a message.
	 */
	public final static String S_MSG_SEPARATOR = "S_MSG_SEPARATOR";
	public final static String S_UNKOWN = "S_UNKOWN";
	public final static String S_UNSUP_DEV = "S_UNSUP_DEV";
}
