/*
 * Extends Node with ordered, index-based access to child nodes, so a folder is itself a node that
 * another folder can hold.
 */
package sunw.admin.avm.base;

import java.util.Enumeration;

/**
 * A node that holds other nodes in order.
 */
public interface FolderNode extends Node {
    public int numChildren();
    public boolean isEmpty();
    public int indexOf(Node n);
    public boolean contains(Node n);
    public boolean remove(Node n);
    public void removeAllNodes();
    public Enumeration elements();
    public Node first();
    public Node last();
    public Node nodeAt(int index);
    public void insertAt(Node n, int index);
    public void append(Node n);
}
