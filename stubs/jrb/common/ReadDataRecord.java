/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.common;

import java.util.Vector;

/** A stored record, read field by field in the order it was written. */
public class ReadDataRecord {
    private final Vector values;
    private int next;

    ReadDataRecord(Vector values) {
        this.values = values;
    }

    public String getString() {
        return (String) values.elementAt(next++);
    }

    Object getObject() {
        return values.elementAt(next++);
    }
}
