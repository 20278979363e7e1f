/*
 * A named tree node that keeps its children in a persistent vector and is saved to and loaded from
 * the database through the jrb runtime. Tree methods (add, remove, walk) work on that child list,
 * while every persistence call passes this node to CommonRuntime.the. read and loadDataRecord move
 * children, leafName and fullPath in the same order TreeNodeMetaData lists them, so all three must
 * change together. updateTree writes each node that elements() yields back to the store.
 */
package sunw.admin.arm.common;

import java.util.Enumeration;

import jrb.api.ClassMetaData;
import jrb.api.DBRuntimeException;
import jrb.api.GlobalOid;
import jrb.api.Oid;
import jrb.api.PersistentObject;
import jrb.api.ShadowConstructor;
import jrb.common.ClassMetaDataMgr;
import jrb.common.CommonRuntime;
import jrb.common.ReadDataRecord;
import jrb.common.WriteDataRecord;
import jrb.java.util.PersistentVector;

// This class is persistent in the database.
public class TreeNode implements NodeInterface , PersistentObject
{
    // Get the name of the class used to represent me in the database:
    //
    public String  getDBClassName()
    {
        return "sunw.admin.arm.common.DBTreeNode";
    }


	/**
	 * Child nodes, kept in a database-backed vector that loadDataRecord stores as a reference
	 * rather than inline; every child accessor and mutator goes through it.
	 */
	private PersistentVector	children;
	/**
	 * Last name in the node's path; toString and nodeName both return it.
	 */
	private String			leafName;

	/**
	 * No constructor sets this, so it stays null until setTreePath or read assigns it.
	 */
	private String            fullPath;


	public TreeNode()
	{
		super();
		leafName   = new String("*");
		children   = new PersistentVector();
	}

	public TreeNode(String myName)
	{
		super();
		leafName   = myName;
		children   = new PersistentVector();
	}


	/**
	 * For each node that TreeEnum yields, the node's child vector is updated before the node
	 * itself, so the stored node record never points at a vector that has not been written.
	 */
	public void updateTree()
    throws  DBRuntimeException
	{
		Enumeration e = elements();

		while(e.hasMoreElements()){
			TreeNode tn  = (TreeNode)(e.nextElement());

            tn.children.deepUpdate();

            tn.deepUpdate();

			tn.update();
		}
	}



    /**
     * Empty here, so the tn.deepUpdate() step in updateTree has no effect unless a subclass
     * overrides it.
     */
    public void deepUpdate()
    {
        // do nothing
    }

	/**
	 * Builds a string representation of this node.  The node is represented
	 * by the last name in its path.
	 */

	public String toString()
	{
		return leafName;
	}

	/*pure*/
	public String	nodeName()
	{
		return(leafName);
	}

	/*pure*/
	public int	numberChilds()
	{
		return(children.size());
	}

	/*pure*/
	public NodeInterface getChild(int i)
	{
		NodeInterface retval = (NodeInterface)children.elementAt(i);
		return retval;
	}

	/*pure*/
	public boolean isLeaf()
	{
		return(children.isEmpty());
	}

	/*pure*/
	public void addChild(NodeInterface n)
	{
		children.size();
		children.addElement(n);
	}

	/*pure*/
	public void removeSubtree()
	{
		// Clears depth first: for root -> A -> B, A's list (holding B) is emptied before root's
		// list is. Leaf children are skipped because they have nothing to clear; this method
		// itself calls neither delete nor update.
		int siz = numberChilds();
		for (int i=0; i<siz; i++)
		{
			NodeInterface child = getChild(i);
			if (! child.isLeaf())
			{
				child.removeSubtree();
			}
		}
		children.removeAllElements();
	}

	/*pure*/
	public boolean	removeChild(NodeInterface ch)
	{
		NodeInterface kid = null;
		int in = children.indexOf(ch);
		// A node that is not in the list gives false and changes nothing.
		if (in < 0) {
			return false;
		}
		// The child's own subtree is emptied before the child leaves this list.
		ch.removeSubtree();
		children.removeElementAt(in);
		return true;
	}

	/*pure*/
	public boolean isChild(NodeInterface ch)
	{
		return children.contains(ch);
	}

	/**
	 * Equality is by node name only, so two nodes with the same name but different children or
	 * paths compare equal.
	 */
	public boolean equals(Object obj)
	{
		TreeNode tn = (TreeNode)obj;
		String s = tn.nodeName();
		String th = nodeName();
		return s.equals(th);
	}

	public Enumeration elements()
	{
		TreeEnum tenum = new TreeEnum(this);
		return(tenum);
	}


	public void setTreePath(String path)
	{
		fullPath = path;
	}

	public String getTreePath()
	{
		return(fullPath);
	}

	public String dataToString()
	{
		return("");

	}

	public Enumeration getChildren()
	{
		return(children.elements());
	}


    // Persistence support delegated to the runtime:
    // ------------------------------------------------------------
    public PersistentObject  access() throws DBRuntimeException
    {
        CommonRuntime.the.access(this);

        return this;
    }



    public PersistentObject update() throws DBRuntimeException
    {
        CommonRuntime.the.update(this);

        return this;
    }


    public PersistentObject markModify() throws DBRuntimeException
    {
        CommonRuntime.the.markModify(this);

        return this;
    }


    public static void accessStatic() throws DBRuntimeException
    {
        CommonRuntime.the.accessStatic("sunw.admin.arm.common.TreeNode");
    }


    public static void updateStatic() throws DBRuntimeException
    {
        CommonRuntime.the.updateStatic("sunw.admin.arm.common.TreeNode");
    }


    public static void markModifyStatic() throws DBRuntimeException
    {
        CommonRuntime.the.markModifyStatic("sunw.admin.arm.common.TreeNode");
    }


    public void lock() throws DBRuntimeException
    {
        CommonRuntime.the.lock(this);
    }


    public void delete() throws DBRuntimeException
    {
        CommonRuntime.the.delete(this);
    }


    public void release() throws DBRuntimeException
    {
        CommonRuntime.the.release(this);
    }


    public boolean isShadow()
    {
        return CommonRuntime.the.isShadow(this);
    }


    public void read( ReadDataRecord in ) throws DBRuntimeException
    {
        // Reads fields in the exact order loadDataRecord writes them: child-vector reference
        // first, then the two strings.
        children = (PersistentVector) CommonRuntime.the.getRef(in, "jrb.java.util.PersistentVector");
        leafName = in.getString();
        fullPath = in.getString();
    }


    public void loadDataRecord( WriteDataRecord r ) throws DBRuntimeException
    {
        // This order must match read and the attribute order in TreeNodeMetaData.
        CommonRuntime.the.addRef(this, r, children);
        r.addString(leafName);
        r.addString(fullPath);
    }


    public Oid localOid() throws DBRuntimeException
    {
        return CommonRuntime.the.localOid(this);
    }


    public GlobalOid globalOid() throws DBRuntimeException
    {
        return CommonRuntime.the.globalOid(this);
    }


    public String sqlEquals(String alias) throws DBRuntimeException
    {
        return CommonRuntime.the.sqlEquals(this, alias);
    }


    public static void readStatic( ReadDataRecord in ) throws DBRuntimeException
    {
        // NOOP
    }


    public static void loadStaticDataRecord(WriteDataRecord r)
                 throws DBRuntimeException
    {
        if (r == null) {
            return;
        }
    }

    public String getClassName ()
    {
        return("sunw.admin.arm.common.TreeNode");
    }


    public ClassMetaData getClassMetaData() throws DBRuntimeException
    {

        // The shared metadata is sent through ClassMetaDataMgr initialization until it reports
        // adapted; after that it is returned directly. staticGetClassMetaData skips this check.
        if (!TreeNodeMetaData.the.isAdapted()) {
            return(ClassMetaDataMgr.the.getInitialized(TreeNodeMetaData.the));
        }
        else {
            return(TreeNodeMetaData.the);
        }
    }


    public static ClassMetaData staticGetClassMetaData()
    {
        return(TreeNodeMetaData.the);
    }


    /**
     * Used by TreeNodeMetaData.createObject; children and leafName stay null until read fills
     * them.
     */
    protected TreeNode(ShadowConstructor isc)
    {
        // NOOP
    }
}
