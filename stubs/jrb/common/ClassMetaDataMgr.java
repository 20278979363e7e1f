/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.common;

import java.util.Hashtable;

import jrb.api.ClassMetaData;

/** Keeps the metadata of each persistent class by class name. */
public class ClassMetaDataMgr {
    public static final ClassMetaDataMgr the = new ClassMetaDataMgr();
    private final Hashtable registered = new Hashtable();

    public ClassMetaData register(ClassMetaData md) {
        registered.put(md.getClassName(), md);
        return md;
    }

    public ClassMetaData getInitialized(ClassMetaData md) {
        md.adapt();
        return md;
    }
}
