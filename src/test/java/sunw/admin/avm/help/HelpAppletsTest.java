package sunw.admin.avm.help;

import static org.junit.jupiter.api.Assertions.*;

import atl.util.ChildJvm;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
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

	private final Frame frame = new Frame();

	@AfterEach
	void close() {
		frame.dispose();
	}

	/** Shows the applet with its code base, then runs init, as a browser does. */
	private Applet show(Applet applet, Path codeBase) throws Exception {
		URL base = codeBase.toUri().toURL();
		applet.setStub((AppletStub) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { AppletStub.class }, (proxy, m, args) -> m.getName().endsWith("Base") ? base
				: m.getName().equals("isActive") ? Boolean.TRUE : m.getName().equals("getAppletContext")
				? (AppletContext) null : null));
		frame.add(applet);
		frame.setSize(500, 400);
		frame.setVisible(true);
		applet.init();
		frame.validate();
		return applet;
	}

	private static Vector find(Container c, Class type, Vector found) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.addElement(k);
			if (k instanceof Container)
				find((Container) k, type, found);
		}
		return found;
	}

	/** The help of HelpTest's pages, generated where HelpTOC and HelpSearch look for it. */
	private static Path help(Path dir) throws Exception {
		Path top = Files.createDirectories(dir.resolve("locale/C/help/toplevel/tapes"));
		Files.createDirectories(dir.resolve("classes"));
		Files.createDirectories(dir.resolve("locale/C/help/toplevel/help"));
		Files.writeString(top.resolve("../intro.html"), HelpTest.INTRO);
		Files.writeString(top.resolve("drives.html"), HelpTest.DRIVES);
		ChildJvm.run(0, top.getParent(), "sunw.admin.avm.help.Main", "-d", "help", "-traverse", ".");
		return top.getParent();
	}

	@Test
	void tocShowsTheContentsAndFindSelectsAnEntry(@TempDir Path dir) throws Exception {
		help(dir);
		HelpTOC toc = (HelpTOC) show(new HelpTOC(), dir.resolve("classes"));
		TextField text = (TextField) find(toc, TextField.class, new Vector()).firstElement();
		text.setText("Drives");
		toc.actionPerformed(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, ""));
		Browser browser = (Browser) find(toc, Browser.class, new Vector()).firstElement();
		String selected = "";
		for (Object node : browser.getPainter().getNodes())
			if (((BrowserNode) node).isSelected())
				selected += ((BrowserNode) node).getString();
		assertEquals("Drives", selected);
	}

	@Test
	void searchFindsAPageByKeyword(@TempDir Path dir) throws Exception {
		HelpSearch search = (HelpSearch) show(new HelpSearch(), help(dir));
		TextField words = (TextField) find(search, TextField.class, new Vector()).firstElement();
		words.setText("drive");
		SearchPanel panel = (SearchPanel) find(search, SearchPanel.class, new Vector()).firstElement();
		panel.actionPerformed(new ActionEvent(words, ActionEvent.ACTION_PERFORMED, ""));
		java.awt.Button searchButton = (java.awt.Button) find(panel, java.awt.Button.class, new Vector()).firstElement();
		for (int i = 0; i < 50 && !searchButton.isEnabled(); i++)
			Thread.sleep(100);
		java.util.Set hits = new java.util.HashSet();
		for (Object hit : find(search, LinkListItem.class, new Vector()))
			hits.add(((LinkListItem) hit).getText());
		assertEquals(java.util.Set.of("drive: 1", "Tape libraries & drives: 1"), hits);
	}
}
