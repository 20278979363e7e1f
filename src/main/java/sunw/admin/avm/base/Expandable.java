package sunw.admin.avm.base;

/**
 * Something that can be expanded to show its contents and collapsed to hide them.
 */
public interface Expandable {
    public void expand();
    public void collapse();
    public boolean isExpanded();
    public boolean isCollapsed();
}
