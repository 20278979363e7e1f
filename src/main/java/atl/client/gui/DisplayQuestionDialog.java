/*
 * Shows one shared OK/Cancel question dialog, centred over its parent frame, and reports the
 * button pressed to a listener. askQuestion creates the static instance on first use; on later
 * calls it retitles that instance and adjusts its modality. It then stores the listener in a
 * static field, sets the message and shows the dialog. actionPerformed disposes the dialog and
 * calls the stored listener. cleanUp and init drop the instance so the next askQuestion builds a
 * new one.
 */
package atl.client.gui;

import atl.util.Bug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import sunw.admin.avm.base.QuestionDialog;
import sunw.admin.avm.base.Util;

/**
 *	Displays a question dialog with OK and Cancel
 *	buttons.
 */
public final class DisplayQuestionDialog
	extends		QuestionDialog
{
	private static DisplayQuestionDialog instance;
	private static ResponseListener responseListener;

	private DisplayQuestionDialog( Component component,
		String title, String label, boolean isModal )
	{
		super( Util.findFrame( component ),
			title, label, isModal );
		resetButton.setVisible( false );
		setDisplayPolicy( DISPLAY_IN_TEXTAREA );
	}

	public static void askQuestion(
		Component component, String title,
		boolean isModal, ResponseListener listener )
	{
		askQuestion( component, title, "Question",
			isModal, listener );
	}

	public static void askQuestion(
		Component component, String title,
		String label, boolean isModal,
		ResponseListener listener )
	{
		if ( instance == null ) {
			//	Pass in a default message then set the message later
			instance = new DisplayQuestionDialog( component, "", label, isModal );
		} else {
			// The parameters cross over here: label becomes the window title, and title becomes
			// the message set below.
			instance.setTitle( label );
			if ( isModal != instance.isModal() ) {
				instance.setModal( isModal );
			}
		}

		// Only one listener is held. A second askQuestion before a button is pressed replaces the
		// first, and the earlier listener is never called.
		responseListener = listener;
		instance.setMessage( title );
		instance.setVisible( true );
	}

	public void setVisible( boolean visible )
	{
		Bug.gui( "In DisplayQuestionDialog.setVisible" );
		if ( visible == true ) {
			// Centres on the parent. For example, a 400x300 parent at (100,50) with a 200x100
			// dialog gives the origin (100+200-100, 50+150-50) = (200,150).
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
		Bug.gui( "In DisplayQuestionDialog.cleanUp" );
		if ( instance != null ) {
			instance.dispose();
		}
		instance = null;
	}

	public static void init()
	{
		Bug.gui( "In DisplayQuestionDialog.init" );
		instance = null;
	}

	public void finalize()
		throws Throwable
	{
		instance = null;
		super.finalize();
	}

	public void actionPerformed( ActionEvent e )
	{
		Bug.gui( "In DisplayQuestionDialog.actionPerformed" );

		// The dialog is disposed before the listener runs. Both source checks still fall through
		// to super.actionPerformed.
		if ( e.getSource() == okButton )
		{
			instance.dispose();
			responseListener.affirmativeResponse( e );
		}

		if ( e.getSource() == cancelButton )
		{
			instance.dispose();
			responseListener.negativeResponse( e );
		}
		super.actionPerformed( e );
	}
}//end class DisplayQuestionDialog
