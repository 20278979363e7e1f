/*
 * Checked exception whose message is shown by toString inside a bracketed CommException label.
 */
package atl.comm;

public class CommException extends Exception
{
    private String message;
    
    CommException(String excmsg) {
         message = excmsg;
    }
    public String toString() {
        return "CommException[" +  message + "]"; 
    }
}
