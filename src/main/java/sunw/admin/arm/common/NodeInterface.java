package sunw.admin.arm.common;

import java.util.Enumeration;

/*
 * NodeInterface
 *     This interface is used to support the implementation of the TreeInterface. It is
 * meant to encapsulate a tree like object. Each node meant to contain actual data needs
 * to derive from this interface.  
 */
public interface NodeInterface  {
  /**
   * Return the name of this node.
   * @return Node's name.
   */
  public String toString();

  public String getTreePath();

  public void setTreePath( String path );
  /**
   * Return the name of this node.
   * @return Node's name.
   */
  public String nodeName( );
  /**
   * Return the number of subnodes of this node.  Returns 0 if there are no subnodes.
   * @return Number of subnodes.
   */
  public int numberChilds( );
  /**
   * Return the subnode specified by a relative node number
   * @return subnode (null if none are available)
   */
  public NodeInterface getChild( int index );

  /**
   * Return if this node is a leaf node (no subnodes).
   */
  public boolean isLeaf();

  /**
   * Add a child to the current node.
   */
  public void addChild( NodeInterface child );

  /**
   * Remove this node and its subtree.
   */
  public void removeSubtree( ) ;
  /**
   * Remove a subnode from this node.
   */
  public boolean removeChild( NodeInterface child ) ;
  /**
   * Is the node in question a child of this node.
   */
  public boolean isChild( NodeInterface child );

  /**
   * Check for the equality of two nodes.
   * @return true if nodes are equal
   */
  public boolean equals( Object obj );
  /**
   * Return an enumeration of all subnodes.
   */
  public Enumeration elements( );
  /**
   * Return an enumeration of all subnodes.
   */
  public Enumeration getChildren( );
  public String dataToString( );
}
