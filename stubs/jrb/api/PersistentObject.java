/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.api;

import jrb.common.ReadDataRecord;
import jrb.common.WriteDataRecord;

/** An object the runtime stores: it writes its fields to a record and reads them back. */
public interface PersistentObject {
    void read(ReadDataRecord rec) throws DBRuntimeException;
    void loadDataRecord(WriteDataRecord rec) throws DBRuntimeException;
}
