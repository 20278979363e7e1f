package sunw.admin.arm.common;

import java.io.IOException;

/**
 * This exception is a subclass of IOException. This exception is thrown
 * when there is an invalid VecList.
 *
 * @version     1.11 97/08/11
 * @see         IOException
 * 
 */

public class InvalidVecListException extends IOException { 

    private static final String sccs_id = "@(#)InvalidVecListException.java 1.11 97/08/11 SMI";

    /**
     * Constructs an InvalidVecListException with no detail message.
     */
    public InvalidVecListException() {
        super();
    }

    /**
     * Constructs an InvalidVecListException with a detail message.
     *
     * @param msg A detailed message.
     */
    public InvalidVecListException(String msg) {
        super(msg);
    }

}
