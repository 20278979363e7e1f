package atl.comm;

import atl.util.Bug;
import atl.util.c;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
	Result of a server command.

*/

public class CommandResult implements  c
{
    private String errorMessage="", detail="",requestType="";
    private int responseType=-1, status=-1, resultType =-1; 
    private Object result;
    private String deletedObjectKey="";
    
    public static final int STATUS_OK = 0;
    public static final int STATUS_PENDING  = 1;
    public static final int STATUS_ERROR = 2;

    public static final int RESULT_NONE = 0;
    public static final int RESULT_OBJECT = 1;
  
    public static final int RESPONSE_INVALID = -2;
    public static final int RESPONSE_SYNC = 0;  // SYNCHRONOUS
    public static final int RESPONSE_ASYNC = 1;
    /**
	Make a new CommandResult.
    */
    public CommandResult( int status ) {
        this.status = status;
        errorMessage="";
        detail="";
        requestType="";
        responseType=-1;
        resultType =-1; 
        result = null;
        deletedObjectKey=""; 
    }
    
    
    public CommandResult() {
        status = -1;
        responseType=-1;
        errorMessage="";
        detail="";
        requestType="";
        status=-1;
        resultType =-1; 
        result = null;
        deletedObjectKey="";
    }
    
    public int getResponseType() {
        return responseType;
    }
    
    public void setResponseType(int type) {
        responseType = type;
    }
    /**
    * 
    * @return errorMessage
    */
    public String getErrorMsg() {
        return errorMessage;
    }
    
   /** 
    * 
    * @param error The error to set
    */
    public void setErrorMsg(String error) {
        errorMessage = error;
    }
    
	/**
	* 
	* @return detail
	*/
    public String getDetail() {
        return detail;
    }
    
    /** 
    * 
    * @param message The message to set
    */
    public void setDetail(String message) {
        detail = message;
    }
    /**
    * 
    * @return requestType
    */

    public String getRequestType() {
        return requestType;
    }
        
    /**
	 * Sets the requestType
    * 
    * @param requestType The requestType to set
    */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
	    Is the current status okay?
	    
	    @return true if status is STATUS_OK, false otherwise.
    */
    public boolean isOk() {
        if (status == STATUS_OK) {
            return true;
        } else {
            return false;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public void  setStatusOk() {
        this.status = STATUS_OK;
    }

    
    /**
	Set the status to STATUS_ERROR and set the error message.
	
	@param error String error message.
    */
    public void setError( String error ) {
        this.status = STATUS_ERROR;
        this.errorMessage = error;
    }
    
    /**
	Set the result to the given Object and its type to RESULT_OBJECT.
    */
    public void setResult(  Object ret ) {
        resultType = RESULT_OBJECT;
        result = ret;
    }

    /**
	Set the result to RESULT_NONE and result to null.
    */
    public void setResultNone() {
        resultType = RESULT_NONE;
        result = null;
    }
    
    
    public boolean hasResult() {
        if( resultType == RESULT_OBJECT ) {
            return true;
        } 
        else {
            return false;
        }
    }

    /*
	Get the result Object.
	
	@return Object result of the ServerRequest object.
    */
    public Object getResult() {
        return result;
    } 
    
    public void setResultValue( Object value) {
        result = value;
    }

    public String getDeletedObjectKey() {
        return new String(deletedObjectKey);
    }
    /**
    	* 
    	* @param deletedObjectKey The deletedObjectKey to set
    */
    public void setDeletedObjectKey(String deletedObjectKey) {
        this.deletedObjectKey = deletedObjectKey;
    }
    
    // read object from stream
    public void readObject(DataInputStream dataIn, int version) throws IOException {    
        Bug.ľ("In CommandResult readObject");
       	errorMessage   = dataIn.readUTF();
        requestType = dataIn.readUTF();
        responseType = dataIn.readInt();
        status = dataIn.readInt();
        resultType = dataIn.readInt(); 
       	deletedObjectKey = dataIn.readUTF();	
    }        
    
    public void writeObject(DataOutputStream output, int version)  throws IOException {    
        Bug.ľ("In CommandResult writeObject");
        // write the errorMessage and followed by other fields
    	output.writeUTF (errorMessage);
        output.writeUTF (requestType);
        output.writeInt (responseType);
        output.writeInt (status);
        output.writeInt (resultType);
   	    output.writeUTF (deletedObjectKey);    	
    }

    
    public String toString() {
        String retvalue = new String();
        retvalue += "\nError Msg = " + errorMessage+"\n";
        retvalue += "Request Type = " + requestType+"\n";
        retvalue += "ResponseType = " + responseType+"\n";
        retvalue += "Status = " + status+"\n";   
        retvalue += "Result Type = " + resultType+"\n";   
        retvalue += "DeletedObjectKey = " + deletedObjectKey+"\n";   
        return retvalue;
    }

    public static void main( String argv[] ) {
    }
}
