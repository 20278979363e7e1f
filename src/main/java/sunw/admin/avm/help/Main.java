/*
 * Builds the help system's generated pages from tagged HTML. main reads the command line, collects
 * HTML files named directly, found under a -traverse directory or supplied by help packages on the
 * class path, and parses each one. filterTags turns the glossary, index, toc, objecttoc,
 * extension, related, keyword and heading tags of every parsed file into entries in shared static
 * vectors. After all input is read, main links entries to their named parents, copies entries of
 * extending objects under the objects they extend, sorts each vector and hands it to the
 * DocumentGenerator. The collator and helptopdir must be set before any file is parsed, since
 * filterTags compares names and rewrites hrefs with them.
 */
package sunw.admin.avm.help;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;
import sunw.admin.avm.base.Sort;

public final
class Main
implements AvmResourceNames
{
    // SCCS-ID
    private static final String sccs_id = "@(#)Main.java 1.31 97/09/18 SMI";

    /**
     * Program name substituted into the usage text.
     */
    public static final String program = "jmapidoc";
    /**
     * Output directory from -d, checked to exist when given; it stays null without the flag and is
     * passed as is to the DocumentGenerator.
     */
    public static File destDir = null;
    public static File traversedir = null;
    /**
     * Traverse directory path with one trailing separator removed, or "." when -traverse is
     * absent; filterTags strips it from the front of TOC hrefs.
     */
    public static String helptopdir = null;
    /**
     * Default browser name for the generator, replaced by the -browser value.
     */
    public static String browser = "AvmHelp";

    /**
     * Accumulators shared by filterTags and main: every parsed file appends to them, and main
     * links, sorts and writes them only after all files are read. main replaces each with a new
     * vector at the start of a run.
     */
    public static Vector glossary;
    public static Vector index;
    public static Vector keyword;
    public static Vector docfiles;
    public static Vector toc;
    public static Vector objecttoc;
    public static Vector related;
    public static Vector extension;
    public static DocumentGenerator generator;

    /**
     * Both are set in main before parsing; the collator decides every name, label and object-name
     * match in this class, so strings equal under the default locale's rules count as the same.
     */
    public static Locale locale;
    public static Collator collator;

    public static boolean showAuthors = true;

    /**
     * Formats the message key with one argument through AvmResource and prints the result to
     * standard output.
     */
    static
    void
    error(String name, String param) {
	Object[] vals = { param };
	String key = AvmResource.getMessage(name, vals);
	System.out.println(key);
    }

    /**
       @param name the String describing the error
    */
    static
    void
    error(String name) {
	String key = AvmResource.getString(name);
	System.out.println(key);
    }

    /**
     * Ends the JVM with status 0; main calls it after argument errors as well as after a finished
     * run, so the two share an exit status.
     */
    static
    void
    exit() {
	System.exit(0);
    }

    static
    void
    usage() {
        Object [] values = {program};
	String key = AvmResource.getMessage("Usage: {0} [-verbose] [-classpath path] [-d dir] [-browser browsername] [-traverse directory] [package...] [class...]", values);
	System.out.println(key);
    }

    static
    public
    void
    main(String[] args) {
	// Package help is looked up on this class path; -classpath replaces it, and a null value falls
	// back to "." further down.
	String classpath = java.lang.System.getProperty("java.class.path");

	long time = System.currentTimeMillis();

	Vector flags = new Vector();
	Vector packList = new Vector();
	Vector fileList = new Vector();

	glossary = new Vector();
	index = new Vector();
	keyword = new Vector();
	docfiles = new Vector();
	toc = new Vector();
	objecttoc = new Vector();
	related = new Vector();
	extension = new Vector();

	// Only errors are reported by default; -verbose below switches the severity to INFO.
	Message.setMessageSeverity(MESSAGE_SEVERITY.ERROR);
	Message.info("NOTICE: The JMAPI Help system is no longer supported.  This program will not function in the next version of JMAPI.");

	// handle the command line

	for (int i = 0; i < args.length; i++) {
	    if (args[i].equals("-verbose")) {
		Message.setMessageSeverity(MESSAGE_SEVERITY.INFO);
	    } else if (args[i].equals("-classpath")) {
		if (i + 1 < args.length)
		    classpath = args[++i];
		else {
		    error("The flag \"{0}\" requires an argument.", args[i]);
		    usage();
		    exit();
		}
	    } else if (args[i].equals("-d")) {
		if (i + 1 < args.length) {
		    destDir = new File(args[++i]);
		    if (!destDir.exists()) {
			Message.error("The file \"{0}\" does not exist.", destDir.getPath());
			exit();
		    }
		} else {
		    error("The flag \"{0}\" requires an argument.", args[i]);
		    usage();
		    exit();
		}
	    } else if (args[i].equals("-browser")) {
		if (i + 1 < args.length)
		    browser = args[++i];
		else {
		    error("The flag \"{0}\" requires an argument.", args[i]);
		    usage();
		    exit();
		}
	    } else if (args[i].equals("-traverse")) {
		if (i + 1 < args.length) {
		    traversedir = new File(args[++i]);
		    // -traverse needs a directory; any other path, existing or not, gets the
		    // does-not-exist message.
		    if (!traversedir.isDirectory()) {
			Message.error("The file \"{0}\" does not exist.", traversedir.getPath());
			exit();
		    }
		} else {
		    error("The flag \"{0}\" requires an argument.", args[i]);
		    usage();
		    exit();
		}
	    } else if (args[i].startsWith("-")) {
		error("\"{0}\" is not a valid flag.", args[i]);
		usage();
		exit();
	    } else {
		// Remaining words are HTML files when they end in .html or .htm and package names
		// otherwise; the test is case-sensitive, so "Foo.HTML" is taken as a package.
		if (args[i].endsWith(".html") || args[i].endsWith(".htm"))
		    fileList.addElement(args[i]);
		else
		    packList.addElement(args[i]);
	    }
	}

	// At least one source is required: a traverse directory, a package or an HTML file.
	if (traversedir == null && packList.size() == 0 && fileList.size() == 0) {
	    error("No packages or html specified.");
	    usage();
	    exit();
	}

 	if (traversedir != null) { // Traverse directory to create .html list
	    Vector htmlfiles = HTMLFinder.findHTMLFiles(traversedir);
	    for (int i = 0; i < htmlfiles.size(); i++) {
		fileList.addElement(htmlfiles.elementAt(i));
	    }
	    // Traversed files join the explicit ones; helptopdir keeps the path minus one trailing
	    // separator, so "docs/" becomes "docs".
	    helptopdir = traversedir.getPath();
	    int pos = helptopdir.length() - 1;
	    if (helptopdir.charAt(pos) == File.separatorChar)
		helptopdir = helptopdir.substring(0, pos);
	} 
	if (helptopdir == null) helptopdir = "."; 

	// The collator must exist before the parse loop because filterTags compares index names and
	// related object names with it.
	locale = Locale.getDefault();
	collator = Collator.getInstance(locale);
	if (classpath == null)
	    classpath = ".";

	// HelpPath is used only by the package phase below.
	HelpPath hp = new HelpPath(classpath);
	generator = new DocumentGenerator(destDir, browser, locale);
	// Explicit and traversed files are parsed first; an IOException, such as a file that can't be
	// opened, skips that file, while any other Exception or Error ends the run with status 1.
	try {
	    Enumeration e = fileList.elements();
	    while(e.hasMoreElements()) {
		File file = new File((String)e.nextElement());
		Message.general("Parsing {0}.", file.getPath());

		try {
		    parse(new FileInputStream(file), file.getPath());
		}
		catch(IOException u) {
		    Message.error("Could not open {0}.",u.getMessage(), 0);
		}
	    }
	}
	catch(Error e) {
	    e.printStackTrace();
	    System.exit(1);
	} 
	catch(Exception e) {
	    e.printStackTrace();
	    System.exit(1);
	}
	Enumeration e = packList.elements();
	while (e.hasMoreElements()) {
	    // Each named package yields its help files through HelpPackage; a HelpException skips that
	    // file, and this phase has no catch-all like the file phase.
	    HelpPackage help = new HelpPackage(hp, (String)e.nextElement());
	    Enumeration hpe = help.getHelpFiles();
	    while (hpe.hasMoreElements()) {
		HelpFile helpfile = (HelpFile)hpe.nextElement();
		Message.general("Parsing {0}.", helpfile.getPath());
		try {
		    parse(helpfile.getInputStream(), helpfile.getPath());
		}
		catch (HelpException u) {
		    Message.error("Could not open {0}.",u.getMessage(), 0);
		}
	    }
	}
	// Each category is sorted and then written. Index and TOC parents are resolved before sorting;
	// the links are object references, not positions, so the sort leaves them intact.
	Sort.quickSort(glossary);
	Message.general("Creating glossary*.html");
	generator.generateGlossary(glossary);
	setIndexParents();
	Sort.quickSort(index);
	Message.general("Creating index*.html");
	generator.generateIndex(index);
	Sort.quickSort(keyword);
	Message.general("Creating keyword.html");
	generator.generateKeyword(keyword);
	Sort.quickSort(docfiles);
	Message.general("Creating docfiles.html");
	generator.generateDocfiles(docfiles);
	setTOCParents();
	Sort.quickSort(toc);
	Message.general("Creating toc.html");
	generator.generateTOC(toc);
	// Object TOC parents are resolved and the entries sorted before the extension merge, then
	// resolved and sorted again, because the merge adds rows and turns matched entries into nodes
	// that need their own parent pass.
	setObjectTOCParents(objecttoc);
	Sort.quickSort(objecttoc);
	createExtendedObjectTOC();
	setObjectTOCParents(objecttoc);
	Sort.quickSort(objecttoc);
	Message.general("Creating objecttoc.htmls");
	generator.generateObjectTOC(objecttoc, DOC_GEN_TYPE.OBJECT_TOC);
	// related gets its single parent pass after the merge has appended its extension rows.
	setObjectTOCParents(related);
	Sort.quickSort(related);
	Message.general("Creating objectrelated.htmls");
	generator.generateObjectTOC(related, DOC_GEN_TYPE.RELATED);
	exit();
    }

    /**
     * Parses one input into a Document and collects its tags; the Parser is built over the stream
     * and the document before filterTags reads the document's tags. The stream is closed here
     * rather than by the caller, and a close failure is only reported.
     */
    static
    void
    parse(InputStream in, String name) {
	Document doc = new Document();
	Parser helpParser = new Parser(in, doc);
	filterTags(doc, name);
	try {
	    in.close();
	}
	catch (IOException u) {
	    Message.error("Could not close {0}.",u.getMessage(), 0);
	}
    }

    /**
     * Walks the tags of one parsed document once, in order, and turns each recognised start tag
     * into an entry in the shared vectors; end tags matter only as the close that the glossary and
     * heading scans look for. Every file also gets one DocFiles entry. A tag missing a required
     * attribute is reported with its line and skipped, so one bad tag does not stop the rest of
     * the file.
     */
    static
    void
    filterTags(Document doc, String file) {
	Glossary g = null;
	Index idx = null;
	TOC t = null;
	Keyword k = null;
	String tempString;

	Vector $v = doc.getTags();
	int $s = $v.size();
	docfiles.addElement(new DocFiles(file));
	for (int $i = 0; $i < $s; $i++) {
	    // A glossary definition is everything between the start tag and the next glossary tag of
	    // either kind: raw text between consecutive tag positions plus each inner tag's external
	    // form, each piece followed by a newline. For a start at pos 10, one inner tag at 20 and
	    // the close at 30, that is text[10,20), newline, the inner tag, newline, text[20,30).
	    if (((TagRef)($v.elementAt($i))).tag.id == Tag.GLOSSARY
		&& !((TagRef)($v.elementAt($i))).isEnd) {
		if (((TagRef)($v.elementAt($i))).getAttribute("term") == null) {
		    Message.error("No term in glossary", ((TagRef)($v.elementAt($i))).line);
		} else {
		    String name = ((TagRef)($v.elementAt($i))).getAttribute("term");
		    // An empty term is reported and adds nothing.
		    if (name.length() != 0) {
			TagRef previous = ((TagRef)($v.elementAt($i)));
			tempString = new String();
			int $j = $i + 1;
			while ($j < $s && ((TagRef)($v.elementAt($j))).tag.id != Tag.GLOSSARY) {
			    TagRef ref = ((TagRef)($v.elementAt($j)));
			    if (previous.pos != ref.pos)
				tempString = tempString.concat(new String(doc.text, previous.pos, ref.pos - previous.pos)).concat(new String("\n"));
			    tempString = tempString.concat(new String(ref.toExternalForm())).concat(new String("\n"));
			    previous = ((TagRef)($v.elementAt($j++)));
			    if ($j >= $s) {
				Message.error("Missing </glossary> tag", ((TagRef)($v.elementAt($i))).line);
				break;
			    }
			}
			// Running out of tags inside the loop is reported there; this check covers a start tag
			// that is itself the last tag, where the loop never runs. Either way continue drops
			// the entry.
			if ($j >= $s) {
			    if ($j == $i + 1)
				Message.error("Missing </glossary> tag", ((TagRef)($v.elementAt($i))).line);
			    continue;
			}
			TagRef end = ((TagRef)($v.elementAt($j)));
			tempString = tempString.concat(new String(doc.text, previous.pos, end.pos - previous.pos));
			g = new Glossary(name, tempString);
			glossary.addElement(g);
		    } else {
			Message.error("Term in glossary is empty", ((TagRef)($v.elementAt($i))).line);
		    }
		}
	    } else if (((TagRef)($v.elementAt($i))).tag.id == Tag.INDEX
		       && !((TagRef)($v.elementAt($i))).isEnd) {
		if (((TagRef)($v.elementAt($i))).getAttribute("label") == null) {
		    Message.error("Index with no label", ((TagRef)($v.elementAt($i))).line);
		} else {
		    String l = ((TagRef)($v.elementAt($i))).getAttribute("label");
		    String n = ((TagRef)($v.elementAt($i))).getAttribute("name");
		    // A named index entry is a node others can name as parent. The same name with the same
		    // label counts as a duplicate and adds nothing; the same name with another label is
		    // reported, but the new entry is still added.
		    if (n != null) {
			idx = new Index(n, l, null);
			int $j;
			for ($j = 0; $j < index.size(); $j++) {
			    Index i = ((Index)(index.elementAt($j)));
			    if (i.getName() != null) {
				if (collator.compare(i.getName(), n) == 0) {
				    if (collator.compare(i.getLabel(), l) == 0)
					break;
				    else {
					Message.error("Index with same name but different label", ((TagRef)($v.elementAt($i))).line);
				    }
				}
			    }
			}
			if ($j == index.size())
			    index.addElement(idx);
		    } else {
			// An unnamed index entry points at this file, at its anchor when one is given.
			idx = new Index(l, file);
			if (((TagRef)($v.elementAt($i))).getAttribute("anchor") != null)
			    idx.setAnchor(((TagRef)($v.elementAt($i))).getAttribute("anchor"));
			index.addElement(idx);
		    }
		    // The parent is stored by name only; setIndexParents links it after all files are
		    // read, so the parent may come from a later file.
		    idx.setParentString(((TagRef)($v.elementAt($i))).getAttribute("parent"));
		}
	    } else if (((TagRef)($v.elementAt($i))).tag.id == Tag.TOC
		       && !((TagRef)($v.elementAt($i))).isEnd) {
		if (((TagRef)($v.elementAt($i))).getAttribute("label") == null) {
		    Message.error("Toc with no label", ((TagRef)($v.elementAt($i))).line);
		} else {
		    String l = ((TagRef)($v.elementAt($i))).getAttribute("label");
		    if (((TagRef)($v.elementAt($i))).getAttribute("name") != null) {
			String n = ((TagRef)($v.elementAt($i))).getAttribute("name");
			// A named TOC entry is a node that others can name as parent. An unnamed entry links
			// to its href, or else to this file.
			t = new TOC(n, l, null);
			toc.addElement(t);
		    } else { // no name
			t = new TOC(l, file);
			toc.addElement(t);
			if (((TagRef)($v.elementAt($i))).getAttribute("href") != null) {
			    if (((TagRef)($v.elementAt($i))).getAttribute("anchor") == null) {
				String relativeHelpTopDir = "..";
				String f = ((TagRef)($v.elementAt($i))).getAttribute("href");
				// A leading help top directory in the path is replaced by "..".
				// With helptopdir "docs", "docs/x/y.html" becomes "../x/y.html".
				int helptop = f.startsWith(helptopdir + File.separator) ? 0 : -1;
				// helptop is only ever 0 or -1, so the prefix must start the string; an href not
				// under helptopdir is kept unchanged.
				if (helptop != -1) {
				    f = f.substring(0, helptop) + relativeHelpTopDir + f.substring(helptop + helptopdir.length(), f.length()) ;
				}
				t.setHref(f);
			    } else
				Message.error("Toc - can't mix href & anchor", ((TagRef)($v.elementAt($i))).line);
			} else {
			    String relativeHelpTopDir = "..";
			    String f = file;
			    // The same rewrite applies to the file's own path when no href is given: with
			    // helptopdir ".", "./a.html" becomes "../a.html".
			    int helptop = f.startsWith(helptopdir + File.separator) ? 0 : -1;
			    if (helptop != -1) {
				f = f.substring(0, helptop) + relativeHelpTopDir + f.substring(helptop + helptopdir.length(), f.length()) ;
			    }
			    t.setHref(f);
			}
			// An anchor is kept only when there is no href, so the entry links to a place in this
			// file.
			if (((TagRef)($v.elementAt($i))).getAttribute("anchor") != null) {
			    if (((TagRef)($v.elementAt($i))).getAttribute("href") == null) {
			    t.setAnchor(((TagRef)($v.elementAt($i))).getAttribute("anchor"));
			    } else {
				Message.error("Toc - can't mix href & anchor", ((TagRef)($v.elementAt($i))).line);
			    }
			}
		    }
		    // Parent and sortkey go on whichever TOC was just built; setTOCParents resolves the
		    // parent name later.
		    if (((TagRef)($v.elementAt($i))).getAttribute("parent") != null) {
			String p = ((TagRef)($v.elementAt($i))).getAttribute("parent");
			t.setParentString(p);
		    }
		    if (((TagRef)($v.elementAt($i))).getAttribute("sortkey") != null) {
			String s = ((TagRef)($v.elementAt($i))).getAttribute("sortkey");
			t.setSortkey(s);
		    }
		}
	    } else if (((TagRef)($v.elementAt($i))).tag.id == Tag.OBJECTTOC
		       && !((TagRef)($v.elementAt($i))).isEnd) {
		if (((TagRef)($v.elementAt($i))).getAttribute("label") == null) {
		    Message.error("ObjectToc with no label", ((TagRef)($v.elementAt($i))).line);
		} else {
		    String l = ((TagRef)($v.elementAt($i))).getAttribute("label");
		    String o = null;
		    // The object name is the file path up to its last dot, so "help/Foo.html" gives
		    // "help/Foo"; a path without a dot is used whole. Object TOC, related and extension
		    // entries of one file share this name.
		    if (file.lastIndexOf(".") == -1)
			o = file;
		    else
			o = file.substring(0, file.lastIndexOf("."));
		    String h = null;
		    if (((TagRef)($v.elementAt($i))).getAttribute("href") != null)
			h = ((TagRef)($v.elementAt($i))).getAttribute("href");
		    String p = null;
		    if (((TagRef)($v.elementAt($i))).getAttribute("parent") != null)
			p = ((TagRef)($v.elementAt($i))).getAttribute("parent");
		    String n = null;
		    if (((TagRef)($v.elementAt($i))).getAttribute("name") != null)
			n = ((TagRef)($v.elementAt($i))).getAttribute("name");
		    // An entry may be a named node or a link, not both; a tag with name and href is
		    // reported and dropped.
		    if (n != null && h != null)
			Message.error("ObjectToc with name and href", ((TagRef)($v.elementAt($i))).line);
		    else {
			ObjectTOC tree = new ObjectTOC(o, n, p, l, h);
			objecttoc.addElement(tree);
			if (((TagRef)($v.elementAt($i))).getAttribute("sortkey") != null) {
			    String s = ((TagRef)($v.elementAt($i))).getAttribute("sortkey");
			    tree.setSortkey(s);
			}
		    }
		}
	    } else if (((TagRef)($v.elementAt($i))).tag.id == Tag.EXTENSION
		       && !((TagRef)($v.elementAt($i))).isEnd) {
		if (((TagRef)($v.elementAt($i))).getAttribute("label") == null) {
		    Message.error("Extension with no label", ((TagRef)($v.elementAt($i))).line);
		} else {
		    String l = ((TagRef)($v.elementAt($i))).getAttribute("label");
		    String o = null;
		    if (((TagRef)($v.elementAt($i))).getAttribute("Object") == null) {
			Message.error("Extension with no object", ((TagRef)($v.elementAt($i))).line);
		    } else {
			o = ((TagRef)($v.elementAt($i))).getAttribute("object");
			String h = null;
			if (((TagRef)($v.elementAt($i))).getAttribute("href") != null)
			    h = ((TagRef)($v.elementAt($i))).getAttribute("href");
			String p = null;
			if (((TagRef)($v.elementAt($i))).getAttribute("parent") != null)
			    p = ((TagRef)($v.elementAt($i))).getAttribute("parent");
			else
			    p = new String("Extension");
			String n = null;
			if (((TagRef)($v.elementAt($i))).getAttribute("name") != null)
			    n = ((TagRef)($v.elementAt($i))).getAttribute("name");
			if (n != null && h != null)
			    Message.error("Extension with name and href", ((TagRef)($v.elementAt($i))).line);
			else {
			    // The Extend record pairs this file's object name with the named object;
			    // createExtendedObjectTOC later follows these pairs to build extension chains.
			    Extend e = null;
			    if (file.lastIndexOf(".") == -1)
				e = new Extend(file, o);
			    else
				e = new Extend(file.substring(0, file.lastIndexOf(".")), o);
			    extension.addElement(e);
			}
		    }
		}
	    } else if (((TagRef)($v.elementAt($i))).tag.id == Tag.RELATED
		       && !((TagRef)($v.elementAt($i))).isEnd) {
		if (((TagRef)($v.elementAt($i))).getAttribute("label") == null) {
		    Message.error("Related with no label", ((TagRef)($v.elementAt($i))).line);
		} else {
		    String l = ((TagRef)($v.elementAt($i))).getAttribute("label");
		    String h = null;
		    if (((TagRef)($v.elementAt($i))).getAttribute("href") != null)
			h = ((TagRef)($v.elementAt($i))).getAttribute("href");
		    String o = null;
		    if (file.lastIndexOf(".") == -1)
			o = file;
		    else
			o = file.substring(0, file.lastIndexOf("."));
		    String p = null;
		    if (((TagRef)($v.elementAt($i))).getAttribute("parent") != null)
			p = ((TagRef)($v.elementAt($i))).getAttribute("parent");
		    else
			p = new String("Related");
		    String n = null;
		    if (((TagRef)($v.elementAt($i))).getAttribute("name") != null)
			n = ((TagRef)($v.elementAt($i))).getAttribute("name");
		    if (n != null && h != null)
			Message.error("Related with name and href", ((TagRef)($v.elementAt($i))).line);
		    else {
			// Each object gets one "Related" root node, added the first time one of its related
			// tags is seen; entries without a parent default to "Related" and so attach to that
			// root when setObjectTOCParents runs.
			int size = related.size();
			int $j;
			for ($j = 0; $j < size; $j++) {
			    ObjectTOC relObjTOC = (ObjectTOC)related.elementAt($j);
			    String objName = relObjTOC.getName();
			    if (collator.compare(relObjTOC.getObjectName(), o) == 0) {
				if (objName != null)
				    if (collator.compare(objName, "Related") == 0)
					break;
			    }
			}
			if ($j == size) {
			    related.addElement(new ObjectTOC(o, "Related", null, "Related", null));
			}
			ObjectTOC tree = new ObjectTOC(o, n, p, l, h);
			related.addElement(tree);
			if (((TagRef)($v.elementAt($i))).getAttribute("sortkey") != null) {
			    String s = ((TagRef)($v.elementAt($i))).getAttribute("sortkey");
			    tree.setSortkey(s);
			}
		    }
		}
	    } else if (((TagRef)($v.elementAt($i))).tag.id == Tag.KEYWORD
		       && !((TagRef)($v.elementAt($i))).isEnd) {
		if (((TagRef)($v.elementAt($i))).getAttribute("term") == null) {
		    Message.error("Keyword with no term", ((TagRef)($v.elementAt($i))).line);
		} else {
		    // A keyword links its term to this file, at the anchor when one is given.
		    String l = ((TagRef)($v.elementAt($i))).getAttribute("term");
		    k = new Keyword(l, file);
		    if (((TagRef)($v.elementAt($i))).getAttribute("anchor") != null)
			k.setAnchor(((TagRef)($v.elementAt($i))).getAttribute("anchor"));
		    keyword.addElement(k);
		}
	    } else if ((((TagRef)($v.elementAt($i))).tag.id == Tag.H1
			|| ((TagRef)($v.elementAt($i))).tag.id == Tag.H2
			|| ((TagRef)($v.elementAt($i))).tag.id == Tag.H3
			|| ((TagRef)($v.elementAt($i))).tag.id == Tag.H4
			|| ((TagRef)($v.elementAt($i))).tag.id == Tag.H5
			|| ((TagRef)($v.elementAt($i))).tag.id == Tag.H6)
		       && !((TagRef)($v.elementAt($i))).isEnd) {
		// Each H1 to H6 start tag becomes a keyword whose term is the raw document text from the
		// start tag's position to the next tag with the same id, inner markup included; a missing
		// close is handled as in the glossary scan.
		TagRef start = ((TagRef)($v.elementAt($i)));
		int $j = $i + 1;
		while ($j < $s && ((TagRef)($v.elementAt($j))).tag.id != start.tag.id) {
		    $j++;
		    if ($j >= $s) {
			Message.error("Missing </ {0} > tag", start.tag.name, start.line);
			break;
		    }
		}
		if ($j >= $s) {
		    if ($j == $i + 1)
			Message.error("Missing </ {0} > tag", start.tag.name, start.line);
		    continue;
		}
		TagRef end = ((TagRef)($v.elementAt($j)));
		tempString = new String(doc.text, ((TagRef)($v.elementAt($i))).pos, (end.pos) - ((TagRef)($v.elementAt($i))).pos);
		k = new Keyword(tempString, file);
		if (((TagRef)($v.elementAt($i))).getAttribute("anchor") != null)
		    k.setAnchor(((TagRef)($v.elementAt($i))).getAttribute("anchor"));
		keyword.addElement(k);
	    }
	}
    }

    /**
     * Links each index entry that names a parent to the first entry, in current vector order,
     * whose name matches under the collator; unnamed entries can't be parents. Entries already
     * linked are skipped, and an unknown parent is reported and left unlinked. The scan is
     * quadratic in the number of entries.
     */
    static
    void
    setIndexParents() {
	for (int i = 0; i < index.size(); i++) {
	    Index x = ((Index)(index.elementAt(i)));
	    if (x.getParentString() != null)
		if (x.getParent() == null) {
		    int j;
		    for (j = 0; j < index.size(); j++) {
			Index y = ((Index)(index.elementAt(j)));
			if (y.getName() != null) {
			    if (collator.compare(x.getParentString(), y.getName()) == 0) {
				x.setParent(y);
				break;
			    }
			}
		    } // for j
		    if (j == index.size())
			Message.error("Index Parent \"{0}\" does not exist",x.getParentString(), 0);
		}// if
	} // for i
    }

    /**
     * Same linking as setIndexParents, for TOC entries; a parent is looked up by name across all
     * parsed files.
     */
    static
    void
    setTOCParents() {
	for (int i = 0; i < toc.size(); i++) {
	    TOC x = ((TOC)(toc.elementAt(i)));
	    if (x.getParentString() != null)
		if (x.getParent() == null) {
		    int j;
		    for (j = 0; j < toc.size(); j++) {
			TOC y = ((TOC)(toc.elementAt(j)));
			if (y.getName() != null) {
			    if (collator.compare(x.getParentString(), y.getName()) == 0) {
				x.setParent(y);
				break;
			    }
			}
		    } // for j
		    if (j == toc.size())
			Message.error("TOC Parent \"{0}\" does not exist",x.getParentString(), 0);
		}// if
	} // for i
    }

    /**
     * Copies entries of objects that extend another object under the extended object, in both
     * objecttoc and related. For each Extend record it finds the extended object's run of entries,
     * builds the chain of extending objects, then compares each non-extension entry of a chain
     * object with that run by label. New rows are staged in separate vectors and appended only at
     * the end, so the scans never see rows made in this call.
     */
    static
    void
    createExtendedObjectTOC() {
	ObjectTOC otoc = null;
	Vector objects = new Vector();
	Vector exttoc = new Vector();
	Vector exttocused = new Vector();
	Vector extrelated = new Vector();
	Vector extrelatedused = new Vector();
	for (int i = 0; i < extension.size(); i++) {
	    Extend ext = ((Extend)(extension.elementAt(i)));
	    // The range [begin, end) is the run of entries whose object name matches the extended
	    // object. When the run reaches the end of the list, end is set to the list size; an object
	    // without entries gives the empty range [0, 0).
	    int objectbegin = -1;
	    int objectend = 0;
	    for (int j = 0; j < objecttoc.size(); j++) {
		ObjectTOC x = ((ObjectTOC)(objecttoc.elementAt(j)));
		if (collator.compare(ext.getExtendedObjectName(), x.getObjectName()) == 0) {
		    if (objectbegin == -1)
			objectbegin = j;
		} else {
		    if (objectbegin != -1) {
			objectend = j;
			break;
		    }
		}
	    }
	    if (objectbegin == -1)
		objectbegin = 0;
	    else if (objectend == 0)
		objectend = objecttoc.size();
	    int relatedbegin = -1;
	    int relatedend = 0;
	    // Same run search over the related vector.
	    for (int j = 0; j < related.size(); j++) {
		ObjectTOC x = (ObjectTOC)(related.elementAt(j));
		if (collator.compare(ext.getExtendedObjectName(), x.getObjectName()) == 0) {
		    if (relatedbegin == -1)
			relatedbegin = j;
		} else {
		    if (relatedbegin != -1) {
			relatedend = j;
			break;
		    }
		}
	    }
	    if (relatedbegin == -1)
		relatedbegin = 0;
	    else if (relatedend == 0)
		relatedend = related.size();
	    // objects holds the chain: the record's own object, then each object found to extend the
	    // last one added. If B extends A and C extends B, the record for B gives [B, C]; an
	    // entry's chain position plus one becomes its object level, so B's entries get 1 and C's
	    // get 2.
	    objects.removeAllElements();
	    String chain = null;
	    chain = ext.getObjectName();
	    objects.addElement(chain);
	    int j;
	    while (true) {
		for (j = 0; j < extension.size(); j++) {
		    Extend e = ((Extend)(extension.elementAt(j)));
		    if (collator.compare(e.getExtendedObjectName(), chain) == 0) {
			chain = e.getObjectName();
			objects.addElement(chain);
			break;
		    }
		}
		if (j == extension.size())
		    break;
	    }
	    for (int k = 0; k < objecttoc.size(); k++) {
		ObjectTOC x = ((ObjectTOC)(objecttoc.elementAt(k)));
		for (j = 0; j < objects.size(); j++) {
		    if (collator.compare(x.getObjectName(),((String)(objects.elementAt(j)))) == 0) {
			// Node entries (no href) are copied unless the extended object already has an entry
			// with the same label, which keeps one node per label.
			if (!x.isExtension()) {
			    if (x.getHref() == null) {
				int m;
				for (m = objectbegin; m < objectend; m++) {
				    otoc = (ObjectTOC)(objecttoc.elementAt(m));
				    if (collator.compare(otoc.getLabel(), x.getLabel()) == 0) {
					break;
				    }
				}
				if (m == objectend) {
				    ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(), x.getName(), x.getParentString(), x.getLabel(), x.getHref());
				    tree.setSortkey(x.getSortkey());
				    tree.setObjectLevel(j+1);
				    exttoc.addElement(tree);
				}
			    } else {
				// A link whose label matches an entry otoc of the extended object is merged: the
				// first match of otoc adds a row labelled with the extended object's name carrying
				// this link's href, and every match adds a row labelled with the chain object's
				// name carrying otoc's own href, both under otoc's label.
				int m;
				for (m = objectbegin; m < objectend; m++) {
				    otoc = (ObjectTOC)(objecttoc.elementAt(m));
				    if (collator.compare(otoc.getLabel(), x.getLabel()) == 0) {
					break;
				    }
				}
				if (m != objectend) {
				    int n;
				    // == compares identity, so two distinct entries with the same label are
				    // tracked separately in the used list.
				    for (n = 0; n < exttocused.size(); n++) {
					if (((ObjectTOC)(exttocused.elementAt(n))) == otoc)
					    break;
				    }
				    if (n == exttocused.size()) {
					exttocused.addElement(otoc);
					ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(), null, otoc.getLabel(), ext.getExtendedObjectName(), x.getHref());
					exttoc.addElement(tree);
				    }
				    ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(), null, otoc.getLabel(), (String)(objects.elementAt(j)), otoc.getHref());
				    tree.setObjectLevel(j+1);
				    exttoc.addElement(tree);
				} else {
				    // A link with no same-labelled entry in the extended object is copied with its
				    // sortkey and chain level.
				    ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(),  x.getName(), x.getParentString(), x.getLabel(), x.getHref());
				    tree.setSortkey(x.getSortkey());
				    tree.setObjectLevel(j+1);
				    exttoc.addElement(tree);
				}
			    }
			}
		    } // compare
		}
	    } // for k
	    // The same rules, applied to related with its own run and used list.
	    for (int l = 0; l < related.size(); l++) {
		ObjectTOC x = ((ObjectTOC)(related.elementAt(l)));
		for (j = 0; j < objects.size(); j++) {
		    if (collator.compare(x.getObjectName(),((String)(objects.elementAt(j)))) == 0) {
			if (!x.isExtension()) {
			    if (x.getHref() == null) {
				int m;
				for (m = relatedbegin; m < relatedend; m++) {
				    otoc = (ObjectTOC)(related.elementAt(m));
				    if (collator.compare(otoc.getLabel(), x.getLabel()) == 0) {
					break;
				    }
				}
				if (m == relatedend) {
				    ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(), x.getName(), x.getParentString(), x.getLabel(), x.getHref());
				    tree.setSortkey(x.getSortkey());
				    tree.setObjectLevel(j+1);
				    extrelated.addElement(tree);
				}
			    } else {
				int m;
				for (m = relatedbegin; m < relatedend; m++) {
				    otoc = (ObjectTOC)(related.elementAt(m));
				    if (collator.compare(otoc.getLabel(), x.getLabel()) == 0) {
					break;
				    }
				}
				if (m != relatedend) {
				    int n;
				    for (n = 0; n < extrelatedused.size(); n++) {
					if (((ObjectTOC)(extrelatedused.elementAt(n))) == otoc)
					    break;
				    }
				    if (n == extrelatedused.size()) {
					extrelatedused.addElement(otoc);
					ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(), null, otoc.getLabel(), ext.getExtendedObjectName(), x.getHref());
					extrelated.addElement(tree);
				    }
				    ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(), null, otoc.getLabel(), (String)(objects.elementAt(j)), otoc.getHref());
				    tree.setObjectLevel(j+1);
				    extrelated.addElement(tree);
				} else {
				    ObjectTOC tree = new ObjectTOC(ext.getExtendedObjectName(),  x.getName(), x.getParentString(), x.getLabel(), x.getHref());
				    tree.setSortkey(x.getSortkey());
				    tree.setObjectLevel(j+1);
				    extrelated.addElement(tree);
				}
			    }
			}
		    } // compare
		}
	    } // for l
	} // for i loop the extension objects
	// Each matched entry becomes a node: its name takes its label and its href is cleared, so the
	// rows naming that label as parent attach to it in main's second parent pass, while its old
	// link lives on in the row that copied otoc's href.
	for (int m = 0; m < exttocused.size(); m++) {
	    ObjectTOC union = (ObjectTOC)(exttocused.elementAt(m));
	    union.setName(union.getLabel());
	    union.setHref(null);
	}
	// Staged rows are appended only now, after every Extend record has been processed.
	for (int m = 0; m < exttoc.size(); m++) {
	    objecttoc.addElement(exttoc.elementAt(m));
	}
	for (int m = 0; m < extrelatedused.size(); m++) {
	    ObjectTOC union = (ObjectTOC)(extrelatedused.elementAt(m));
	    union.setName(union.getLabel());
	    union.setHref(null);
	}
	for (int m = 0; m < extrelated.size(); m++) {
	    related.addElement(extrelated.elementAt(m));
	}
    }

    /**
     * Links object TOC entries to parents within the same object only: a parent must share the
     * child's object name and carry a matching name. main uses it for both objecttoc and related;
     * entries already linked keep their parent, so a second call resolves only the rest.
     */
    static
    void
    setObjectTOCParents(Vector toc) {
	for (int i = 0; i < toc.size(); i++) {
	    ObjectTOC x = ((ObjectTOC)(toc.elementAt(i)));
	    if (x.getParentString() != null) {
		if (x.getParent() == null) {
		    int j;
		    for (j = 0; j < toc.size(); j++) {
			ObjectTOC y = ((ObjectTOC)(toc.elementAt(j)));
			if (collator.compare(x.getObjectName(), y.getObjectName()) == 0) {
			    if (y.getName() != null) {
				if (collator.compare(x.getParentString(), y.getName()) == 0) {
				    x.setParent(y);
				    break;
				}
			    }
			}
		    } // end for j
		    if (j == toc.size())
			Message.error("Object TOC Parent \"{0}\" does not exist",
				      x.getParentString(), 0);
		}
	    }
	} // end for i
    }

}
