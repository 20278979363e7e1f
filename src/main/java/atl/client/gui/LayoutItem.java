package atl.client.gui;

import java.awt.Image;

import sunw.admin.avm.base.Browser;
import sunw.admin.avm.base.BrowserItem;

/**
 * <b>Layout Item</b><br>
 *
 */
public class LayoutItem extends BrowserItem
{
  /**
   * ViewDisplayTable runs this layout when the item is selected. A null layout makes the table
   * clear.
   */
  private ViewDisplayTableLayout layout;
  
  /**
   * A method to get the layout for the LayoutItem
   */
  public ViewDisplayTableLayout getLayout()
  {
    return layout;
  }

  /**
   * A method to set the layout for the LayoutItem
   */
  public void setLayout(ViewDisplayTableLayout layout)
  {
    this.layout = layout;
  }

  /**
   * Constructor
   */
  public LayoutItem(Browser parent, String text)
  { 
    super(parent, text);
  }

  /**
   * Constructor with icon
   */
  public LayoutItem(Browser parent, String text, Image icon)
  {
    super(parent, text, icon);
  }
}
