/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.common;

import java.util.Vector;

/** A record being written, field by field. */
public class WriteDataRecord {
    final Vector values = new Vector();

    public void addString(String s) {
        values.addElement(s);
    }

    void addObject(Object o) {
        values.addElement(o);
    }
}
