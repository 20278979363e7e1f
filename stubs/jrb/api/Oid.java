/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.api;

/** The identity of a persistent object within its database. */
public class Oid {
    private final long id;

    public Oid(long id) {
        this.id = id;
    }

    public boolean equals(Object o) {
        return o instanceof Oid && ((Oid) o).id == id;
    }

    public int hashCode() {
        return (int) id;
    }

    public String toString() {
        return String.valueOf(id);
    }
}
