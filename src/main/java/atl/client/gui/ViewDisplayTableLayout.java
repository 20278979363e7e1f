package atl.client.gui;

/**
 * A layout of one library element in the view display table: doLayout fills
 * the table, setLibrary gives it the library state to read (null clears it),
 * getIndex is the element's position in its list of the element map.
 */
public interface ViewDisplayTableLayout extends LibraryInfo {

    public void doLayout(ViewDisplayTable table);

    public void setLibrary(atl.server.service.library.LibraryInfo library);

    public int getIndex();
}
