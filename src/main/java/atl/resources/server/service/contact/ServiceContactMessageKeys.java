package atl.resources.server.service.contact;

/**
 * This interface contains the keys of the messages of the ATL contact service.
 * Each key is equal to its own name.
 */

public interface ServiceContactMessageKeys
{
	public final static String M_CANT_CR8_ENTRY = "M_CANT_CR8_ENTRY";
	public final static String M_CANT_DEL_ENTRY = "M_CANT_DEL_ENTRY";
	public final static String M_CANT_UPD_ENTRY = "M_CANT_UPD_ENTRY";
	public final static String M_CNTCT_NAME = "M_CNTCT_NAME";
	public final static String S_CNTCT_CR8_CMPLT = "S_CNTCT_CR8_CMPLT";
	public final static String S_CNTCT_DEL_CMPLT = "S_CNTCT_DEL_CMPLT";
	public final static String S_CNTCT_UPD_CMPLT = "S_CNTCT_UPD_CMPLT";
}
