package sunw.admin.avm.base;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 *  A springy button listener attaches itself to an image button.
 *  When the button is pressed, it is drawn inset to indicate
 *  it is in the down position; when the user releases the button
 *  inside it, it is restored to the raised state and its action
 *  is fired.
 *  If the button is down and the user drags
 *  the mouse outside of the button,
 *  the button is drawn raised.
 *  If the button is up and the user drags
 *  the mouse inside the button area,
 *  the button is drawn inset again.
 *
 *  @see		ImageButton
 *  @see		ImageButtonListener
 *  @see		StickyImageButtonListener
 */
public class SpringyImageButtonListener extends ImageButtonListener
{
	private static final String sccs_id
		= "@(#)SpringyImageButtonListener.java 1.4 97/08/15 SMI";

	/**
	 *  The button is set to indicate it is in the down position.
	 *  <p>
	 *  [Internal Use Only]
	 */
	public void mousePressed(MouseEvent me)
	{
		ImageButton cb = (ImageButton)me.getSource();

		// A press always shows inset, whatever the prior look. Nothing fires until release.
		cb.paint(SHADOW.INSET);
	}

	/**
	 *  If the mouse is no longer
	 *  inside the button the button is set to indicate it is in its
	 *  up position;  if the mouse moves back inside the button,
	 *  the button is set again to indicate it is in its down position.
	 *  <p>
	 *  [Internal Use Only]
	 */
	public void mouseDragged(MouseEvent me)
	{
		ImageButton cb = (ImageButton)me.getSource();
		Point pt = me.getPoint();

		// Only crossing the edge repaints. Leaving while inset raises the button and coming back
		// insets it, so the look matches whether a release would fire.
		if (cb.getShadow() != SHADOW.RAISED)	// button is down already
		{
			if (!cb.isInside(pt.x, pt.y))
			{
				cb.paint(SHADOW.RAISED);
			}
		}
		else							// button is up already
		{
			if (cb.isInside(pt.x, pt.y))
			{
				cb.paint(SHADOW.INSET);
			}
		}
	}

	/**
	 *  Fires the action if the mouse is released
	 *  inside the button.
	 *  <p>
	 *  [Internal Use Only]
	 */
	public void mouseReleased(MouseEvent me)
	{
		clickedOrReleased(me);
	}
	
	/**
	 *  Does nothing: a click comes after its release,
	 *  which has fired the action already.
  	 *  <p>
	 *  [Internal Use Only]
       	 */
	public void mouseClicked(MouseEvent me)
	{
	}

	/**
         *  [Internal Use Only]
	 */     
	public void clickedOrReleased(MouseEvent me)   
	{
		ImageButton cb = (ImageButton)me.getSource();
		Point pt = me.getPoint();

		// Fire only if the pointer is still inside the button.
		if (cb.isInside(pt.x, pt.y))
		{
			// The button is raised before the action fires. A release outside fires nothing and
			// keeps the look the last drag painted.
			cb.paint(SHADOW.RAISED);
			cb.processActionEvent();
		}
	}

}  // public class SpringyImageButtonListener extends ImageButtonListener
