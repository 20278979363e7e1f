/*
 * Stand-in for the jrb object-relational persistence API (that product cannot be had). Written
 * from its callers, sunw.admin.arm.common.Tree, TreeNode and their metadata classes: an
 * in-memory runtime that keeps the record an update writes and reads it back on access.
 */
package jrb.common;

import java.util.Hashtable;
import java.util.IdentityHashMap;

import jrb.api.DBRuntimeException;
import jrb.api.GlobalOid;
import jrb.api.Oid;
import jrb.api.PersistentObject;

/**
 * The runtime: update stores the object's record under its Oid, access reads the stored record
 * back into the object, delete drops it. References between objects are kept as the objects.
 */
public class CommonRuntime {
    public static final CommonRuntime the = new CommonRuntime();
    private final IdentityHashMap oids = new IdentityHashMap();
    private final Hashtable records = new Hashtable();
    private long nextOid = 1;

    public synchronized void access(PersistentObject o) {
        WriteDataRecord rec = (WriteDataRecord) records.get(localOid(o));
        if (rec != null)
            o.read(new ReadDataRecord(rec.values));
    }

    public synchronized void update(PersistentObject o) {
        WriteDataRecord rec = new WriteDataRecord();
        o.loadDataRecord(rec);
        records.put(localOid(o), rec);
    }

    public void markModify(PersistentObject o) {
        update(o);
    }

    public void lock(PersistentObject o) {
    }

    public void release(PersistentObject o) {
    }

    public synchronized void delete(PersistentObject o) {
        if (records.remove(localOid(o)) == null)
            throw new DBRuntimeException("not stored: " + o);
    }

    public boolean isShadow(PersistentObject o) {
        return false;
    }

    public void accessStatic(String className) {
    }

    public void updateStatic(String className) {
    }

    public void markModifyStatic(String className) {
    }

    public synchronized Oid localOid(PersistentObject o) {
        Oid oid = (Oid) oids.get(o);
        if (oid == null)
            oids.put(o, oid = new Oid(nextOid++));
        return oid;
    }

    public GlobalOid globalOid(PersistentObject o) {
        return new GlobalOid("memory", localOid(o));
    }

    public String sqlEquals(PersistentObject o, String field) {
        return field + " = " + localOid(o);
    }

    public Object getRef(ReadDataRecord rec, String className) {
        return rec.getObject();
    }

    public void addRef(PersistentObject o, WriteDataRecord rec, Object ref) {
        rec.addObject(ref);
    }
}
