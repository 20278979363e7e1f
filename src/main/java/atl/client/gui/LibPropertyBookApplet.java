/*
 * Shows a property panel for one library taken from the shared Context, sends its changes to the
 * server and reports failures. init must run first, since it loads the library whose "KEY" value
 * update sends with each LibraryUpdateRequest. The server's answer arrives in notifyResult, which
 * shows an error dialog for a failed "update". stop closes the connection, then cancels pending
 * requests.
 */
package atl.client.gui;

import atl.client.request.LibraryUpdateRequest;
import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.library.LibraryDevice;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;

import sunw.admin.avm.base.Context;

/**
*
* This class defines the applet that allows a user to view and modify
* the properties of a library.
*
*/

public class LibPropertyBookApplet
extends MonitorApplet
implements BundleNames{

  /**
   * Stays null until init runs; update dereferences it.
   */
  protected LibraryInfo library	=	null;

  private LibPropertyBook	panel;

  public void init(){
    Bug.gui("In LibPropertyBookApplet.init");
    super.init();
    library = (LibraryInfo)Context.getProperty("Library");

    // Add the library property panel.
    
    add("Center", panel = new LibPropertyBook(library,this,false));
  }

  public void stop() {
    Bug.gui("In LibPropertyBookApplet.stop");
    serverConnection.close();
    try{
      // A failure here is only logged, so super.stop below still runs.
      requestManager.cancelAll();
    }
    catch(Exception e){
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle",
				    "ERROR8",
				    new Object[]{e.getMessage()}));
    }

    super.stop();
  }

  public void update(LibraryDevice info){
    Bug.gui("In LibPropertyBookApplet.update ");

    try{
      // The library key is passed along with the info.
      Bug.gui("The library key is: " + library.getPersistentData().getValue("KEY"));
      // The key comes from the library's persistent data, so the server can tell which library the
      // info applies to.
      requestManager.addAndSend(new LibraryUpdateRequest(this, serverConnection, library.getPersistentData().getValue("KEY"), info));
    }
    catch(Exception e){
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR42", 
				    new Object[]{e.getMessage()}));
      // Any exception while queuing or sending is logged and shown as a warning; the update is not
      // retried.
      DisplayWarningDialog.showWarning(this,
			  ATLResources.getString("atl.resources.client.gui.WarningBundle",
						 "WARN6"),
			  ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
			  true);
    }
  }

  public void notifyResult(Object requestor, Object result){
    Bug.gui("In LibPropertyBookApplet.notifyRequestor");
    super.notifyResult(requestor, result);
    // Assumes every result passed here is a CommandResult.
    CommandResult response		= (CommandResult)result;
    String requestType	= response.getRequestType();

    // Ignore responses with status -2.
    if (response.getResponseType() == CommandResult.RESPONSE_CONNECTION_LOST ) {
      // Lost-connection responses return before the request type is checked, so they show no
      // dialog.
      return;
    }

    if (requestType.equals("update")){
      if (!response.isOk()){
	Bug.gui("update failed:" + response.getErrorMessage());
	Bug.gui("About to do new information dialog");
	// the library update failed so display message to user
	DisplayErrorDialog.display(this, 
				response.getErrorMessage(),
				ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
				true);
      }
      else{
	Bug.gui("Do nothing");
	// update succeeded so do nothing
      }
    }else{
    // Other request types are only logged.
    Bug.gui("Unexpected requestType: " + requestType);
    }
  }
}
