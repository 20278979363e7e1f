/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.java.util;

import java.util.Enumeration;
import java.util.Vector;

import jrb.common.CommonRuntime;
import jrb.api.PersistentObject;

/** A Vector whose persistent elements deepUpdate stores. */
public class PersistentVector extends Vector {
    public void deepUpdate() {
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof PersistentObject)
                CommonRuntime.the.update((PersistentObject) o);
        }
    }
}
