package sunw.admin.avm.base;

/**
 * A node of a tree, which knows the folder it is in.
 */
public interface Node {
    public void setParent(FolderNode p);
    public FolderNode getParent();
}
