package atl.comm;

import atl.util.Bug;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The result of a request returned by the server.
 */

public class CommandResult implements Streamable
{
	/**
	 * The command status indicating that the command has succeeded.
	 */

	public static final int STATUS_OK = 0;

	/**
	 * The command status indicating that the command has not completed.
	 */

	public static final int STATUS_PENDING = 1;

	/**
	 * The command status indicating that the command has failed.
	 */

	public static final int STATUS_ERROR = 2;

	/**
	 * The response type status indicating that the response is the results 
	 * of an operation requiring no data.
	 */

	public static final int RESPONSE_OK = 0;

	/**
	 * The response type status indicating that the response is data.
	 */

	public static final int RESPONSE_DATA = 1;

	/**
	 * The response type indicating that the response could not be
	 * completed because the client connection was lost.
	 */

	public static final int RESPONSE_CONNECTION_LOST = -2;

	/**
	 * The result type indicating that there is no result object.
	 */

	public static final int RESULT_NONE = 0;

	/**
	 * The result type indicating that a result object is attached.
	 */

	public static final int RESULT_OBJECT = 1;

	/**
	 * The error message.
	 */

	private String errorMessage = "";

	/**
	 * Additional information text.
	 */

	private String info = "";

	/**
	 * The name of the service that produced the result.
	 */

	private String detail = "";

	/**
	 * The request type.
	 */

	private String requestType = "";

	/**
	 * The response type.
	 */

	private int responseType = -1;

	/**
	 * The command status.
	 */

	private int status = -1;

	/**
	 * The result type.
	 */

	private int resultType = -1;

	/**
	 * The result object.
	 */

	private Object resultObject;

	/**
	 * The key of the deleted object.
	 */

	private String deletedObjectKey = "";

	/**
	 * The fields are reset to the declared defaults. For responseType, status and resultType, -1
	 * means unset.
	 */
	public CommandResult( int status )
	{
		this.status = status;

		this.errorMessage = "";
		this.info = "";
		this.requestType = "";
		this.responseType = -1;
		this.resultType = -1;
		this.resultObject = null;
		this.deletedObjectKey = "";
	}

	/**
	 * Status stays -1, so isOk returns false until a status is set.
	 */
	public CommandResult()
	{
		this.errorMessage = "";
		this.info = "";
		this.requestType = "";
		this.responseType = -1;
		this.status = -1;
		this.resultType = -1;
		this.resultObject = null;
		this.deletedObjectKey = "";
	}
	
	public int getResponseType()
	{
		return responseType;
	}

	public void setResponseType( int type )
	{
		this.responseType = type;
	}

	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	public String getErrorMsg()
	{
		return this.errorMessage;
	}

	public void setErrorMessage( String msg )
	{
		this.errorMessage = msg;
	}

	public String getInfo()
	{
		return this.info;
	}

	public void setInfo( String info )
	{
		this.info = info;
	}

	public void setDetail( String detail )
	{
		this.detail = detail;
	}

	public String getRequestType()
	{
		return this.requestType;
	}

	public void setRequestType( String type )
	{
		this.requestType = type;
	}

	public boolean isOk()
	{
		if( status == STATUS_OK )
		{
			return true;
		}

		return false;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus( int status )
	{
		this.status = status;
	}

	public void setStatusOk()
	{
		status = STATUS_OK;
	}

	public void setStatusError( String msg )
	{
		// Status and message change together. setErrorMessage alone leaves status as it was.
		status = STATUS_ERROR;
		this.errorMessage = msg;
	}

	public void setError( String msg )
	{
		setStatusError( msg );
	}

	public void setResult( Object o )
	{
		this.resultType = RESULT_OBJECT;
		// Marks a result as present. setResultObject changes only the object, so hasResult keeps
		// its previous answer.
		this.resultObject = o;
	}

	public void clearResult()
	{
		this.resultType = RESULT_NONE;
		// Used for error results, so hasResult is false and the object is null.
		this.resultObject = null;
	}

	public void setResultNone()
	{
		clearResult();
	}

	public boolean hasResult()
	{
		if( resultType == RESULT_OBJECT )
		{
			return true;
		}

		return false;
	}

	public Object getResultObject()
	{
		return resultObject;
	}

	public void setResultObject( Object o )
	{
		this.resultObject = o;
	}

	public String getDeletedObjectKey()
	{
		// Returns a copy. If a null key was set, this throws NullPointerException.
		return new String( deletedObjectKey );
	}

	public void setDeletedObjectKey( String key )
	{
		this.deletedObjectKey = key;
	}

	/**
	 * Reads the object from the stream. The result object and
	 * the info text are not read.
	 * 
	 * @param inputStream the stream from which the object is read
	 * @param version the version of the data structure
	 * @exception IOException on error reading
	 * @see #write
	 */

	public void read( DataInputStream inputStream, int version )
		throws IOException
	{
	Bug.comm( "In CommandResult readObject" );

		// The read order must match write exactly. The version argument is ignored, and info and
		// resultObject keep their previous values.
		errorMessage = inputStream.readUTF();
		requestType = inputStream.readUTF();
		responseType = inputStream.readInt();
		status = inputStream.readInt();
		resultType = inputStream.readInt();
		deletedObjectKey = inputStream.readUTF();
	}

	/**
	 * Writes the object to the stream. The result object and
	 * the info text are not written.
	 * 
	 * @param outputStream the stream to which the object is written
	 * @param version the version of the data structure
	 * @exception IOException on error writing
	 * @see #read
	 */

	public void write( DataOutputStream outputStream, int version )
		throws IOException
	{
	Bug.comm( "In CommandResult writeObject" );

		// writeUTF throws NullPointerException on a null string, so a null given to any string
		// setter makes writing fail.
		outputStream.writeUTF( errorMessage );
		outputStream.writeUTF( requestType );
		outputStream.writeInt( responseType );
		outputStream.writeInt( status );
		outputStream.writeInt( resultType );
		outputStream.writeUTF( deletedObjectKey );
	}

	public String toString()
	{
		String msg = new String();
		msg += "\nError Msg = " + errorMessage + "\n";
		msg += "Request Type = " + requestType + "\n";
		msg += "ResponseType = " + responseType + "\n";
		msg += "Status = " + status + "\n";
		msg += "Result Type = " + resultType + "\n";
		msg += "DeletedObjectKey = " + deletedObjectKey + "\n";
	
		return msg;
	}

	public static void main( String[] args )
	{
	}

}
