/*
 * Applet that builds a search panel over the help pages listed in help/docfiles.html under its
 * code base. init picks the browser name, then parseDocfiles reads and parses that index, and
 * filterTags turns the anchor text of each definition entry into a URL in urls. urls has to be
 * filled before the SearchPanel is built from it. main runs the same steps in a window, with a
 * stub so the applet calls work outside a browser.
 */
package sunw.admin.avm.help;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;

/** 
 * Search through HTML files in a set of directories.
 */
public class HelpSearch extends Applet implements AvmResourceNames {
   private String browserName;
   private Vector urls;
   private SearchPanel helpSearch;
   private Frame frame;

  private static final String sccs_id = "@(#)HelpSearch.java 1.11 97/08/08 SMI";


  /**
   * Return the class version.
   */
  public String getClassVersion() {
    return "@(#)HelpSearch.java 1.11 97/08/08 SMI";
  }

  public void init() {
    // Without a browser parameter, which is always the case under main's stub, the name falls back
    // to AvmHelp.
    browserName = getParameter("browser");

    if (browserName == null)
      browserName = "AvmHelp";

    urls = new Vector();

    parseDocfiles();
    
    helpSearch = new SearchPanel(urls, true, false, true, browserName);
    this.add(helpSearch);
  }

  /**
   * Runs the search in a window of its own, over help/docfiles.html under the current directory,
   * which stands for the code base; without a browser no hit can be opened.
   */
  public static void main(String[] args) {
    HelpSearch search = new HelpSearch();
    // The stub must be set before init, because getParameter and getCodeBase are forwarded to it.
    search.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return getCodeBase(); }
      public URL getCodeBase() {
        try {
          return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
          return null;
        }
      }
      public String getParameter(String name) { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    search.init();
    search.frame = new Frame("HelpSearch");
    search.frame.add(search);
    search.frame.pack();
    search.frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    search.frame.setVisible(true);
  }

  private void parseDocfiles() {

    InputStream in = null;

    try {
      URL url = new URL(getCodeBase(), "help/docfiles.html");
      URLConnection con = url.openConnection();
      con.setAllowUserInteraction(true);
      in = con.getInputStream();
    }
    catch (Exception e) {
      // On failure urls stays empty, so the panel is still built but has nothing to search.
      Message.error("Could not open {0}.", e.getMessage());
      return;
    }

    Document doc = new Document();
    // The parser object is not kept; the filled doc is what the next step reads.
    new Parser(in, doc);

    filterTags(doc);

    try {
      in.close();
    }
    catch (IOException e2) {
      Message.error("Could not close {0}.", e2.getMessage());
    }
  }

  // Tag ids: 17 is a list item, 21 ends the list, 1 is an anchor
  private void filterTags(Document doc) {

    TagRef tagA = null;
    TagRef tagRef = null;
    TagRef listTag = null;
    String file = null;
    int j;

    Vector tags = doc.getTags();
    int max = tags.size();
    for (int i = 0; i < max; i++) {
      // Each opening definition-item tag starts one entry, which runs until the next such item or
      // a list tag.
      if (((TagRef)tags.elementAt(i)).tag.id == Tag.DD && !((TagRef)tags.elementAt(i)).isEnd) {
	listTag = (TagRef)tags.elementAt(i);
	file = null;
	j = i+1;
	while (j < max && ((TagRef)tags.elementAt(j)).tag.id != Tag.DD &&
	       ((TagRef)tags.elementAt(j)).tag.id != Tag.DL)
	  {
	    tagRef = (TagRef)tags.elementAt(j);
	    if (tagRef.tag.id == Tag.A && !tagRef.isEnd)
	      tagA = tagRef;
	    // The file name is the text between the opening and closing anchor: an opening anchor at
	    // position 100 and a closing one at 112 give 12 characters. A later anchor in the same
	    // entry overwrites an earlier one.
	    if (tagRef.tag.id == Tag.A && tagRef.isEnd)
	      file = new String(doc.getText(), tagA.pos, tagRef.pos-tagA.pos);
	    j++;
	    if (j >= max)
	      break;
	  }

	if (file != null)
	try	{
	  // The name is resolved against the code base, so a relative entry such as help/a.html points
	  // inside the help tree.
	  urls.addElement(new URL(getCodeBase(), file));
	}
	catch (MalformedURLException e) {
	  // A bad name is reported and skipped, and the other entries are kept.
	  System.out.println(AvmResource.getString("bad URL"));
	}
      }
    }
  }
}
