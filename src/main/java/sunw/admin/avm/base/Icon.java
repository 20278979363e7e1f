/*
 * Panel showing either an image or an embedded component above a text label. A selected icon is
 * drawn with a double black frame around the picture and an inverted label. Changing the font,
 * image, component or label recomputes the size through getMinimumSize and then revalidates the
 * parent. A mouse press on the panel or on the embedded component sends item listeners the state
 * the icon would toggle to, but does not change the selected flag itself. Command arrays are kept
 * per string key in commandTable.
 */
package sunw.admin.avm.base;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

public class Icon extends Panel implements Selectable, ItemSelectable, MouseListener {
	private static final String sccs_id = "@(#)Icon.java 1.15 97/09/25 SMI";
	private Image image;
	private String label;
	private Component comp;
	private int ascent;
	private int labelWidth;
	private int labelHeight;
	private Font font;
	private boolean selected = false;
	private int borderWidth = 2;
	private Hashtable commandTable = new Hashtable();

	private ItemListener itemListener;

	public Icon(Image image, String label) {
		// The label is assigned before setFont because setFont measures its width.
		this.label = label;
		this.setFont(Context.getFontProperty("labelFont"));
		this.setImage(image);
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public Icon(Component comp, String label) {
		// The component is placed with BulletinLayout, and paint positions it itself through
		// setLocation.
		this.setLayout(new BulletinLayout());
		this.label = label;
		this.setFont(Context.getFontProperty("labelFont"));
		this.add(comp);
		this.setComponent(comp);
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void	select()	{ selected = true; repaint(); }
	public void	deselect()	{ selected = false; repaint(); }
	public boolean	isSelected()	{ return selected; }
	public void	toggleSelection() { selected = !selected; repaint(); }

	public Command[] getCommands(String key) {
		return (Command[]) commandTable.get(key);
	}
	
	public Command[] setCommands(String key, Command[] commands) {
		// A null array removes the key. Both branches return the array previously stored under the
		// key, or null if there was none.
		if (commands == null)
			return (Command[]) commandTable.remove(key);
		else
			return (Command[]) commandTable.put(key, commands);
	}
	
	public Component getComponent(){return comp;}
	public Image getImage()	{ return image; }
	public String getLabel()	{ return label; }
	public synchronized void setFont(Font f) {
		this.font = f;
		FontMetrics fm = this.getToolkit().getFontMetrics(font);
		// When no metrics are available, the earlier label measurements stay in use.
		if (fm != null) {
			ascent		= fm.getAscent();
			labelWidth	= fm.stringWidth(label);
			labelHeight	= fm.getHeight();
		}
		this.setSize(this.getPreferredSize());
		Component p;
		if ((p = this.getParent()) != null) {
			p.invalidate();
			p.validate();
		}
	}
	public synchronized void setImage(Image image) {
		this.image = image;
		Util.waitForImage(this, image);
		this.setSize(this.getPreferredSize());
		Component p;
		if ((p = this.getParent()) != null) {
			p.invalidate();
			p.validate();
		}
	}

	public synchronized void setComponent(Component comp) {
		this.comp = comp;
		// The icon listens to the embedded component's mouse events, and mousePressed forwards
		// them to processMouseEvent, so a press on the component reports an item change for the
		// whole icon.
		comp.addMouseListener(this);
		comp.getPreferredSize();
		this.setSize(this.getPreferredSize());
		Component p;
		if ((p = this.getParent()) != null) {
			p.invalidate();
			p.validate();
		}
	}
	public synchronized void setLabel(String label) {
		this.label = label;
		FontMetrics fm = this.getToolkit().getFontMetrics(font);
		if (fm != null)
			labelWidth = fm.stringWidth(label);
		this.setSize(this.getPreferredSize());
		Component p;
		if ((p = this.getParent()) != null) {
			p.invalidate();
			p.validate();
		}
	}

	public Dimension getPreferredSize() { return getMinimumSize(); }
	public Dimension getMinimumSize() {
		int width = 0;
		int height = 0;
		// One border goes on the left and right, and three go in the height: above the picture,
		// between picture and label, and below the label. For example, a 32x32 image with a label
		// 50 wide and 15 high gives 54x53, and an icon with neither image nor component gives 0x0.
		int border = 2 * borderWidth;
		if(image != null){
			Image img = image;
			int imageWidth = img.getWidth(this);
			width = Math.max(imageWidth, labelWidth) + border;
			height = img.getHeight(this) + 3 * borderWidth + labelHeight;
		} else if (comp != null) {
			Dimension d = comp.getPreferredSize();
			width = Math.max(d.width, labelWidth) + border;
			height = d.height + 3 * borderWidth + labelHeight;
		}
		return new Dimension(width, height);
	}

	public void paint(Graphics g) {
		int imageX = 0;
		int imageY = 0;
		int imageWidth = 0;
		int imageHeight = 0;
		int delta = 0;
		Dimension sz = this.getSize();
		// The whole area is cleared here because update calls paint directly, without AWT's usual
		// clearing.
		g.clearRect(0, 0, sz.width, sz.height);
		if(image != null) {
			imageWidth = image.getWidth(this);
			imageHeight = image.getHeight(this);

			int h = imageHeight + 3 * borderWidth + labelHeight;
			// The picture is centred horizontally. When the panel is taller than the picture and
			// label need, the whole block is also centred vertically.
			imageX = (sz.width - imageWidth) / 2;
			imageY = borderWidth;
			if(h < sz.height)
				imageY += (sz.height - h) / 2;
			g.drawImage(image, imageX, imageY, this);
		} else if (comp != null) {
			Dimension d = comp.getPreferredSize();
			imageWidth = d.width;
			imageHeight = d.height;
			int h = imageHeight + 3 * borderWidth + labelHeight;
			imageX = (sz.width - d.width) / 2;
			// A component starts at y=1, while an image starts at borderWidth.
			imageY = 1;
			if(h < sz.height)
				imageY += (sz.height - h) / 2;
			comp.setLocation(imageX, imageY);
		}
		if (selected) {
			g.setColor(Color.black);
			// Two nested rectangles, 1 and 2 pixels outside the picture, form a 2-pixel selection
			// frame.
			g.drawRect(imageX - 2, imageY - 2, imageWidth + 3, imageHeight + 3);
			g.drawRect(imageX - 1, imageY - 1, imageWidth + 1, imageHeight + 1);
		}
		// When selected, the label's foreground and background colours are swapped.
		Color fg	= selected ? getBackground() : getForeground();
		Color bg	= selected ? getForeground() : getBackground();
		int labelX	= (sz.width - labelWidth) / 2;
		// The label goes one border width plus one pixel below the picture, and its background is
		// filled only behind the text width.
		int labelY	= imageY + imageHeight + borderWidth + 1;
		g.setColor(bg);
		g.fillRect(labelX, labelY, labelWidth, labelHeight);
		g.setColor(fg);
		g.setFont(font);
		g.drawString(label, labelX, labelY + ascent);
	}

	public void update(Graphics g) { paint(g); }

    	public Object[] getSelectedObjects() {
            // The array holds this icon when selected; otherwise null is returned.
            if(selected) {
                Object[] items = new Object[1];
                items[0] = this;
                return items;
            } else
                return null;
    	}

    	public void addItemListener(ItemListener l) {
            itemListener = AWTEventMulticaster.add(itemListener, l);
    	}

    	public void removeItemListener(ItemListener l) {
            itemListener = AWTEventMulticaster.remove(itemListener, l);
    	}

    	protected void processMouseEvent(MouseEvent e) {
            switch(e.getID()) {
                case MouseEvent.MOUSE_PRESSED:		// press
		    // The reported state is the opposite of the current selection. The selected field is
		    // left unchanged, so a listener must call select or deselect.
		    if (itemListener != null)
			itemListener.itemStateChanged(new ItemEvent(
			    this, 
			    ItemEvent.ITEM_FIRST,
			    this,
			    (selected) ? ItemEvent.DESELECTED :
				ItemEvent.SELECTED));
                    break;
            }
            // The superclass then passes the event on to the registered mouse listeners.
            super.processMouseEvent(e);
    	}
	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) { processMouseEvent(e);}
	public void mouseReleased(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }
	protected String paramString() {
		return super.paramString() + ",label=" + label + ",image=" + image;
	}
}
