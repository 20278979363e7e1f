/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.api;

/** What the runtime knows of a persistent class; adapted once the manager has initialized it. */
public abstract class ClassMetaData {
    private final String className;
    private final ClassMetaData superMetaData;
    boolean adapted;

    protected ClassMetaData(String className, ClassMetaData superMetaData) {
        this.className = className;
        this.superMetaData = superMetaData;
    }

    public String getClassName() {
        return className;
    }

    public boolean isAdapted() {
        return adapted;
    }

    /** Called by the manager. */
    public void adapt() {
        adapted = true;
    }
}
