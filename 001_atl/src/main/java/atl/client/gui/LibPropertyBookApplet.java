package atl.client.gui;

import atl.client.request.je;
import atl.comm.f;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.library.af;
import atl.server.service.library.cb;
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

  protected cb library	=	null;

  private sd	panel;

  public void init(){
    // Runs before super.init(), so this trace comes ahead of anything the base class logs during
    // its own setup.
    Bug.Ϯ("In LibPropertyBookApplet.init");
    super.init();
    // The panel below is built from this library, so the "Library" context property must already
    // be set when init runs.
    library = (cb)Context.getProperty("Library");

    // Add the library property panel.
    
    add("Center", panel = new sd(library,this,false));
  }

  public void stop() {
    Bug.Ϯ("In LibPropertyBookApplet.stop");
    monitor.Ǘ();
    try{
      // A failure here is only logged, so super.stop() below still runs.
      requestManager.Ћ();
    }
    catch(Exception e){
      Bug.Ϝ(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle",
				    "ERROR8",
				    new Object[]{e.getMessage()}));
    }

    super.stop();
  }

  public void update(af info){
    Bug.Ϯ("In LibPropertyBookApplet.update ");

    try{
      // The library key is passed along with the info.
      Bug.Ϯ("The library key is: " + library.ŀ().è("KEY"));
      // The request carries the library's "KEY" value along with the new properties.
      requestManager.Ў(new je(this, monitor, library.ŀ().è("KEY"), info));
    }
    catch(Exception e){
      Bug.Ϝ(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR42", 
				    new Object[]{e.getMessage()}));
      zf.Ђ(this,
			  ATLResources.getString("atl.resources.client.gui.WarningBundle",
						 "WARN6"),
			  ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
			  true);
    }
  }

  public void notifyRequestor(Object requestor, Object result){
    Bug.Ϯ("In LibPropertyBookApplet.notifyRequestor");
    // The base class sees every response, including the status -2 ones skipped below.
    super.notifyRequestor(requestor, result);
    f response		= (f)result;
    String requestType	= response.Ä();

    // Ignore responses with status -2.
    if (response.Ê() == -2 ) {
      return;
    }

    // Only "update" responses are acted on; any other type is just traced.
    if (requestType.equals("update")){
      if (!response.s()){
	Bug.Ϯ("update failed:" + response.r());
	Bug.Ϯ("About to do new information dialog");
	// the library update failed so display message to user
	ef._͂(this, 
				response.r(),
				ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
				true);
      }
      else{
	Bug.Ϯ("Do nothing");
	// update succeeded so do nothing
      }
    }else{
    Bug.Ϯ("Unexpected requestType: " + requestType);
    }
  }
}
