package sunw.admin.avm.help;

import sunw.admin.arm.manager.JMAPIException;
import sunw.admin.avm.base.AvmResourceNames;

/**
 * Thrown when something goes wrong with Avm help.
 */

public class HelpException extends JMAPIException implements AvmResourceNames {

  private static final String sccs_id = "@(#)HelpException.java 1.4 97/09/03 SMI";

  /**
   * Generate a HelpException with the specified mesage and objects.
   *
   * @param format Template string that describes the error.
   * @param object Object that caused the exception.
   */
  public HelpException(String format, Object object) {
    super(format, (Object[])null, (Throwable)null);
    setMessageObjects(new Object[] { object });
  }
}
