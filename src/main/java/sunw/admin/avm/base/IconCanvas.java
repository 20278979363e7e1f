/*
 * Panel holding only Icon components in a three-row grid, with its selection kept in a Selector
 * that starts as SingleSelector. The canvas listens to every icon it adds, and the icon's
 * requested state is routed to select or deselect. Those methods update the selector and notify
 * the canvas's own listeners, with the canvas as source and the icon as item.
 */
package sunw.admin.avm.base;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class IconCanvas extends Panel implements ItemSelectable, ItemListener, AvmResourceNames {
	private static final String sccs_id = "@(#)IconCanvas.java 1.11 97/09/18 SMI";
	private Selector selector= new SingleSelector();

	private ItemListener itemListener;
	public IconCanvas() {
		setLayout(new GridLayout(3,0));
	}

	public Component add(Component icon) {
		// Only this add overload checks the type: any non-Icon throws IllegalArgumentException.
		if(icon instanceof Icon == false)
			throw new IllegalArgumentException(AvmResource.getString("illegal component"));

		((Icon)icon).addItemListener(this);
		return super.add(icon);
	}

	public Object[] getSelectedObjects() {
		Vector v = selector.getSelected();
		Object[] ret = new Object[v.size()];
		v.copyInto(ret);
		return ret;
	}

	public void addItemListener(ItemListener l) {
            itemListener = AWTEventMulticaster.add(itemListener, l);
    	}

	public void removeItemListener(ItemListener l) {
            itemListener = AWTEventMulticaster.remove(itemListener, l);
    	}

	public void select(Icon icon) {
		// An already-selected icon causes no selector call and no event, so SELECTED is not
		// reported twice.
		if (icon.isSelected())
			return;
		selector.select(icon);
		if (itemListener != null)
			itemListener.itemStateChanged(new ItemEvent(
			    this,
			    ItemEvent.ITEM_FIRST,
			    (Object)icon,
			    ItemEvent.SELECTED));
	}
	
	public void deselect(Icon icon) {
		if (icon.isSelected()) {
			selector.deselect(icon);
			if (itemListener != null)
				itemListener.itemStateChanged(new ItemEvent(
				    this,
				    ItemEvent.ITEM_FIRST,
				    (Object)icon,
				    ItemEvent.DESELECTED));
		}
	}

	public void deselectAll() {
		// Listeners get a DESELECTED event for each selected object before the selector is
		// cleared. With no listener, the selection is simply cleared.
		if (itemListener != null) {
			Object[] selected = getSelectedObjects();
			for (int i = 0; i < selected.length; i++)
				itemListener.itemStateChanged(new ItemEvent(
				    this,
				    ItemEvent.ITEM_FIRST,
				    selected[i],
				    ItemEvent.DESELECTED));
		}
		selector.deselectAll();
	}

	public Vector getSelected() {
		return selector.getSelected();
	}
	public Selector getSelector() { return selector; }

	public void setSelector(Selector s) { 
		// The old selector is cleared without events before it is replaced, and the new selector's
		// existing selection is kept as it is.
		selector.deselectAll();
		selector = s;
	}

	public void paint(Graphics g) {
	}

	public void update(Graphics g) { paint(g); }

	public void itemStateChanged(ItemEvent e) {
		// The event source is cast to Icon, so an event from any other source throws
		// ClassCastException.
		Icon i = (Icon)e.getSource();
		int stateChange = e.getStateChange();
		if (stateChange == ItemEvent.SELECTED)
			select(i);
		else if (stateChange == ItemEvent.DESELECTED)
			deselect(i);
	}
}
