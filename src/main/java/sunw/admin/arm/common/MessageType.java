package sunw.admin.arm.common;

/*
 * MessageType 
 * MessageType is an abstract class which contains all constants used
 * for identifying message types.
 */
public abstract class MessageType {

  /*
   * Identifies a status message.
   */
  public static final int STATUS = 0;

  /*
   * Identifies a message including results.
   */
  public static final int RESULTS = 1;

  /*
   * Identifies a failure message.
   */
  public static final int FAILURE = 2;
    
  private static final String sccs_id = 
      "@(#)MessageType.java 1.8 97/08/11 SMI";
}
