/*
 * Runs the help applets HelpTOC and HelpSearch inside an AWT Frame over a help tree that Main
 * generates from HelpTest's pages, and drives them through their own widgets instead of by mouse
 * and keyboard. show gives each applet a proxy stub and context, so it sees a file: code base and
 * every page it asks to show lands in shown. find walks the component tree to reach fields,
 * checkboxes, buttons and results. help must run before an applet is shown, since the applets read
 * what it writes. frame and shown belong to one test, and close disposes the frame after it.
 */
package sunw.admin.avm.help;

import static org.junit.jupiter.api.Assertions.*;

import atl.util.ChildJvm;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sunw.admin.avm.base.Browser;
import sunw.admin.avm.base.BrowserNode;

/** The help applets over generated help, hosted as a browser would; needs a display (xvfb-run). */
class HelpAppletsTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts with its own empty
	 * frame and shown.
	 */
	private final Frame frame = new Frame();
	/**
	 * The URLs passed to showDocument, in the order they were asked for; the tests count them and
	 * check that each names an existing file.
	 */
	private final Vector shown = new Vector();

	@AfterEach
	void close() {
		// Disposing frees the native window, so windows do not pile up on the display across
		// tests.
		frame.dispose();
	}

	/** Shows the applet with its code base, then runs init, as a browser does; the pages it shows go to shown. */
	private Applet show(Applet applet, Path codeBase) throws Exception {
		// A file: URL of the directory; the stub hands it out for both getCodeBase and
		// getDocumentBase, since it matches any method name ending in Base.
		URL base = codeBase.toUri().toURL();
		// Both showDocument overloads record their first argument, the URL; the Boolean that add
		// returns is dropped because showDocument is void, and every other context method gets
		// null.
		Object context = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { AppletContext.class }, (proxy, m, args) -> m.getName().equals("showDocument") ? shown.add(args[0]) : null);
		// isActive must answer Boolean.TRUE, since a proxy that returns null for a primitive
		// return type throws; getParameter gets null, so the applet runs with no parameters.
		applet.setStub((AppletStub) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { AppletStub.class }, (proxy, m, args) -> m.getName().endsWith("Base") ? base
				: m.getName().equals("isActive") ? Boolean.TRUE : m.getName().equals("getAppletContext")
				? context : null));
		frame.add(applet);
		frame.setSize(500, 400);
		frame.setVisible(true);
		// init runs once the applet sits in a visible frame, and validate then lays out what init
		// added, so the applet's components have their sizes and places before the tests use them.
		applet.init();
		frame.validate();
		return applet;
	}

	/**
	 * Depth first in component order, adding every match, containers included, before looking
	 * inside it; firstElement of the result is therefore the first match in that order, and found
	 * is returned so calls can be nested.
	 */
	private static Vector find(Container c, Class type, Vector found) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.addElement(k);
			if (k instanceof Container)
				find((Container) k, type, found);
		}
		return found;
	}

	/** HelpTest's pages, marked as help, and their help laid out as the README says; returns HelpSearch's code base. */
	private static Path help(Path dir) throws Exception {
		// getParent turns .../toplevel/tapes into .../toplevel, which holds the pages and is
		// HelpSearch's code base; HelpTOC gets dir/classes, a sibling of locale, as its code base.
		Path pages = Files.createDirectories(dir.resolve("locale/C/help/toplevel/tapes")).getParent();
		Files.createDirectories(dir.resolve("classes"));
		Files.createDirectories(pages.resolve("help"));
		Files.writeString(pages.resolve("intro.html"), "<!--JMAPI HELP FILE-->\n" + HelpTest.INTRO);
		Files.writeString(pages.resolve("tapes/drives.html"), "<!--JMAPI HELP FILE-->\n" + HelpTest.DRIVES);
		// Main runs in pages, traverses it and writes the generated files into pages/help.
		ChildJvm.run(0, pages, "sunw.admin.avm.help.Main", "-d", "help", "-traverse", ".");
		return pages;
	}

	/** Finds text with the TOC's Find field; returns the tree. */
	private static Browser findInToc(HelpTOC toc, String text) {
		TextField field = (TextField) find(toc, TextField.class, new Vector()).firstElement();
		field.setText(text);
		// The action is fired directly on the TOC, as pressing Enter in the field would, with the
		// field as the event's source.
		toc.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
		return (Browser) find(toc, Browser.class, new Vector()).firstElement();
	}

	/** Searches the keywords, or with fullText the pages instead, for words; returns the hits listed. */
	private static Vector search(HelpSearch search, String words, boolean fullText) throws Exception {
		TextField field = (TextField) find(search, TextField.class, new Vector()).firstElement();
		field.setText(words);
		SearchPanel panel = (SearchPanel) find(search, SearchPanel.class, new Vector()).firstElement();
		// The first checkbox picks keyword search and the second full text; both are set so
		// neither stays on from an earlier search.
		Vector boxes = find(panel, java.awt.Checkbox.class, new Vector());
		((java.awt.Checkbox) boxes.elementAt(0)).setState(!fullText);
		((java.awt.Checkbox) boxes.elementAt(1)).setState(fullText);
		panel.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
		java.awt.Button searchButton = (java.awt.Button) find(panel, java.awt.Button.class, new Vector()).firstElement();
		// Waits at most 50 × 100 ms = 5 s for the Search button to be enabled again; if it never
		// is, the hits present then are returned and the assertions judge them.
		for (int i = 0; i < 50 && !searchButton.isEnabled(); i++)
			Thread.sleep(100);
		return find(search, LinkListItem.class, new Vector());
	}

	@Test
	void tocShowsTheContentsAndFindSelectsAnEntry(@TempDir Path dir) throws Exception {
		help(dir);
		HelpTOC toc = (HelpTOC) show(new HelpTOC(), dir.resolve("classes"));
		String selected = "";
		// Exactly one node labelled Drives should be selected; were two selected, selected would
		// read DrivesDrives and fail.
		for (Object node : findInToc(toc, "Drives").getPainter().getNodes())
			if (((BrowserNode) node).isSelected())
				selected += ((BrowserNode) node).getString();
		assertEquals("Drives", selected);
	}

	@Test
	void searchFindsAPageByKeyword(@TempDir Path dir) throws Exception {
		java.util.Set hits = new java.util.HashSet();
		for (Object hit : search((HelpSearch) show(new HelpSearch(), help(dir)), "drive", false))
			hits.add(((LinkListItem) hit).getText());
		// drive is DRIVES' keyword and "Tape libraries & drives" is INTRO's H1, each found on one
		// page; a Set makes the order of the list irrelevant.
		assertEquals(java.util.Set.of("drive: 1", "Tape libraries & drives: 1"), hits);
	}

	@Test
	void tocEntryKeywordAndFullTextHitsShowPagesThatExist(@TempDir Path dir) throws Exception {
		Path searchBase = help(dir);
		HelpTOC toc = (HelpTOC) show(new HelpTOC(), dir.resolve("classes"));
		for (Object node : findInToc(toc, "Drives").getPainter().getNodes())
			if (((BrowserNode) node).isSelected()) {
				Point p = ((BrowserNode) node).getLocation();
				// One pixel inside the node's corner, so the double-click lands on the selected
				// Drives node and shows its page, the first URL in shown.
				toc.doubleClick(new Point(p.x + 1, p.y + 1));
			}
		// The TOC is removed so the search applet takes its place in the same frame.
		frame.removeAll();
		HelpSearch search = (HelpSearch) show(new HelpSearch(), searchBase);
		for (Object hit : search(search, "drive", false))
			((LinkListItem) hit).traverseLink();
		// One page from the TOC double-click plus one for each of the two keyword hits; the
		// message lists the URLs on failure.
		assertEquals(3, shown.size(), shown.toString());
		Vector fullText = search(search, "drive", true);
		assertFalse(fullText.isEmpty());
		for (Object hit : fullText)
			((LinkListItem) hit).traverseLink();
		for (Object url : shown)
			assertTrue(new File(((URL) url).getPath()).isFile(), url.toString());
	}

	@Test
	void findSkipsTheHiddenTopOfTheContents(@TempDir Path dir) throws Exception {
		help(dir);
		HelpTOC toc = (HelpTOC) show(new HelpTOC(), dir.resolve("classes"));
		String selected = "";
		// t occurs in Introduction but not in Drives or Library Manager, so exactly Introduction
		// should end up selected.
		for (Object node : findInToc(toc, "t").getPainter().getNodes())
			if (((BrowserNode) node).isSelected())
				selected += ((BrowserNode) node).getString();
		assertEquals("Introduction", selected);
	}
}
