package sunw.admin.avm.help;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import sunw.admin.arm.common.JmapiResource;
import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;
import sunw.admin.avm.base.Browser;
import sunw.admin.avm.base.BrowserFolder;
import sunw.admin.avm.base.BrowserItem;
import sunw.admin.avm.base.BrowserNode;
import sunw.admin.avm.base.InsetPanel;
import sunw.admin.avm.base.QuestionDialog;
import sunw.admin.avm.base.Util;

public class HelpTOC extends Applet implements ActionListener,
					       KeyListener, AvmResourceNames {

    private String		       browserName;	// name of help browser
    private Browser		       browser;		// the browser
    private BrowserFolder	       topNode;		// top node of tree
    private Button		       findBtn;		// find button
    private TextField		       searchTxt;	// search text field
    private BrowserNode		       startNode;	// first node that match
    private boolean		       startNodeSeen;	// start node seen?
    private QuestionDialog	       confirmationDialog;
    private Frame		       frame;
    private AvmResource		       avmResource;
    private JmapiResource	       jmapiResource;
    private Locale                     locale;
    Vector                             tocvec;

    private static final String sccs_id = "@(#)HelpTOC.java 1.28 97/08/22 SMI";

    /**
     * Initialize the applet, creating the browser instance and
     * loading the data from the help index file.
     *
     */
    public void init() {

        // The locale is set up first because it fixes the resource locale before any
        // AvmResource.getString lookup below. makeUrl, called from parseTOC, also reads the locale
        // field.
        locale = setupLocale();

	// Set some attributes
	
	if ((browserName = getParameter("browser")) == null)
	    browserName = "AvmHelp";

	// Create the browser objects

        tocvec = new Vector();
	browser = new Browser();
	topNode = new BrowserFolder(browser, "top");
	browser.setTopNode(topNode);

	// Read the TOC

	parseTOC();

	// Expand the tree

	populateBrowser();
	// The top node is expanded so its children show, then hidden itself, so the TOC entries appear
	// as the roots of the tree.
	topNode.expand();
	topNode.hide();

	// Set the layout manager

	setLayout(new BorderLayout());
	add("Center", browser);

	// Add the search field

	Container panel = new InsetPanel();
	panel.setLayout(new BorderLayout());

	searchTxt = new TextField(40);
	searchTxt.addActionListener(this);
	searchTxt.addKeyListener(this);

	findBtn = Util.Button(AvmResource.getString("Find"));
	findBtn.addActionListener(this);

	panel.add("Center", searchTxt);
	panel.add("East", findBtn);
	add("South", panel);

	// When user clicks on a node, load page from help file
	// into the help browser

	browser.getViewport().addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		// This runs on every click, single clicks included, so one click on an entry opens its
		// page.
		doubleClick(e.getPoint());
	    }
	});
    }

    /**
     * Country and variant default to empty. Without a language parameter the default locale is
     * used and the applet's own locale is left unchanged.
     */
    public Locale setupLocale() {

        String language = getParameter("language");
        Locale l;

        if (language != null) {
            String country = getParameter("country");
            if (country == null)
                country = "";
            String variant = getParameter("variant");
            if (variant == null)
                variant = "";
            l = new Locale(language, country, variant);
            setLocale(l);
        } else {
            l = Locale.getDefault();
        }
        avmResource = new AvmResource();
        jmapiResource = new JmapiResource();

	JmapiResource.setLocale(l);
	AvmResource.setLocale(l);

        return l;
    }

    /**
     * Invoked when an action occurs.  In this case, the action
     * occurred in response to pressing "Find" (<code>findBtn</code>)
     * The user wants to search the tree and select the next node
     * that contains the search string.
     *
     * @param e Event information.
     *
     */
    public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	String command = e.getActionCommand();

	if (o == findBtn || o == searchTxt) {
	    search(searchTxt.getText());
	} else if (o == confirmationDialog) {
	    // "yes" forgets the last match, so the repeated search starts again from the top of the
	    // tree.
	    if (command.equals("yes")) {
		confirmationDialog.setVisible(false);
		startNode = null;
		search(searchTxt.getText());
	    } else if (command.equals("no")) {
		confirmationDialog.setVisible(false);
	    }
	}
    }

    /**
     * Invoked when a key has been pressed.
     * AWTEvent subclass instance for a specific event.
     *
     * @param e Event information.
     *
     */
    public void keyPressed(KeyEvent e) {
	// Editing the search text makes the next search start from the top. Enter is excluded because
	// it also fires actionPerformed, which must continue past the last match.
	if (e.getSource() == searchTxt && e.getKeyCode() != KeyEvent.VK_ENTER) {
	    startNode = null;
	}
    }

    /**
     * Invoked when a key has been typed.  This method corresponds to
     * a single interpreted KEY_TYPED event. It is generated if and 
     * only if a valid Unicode character could be generated.  This
     * low-level event is generated by a component object (such as a 
     * TextField) when a key is pressed and released.
     * <p>Note:  This empty implementation is provided so that you
     * only need to define a subset of the KeyListener methods.
     *
     * @param e Event information.
     *
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Invoked when a key has been released.  This method corresponds
     * to a single interpreted KEY_RELEASED event. It is generated if
     * and only if a valid Unicode character could be generated.  This
     * low-level event is generated by a component object (such as a 
     * TextField) when a key is pressed and released.
     *
     * <p>Note:  This empty implementation is provided so that you
     * only need to define a subset of the KeyListener methods.
     *
     * @param e Event information.
     *
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Populate the browser by walking through the vector, appending
     * each entry to the folder of its parent entry.
     *
     */
    private void populateBrowser() {
	BrowserNode node;
	// Stack of TOC entries that became folders, most recent last.
	Vector folders = new Vector();

	// An empty vector shows a single placeholder item. This is also the result when toc.html could
	// not be opened.
	if (tocvec.size() == 0) {
	    String str = AvmResource.getString("No help found.");
	    BrowserItem item = new BrowserItem(browser, str);
	    topNode.append(item);
	}

	for (int i = 0; i < tocvec.size(); i++) {

	    TOC	toc = (TOC)tocvec.elementAt(i);

	    if (toc.getParent() == null) {

		// Entries without a name become leaf items; named entries become folders that can hold
		// children.
		if (toc.getName() == null) {
		    BrowserItem item =
			new BrowserItem(browser, toc.getLabel());
		    topNode.append(item);
		    toc.setNode(item);
		} else {
		    BrowserFolder folder =
			new BrowserFolder(browser, toc.getLabel());
		    topNode.append(folder);
		    toc.setNode(folder);
		    folders.addElement(toc);
		}
		
	    } else {
		TOC parent = toc.getParent();

		// Pop folders until the parent is on top of the stack

		while (folders.size() > 0 && parent != (TOC)folders.lastElement())
		    folders.removeElement(folders.lastElement());

		if (toc.getName() == null) {
		    node = parent.getNode();
		    BrowserFolder f = null;

		    // Only a parent whose node's class name ends in "BrowserFolder" takes children.
		    // Otherwise this entry gets no node and is never shown.
		    if (node != null && 
			node.getClass().getName().endsWith("BrowserFolder")) {

			f = (BrowserFolder)node;
			BrowserItem item =
			    new BrowserItem(browser, toc.getLabel());
			f.append(item);
			toc.setNode(item);
		    }
		} else {
		    node = parent.getNode();
		    BrowserFolder f = null;

		    if (node != null && 
			node.getClass().getName().endsWith("BrowserFolder")) {
			f = (BrowserFolder)node;
			BrowserFolder folder =
			    new BrowserFolder(browser, toc.getLabel());
			if (f != null) f.append(folder);
			folders.addElement(toc);
			toc.setNode(folder);
		    }
		}
	    }
	}
    }

    /**
     * Parse toc.html
     *
     */
    private void parseTOC() {
	InputStream in = null;
	URLConnection uc;

	try {
	    // makeUrl returns null when no marked page exists. new URL(null) then throws, and the
	    // catch reports it and leaves the vector empty.
	    String p = makeUrl("help/toc.html");
	    URL url = new URL(p);
	    uc = url.openConnection();
	    uc.setAllowUserInteraction(true);
	    in = uc.getInputStream();
	} catch (Exception e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}

  	Document doc = new Document();
  	// The Parser object itself is discarded; filterTags reads only doc.
  	new Parser(in, doc);
	filterTags(doc);
	try {
	    in.close();
	} catch (IOException ieo) {
	    Message.error("Could not close {0}.", ieo.getMessage());
	}
    }
    
    /**
     * Walk the parsed tree looking for specific tags.
     *
     * Return when complete, storing results locally.
     *
     * @param doc The parsed HTML document
     *
     */
    private void filterTags(Document doc) {
	TagRef  start = null;
	String  name = null, label = null, href = null;
	TOC     toc, parent = null;
	// tocstack holds the enclosing parents. Opening a list pushes the most recent entry and
	// closing it pops, so an entry's parent is the entry written just before its list opened.
	// Example: for A, a nested list holding B, then C after that list closes, B gets parent A and
	// C gets none.
	Vector  tocstack = new Vector();

	Vector tags = doc.getTags();
	int numTags = tags.size();
	
	// Tag ids: 21 list, 17 list item, 1 anchor

	for (int i = 0; i < numTags; i++) {

	    if (((TagRef)tags.elementAt(i)).tag.id == Tag.DL &&
		 !((TagRef)tags.elementAt(i)).isEnd) {
		if (parent != null)
		    tocstack.addElement(parent);
	    } else if (((TagRef)tags.elementAt(i)).tag.id == Tag.DL &&
		       ((TagRef)tags.elementAt(i)).isEnd) {
		if (tocstack.size() > 0)
		    tocstack.removeElement(tocstack.lastElement());
	    } else if (((TagRef)tags.elementAt(i)).tag.id == Tag.DD &&
		       !((TagRef)tags.elementAt(i)).isEnd) {
		name = ((TagRef)tags.elementAt(i)).getAttribute("name");
		label = "";
		href = null;

		// Scans this item's tags up to the next list item or list tag, or the end of the tags.
		for (int j = i+1; j < numTags && ((TagRef)tags.elementAt(j)).tag.id != Tag.DD &&
			 ((TagRef)tags.elementAt(j)).tag.id != Tag.DL; ) {
		    TagRef tmp = (TagRef)tags.elementAt(j);
		    if (tmp.tag.id == Tag.A && !tmp.isEnd) {
			start = tmp;
			name = tmp.getAttribute("name");
			href = tmp.getAttribute("href");
		    }
		    if (tmp.tag.id == Tag.A && tmp.isEnd) {
			// The label is the document text from the opening anchor's position up to the closing
			// anchor's position.
			label = new String(doc.getText(), start.pos, 
				   tmp.pos - start.pos);
		    }
		    if (++j >= numTags) break;
		}

		// A null name here makes populateBrowser show the entry as a leaf.
		if (name == null) {
		    tocvec.addElement(toc = new TOC(label, null));
		} else {
		    tocvec.addElement(toc = new TOC(name, label, null));
		}

		if (href != null) toc.setHref(href);
		if (tocstack.size() > 0) 
		    toc.setParent((TOC)tocstack.lastElement());
		
		// Kept so that it becomes the parent if a nested list opens next.
		parent = toc;
	    }
	}
    }

    /**
     * Search the tree according to <code>str</code>.
     *
     */
    private void search(String str) {
	BrowserNode node = null;

	// With no previous match, the first match in the tree is returned. Otherwise matches are
	// skipped until the previous match has been passed, so repeated Find steps forward.
	if (startNode == null) startNodeSeen = true;
	else startNodeSeen = false;

	node = searchRecursive(topNode, str);
	if (node != null) {
	    node.show();
	    node.select();
	    browser.scrollTo(node);
	} else {
	    // The dialog is created once and reused. Its cancel button is hidden so only yes and no
	    // remain.
	    if (confirmationDialog == null) {
		String message =
		    AvmResource.getString("End of TOC reached; continue from beginning?");
		confirmationDialog = 
		    new QuestionDialog(Util.findFrame(this), message);
		confirmationDialog.getCancelButton().setVisible(false);
		confirmationDialog.addActionListener(this);
	    }
	    // A failed search while the dialog is showing hides it instead.
	    if (confirmationDialog.isVisible()) {
		confirmationDialog.setVisible(false);
	    } else {
		confirmationDialog.setVisible(true);
	    }
	}
    }

    /**
     * Recursively search the tree starting at <code>startNode</code>
     * and search for <code>str</code>.
     *
     * @param startNode The node where search begins.
     *
     * @param str The search string.
     *
     */
    private BrowserNode searchRecursive(BrowserNode startNode, String str) {
	// The match test comes before the seen flag is updated, so the previous match itself is never
	// returned twice. An empty search string matches every node.
	if (startNode != topNode && startNode.getString().indexOf(str) != -1 && startNodeSeen) {
	    this.startNode = startNode;
	    return startNode;
	}

	if (startNode == this.startNode) startNodeSeen = true;

	if (startNode instanceof BrowserFolder) {
	    Enumeration enumeration = ((BrowserFolder)startNode).elements();
	    BrowserNode node;
	    while (enumeration.hasMoreElements()) {
		node =
		    searchRecursive((BrowserNode)enumeration.nextElement(), str);
		if (node != null) {
		    ((BrowserFolder)startNode).expand();
		    return node;
		}
	    }
	}
	return null;
    }
    
    /**
     * Given a path hardcoded as <code>page</code>, 
     * construct a valid URL to the html page.
     *
     */
    private String makeUrl(String page) {
	URL url;
	String upage = null;

	// Tries the page under the locale's directory, then under "C", and returns null if neither is
	// a marked help page. Example: locale fr_FR and page "help/toc.html" give codebase +
	// "../locale/fr_FR/help/toplevel/help/toc.html".
	upage = new String(getCodeBase() + "../locale/" + 
		locale.toString() + "/help/toplevel/" + page);
	try {
	    url = new URL(upage);
	} catch (MalformedURLException e) {
	    url = null;
	}
	if (!HelpUtil.pageExists(url)) {
	    upage = new String(getCodeBase() + "../locale/" + "C" +
	       "/help/toplevel/" + page);
	    try {
		url = new URL(upage);
	    } catch (MalformedURLException e) {
		url = null;
	    }

	    if (!HelpUtil.pageExists(url))
		upage = null;
	}

	return upage;
    }

    public String getClassVersion() {
	return "@(#)HelpTOC.java 1.28 97/08/22 SMI";
    }

    /**
     * Respond to/handle double-click
     *
     */
    void doubleClick(Point p) {
        // Clicks on empty space give no node and are ignored.
        BrowserNode node = browser.getPainter().nodeAt(p.x, p.y);

        if (node != null) {
	    TOC toc = null;
	    int i;

            // Get the node from the tree node selected
	
	    for (i = 0; i < tocvec.size(); i++) {
		toc = (TOC)tocvec.elementAt(i);
		if (toc.getNode() == node) {
		    break;
		}
	    }

	    // The loop ran to the end, so no TOC entry owns the node; the placeholder item is one such
	    // case.
	    if (i == tocvec.size()) {
		String str = AvmResource.getString("Node not in internal vector.");
		System.out.println(str);
		return;
	    }
	    
	    // Invoke the help browser with default URL
	    
	    if (toc.getHref() != null) {
		try {
		    // Any exception from building or showing the page is ignored.
		    Util.showPage(makeUrl("help/" + toc.getHref()), browserName, this);
		} catch (Exception e2) {}
	    }
        }
    }

}
