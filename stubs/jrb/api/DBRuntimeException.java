/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.api;

public class DBRuntimeException extends RuntimeException {
    public DBRuntimeException(String message) {
        super(message);
    }
}
