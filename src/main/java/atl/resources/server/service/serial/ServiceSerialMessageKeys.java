package atl.resources.server.service.serial;

/**
 * This interface contains the keys of the messages of the ATL serial service.
 * Each key is equal to its own name.
 */

public interface ServiceSerialMessageKeys
{
	public final static String M_BAD_LIB_DATA = "M_BAD_LIB_DATA";
	public final static String M_NO_SER_MODELDEF = "M_NO_SER_MODELDEF";
	public final static String M_NO_SER_PORT = "M_NO_SER_PORT";
	public final static String S_FRMWR_SEC_EXC = "S_FRMWR_SEC_EXC";
	public final static String S_NO_FRMWR_DIR = "S_NO_FRMWR_DIR";
	public final static String S_NO_LIB_IN_DB = "S_NO_LIB_IN_DB";
}
