/*
 * Abstract panel that puts a header at the top and a display component in the center of a border
 * layout, and paints a black frame selWidth pixels thick while selected. Presses on a Header-type
 * header, and SELECTED events relayed from elsewhere, both become a SELECTED ItemEvent naming this
 * panel, sent to the listeners chained in itemListener. Observer calls go to the private proxy,
 * and deselect is the only selection change that notifies observers.
 */
package sunw.admin.avm.base;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * The ContentManager class is an abstract panel made of a header and a
 * display component.  It can be selected (drawing a black border around
 * itself), keeps a table of commands per menu name, and forwards
 * observer calls to an internal observable proxy.
 *
 * <P>Subclasses of ContentManager will differ in the way in which they
 * carry out filtering, sorting and display of the objects in their
 * represented collection.
 */
public abstract class ContentManager extends InsetPanel implements Selectable, Observer, MouseListener, ItemSelectable, ItemListener {
	private static final String sccs_id = "@(#)ContentManager.java 1.7 97/08/12 SMI";

	private Component header, display;
	private boolean selected = false;
	/**
	 * Frame thickness in pixels; it equals the constructor's 2-pixel insets, so the frame rings
	 * sit in the inset margin.
	 */
	private int selWidth = 2;
	private ObservableProxy obs = new ObservableProxy();
	protected ItemListener itemListener;
	private Hashtable commandTable = new Hashtable();

	public ContentManager() {
		// The layout is set before anything is added, since the additions use North and Center
		// constraints.
		this.setLayout(new BorderLayout());
		setInsets(new Insets(2, 2, 2, 2));
	}

	public ContentManager(Component header) {
		this();
		setHeader(header);
	}

	public ContentManager(String title) {
		this();
		setHeader(new Header(title));
	}

	public ContentManager(String title, Component display) {
		this(title);
		setDisplay(display);
	}

	public Component getHeader() {
		return header;
	}

	public Component getDisplay() {
		return display;
	}

	public void setDisplay(Component newDisplay) {
		if (newDisplay != display) {
			if (display != null) {
				this.remove(display);
			}
			display = newDisplay;
			add("Center", display);
		}
		validate();
	}

	public void setHeader(Component newHeader) {
		if (newHeader != header) {
			if (header != null) {
				this.remove(header);
			}
			header = newHeader;
			add("North", header);
			// Only Header instances get this panel as mouse listener, so other header components
			// never trigger mousePressed.
			if (header instanceof Header) {
				header.addMouseListener(this);
			}
		}
		validate();
	}

	public void select() {
		if (isSelected()) {
			return;
		}
		selected = true;
		repaint();
	}

	public void deselect() {
		if (!isSelected()) {
			return;
		}
		selected = false;
		repaint();
		// Observers receive the string deselect; select and toggleSelection send nothing.
		this.setChanged();
		this.notifyObservers("deselect");
	}

	public boolean isSelected() {
		return selected;
	}

	public void toggleSelection() {
		selected = !selected;
		repaint();
	}

	public Command[] getCommands(String menuName) {
		return (Command[]) commandTable.get(menuName);
	}

	public Command[] setCommands(String menuName, Command newCommandList[]) {
		// A null list removes the entry, as a Hashtable cannot hold null values; either way the
		// previous array, or null, is returned.
		if (newCommandList == null) {
			return (Command[]) commandTable.remove(menuName);
		}
		return (Command[]) commandTable.put(menuName, newCommandList);
	}

	public Object[] getSelectedObjects() {
		if (selected) {
			Object selectables[] = new Object[1];
			selectables[0] = this;
			return selectables;
		}
		return null;
	}

	public void addItemListener(ItemListener l) {
		// The multicaster leaves itemListener null until the first add and returns null after the
		// last removal.
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	abstract public void properties();

	abstract public void filter();

	abstract public void sort();

	abstract public void display();

	public void paint(Graphics g) {
		if (selected) {
			Dimension d = getSize();

			g.setColor(Color.black);
			for (int i = 0; i < selWidth; ++i) {
				// Ring i is inset by i pixels; for a 100 by 60 panel with selWidth 2 it draws 99
				// by 59 at 0,0 and then 97 by 57 at 1,1.
				g.drawRect(i, i, d.width - 2 * i - 1, d.height - 2 * i - 1);
			}
			return;
		}
	}

	public void mousePressed(MouseEvent evt) {
		if (itemListener != null) {
			// The event names this panel as both source and item; the selected flag itself is left
			// unchanged.
			itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED));
		}
	}

	public void mouseClicked(MouseEvent evt) {
		return;
	}

	public void mouseReleased(MouseEvent evt) {
		return;
	}

	public void mouseEntered(MouseEvent evt) {
		return;
	}

	public void mouseExited(MouseEvent evt) {
		return;
	}

	public void itemStateChanged(ItemEvent evt) {
		// Only SELECTED changes pass on, re-issued with this panel as source so listeners see the
		// content manager rather than the inner component.
		if (evt.getStateChange() == ItemEvent.SELECTED && itemListener != null) {
			itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED));
		}
	}

	public void addObserver(Observer obj) {
		obs.addObserver(obj);
	}

	public void deleteObserver(Observer obj) {
		obs.deleteObserver(obj);
	}

	public void notifyObservers() {
		obs.notifyObservers();
	}

	public void notifyObservers(Object arg) {
		obs.notifyObservers(arg);
	}

	public void deleteObservers() {
		obs.deleteObservers();
	}

	public void setChanged() {
		obs.setChanged();
	}

	public void clearChanged() {
		obs.clearChanged();
	}

	abstract public void update(Observable obj, Object arg);

}
