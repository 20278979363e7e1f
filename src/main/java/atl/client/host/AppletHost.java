package atl.client.host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An example applet host: a Frame that loads the applet named by a page's applet tag, with the
 * tag's parameters, and opens the page named by showDocument the same way, in this JVM, so the
 * applets share their statics. Usage: AppletHost page.html [NAME=VALUE ...]; a NAME=VALUE replaces
 * that parameter of every page loaded.
 */
public class AppletHost extends Frame implements AppletStub, AppletContext {

    private static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    private final Map<String, String> overrides;
    private final Map<String, String> params = new HashMap<>();
    private URL documentBase;
    private URL codeBase;
    private Applet applet;

    public AppletHost(Map<String, String> overrides) {
        super("Applet Host");
        this.overrides = overrides;
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (applet != null) {
                    applet.stop();
                    applet.destroy();
                }
                dispose();
            }
        });
    }

    /**
     * Stops the applet shown, then loads the one in the page at url and, as a browser does, starts
     * it on an applet thread of its own.
     */
    public void load(URL url) throws Exception {
        String page;
        try (InputStream in = url.openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Map<String, String> tag = null;
        params.clear();
        Matcher m = TAG.matcher(page);
        while (m.find()) {
            Map<String, String> attrs = new HashMap<>();
            Matcher a = ATTR.matcher(m.group(2));
            while (a.find())
                attrs.put(a.group(1).toLowerCase(), a.group(2));
            if (m.group(1).equalsIgnoreCase("applet"))
                tag = attrs;
            else
                params.put(attrs.get("name").toUpperCase(), attrs.get("value"));
        }
        if (tag == null)
            throw new IllegalArgumentException("no applet tag in " + url);
        for (Map.Entry<String, String> e : overrides.entrySet())
            params.put(e.getKey().toUpperCase(), e.getValue());
        if (applet != null) {
            applet.stop();
            applet.destroy();
            remove(applet);
        }
        documentBase = url;
        String base = tag.getOrDefault("codebase", ".");
        codeBase = new URL(url, base.endsWith("/") ? base : base + "/");
        Applet next = (Applet) Class.forName(tag.get("code").replaceAll("\\.class$", ""))
                .getDeclaredConstructor().newInstance();
        applet = next;
        next.setStub(this);
        add(next);
        setSize(Integer.parseInt(tag.getOrDefault("width", "800")),
                Integer.parseInt(tag.getOrDefault("height", "600")));
        new Thread(() -> {
            addNotify(); // a browser shows the applet before its init
            next.init();
            validate();
            setVisible(true);
            next.start();
            validate();
        }, "applet " + url).start();
    }

    public Applet getApplet() {
        return applet;
    }

    // AppletStub
    public boolean isActive() { return applet != null; }
    public URL getDocumentBase() { return documentBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return params.get(name.toUpperCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { setSize(width, height); }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }

    /** Opens the page's applet in place of the current one; the window name is not used. */
    public void showDocument(URL url, String target) {
        try {
            load(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> overrides = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            overrides.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        new AppletHost(overrides).load(new java.io.File(args[0]).toURI().toURL());
    }
}
