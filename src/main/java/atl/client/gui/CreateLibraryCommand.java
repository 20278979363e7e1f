/*
 * Supplies the menu command that opens the library-creation dialog. Both its name and its label
 * are the "Library..." string from the component bundle. execute builds a LibDeviceNameDialog for
 * the applet's frame, passing true, and shows it.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Util;

/**
 *	CreateLibraryCommand opens the dialog for creating a library.
 *	Only offered to admins.
 */
public class CreateLibraryCommand
	implements	BundleNames,
				Command
{
	private Object object;
	private LibDeviceNameDialog libraryDialog;
	private MonitorApplet applet;

	public String getName()
	{
		return ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Library..." );
	}

	public String getLabel()
	{
		return ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Library..." );
	}

	public void execute( Object sourceObject )
	{
		Bug.gui( "In CreateLibraryCommand.execute" );

		// The dialog is built on the first execute and reused on every later one. sourceObject
		// plays no part in this.
		if ( libraryDialog == null )
		{
			libraryDialog = new LibDeviceNameDialog(
				Util.findFrame( applet ), true, applet );
		}
		libraryDialog.setVisible( true );
	}

	public CreateLibraryCommand( MonitorApplet aApplet )
	{
		applet = aApplet;
	}
}
