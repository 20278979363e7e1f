package sunw.admin.arm.common;

import java.io.Serializable;
import java.util.Date;

/**
 * This class holds a set of information about the security context of a connection
 * represented by it's principal name and an expiration date for this context.
 * <p>
 * The credentials object is not stored; the caller is advised to verify the
 * credentials before instanceiating a new SecurityContext object.
 */
public class SecurityContext implements Serializable {

    private String name;
    private Date expirationTime;
    private static final long timeOut = 86400000; // one day
    
    private static final String sccs_id =
    "@(#)SecurityContext.java 1.10 97/08/14 SMI";

    /**
     * Creates a new SecurityContext instance with the name of the caller principal,
     * expiring one day from now.
     */
    public SecurityContext( String prince, Object creds) {
        name = prince;
        expirationTime = new Date(System.currentTimeMillis() + timeOut);
    }
    
    /**
     * Returns the name of the caller principal
     */
    public String getPrincipalName()  {
        return name;
    }
    
    /**
     * Compare this SecurityContext with a newly derived One.
     * @return true if both name the same principal and this context has not expired
     */
    public boolean verifySecurityContext( Object other ) {
        if ( !( other instanceof SecurityContext ) ) {
            return false;
        }
        if ( expirationTime == null ||
             System.currentTimeMillis() >= expirationTime.getTime() ) {
            return false;
        }
        String otherName = ((SecurityContext) other).getPrincipalName();
        if ( name == null ) {
            return otherName == null;
        }
        return name.equals( otherName );
    }
    
    public Date getExpirationDate() {
        return expirationTime;
    }
}
