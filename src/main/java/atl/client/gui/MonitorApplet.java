/*
 * Base applet that keeps static connection settings, opens a server connection and sends requests
 * through a per-instance request list. The constructor creates the request list. init() sets the
 * domain label, shows serverName as the domain, sets up help and initialises four dialog classes,
 * and destroy() cleans them up again. start() builds a fresh ClientDispatch from the static server
 * name, user name and ports, and updateUserPreferences() sends a UserUpdateRequest over it.
 * notifyResult() acts only on a lost connection, by showing a warning.
 */
package atl.client.gui;

import atl.client.request.UserUpdateRequest;
import atl.client.request.RequestList;
import atl.client.request.Requestor;
import atl.comm.CommandResult;
import atl.comm.ClientDispatch;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.user.UserRequest;
import atl.util.Bug;
import atl.util.ProductInfo;

import sunw.admin.avm.base.AvmApplet;
import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.help.Help;

public class MonitorApplet
extends AvmApplet
implements Requestor, BundleNames
{
    /**
     * These static fields are shared by every instance. The constructor passes appTitle to super,
     * so appTitle must be set before any instance is built to take effect.
     */
    protected static String appTitle = null;
    protected static String userName;
    protected static String dataPort;
    protected static String requestPort;

    protected static String serverName;
    protected static String privLevel;

    /**
     * Created once in the constructor and handed out by getRequestManager(). Requests added here
     * are sent with whatever serverConnection holds at that moment.
     */
    protected RequestList requestManager;
    protected ClientDispatch serverConnection;

    public
    MonitorApplet()
    {
        super(appTitle,"../images/Banner.gif");
        Bug.gui("MonitorApplet constructor");


        requestManager = new RequestList();
        // Placeholder domain; init() sets the real one.
        setDomain (
        "012345678901234567890123456789");
    }

    public void
    init()
    {
        Bug.gui("In MonitorApplet.init");

        // Set up the domain.
        setDomainLabel(AvmResource.getString("Dominion:          "));

        // The static serverName must be assigned before init() runs, because it replaces the
        // placeholder set in the constructor.
        setDomain (
        serverName);

        // Ensure we initialize the help system.
        Help.setURL("../help/help.html");
        Help.setBrowserName(ProductInfo.getProductName() +
        " " + ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Help"));

        // destroy() calls cleanUp on these same four dialog classes, so each init here has a
        // matching cleanup.
        DisplayErrorDialog.init();
        DisplayInformationDialog.init();
        DisplayWarningDialog.init();
        DisplayQuestionDialog.init();

    }


    public void
    start()
    {
        Bug.gui("In MonitorApplet.start");

        // A new connection is made on every start(), so getServerConnection() returns null before the first start().
        serverConnection =
        new ClientDispatch(serverName, userName, dataPort,
        requestPort);

    }

    public void
    destroy()
    {
        Bug.gui("In MonitorApplet.destroy");
        DisplayErrorDialog.cleanUp();
        DisplayInformationDialog.cleanUp();
        DisplayQuestionDialog.cleanUp();
        DisplayWarningDialog.cleanUp();
        super.destroy();
    }

    public ClientDispatch
    getServerConnection()
    {
        return serverConnection;
    }


    public RequestList
    getRequestManager()
    {
        return requestManager;
    }


    /**
     * LogicalView calls this through super before its own check, so on a lost connection this
     * warning appears before the subclass returns early.
     */
    public void
    notifyResult(Object request, Object response)
    {
        Bug.gui("In MonitorApplet.notifyRequestor");

        CommandResult r =
        (CommandResult) response;

        //  Handle errors here.
        if (r.getResponseType() == CommandResult.RESPONSE_CONNECTION_LOST)
        {
            DisplayWarningDialog.showWarning(this,
            ATLResources.getString("atl.resources.client.gui.WarningBundle",
            "WARN6"),
            ATLResources.getString("atl.resources.client.gui.ComponentBundle",
            "Warning"), true);
        }
    }

    public void
    updateUserPreferences(UserRequest user_profile)
    {
        Bug.gui(
"In MonitorApplet.updateUserPreferences");

        // Any exception from building or sending the request is logged with ERROR14 and then
        // reported with the same WARN6 warning used for a lost connection.
        try
        {
            requestManager.addAndSend(new UserUpdateRequest(this, serverConnection,
            user_profile));
        }
        catch (Exception e)
        {
            Bug.error(
            ATLResources.getMessage("atl.resources.client.gui.ErrorBundle",
            "ERROR14",
            new Object[] {e.getMessage() }));

            DisplayWarningDialog.showWarning(this,
            ATLResources.getString("atl.resources.client.gui.WarningBundle",
            "WARN6"),
            ATLResources.getString("atl.resources.client.gui.ComponentBundle",
            "Warning"), true);
        }
    }

    public String
    getPrivLevel()
    {
        return privLevel;
    }

    /**
    * Hook for subclasses; does nothing here.
    */
    protected void
    afterInit()
    {}

    /**
    * Hook for subclasses; does nothing here.
    */
    public void
    refreshPage()
    {}

}
