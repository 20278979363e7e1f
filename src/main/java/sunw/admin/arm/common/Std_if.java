package sunw.admin.arm.common;

/**
 * An interface for any tool that gets 
 * loaded from a remote class server and then
 * run through 'initialize()' and 'doit()'.
 *
 */

public interface Std_if {
	
	public void initialize( SecureConnection con, 
							NetClassLoader ncl, 
							String report, 
							VecList args);

	/**
	 * Runs the tool; initialize is expected to have been called first.
	 */
	public void doit( String fileID);
}
