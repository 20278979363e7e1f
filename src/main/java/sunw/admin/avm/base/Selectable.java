package sunw.admin.avm.base;

/**
 * Interface for objects that can be selected and that offer commands.
 */

public interface Selectable extends AvmResourceNames {

    /**
     * These ids are looked up through AvmResource when the interface is initialized, so callers
     * must pass these constants rather than literal text; getCommands implementations compare ids
     * with equals.
     */
    static final String SELECTED_COMMANDS = AvmResource.getString("selected");
    static final String CREATE_COMMANDS = AvmResource.getString("create");
    static final String VIEW_COMMANDS = AvmResource.getString("view");

  /**
   * Selects the object.
   */
    void select();

  /**
   * Deselects the object.
   */
    void deselect();

  /**
   * Returns a value to indicate whether the object is selected. 
   *
   * @return true if selected
   */
    boolean isSelected();

  /**
   * Toggles the object's selection state.
   */
    void toggleSelection();

  /**
   * Returns the commands which operate on this object.
   *
   * @param id a command ID
   * @return the commands for the given ID
   */
    Command[] getCommands(String id);

  /**
   * Sets the commands which operate on this object.
   */
    Command[] setCommands(String id, Command[] commands);
}
