package sunw.admin.arm.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

// A serializable tree node. Each node has a leaf name, a list of
// children and the full path of the node in its tree.
public class SerializableTreeNode implements NodeInterface, Serializable {
  // Leaf name.
  private String leafName;
  // A list of children for this node.
	private Vector    children;
  // The full pathname for this node.
	private String	  fullPath;
   
	///////////////////////////////////////////////////////////////////////
	/////////////////////////// Constructors //////////////////////////////
	///////////////////////////////////////////////////////////////////////
	public SerializableTreeNode() {
		super();
    // When the root node is created, it is always called *.
		leafName = new String("*");
		children = new Vector();
	}

	/**
	 * The name is kept as given; the path stays null until setTreePath is called.
	 */
	public SerializableTreeNode(String name) {
		super();
		leafName = name;
		children = new Vector();
	}

  // A stub method that doesn't do anything for this class, but is needed
  // by subclasses.
  public void updateTree() throws Exception {
    elements();
  }
  ///////////////////////////////////////////////////////////////////////
  /////////////////////////// Accessor methods //////////////////////////
  ///////////////////////////////////////////////////////////////////////
	public String toString() {
		return leafName;
	}

	public String nodeName() { 
		return leafName; 
	}

	public int numberChilds() { 
		return children.size(); 
	}

	public NodeInterface getChild(int i) {	
		return (NodeInterface) children.elementAt(i);
	}

	/**
	 * A node without children counts as a leaf, so every new node starts as one.
	 */
	public boolean isLeaf() {
		return children.isEmpty();
	}

	public void addChild(NodeInterface child) {	
		int size = children.size();
		children.addElement(child);
	}

	/**
	 * Descendants are cleared first, so every node below loses its children, not only this one.
	 */
	public void removeSubtree() {
    NodeInterface child = null;
		for (int i = 0; (i < numberChilds()); i++) {
			child = getChild(i);
			if (!child.isLeaf())
				child.removeSubtree();
		}	
		children.removeAllElements();
	}

	/**
	 * Lookup goes through equals, so the first child with the same name matches; with no match
	 * nothing changes and false is returned.
	 */
	public boolean removeChild(NodeInterface node) {
    NodeInterface n = null;
		int nodeIndex = children.indexOf(node);
		if (nodeIndex < 0)
			return false;
		else {
			node.removeSubtree();
			children.removeElementAt(nodeIndex);
			return true;
		}
	}

	public boolean isChild(NodeInterface node) {
		return children.contains(node);
	}

	public boolean equals(Object obj) {
		return ((SerializableTreeNode)obj).nodeName().equals(nodeName());
	}

	/**
	 * Walks the subtree in post-order through TreeEnum, ending with this node.
	 */
	public Enumeration elements() {
		return new TreeEnum(this);
	}

  public void setTreePath(String full) {
    fullPath = full;
  }
  // full tree path
  public String getTreePath() {
    return fullPath;
  }

	/**
	 * Empty here, so printSubnodes shows only the name.
	 */
	public String dataToString() {
		return "";
	}

  public Enumeration getChildren() {
    return children.elements();
  }

}
