/*
 * Describes Tree to the jrb persistence runtime. A single instance is registered with
 * ClassMetaDataMgr when the class loads and is kept in the field the, which Tree.getClassMetaData
 * returns. It lists Tree's three persisted String fields and creates empty Trees for the runtime
 * to fill.
 */
package sunw.admin.arm.common;

import jrb.api.ClassMetaData;
import jrb.api.DBRuntimeException;
import jrb.api.PersistentObject;
import jrb.api.ShadowConstructor;
import jrb.common.ClassMetaDataMgr;
import jrb.common.ReadDataRecord;
import jrb.common.WriteDataRecord;

class TreeMetaData extends ClassMetaData {   
	
    static ClassMetaData the = 
		ClassMetaDataMgr.the.register(new TreeMetaData());
			
	private TreeMetaData() {
		super("sunw.admin.arm.common.Tree", null);
	}

	public int getDataRecordSize() {
		return 5;
	}

	public int getArrayDataRecordSize() {
		return 5;
	}
	
	public int getStaticDataRecordSize() {
		return 0;
	}
	
	public int getArrayStaticDataRecordSize() {
		return 0;
	}
	
	public void readStatic(ReadDataRecord rec) throws DBRuntimeException {
		Tree.readStatic(rec);
	}
	
	public void loadStaticDataRecord(WriteDataRecord postponeStaticRecord)
												 throws DBRuntimeException {
		Tree.loadStaticDataRecord(postponeStaticRecord);
	}
	public PersistentObject createObject() {
		// The shadow constructor leaves all fields null; Tree.read then fills them in.
		return (new Tree((ShadowConstructor) null));
	}

	/**
	 * The order matches Tree.read and Tree.loadDataRecord, and the counts of 3 below must match
	 * these arrays; an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] attr = { "nodeSeperator", "rootName", "rootBranch" }; 
	private static final char[] attrType = { 'T', 'T', 'T' }; 

    public int getAttributeCount() {
        return 3;
    }

    public String getAttributeName(int i) {
        return attr[i];
    }

    public char getAttributeType(int i) {
        return attrType[i];
    }

    public int getDeclaredAttributeCount() {
        return 3;
    }

    public String getDeclaredAttributeName(int i) {
        return attr[i];
    }

    public char getDeclaredAttributeType(int i) {
        return attrType[i];
    }

	/**
	 * Tree has no static persisted fields, so any index into these empty arrays throws.
	 */
	private static final String[] staticAttr = { }; 
	private static final char[] staticAttrType = { }; 

    public int getStaticAttributeCount() {
        return 0;
    }

    public String getStaticAttributeName(int i) {
        return staticAttr[i];
    }

    public char getStaticAttributeType(int i) {
        return staticAttrType[i];
    }

    public void callActivate(PersistentObject obj) { }
    public void callPrepareToWrite(PersistentObject obj) { }
}
