/*
 * Base type for VecList field lookup errors; both constructors pass an optional resource ID to
 * JMAPIException with no arguments or cause.
 */
package sunw.admin.arm.common;

import sunw.admin.arm.manager.JMAPIException;

public class VecListFieldException extends JMAPIException {
    private static final String sccs_id = "@(#)VecListFieldException.java 1.12 97/09/03 EXM";

      public VecListFieldException() {
          super((String) null, (Object[]) null, (Throwable) null);
      }

      public VecListFieldException(String resourceID) {
          super(resourceID, (Object[]) null, (Throwable) null);
      }
  }
