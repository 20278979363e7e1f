/*
 * Shows one shared warning dialog with an OK button, centred over its parent frame. showWarning
 * creates the static instance on first use; on later calls it only changes the title and, when
 * needed, the modality. It then sets the message and shows the dialog. cleanUp and init clear the
 * instance so the next call builds a new one.
 */
package atl.client.gui;

import atl.util.Bug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import sunw.admin.avm.base.Util;
import sunw.admin.avm.base.WarningDialog;

/**
 *	Displays a warning dialog with an OK button
 */
public final class DisplayWarningDialog
	extends		WarningDialog
{
	private static DisplayWarningDialog instance;

	private DisplayWarningDialog( Component component,
		String title, String label, boolean isModal )
	{
		super( Util.findFrame( component ),
			title, label, isModal );
		setDisplayPolicy( DISPLAY_IN_TEXTAREA );
	}

	public static void showWarning(
		Component component, String title,
		boolean isModal )
	{
		showWarning( component, title, "Warning", isModal );
	}

	public static void showWarning(
		Component component, String title,
		String label, boolean isModal )
	{
		// As in the question dialog, label becomes the window title and title becomes the message
		// text.
		if ( instance == null ) {
			//	Pass in an empty message then set the message later
			instance = new DisplayWarningDialog( component, "", label, isModal );
		} else {
			instance.setTitle( label );
			if ( isModal != instance.isModal() ) {
				instance.setModal( isModal );
			}
		}
		instance.setMessage( title );
		instance.setVisible( true );
	}

	public void setVisible( boolean visible )
	{
		Bug.gui( "In DisplayWarningDialog.setVisible" );
		if ( visible == true ) {
			// Centring example: a 600x400 parent at (0,0) with a 300x150 dialog is placed at
			// (0+300-150, 0+200-75) = (150,125).
			Dimension pSize = getParent().getSize();
			Point pLoc = getParent().getLocation();
			Dimension cSize = this.getSize();

			this.setBounds( pLoc.x + pSize.width / 2 - cSize.width / 2,
				pLoc.y + pSize.height / 2 - cSize.height / 2, this.getSize().width,
				this.getSize().height );
			this.show();
		} else {
			super.setVisible( visible );
		}
	}

	public static void cleanUp()
	{
		Bug.gui( "In DisplayWarningDialog.cleanUp" );
		if ( instance != null ) {
			instance.dispose();
		}
		instance = null;
	}

	public static void init()
	{
		Bug.gui( "In DisplayWarningDialog.init" );
		instance = null;
	}

	public void finalize()
		throws Throwable
	{
		instance = null;
		super.finalize();
	}
}//end class DisplayWarningDialog
