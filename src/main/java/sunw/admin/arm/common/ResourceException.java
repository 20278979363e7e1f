package sunw.admin.arm.common;

import sunw.admin.arm.manager.JMAPIException;

/**
 * A subclass of JMAPIException for resource management
 * 
 */
public class ResourceException extends JMAPIException {
	
  private static final String sccs_id = 
      "@(#)ResourceException.java 1.3 97/07/17 SMI";

  public ResourceException(String s) {
    super(s);
  } 
}
