package atl.client.gui;

/**
 * The owner of the sort order and display columns dialogs: the content manager
 * whose preferences and selection are updated after the dialog changes its pipe.
 */
public interface TablePrefsOwner {

    public void updateViewPrefs();

    public void updateSortPrefs();

    public void refreshSelection();
}
