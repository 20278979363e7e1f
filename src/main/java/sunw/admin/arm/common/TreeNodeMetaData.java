package sunw.admin.arm.common;

import jrb.api.ClassMetaData;
import jrb.api.DBRuntimeException;
import jrb.api.PersistentObject;
import jrb.api.ShadowConstructor;
import jrb.common.ClassMetaDataMgr;
import jrb.common.ReadDataRecord;
import jrb.common.WriteDataRecord;

class TreeNodeMetaData extends ClassMetaData
{
    // private constructor called once to initialize the instance
    private TreeNodeMetaData()
    {
        super("sunw.admin.arm.common.TreeNode", null);
    }


    static  ClassMetaData the = ClassMetaDataMgr.the.register(new TreeNodeMetaData());


    // get data record size excluding inherited attributes.
    public int getDataRecordSize() //pure
    {
        return(6);
    }

    public int getArrayDataRecordSize()  //pure
    {
        return(6);
    }


    // get attribute count including inherited attributes.
    public int getAttributeCount() //pure
    {
        return(3);
    }


    // Indexed by class attribute index, gives the name.
    private static final String[]  attr =  {
        
        "children",
        "leafName",
        "fullPath",

    };


    // Indexed by class attribute index, gives the type.
    private static final char[] attrType = {
        'O',
        'T',
        'T',

    };


    public String getAttributeName (int aIndex) //pure
    {
        return(attr[aIndex]);
    }

    public char getAttributeType (int aIndex) //pure
    {
        return(attrType[aIndex]);
    }


    // get declared attribute count
    // excluding attributes inherited from super class.
    public int getDeclaredAttributeCount() //pure
    {
        return(3);
    }

    public String getDeclaredAttributeName(int aIndex) //pure
    {
        return(attr[aIndex]);
    }

    public char getDeclaredAttributeType(int aIndex) //pure
    {
        return(attrType[aIndex]);
    }


    // This class has no static attributes.
    public int getStaticDataRecordSize() //pure
    {
        return(0);
    }

    public int getArrayStaticDataRecordSize() //pure
    {
        return(0);
    }


    public int getStaticAttributeCount() //pure
    {
        return(0);
    }


    private static final String[] staticAttr = {
    };

    private static final char[] staticAttrType = {
    };

    public String getStaticAttributeName (int aIndex) //pure
    {
        return(staticAttr[aIndex]);
    }

    public char getStaticAttributeType (int aIndex) //pure
    {
        return(staticAttrType[aIndex]);
    }


    public void readStatic(ReadDataRecord in) //pure
                    throws DBRuntimeException
    {
        TreeNode.readStatic(in);
    }

    public void loadStaticDataRecord(WriteDataRecord r) //pure
                    throws DBRuntimeException
    {
        TreeNode.loadStaticDataRecord(r);
    }


    public PersistentObject createObject() //pure
    {
        PersistentObject obj = new TreeNode((ShadowConstructor) null);

        return obj;
    }



    public void callPrepareToWrite(PersistentObject obj) //pure
    {
        // everything is initialized by default,
        // nothing to do here
    }



    public void callActivate(PersistentObject obj) //pure
    {
        // everything is initialized by default,
        // nothing to do here
    }
}
