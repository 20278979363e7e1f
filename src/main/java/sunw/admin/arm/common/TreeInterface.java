package sunw.admin.arm.common;

/*
 * An interface to any 'Tree'.
 */

public interface TreeInterface {
	
	/**
	 * Returns the root node.
	 */
	public NodeInterface getRoot();
 
	/**
     * Sets the root node.
     */
    public void setRoot(NodeInterface n);

	/**
	 * Find the parent node of the specified child node.
	 */
	public NodeInterface findParent(NodeInterface srcNode, NodeInterface childNode);

	/**
	 * Add a node to the tree.
	 */
	public void addNode(NodeInterface parentNode, NodeInterface childNode);

	/**
	 * Remove a branch from the tree
	 */
	public void removeBranch(NodeInterface srcNode);

	/**
	 * printTree, prints out the nodes of the tree.
	 */
	public void printTree();
    
    /**
     * printSubnodes, prints out the subnodes of the given node.
     */
	public void printSubnodes(NodeInterface n, int ident);

	/*
	 * set the node seperator string
	 */
	public void setSeperator(String aString);

	/*
	 * return the node seperator string
	 */
	public String  getSeperator();

	/*
	 * set the root node name
	 */
	public void setRootName(String aString);

	/*
	 * return the root node name
	 */
	public String  getRootName();
    
	/*
	 * set the root branch
	 */
	public void setRootBranch(String aString);

	/*
	 * return the root branch
	 */
	public String getRootBranch();

}
