package atl.client.gui;

import atl.client.request.eg;
import atl.client.request.hg;
import atl.client.request.of;
import atl.comm.f;
import atl.comm.wc;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.user.xd;
import atl.util.Bug;
import atl.util.t;

import sunw.admin.avm.base.AvmApplet;
import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.help.Help;

public class MonitorApplet
extends AvmApplet
implements of, BundleNames
{
    /**
     * These statics are shared by every instance. appTitle is passed to the superclass in the
     * constructor, so it must be set before construction.
     */
    protected static String appTitle = null;
    protected static String serverHost;
    protected static String serverPort;
    protected static String serverPath;

    protected static String domain;
    protected static String version;

    protected hg requestHandler;
    protected wc connection;

    public
    MonitorApplet()
    {
        super(appTitle,"../images/Banner.gif");
        Bug.Ϯ("MonitorApplet constructor");


        requestHandler = new hg();
        // Placeholder domain; init() sets the real one.
        setDomain (
        "012345678901234567890123456789");
    }

    public void
    init()
    {
        Bug.Ϯ("In MonitorApplet.init");

        // Set up the domain.
        setDomainLabel(AvmResource.getString("Dominion:          "));

        // The static domain must be assigned before init() runs, because it replaces the
        // placeholder set in the constructor.
        setDomain (
        domain);

        // Ensure we initialize the help system.
        Help.setURL("../help/help.html");
        Help.setBrowserName(t.þ() +
        " " + ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Help"));

        // These four setup calls are paired with the teardown calls in destroy(), which run before
        // super.destroy().
        ef._̀();
        q.ö();
        zf.ϳ();
        ze._̤();

    }


    public void
    start()
    {
        Bug.Ϯ("In MonitorApplet.start");

        // A new connection is made on every start(), so Ѕ() returns null before the first start().
        connection =
        new wc(domain, serverHost, serverPort,
        serverPath);

    }

    public void
    destroy()
    {
        Bug.Ϯ("In MonitorApplet.destroy");
        ef._́();
        q.ø();
        ze._̥();
        zf.Ё();
        super.destroy();
    }

    public wc
    Ѕ()
    {
        return connection;
    }


    public hg
    Ј()
    {
        return requestHandler;
    }


    public void
    Β(Object request, Object response)
    {
        Bug.Ϯ("In MonitorApplet.notifyRequestor");

        f r =
        (f) response;

        //  Handle errors here.
        if (r.Ê() == -2)
        {
            zf.Ђ(this,
            ATLResources.getString("atl.resources.client.gui.WarningBundle",
            "WARN6"),
            ATLResources.getString("atl.resources.client.gui.ComponentBundle",
            "Warning"), true);
        }
    }

    public void
    Ї(xd user_profile)
    {
        Bug.Ϯ(
"In MonitorApplet.updateUserPreferences");

        // If building or submitting the request throws, the error is logged and the user sees the
        // same warning as for a -2 response.
        try
        {
            requestHandler.Ў(new eg(this, connection,
            user_profile));
        }
        catch (Exception e)
        {
            Bug.Ϝ(
            ATLResources.getMessage("atl.resources.client.gui.ErrorBundle",
            "ERROR14",
            new Object[] {e.getMessage() }));

            zf.Ђ(this,
            ATLResources.getString("atl.resources.client.gui.WarningBundle",
            "WARN6"),
            ATLResources.getString("atl.resources.client.gui.ComponentBundle",
            "Warning"), true);
        }
    }

    public String
    Є()
    {
        return version;
    }

    /**
    * Hook for subclasses; does nothing here.
    */
    protected void
    afterInit()
    {}

}
