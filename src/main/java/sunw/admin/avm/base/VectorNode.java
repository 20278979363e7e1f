/*
 * Keeps a folder's child nodes in order in a Vector, with the parent link set from outside. Every
 * operation delegates to the Vector, so ordering, equals-based lookup and the exceptions thrown
 * come from it. append and insertAt do not set the child's parent; callers link it with setParent.
 */
package sunw.admin.avm.base;

import java.util.Enumeration;
import java.util.Vector;

public class VectorNode implements FolderNode {

    private static final String sccs_id = "@(#)VectorNode.java 1.11 97/08/12 SMI";
    private FolderNode parent = null;
    private Vector children = null;

    public VectorNode() {
        children = new Vector();
    }

    public void setParent(FolderNode p) {
        parent = p;
    }

    public FolderNode getParent() {
        return parent;
    }

    public int numChildren() {
        return children.size();
    }

    public boolean isEmpty() {
        return children.isEmpty();
    }

    public int indexOf(Node n) {
        return children.indexOf(n);
    }

    public boolean contains(Node n) {
        return children.contains(n);
    }

    public boolean remove(Node n) {
        // Removes only the first equal element and returns false when none is found.
        return children.removeElement(n);
    }

    public void removeAllNodes() {
        children.removeAllElements();
    }

    public Enumeration elements() {
        return children.elements();
    }

    public Node first() {
        // Throws NoSuchElementException when there are no children, as does last.
        return (Node) children.firstElement();
    }

    public Node last() {
        return (Node) children.lastElement();
    }

    public Node nodeAt(int index) {
        return (Node) children.elementAt(index);
    }

    public void insertAt(Node n, int index)
        throws ArrayIndexOutOfBoundsException {
        // index may run from 0 to numChildren() inclusive; outside that range the Vector throws.
        children.insertElementAt(n, index);
    }

    public void append(Node n) {
        children.addElement(n);
    }

    public String toString() {
        // Uses the singular wording only for exactly one child, so zero reads "0 subnodes".
        if (numChildren() == 1) {
            return getClass().getName() + " has 1 subnode";
        } else {
            return getClass().getName() + " has " + numChildren() +
                                " subnodes";
        }
    }

    public void printSubnodes() {
        printSubnodes(this, 2);
    }

    private void printSubnodes(Node n, int level) {
        // Indents two spaces per level; the root starts at level 2, so it gets four spaces and its
        // children six.
        for (int i = 0; i < level; i++) System.out.print("  ");
        System.out.println(n.toString());
        if (n instanceof FolderNode) {
            Enumeration e = ((FolderNode)n).elements();
            while (e.hasMoreElements()) printSubnodes((Node)e.nextElement(), level+1);
        }
    }
}
