package atl.resources.comm;

/**
 * This interface contains the keys of the messages of the ATL communication layer.
 * Each key is equal to its own name.
 */

public interface CommMessageKeys
{
	public final static String M_ERROR_CONN_LOST = "M_ERROR_CONN_LOST";
	public final static String M_ERROR_NO_CR8_SVC = "M_ERROR_NO_CR8_SVC";
	public final static String S_ERROR_REQ_TMOUT = "S_ERROR_REQ_TMOUT";
	public final static String S_EXC_CLOSE_REQMON = "S_EXC_CLOSE_REQMON";
}
