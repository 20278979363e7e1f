package atl.client.gui;

import atl.util.Bug;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import sunw.admin.avm.base.ALIGNMENT;
import sunw.admin.avm.base.Browser;
import sunw.admin.avm.base.BrowserNode;
import sunw.admin.avm.base.Table;

/**
 * Two-column table, 20 and 30 characters wide. Its rows come from a ViewDisplayTableLayout layout taken from the
 * selected browser item or from an observed PhysicalView.
 */
public class ViewDisplayTable extends Table 
    implements Observer, ItemListener
{
  // Constructor
  public ViewDisplayTable()
  {
    super(28);

    super.setNumColumns(2);
    super.setColumnWidthInChars(0, 20, ALIGNMENT.LEFT);
    super.setColumnWidthInChars(1, 30, ALIGNMENT.LEFT);
    super.showColumnDividers(true);
  }

  public void itemStateChanged(ItemEvent e)
  {
    Bug.gui("In ViewDisplayTable.itemStateChanged");

    // On selection, LayoutItem and LayoutBrowserFolder supply the layout, and a null layout clears the table. Other
    // item types leave the rows unchanged.
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      // Call layout() 
      if(e.getItem() instanceof LayoutItem)
      {
        ViewDisplayTableLayout layout = ((LayoutItem) e.getItem()).getLayout();

        if(layout != null)
          layout.doLayout(this);
        else
          clear();
      }
      // Call layout() 
      else if(e.getItem() instanceof LayoutBrowserFolder)
      {
        ViewDisplayTableLayout layout = ((LayoutBrowserFolder) e.getItem()).getLayout();

        if(layout != null)
          layout.doLayout(this);
        else
          clear();
      }

      this.validate();

      return;
    }

    // Deselection clears only when no node is left selected in the browser.
    if (e.getStateChange() == ItemEvent.DESELECTED)
    {
      if (e.getItem() instanceof BrowserNode)
      {
        BrowserNode node = (BrowserNode) e.getItem();
        Browser browser = node.getBrowser();
        Object[] objects = browser.getSelectedObjects();

        Bug.gui("There are " + objects.length + " nodes selected.");

        // Clear the table.
        if (objects.length <= 0)
          clear();
      }
    }
  }

  public void update(Observable o, Object arg)
  {
    Bug.gui("In ViewDisplayTable.update");
	ViewDisplayTableLayout layout;
    // Arguments other than PhysicalView are ignored. A null layout here keeps the current rows rather than
    // clearing them.
    if (arg instanceof PhysicalView)
    {
	  //Call layout()
	  if ((layout = ((PhysicalView)arg).getTableLayout()) != null) 
        layout.doLayout(this);
      this.validate();
    }
    return;
  }
}
