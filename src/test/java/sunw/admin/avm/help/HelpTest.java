/*
 * Checks the help generator Main, run in a child JVM through jmapidoc, against small pages, and
 * checks the pieces it uses: HTMLFinder's page search, Parser filling a Document, and Index
 * ordering. INTRO and DRIVES each carry TOC, keyword, index and glossary entries, and
 * HelpAppletsTest reuses them. tree writes them under docs together with EXT and a text file. The
 * generator tests read back the files Main writes and compare its printed errors; the parser and
 * index tests call those classes in process.
 */
package sunw.admin.avm.help;

import static org.junit.jupiter.api.Assertions.*;

import atl.util.ChildJvm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpTest {

	static final String INTRO = "<HTML><HEAD><TITLE>Manager Help</TITLE></HEAD><BODY>\n"
		+ "<JHELP-TOC NAME=\"top\" LABEL=\"Library Manager\">\n"
		+ "<JHELP-TOC LABEL=\"Introduction\" PARENT=\"top\">\n"
		+ "<JHELP-KEYWORD TERM=\"library\"><JHELP-INDEX LABEL=\"Libraries\" NAME=\"libs\">\n"
		+ "<H1>Tape libraries &amp; drives</H1>\n"
		+ "<JHELP-GLOSSARY TERM=\"Cartridge\">A tape in a <B>slot</B>.</JHELP-GLOSSARY>\n"
		+ "</BODY></HTML>\n";
	static final String DRIVES = "<HTML><BODY>\n"
		+ "<JHELP-TOC LABEL=\"Drives\" PARENT=\"top\"><JHELP-KEYWORD TERM=\"drive\" ANCHOR=\"d1\">\n"
		+ "<JHELP-INDEX LABEL=\"Cleaning a drive\" PARENT=\"libs\">\n"
		+ "<JHELP-GLOSSARY TERM=\"Drive\">The unit that reads a tape.</JHELP-GLOSSARY>\n"
		+ "<H2>Cleaning\n"
		+ "</BODY></HTML>\n";
	// Extends an object that has no entries of its own, with an entry without href.
	static final String EXT = "<HTML><BODY><JHELP-EXTENSION LABEL=\"x\" OBJECT=\"docs/none\">\n"
		+ "<JHELP-OBJTOC LABEL=\"Settings\" NAME=\"set\"><JHELP-OBJTOC LABEL=\"Speed\" PARENT=\"set\" HREF=\"s.html\">\n"
		+ "</BODY>\n";

	/**
	 * Pages under docs with both .html and .htm endings and one .txt file, so the finder test can
	 * see which names count as pages; returns dir so calls can be chained.
	 */
	private static Path tree(Path dir) throws Exception {
		Files.createDirectories(dir.resolve("docs/tapes"));
		Files.createDirectories(dir.resolve("out"));
		Files.writeString(dir.resolve("docs/intro.html"), INTRO);
		Files.writeString(dir.resolve("docs/tapes/drives.htm"), DRIVES);
		Files.writeString(dir.resolve("docs/ext.html"), EXT);
		Files.writeString(dir.resolve("docs/notes.txt"), "not help");
		return dir;
	}

	/**
	 * Puts Main's class name before the arguments and returns what the child JVM printed, which
	 * the tests compare with the expected messages.
	 */
	private static String jmapidoc(Path dir, String... args) throws Exception {
		return ChildJvm.run(0, dir,
			Stream.concat(Stream.of("sunw.admin.avm.help.Main"), Stream.of(args)).toArray(String[]::new));
	}

	@Test
	void generatorWritesTheHelpFilesOfEveryPage(@TempDir Path dir) throws Exception {
		String out = jmapidoc(tree(dir), "-d", "out", "-traverse", "docs");
		// The pages are parsed in directory order.
		assertEquals(Set.of("Error (line 4): Missing tags html at end of document.",
			"Error (line 6): Missing </h2> just noticed by </body>"), Set.of(out.split("\n")));
		Path o = dir.resolve("out");
		String toc = Files.readString(o.resolve("toc.html"));
		assertTrue(toc.startsWith("<!--JMAPI HELP FILE-->"));
		// The test expects top first and Drives before Introduction although they come from
		// different pages, which is the alphabetical order of their labels.
		assertTrue(toc.indexOf("<A NAME=top>Library Manager</A>") < toc.indexOf("Drives</A>"), toc);
		assertTrue(toc.indexOf("Drives</A>") < toc.indexOf("Introduction</A>"), toc);
		String keywords = Files.readString(o.resolve("keyword.html"));
		// These are DRIVES' keyword with its anchor, INTRO's keyword, INTRO's H1 with &amp;
		// decoded, and DRIVES' unclosed H2, whose line break after Cleaning ends up as a space.
		for (String k : new String[] { "#d1\">drive</A>", ">library</A>", ">Tape libraries & drives</A>", ">Cleaning </A>" })
			assertTrue(keywords.contains(k), keywords);
		String glossary = Files.readString(o.resolve("glossarycontent.html"));
		// Glossary bodies are written back with each tag lowercased on a line of its own, so
		// <B>slot</B> becomes a b line, a slot line and a /b line.
		assertTrue(glossary.contains("A tape in a \n<b>\nslot\n</b>\n.") && glossary.contains("The unit that reads a tape."), glossary);
		assertTrue(Files.readString(o.resolve("indexcontent.html")).contains("Cleaning a drive"));
		assertTrue(Files.readString(o.resolve("docfiles.html")).contains("docs/tapes/drives.htm"));
		// Each letter bar links into its own content page.
		assertTrue(Files.readString(o.resolve("glossaryalpha.html")).contains("\"glossarycontent.html#C\""));
		assertTrue(Files.readString(o.resolve("indexalpha.html")).contains("\"indexcontent.html#L\""));
		// The OBJTOC entries of EXT's extension go to a file named from its OBJECT, docs/none plus
		// toc.html, beside the pages rather than in out.
		assertTrue(Files.readString(dir.resolve("docs/nonetoc.html")).contains(">Speed</A>"));
	}

	@Test
	void generatorLinksAPageNamedOnTheCommandLine(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("drives.html"), DRIVES);
		Files.writeString(dir.resolve("more.html"), "<HTML><BODY><JHELP-TOC LABEL=\"Tapes\" HREF=\"tapes.html\"></BODY></HTML>\n");
		// With no -d, the files are written into the directory Main runs in.
		jmapidoc(dir, "drives.html", "more.html");
		String toc = Files.readString(dir.resolve("toc.html"));
		assertTrue(toc.contains("<A HREF=\"drives.html\">Drives</A>"), toc);
		// An entry with an href links there, not to its own page.
		assertTrue(toc.contains("<A HREF=\"tapes.html\">Tapes</A>"), toc);
	}

	@Test
	void generatorRejectsABadFlagOrNoInput(@TempDir Path dir) throws Exception {
		String usage = "Usage: jmapidoc [-verbose] [-classpath path] [-d dir] [-browser browsername]"
			+ " [-traverse directory] [package...] [class...]\n";
		assertEquals("\"-x\" is not a valid flag.\n" + usage, jmapidoc(dir, "-x"));
		// -verbose alone is a valid flag but names no page or package.
		assertEquals("No packages or html specified.\n" + usage, jmapidoc(dir, "-verbose"));
	}

	@Test
	void finderListsThePagesOnly(@TempDir Path dir) throws Exception {
		tree(dir);
		// findHTMLFiles gives full path strings built on the directory passed; .htm counts as a
		// page and notes.txt does not.
		Set found = new HashSet(HTMLFinder.findHTMLFiles(dir.resolve("docs").toFile()));
		String d = dir.resolve("docs") + File.separator;
		assertEquals(Set.of(d + "intro.html", d + "ext.html", d + "tapes" + File.separator + "drives.htm"), found);
	}

	private static Document parse(String html) {
		Document doc = new Document();
		// The constructor parses the whole stream into doc; the Parser itself is not kept.
		new Parser(new ByteArrayInputStream(html.getBytes()), doc);
		return doc;
	}

	@Test
	void parserKeepsTagsAtTheirPlaceInTheText() {
		Document doc = parse(INTRO);
		assertEquals("Manager Help", doc.getTitle());
		String text = new String(doc.getText());
		// The title is part of the text, markup is dropped, &amp; becomes &, and the lines holding
		// only JHELP tags shrink to single spaces.
		assertTrue(text.startsWith("Manager Help Tape libraries & drives A tape in a slot."), text);
		// Counting from 0, INTRO's tags are html, head, title, /title, /head and body, so the
		// first JHELP-TOC is 6; the second TOC, the keyword and the index are 7 to 9, H1 is 10 and
		// /H1 is 11.
		TagRef toc = (TagRef) doc.getTags().elementAt(6);
		assertEquals(Tag.TOC, toc.tag.id);
		assertEquals("top", toc.getAttribute("name"));
		assertEquals(2, toc.line);
		TagRef h1 = (TagRef) doc.getTags().elementAt(10), h1End = (TagRef) doc.getTags().elementAt(11);
		assertEquals(Tag.H1, h1.tag.id);
		assertTrue(h1End.isEnd);
		// A tag's pos is an offset into the text, so the text between a start tag and its end tag
		// is the tagged content.
		assertEquals("Tape libraries & drives", text.substring(h1.pos, h1End.pos));
	}

	@Test
	void parserClosesWhatIsLeftOpen() {
		// The a still open when </ul> arrives is closed before it, the stray </a> after it is
		// dropped, the unclosed b at the end gets its end tag, and href's bare value comes back
		// quoted; li and p do not appear in the output.
		Vector tags = parse("<ul><li><a href=x>one</ul></a><pre>a  <p>b</pre><b>").getTags();
		String seen = "";
		for (int i = 0; i < tags.size(); i++)
			seen += ((TagRef) tags.elementAt(i)).toExternalForm();
		assertEquals("<ul><li><a href=\"x\"></a></ul><pre></pre><b></b>", seen);
		// Inside pre, the two spaces after a are kept.
		assertEquals("one a  b", new String(parse("<ul><li><a href=x>one</ul></a><pre>a  <p>b</pre>").getText()).trim());
	}

	@Test
	void indexOrdersEntriesByTheirBranchesUnderTheSharedParent() {
		Index root = new Index("r", "Root", null), a = new Index("a", "Zeta", null), b = new Index("b", "Beta", null);
		Index a1 = new Index("Alpha", null);
		a.setParent(root);
		b.setParent(root);
		a1.setParent(a);
		java.text.Collator c = java.text.Collator.getInstance();
		// Alpha sorts after Beta because under root it is compared by its branch Zeta, not by its
		// own label.
		assertTrue(a1.compareTo(b, c) > 0);
		assertTrue(b.compareTo(a1, c) < 0);
	}

	@Test
	void glossaryClosesEachListOnce(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("g.html"), "<HTML><BODY><JHELP-GLOSSARY TERM=\"Bay\">one</JHELP-GLOSSARY>"
			+ "<JHELP-GLOSSARY TERM=\"Bay\">two</JHELP-GLOSSARY><JHELP-GLOSSARY TERM=\"Cell\">three</JHELP-GLOSSARY></BODY></HTML>");
		jmapidoc(dir, "g.html");
		String g = Files.readString(dir.resolve("glossarycontent.html"));
		// Bay appears twice and Cell once; with a limit of -1, split keeps trailing empty strings,
		// so each side is one more than the count of its tag, and the two counts must match.
		assertEquals(g.split("<DL>", -1).length, g.split("</DL>", -1).length, g);
	}
}
