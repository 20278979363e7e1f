/*
 * Lays out a physical view as two panes side by side: a RobotImageScroller built from the icon
 * image on the west edge and a PhysicalViewScroller built from the main image in the centre, each
 * given this panel. Painting repaints both panes after the superclass paints. The minimum size is
 * the panes' widths plus a gap, and the taller of their heights.
 */
package atl.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class PhysicalViewSplitPanel extends PhysicalView 
{
  // -----------------------------------------------------------
  // PhysicalViewSplitPanel members
  // -----------------------------------------------------------
  private final int GAP = 10;

  private RobotImageScroller leftPanel;
  private PhysicalViewScroller rightPanel;


  // -----------------------------------------------------------
  // paint
  // -----------------------------------------------------------
  public void paint(Graphics g)
  {
    super.paint(g);

    leftPanel.repaint();
    rightPanel.repaint();

    return;
  }


  // -----------------------------------------------------------
  // getMinimumSize
  // -----------------------------------------------------------
  public Dimension getMinimumSize()
  {
    Dimension minSize = new Dimension();
    // Example: panes with minimum widths 100 and 300 give 100 + 300 + GAP = 410; heights 80 and
    // 120 give 120.
    minSize.width = leftPanel.getMinimumSize().width + rightPanel.getMinimumSize().width + GAP;
    minSize.height = Math.max(leftPanel.getMinimumSize().height, rightPanel.getMinimumSize().height);

    return ( minSize );
  }


  // -----------------------------------------------------------
  // Constructor
  //
  // Takes:         applet, icon image, image, vertical scrolling flag
  // -----------------------------------------------------------
  public PhysicalViewSplitPanel(PhysicalViewApplet avmapplet, Image anIconImage, Image anImage, boolean anEnableScrollState)
  { 
    // call superclass constructor
    super(avmapplet);


    // set ContentManager layout
    setLayout(new BorderLayout());


	  // add leftPanel
	  leftPanel = new RobotImageScroller(anIconImage, this);

    // Vertical scrolling on the left pane is set only when the flag is false; a true flag leaves
    // the scroller's own setting.
    if ( anEnableScrollState == false )
      leftPanel.setVerticalScrolling( anEnableScrollState );

	  add("West", leftPanel);


	  // add rightPanel
	  rightPanel = new PhysicalViewScroller(anImage, this);

	  // The right pane has scrolling turned off in both directions.
	  rightPanel.setScrolling(false, false);
  	add("Center", rightPanel);

    return;
  }
}
