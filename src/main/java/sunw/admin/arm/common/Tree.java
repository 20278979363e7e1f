package sunw.admin.arm.common;

import java.io.Serializable;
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

/**
 * This class holds only the separator, root name and root branch, which are also its persisted
 * fields; getRoot returns null and setRoot ignores its argument.
 */
public class Tree implements
	Serializable, TreeInterface, PersistentObject
{
	public String  getDBClassName(){
		return  ("sunw.admin.arm.common.DBTree");
	}
  /*
   * The root branch of the tree.
   */
  private String rootBranch;
  /*
   * The seperator string that we use to link parent/child in the tree
   * (list of like this - A.JAVA.JLM.APPS)
   */
  private String nodeSeperator;
  /*
   * The title that we give to the root branch of the tree.
   */
  private String rootName;

	public Tree() {
		super();
	}
	/**
	 * Find a parent node of the given child node.
	 */
	public NodeInterface findParent(NodeInterface srcNode, NodeInterface childNode) {
		// Nodes match through equals and isChild, which for SerializableTreeNode compare names
		// only, so the first node in depth-first order holding a child of that name is returned.
		int i, numChilds = 0;
		NodeInterface retVal = null, node = null;
		
		// A node is not its own parent, and a leaf has no children to search, so both give null.
		if ((srcNode.equals(childNode)) || (srcNode.isLeaf()))
			return null;
		else if (srcNode.isChild(childNode))
			return srcNode;
		else {
			numChilds = srcNode.numberChilds();
			i = 0;	
			// Stops at the first subtree that finds a parent.
			while ((retVal == null) && (i < numChilds)) {
				node = srcNode.getChild(i);
				retVal = findParent(node, childNode);
				i = i + 1;
			}
			return retVal;
		}
	}

	/**
	 * Returns the root node as returned from the tree.
	 */
	public NodeInterface getRoot() { 
		return null; 
	}

	/**
	 * Sets the root node as returned from the tree.
	 */
	public void setRoot(NodeInterface n) { }

	/*
	 * set the node seperator string
	 */
	public void setSeperator(String aString) {
		nodeSeperator = aString;
	}

	/*
	 * return the node seperator string
	 */
	public String getSeperator() {	
		return nodeSeperator;
	}

	/*
	 * set the root node name
	 */
	public void setRootName(String aString) {
		rootName = aString;
	}

	/*
	 * return the root node name
	 */
	public String getRootName() {	
		return rootName;
	}

	/*
	 * set the root branch
	 */
	public void setRootBranch(String aString) {
		rootBranch = aString;
	}

	/*
	 * return the root branch
	 */
	public String getRootBranch() {	
		return rootBranch;
	}

	/**
	 * Add a node to the parent node.
	 */
	public void addNode(NodeInterface parentNode, NodeInterface childNode) {	
		// The child's path becomes the parent's path, the separator and its name. For example,
		// "APPS" under "A.JAVA" with "." gives "A.JAVA.APPS".
		parentNode.addChild(childNode);
    childNode.setTreePath(parentNode.getTreePath() + getSeperator() + childNode.nodeName());		
	}

	/**
	 * The root itself stays and only loses its children; a node not found under the root is left
	 * alone.
	 */
	public void removeBranch(NodeInterface node) {
		NodeInterface n = null;
		if (getRoot().equals(node)) {
			getRoot().removeSubtree();
		} else {
			n = findParent(getRoot(), node);
			if (n != null)
				n.removeChild(node);
		}
	}

	public void printTree()
	{
		// Starting at indent 2 puts the root four spaces in.
		printSubnodes(getRoot(), 2);
	}

  public void printSubnodes(NodeInterface n, int ident)
	{
    // Two spaces for each level of indent.
    for (int i = 0; (i < ident); i++)
			System.out.print("  ");

		System.out.println(n.toString() + n.dataToString());

    if (n instanceof NodeInterface) {
      Enumeration children = n.getChildren();
      while (children.hasMoreElements()) {
        NodeInterface f = (NodeInterface) children.nextElement();
        printSubnodes(f, ident + 1);
      }
    }
	}
/**
 * These persistence methods delegate to CommonRuntime.the and return this.
 */
public PersistentObject access() throws DBRuntimeException { 
    CommonRuntime.the.access(this);
    return this;
	}
	
    public PersistentObject update() throws DBRuntimeException { 
      CommonRuntime.the.update(this);
      return this;
	}
	
    public PersistentObject markModify() throws DBRuntimeException { 
      CommonRuntime.the.markModify(this);
      return this;
	}
	
    public static void accessStatic () throws DBRuntimeException {
      CommonRuntime.the.accessStatic ("sunw.admin.arm.common.Tree");
	}
	
    public static void updateStatic () throws DBRuntimeException {
      CommonRuntime.the.updateStatic ("sunw.admin.arm.common.Tree");
	}
	
    public static void markModifyStatic () throws DBRuntimeException {
      CommonRuntime.the.markModifyStatic ("sunw.admin.arm.common.Tree");
	}
	
    public void lock() throws DBRuntimeException {
      CommonRuntime.the.lock(this);
	}
	
    public void delete () throws DBRuntimeException {
      CommonRuntime.the.delete(this);
	}
	
    public void release() throws DBRuntimeException {
      CommonRuntime.the.release(this);
	}
public boolean isShadow() {
	return CommonRuntime.the.isShadow(this);
}

/**
 * Fields are read in the order loadDataRecord writes them and TreeMetaData lists them, so all
 * three must change together.
 */
public void read (ReadDataRecord rec) throws DBRuntimeException {
nodeSeperator = rec.getString();
rootName = rec.getString();
rootBranch = rec.getString();
}


    public void loadDataRecord(WriteDataRecord rec) throws DBRuntimeException {
rec.addString(nodeSeperator);
rec.addString(rootName);
rec.addString(rootBranch);
}
	
    public Oid localOid () throws DBRuntimeException {
      return(CommonRuntime.the.localOid (this));
	}

    public GlobalOid globalOid () throws DBRuntimeException {
      return(CommonRuntime.the.globalOid (this));
	}
	
    public String sqlEquals(String fldName) throws DBRuntimeException {
      return(CommonRuntime.the.sqlEquals (this, fldName));
	}
	
/**
 * Tree has no static persisted fields, so there is nothing to read.
 */
public static void readStatic(ReadDataRecord rec)  throws DBRuntimeException {

}

public static void loadStaticDataRecord(WriteDataRecord postponedStaticRecord)  throws DBRuntimeException {
  if (postponedStaticRecord == null) return;
}

public String getClassName(){
	return ("sunw.admin.arm.common.Tree");
	}
	/**
	 * Until the metadata is adapted, the manager initializes it before it is returned.
	 */
	public ClassMetaData getClassMetaData() 
			throws DBRuntimeException {
		if (!TreeMetaData.the.isAdapted()) {
		return ClassMetaDataMgr.the.getInitialized(TreeMetaData.the);
		}
		else 
			return TreeMetaData.the;
	}

	public static ClassMetaData staticGetClassMetaData() {
		return TreeMetaData.the;
	}
	
	/**
	 * Used by TreeMetaData.createObject; fields stay null until read fills them.
	 */
	protected Tree(ShadowConstructor sc) { }
}
