package sunw.admin.avm.base;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

public class IconViewer extends ContentManagerViewer implements ItemListener {
	private static final String sccs_id = "@(#)IconViewer.java 1.5 97/08/12 SMI";
	private ScrollPane scrollpane;
	private IconCanvas canvas;
	private Image iconImage;
	private int iconLabelColumn;
	private int iconSpacing;

	public IconViewer(Image iconImage){
		this.iconImage = iconImage;
		scrollpane = new ScrollPane();
		scrollpane.add(canvas = new IconCanvas());
		canvas.addItemListener(this);
		add("Center", scrollpane);
	}

	public IconCanvas getIconCanvas(){
		return canvas;
	}

	public void setIconCanvas(IconCanvas ic){
		scrollpane.add(canvas = ic);
		canvas.addItemListener(this);
	}

	public Image getIconImage(){
		return iconImage;
	}

	public void setIconImage(Image icon){
		iconImage = icon;
	}

	public int getIconLabelColumn(){
		return iconLabelColumn;
	}

	public void setIconLabelColumn(int col){
		iconLabelColumn = col;
	}

	public int getIconSpacing(){
		return iconSpacing;
	}

	public void setIconSpacing(int spacing){
		iconSpacing = spacing;
		canvas.setLayout(iconLayout());
	}

	public Object[] getSelectedObjects(){
		return canvas.getSelectedObjects();
	}

	/*
	 * Viewer interface. Update the display
	 * @param	observ		not used
	 * @param	arg		Object used to update canvas. If
	 *				the object is a TableData then we
	 *				rebuild the display, and if it is
	 *				the String "deselect" then all
	 *				icons are deselected.
	 */
	public synchronized void update(Observable observ, Object arg){
		/*
		 * Check for a String specifying that the Selectable has been
		 * deselected.
		 */
		if(arg instanceof String &&
		    ((String) arg).equals("deselect")) {
			canvas.deselectAll();
		} else if(arg instanceof TableData){
			TableData data = (TableData) arg;
			/* remove the components */
			canvas.setLayout(null);
			canvas.removeAll();
			/*
			 * Reconstruct the Icons from the data
			 */
			for(Enumeration e = data.elements(); e.hasMoreElements();){
				Vector v = (Vector) e.nextElement();
				// Each row is a Vector, and the icon label comes from column iconLabelColumn.
				String s = (String) v.elementAt(iconLabelColumn);
				canvas.add(new Icon(iconImage, s));
			}
			canvas.setLayout(iconLayout());
			// Invalidating up through the scroll pane makes validate recompute the scrollable
			// area.
			canvas.getParent().invalidate();
			scrollpane.invalidate();
			validate();
		} else {
			// other objects are possible
			return;
		}
	} 

	/*
	 * ItemListener interface. Set the list of selected items based
	 * upon what icons have been selected.
	 */
	public void itemStateChanged(ItemEvent e){
		Object source = e.getSource();
		int stateChange = e.getStateChange();
		// Only SELECTED events from the canvas are passed on. Deselections are not forwarded.
		if(source == canvas && stateChange == ItemEvent.SELECTED) {
			if(itemListener != null) {
				itemListener.itemStateChanged(e);
			}
		}
	}

	/**
	 * The column count depends on the viewer width, so the grid is rebuilt on every resize.
	 */
	public void setBounds(int x, int y, int width, int height){
		super.setBounds(x, y, width, height);
		canvas.setLayout(iconLayout());
	}

	/**
	 * Columns are how many first-icon widths plus spacing fit across the viewer, at least 1. For
	 * example, width 400, icon 54 and spacing 6 give 400/60 = 6 columns. Every icon is assumed to
	 * be as wide as the first.
	 */
	private LayoutManager iconLayout(){
		int cols = 1;
		if(canvas.getComponentCount() > 0){
			Dimension size = getSize();
			Icon icon = (Icon) canvas.getComponent(0);
			Dimension d = icon.getSize();
			cols = Math.max(size.width / (d.width + iconSpacing), 1);
		}
		return new GridLayout(0, cols, iconSpacing, iconSpacing);
	}
}
