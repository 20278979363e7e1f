package sunw.admin.avm.base;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 *  A sticky event listener attaches itself to an image button.
 *  With a sticky listener, a button acts as a toggle button:
 *  each press switches it between the raised and the inset
 *  state, and it stays in that state until it is pressed again.
 *
 *  @see		ImageButton
 *  @see		ImageButtonListener
 *  @see		SpringyImageButtonListener
 */
public class StickyImageButtonListener extends ImageButtonListener
{
	private static final String sccs_id
		= "@(#)StickyImageButtonListener.java 1.4 97/08/15 SMI";

	// Up right after the last mouse down event?
	private boolean buttonUpOnLastMouseDown;

	/**
	 *  If the button is not up it
	 *  is set to a raised state; if the
	 *  button is up it is set to an inset state.
	 * <p>
	 *  [Internal Use Only]
	 */
	public void mousePressed(MouseEvent me)
	{
		ImageButton cb = (ImageButton)me.getSource();
		
		// Each press toggles the state. The new state is recorded so drags can show it inside the
		// button and the old state outside.
		if (cb.getShadow() != SHADOW.RAISED)
			cb.paint(SHADOW.RAISED);
		else
			cb.paint(SHADOW.INSET);
		// This is read after painting, so it holds the state just taken on this press, not the one
		// before it.
		buttonUpOnLastMouseDown =  cb.getShadow()  ==  SHADOW.RAISED ;
	}
	
	/**
	 *  While the mouse is inside the button, the button shows the
	 *  state it took on the last mouse press; while the mouse is
	 *  outside, it shows the opposite state.
	 *  <p>
	 *  [Internal Use Only]
	 */
	public void mouseDragged(MouseEvent me)
	{
		ImageButton cb = (ImageButton)me.getSource();
		Point pt = me.getPoint();
		
		// Dragging out shows the pre-press state again and dragging back in restores the new one.
		// Release does not repaint, so a release outside keeps whatever this painted.
		if (cb.isInside(pt.x, pt.y))
		{
			if (buttonUpOnLastMouseDown)
			{	
				if (cb.getShadow() != SHADOW.RAISED)
				{
					cb.paint(SHADOW.RAISED);
				}
			}
			else
			{
				if (cb.getShadow() == SHADOW.RAISED)
					cb.paint(SHADOW.INSET);
			}
		}
		else
		{
			if (buttonUpOnLastMouseDown)
			{
				if (cb.getShadow() == SHADOW.RAISED)
					cb.paint(SHADOW.INSET);
			}
			else
			{
				if (cb.getShadow() != SHADOW.RAISED)
					cb.paint(SHADOW.RAISED);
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
		// Unlike the springy listener, nothing is painted here. The state from the press or the
		// last drag stays.
		ImageButton cb = (ImageButton)me.getSource();
		Point pt = me.getPoint();

		// Fire only if the pointer is still inside the button.
		if (cb.isInside(pt.x, pt.y)) 
			cb.processActionEvent();
	}

}  // public class StickyImageButtonListener extends ImageButtonListener
