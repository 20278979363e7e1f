/*
 * Builds and walks trees whose structure lives entirely in NodeInterface objects; the class itself
 * keeps only a separator, a root name and a root branch string. Adding a node links it to its
 * parent and sets its tree path from the parent's path. findParent searches depth-first, and
 * removeBranch and printTree start from getRoot(), which in this class returns null.
 */
package sunw.admin.arm.common;

import java.io.Serializable;
import java.util.Enumeration;

/* 
 * SerializableTree
 *   The SerializableTree class provides a simple tree implementation.
 */
public class SerializableTree implements Serializable, TreeInterface {

  private String nodeSeperator;
  private String rootName;
  private String rootBranch;

  /**
   * Example: for root A with child B whose child is C, findParent(A, C) fails the isChild test at
   * A, recurses into B and returns B; a node equal to the start node, or any leaf, yields null.
   */
  public NodeInterface findParent( NodeInterface currentNode,
                                   NodeInterface nodeInQuestion ) {
    
    if( currentNode.equals(nodeInQuestion) ) {
      return null;
    }

    if( currentNode.isLeaf() ) {
      return null;
    }

    if( currentNode.isChild( nodeInQuestion ) )  {
      return( currentNode );
    }

    NodeInterface nodetoReturn = null;
    int childCount = currentNode.numberChilds();
    int i = 0; 
    // Children are tried in index order and the search stops at the first non-null parent found.
    while( nodetoReturn ==null && i < childCount ) {
      nodetoReturn = findParent( currentNode.getChild(i), nodeInQuestion );
      i++;
    }
    return( nodetoReturn );
  } 

  public NodeInterface getRoot( ) {
    return( (NodeInterface) null );
  }
  public void setRoot( NodeInterface nodetoReturn ) {
    return;
  }
  public void setSeperator( String name ) {
    nodeSeperator = name;
  }
  public String getSeperator( ) {
    return ( nodeSeperator );
  }
  public void setRootName( String name ) {
    rootName= name;
  }
  public String getRootName( ) {
    return ( rootName );
  }
  public void setRootBranch( String name ) {
    rootBranch = name;
  }
  public String getRootBranch( ) {
    return ( rootBranch );
  }
  public void addNode( NodeInterface parentNode,
                       NodeInterface subNode )  {
    parentNode.addChild( subNode );
    // With parent path "/root", separator "/" and name "x" the new path is "/root/x"; only the
    // added node is updated, not nodes already below it.
    subNode.setTreePath( parentNode.getTreePath() + getSeperator() + subNode.nodeName() );
  }

  public void removeBranch( NodeInterface topNode ) {
    // The root is emptied rather than detached; any other node is unlinked from its parent, and
    // nothing happens if no parent is found.
    if(  getRoot().equals( topNode ) ) {
      getRoot().removeSubtree(); 
    } else {
      NodeInterface parent = findParent( getRoot(), topNode );
      if ( parent != null )
        parent.removeChild( topNode );
    }       
  }

  public void printTree( ) {
    printSubnodes( getRoot(), 2 ); 
  }
  public void printSubnodes( NodeInterface currentNode,
                             int depth ) {
    // Each level adds two spaces; printTree starts at depth 2, so the root line is indented four
    // spaces.
    for( int i = 0; i < depth; i++ )
      System.out.print( "  " );
      System.out.println( (currentNode.toString() + 
                                    currentNode.dataToString() ) );
      if( currentNode instanceof NodeInterface )  {
        Enumeration children = currentNode.getChildren();
        while( children.hasMoreElements() ) {
          printSubnodes(((NodeInterface)children.nextElement() ), depth +1 );
        }  
      }
  }
}
