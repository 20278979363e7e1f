package atl.comm;

/**
 * An exception created by com utils in response to errors
 * encountered while processing a request.
 */

public class CommException extends Exception
{
	private String detail;
	
	CommException( String extraInfo )
	{
		// A null detail prints as CommException[null].
		detail = extraInfo;
	}
	
	/**
	 * Returns a string detailing this CommException. The
	 * error string is of the form 
	 *
	 * <code>CommException[&lt;errMsg&gt;]</code>
	 *
	 * @return the error message string.
	 */
	
	public String toString()
	{
		return new StringBuffer("CommException[").
				append( detail ).
				append( "]" ).toString();
	}

}
