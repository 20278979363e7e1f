/*
 * Physical view whose whole area, with no insets, is a LibraryImageScroller over the given image.
 */
package atl.client.gui;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

/**
 * Physical view that shows a large library image inside a scroller.
 */
public class LargeLibraryPhysicalView extends PhysicalView
{

	private LibraryImageScroller scroller;
	public LargeLibraryPhysicalView(PhysicalViewApplet applet, Image image)
	{
		super(applet);
		setInsets(new Insets(0,0,0,0));
		setLayout(new BorderLayout());
		scroller = new LibraryImageScroller(image,this);
		add("Center",scroller);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// The scroller is repainted after the parent paints, so it is drawn again each time the
		// view paints.
		scroller.repaint();
	}
}
