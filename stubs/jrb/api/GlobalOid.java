/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.api;

/** The identity of a persistent object across databases: its database and its Oid. */
public class GlobalOid {
    private final String database;
    private final Oid oid;

    public GlobalOid(String database, Oid oid) {
        this.database = database;
        this.oid = oid;
    }

    public String toString() {
        return database + ":" + oid;
    }
}
