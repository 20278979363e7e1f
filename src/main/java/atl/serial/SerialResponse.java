package atl.serial;

/**
 * The outcome of one serial command: whether it succeeded, the device's condition code and the
 * text that goes with it. A new instance counts as a success with code -1 (no device code) and
 * empty text; SerialDevice sets the fields from the device's reply.
 */
public class SerialResponse
{
	private boolean success = true;
	private int code = -1;
	private String message = "";


	public void setSuccess(boolean success)
	{
		this.success = success;
	}


	public boolean isSuccess()
	{
		return(success);
	}


	public void setCode(int code)
	{
		this.code = code;
	}


	public int getCode()
	{
		return(code);
	}


	public void setMessage(String message)
	{
		this.message = message;
	}


	public String getMessage()
	{
		return(message);
	}


	public String toString()
	{
		return("Success = " + success + ", Code = " + code + ", Message = " + message);
	}
}
