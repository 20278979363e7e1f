/*
 * Writes the HTML navigation pages of a help set from vectors of prepared entries: glossary,
 * index, table of contents, keyword list, document file list and per-object tables of contents.
 * Each public generate method opens its file in destDir, or in the working directory when destDir
 * is null, into the shared writer out. It then writes a header, the entries and the closing tags,
 * and closes the writer; because out is shared, calls must not overlap. The glossary and index
 * generators also fill keyvec with the heading letters they print. generateKey reads keyvec to
 * build the companion A to Z bar page, so the content page has to be written first.
 */
package sunw.admin.avm.help;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;

class DocumentGenerator implements AvmResourceNames {
    /**
     * Null means output goes to the working directory.
     */
    private File	destDir;
    /**
     * Frame name used as the TARGET of index links; defaults to "AvmHelp" when none is given.
     */
    private String	browser;
    private PrintWriter out;
    /**
     * Heading letters, in the order the last glossary or index content page printed them;
     * generateKey reads this list.
     */
    private Vector	keyvec;
    private Locale 	locale;
    /**
     * Locale collator that the entries' compareTo uses to find runs of equal terms or labels.
     */
    private Collator	collator;

    public
    DocumentGenerator(File destDir, String browser, Locale locale) {

	this.destDir	= destDir;

	String defaultParentWindow = "AvmHelp";
	this.browser		   = browser;
	if (this.browser == null) {
	    this.browser = defaultParentWindow;
	}
	// A destination that does not exist is dropped with a warning, so files are written to the
	// working directory instead of failing later on open.
	if (this.destDir != null) {
	    if (!this.destDir.exists() &&
		!this.destDir.isDirectory()) {
		Message.warning("The file \"{0}\" does not exist.",
		    destDir.getPath(), 0);
		this.destDir = null;
	    }
	}
	this.keyvec	= new Vector();
	this.locale	= locale;

	collator = Collator.getInstance(locale);
    }

    /**
     * Writes glossarycontent.html with the terms, then glossaryalpha.html with the letter bar
     * linking into it. The second page needs the keyvec filled while the first is written. If
     * either file cannot be opened, the error is reported and the method returns; a failure on the
     * second file leaves the first one written.
     */
    public void
    generateGlossary(Vector glossary) {
	File output;
	if (destDir == null) {
	    output = new File("glossarycontent.html");
	} else {
	    output = new File(destDir, "glossarycontent.html");
	}
	try {
	    out = new PrintWriter(new FileWriter(output));
	} catch (IOException e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}
	generateGlossHeader();
	generateGlossElements(glossary);
	generateEnd();
	out.close();

	if (destDir == null) {
	    output = new File("glossaryalpha.html");
	} else {
	    output = new File(destDir, "glossaryalpha.html");
	}
	try {
	    out = new PrintWriter(new FileWriter(output));
	} catch (IOException e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}
	generateKey("glossarycontent.html");
	generateEnd();
	out.close();
    }

    private void
    generateGlossHeader() {
	out.println("<HTML>");
	out.println("<HEAD>");
	out.println("<TITLE>" +
	    AvmResource.getString("Glossary") + "</Title>");
	out.println("</HEAD>");
	out.println("<BODY>");
    }

    /**
     * Expects glossary sorted so that terms with the same initial letter are grouped and
     * collation-equal terms are adjacent. index is the position within a run of equal terms, 0
     * meaning a single term. Example: for terms A, B, B, C, B gets one STRONG heading and DL, then
     * "1)" and "2)" CITE lines; the DL is closed when C starts a new letter.
     */
    private void
    generateGlossElements(Vector glossary) {
	Character	current	= null;
	int		index	= 0;

	keyvec.removeAllElements();
	for (int i = 0; i < glossary.size(); i++) {
	    Glossary gloss = (Glossary) glossary.elementAt(i);
	    // An empty term makes substring throw StringIndexOutOfBoundsException.
	    String term = gloss.getTerm().substring(0, 1);
	    // Uppercased with the locale so the heading letter matches the A to Z bar. Each new letter
	    // is recorded once in keyvec, in the order it appears.
	    term = term.toUpperCase(locale);
	    Character temp = new Character(term.charAt(0));
	    if (current == null ||
		!current.equals(temp)) {
		if (current != null) {
		    out.println("");
		    if (index > 0) {
			out.println("</DL>");
			index = 0;
		    }
		}
		out.println("");
		// This anchor is the target of the "#letter" links that generateKey writes.
		out.println("<A NAME=" + temp + "></A><H1>" +
		    temp + "</H1>");
		current	= temp;
		keyvec.addElement(current);
	    }

	    // Counts up while the term collates equal to the previous one; otherwise closes any open
	    // duplicate list and resets to 0.
	    if ((i > 0) &&
	        (gloss.compareTo(glossary.elementAt(i - 1),
		    collator) == 0)) {
		index++;
	    } else {
		if (index > 0) {
		    out.println("</DL>");
		}
		index = 0;
	    }

	    // Only the first term of an equal run opens the shared heading and DL, setting index to 1
	    // so its text prints as item "1)".
	    if ((i < glossary.size() - 1) &&
		(index == 0) &&
	        (gloss.compareTo(glossary.elementAt(i + 1),
		    collator) == 0)) {
		index++;
		out.println("");
		out.println("<A NAME=" + gloss.getTerm() +
		    "></A><STRONG>" +
		    gloss.getTerm() + "</STRONG>");
		out.println("<DL>");
		out.println("<DD>");
	    }

	    // A term with no equal neighbour gets its own heading and a closed DL.
	    if (index == 0) {
		out.println("");
		out.println("<A NAME=" + gloss.getTerm() +
		    "></A><STRONG>" +
		    gloss.getTerm() + "</STRONG>");
		out.println("<DL>");
		out.println("<DD>");
		out.println(gloss.getText());
		out.println("</DL>");
	    } else {
		out.println("<CITE>" +
		    index + ")</CITE>" +
		    gloss.getText());
		out.println("<BR>");
	    }
	}
    }

    /**
     * Same two-page pattern as generateGlossary: indexcontent.html with the entries, then
     * indexalpha.html with the letter bar built from the keyvec filled in between.
     */
    public void
    generateIndex(Vector index) {
	File output;
	if (destDir == null) {
	    output = new File("indexcontent.html");
	} else {
	    output = new File(destDir, "indexcontent.html");
	}
	try {
	    out = new PrintWriter(new FileWriter(output));
	} catch (IOException e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}
	generateIndexHeader();
	generateIndexElements(index);
	generateEnd();
	out.close();

	if (destDir == null) {
	    output = new File("indexalpha.html");
	} else {
	    output = new File(destDir, "indexalpha.html");
	}
	try {
	    out = new PrintWriter(new FileWriter(output));
	} catch (IOException e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}
	generateKey("indexcontent.html");
	generateEnd();
	out.close();
    }

    private void
    generateIndexHeader() {
	out.println("<HTML>");
	out.println("<HEAD>");
	out.println("<TITLE>" +
	    AvmResource.getString("Index") + "</Title>");
	out.println("</HEAD>");
	out.println("<BODY>");
    }

    /**
     * Expects entries in display order, each child after its parent. parents is a stack of open DL
     * levels, one per ancestor. Example: P (top), C (child of P), G (child of C), D (child of P)
     * open a DL at C and another at G. At D, P is found at position 0, so one DL is closed and the
     * stack shrinks to [P].
     */
    private void
    generateIndexElements(Vector index) {
	Character	current	= null;
	int		dup	= 0;
	Vector		parents	= new Vector();

	keyvec.removeAllElements();
	for (int i = 0; i < index.size(); i++) {
	    Index	ndx	= (Index) index.elementAt(i);
	    Index	parent	= ndx.getParent();

	    // A top-level entry closes every open nesting level.
	    if (parent == null) {
		for (int j = 0; j < parents.size(); j++) {
		    out.println("</DL>");
		}
		parents.removeAllElements();
	    } else {
		int j;
		for (j = 0;
		     j < parents.size();
		     j++) {
		    if (parent == (Index) parents.elementAt(j)) {
			break;
		    }
		}
		// A parent not yet on the stack is taken to be one level deeper than the current one.
		if (j == parents.size()) {
		    out.println("<DL>");
		    parents.addElement(parent);
		} else {
		    while (j < parents.size() - 1) {
			out.println("</DL>");
			parents.removeElementAt(parents.size() - 1);
		    }
		}
	    }

	    String temp = ndx.getLabel().substring(0, 1);
	    temp = temp.toUpperCase(locale);
	    Character tempChar = new Character(temp.charAt(0));
	    // Letter sections change only on top-level entries, so a child whose label starts with
	    // another letter stays under its parent's letter. An empty label makes substring throw.
	    if (current == null ||
		((ndx.getParent() == null) &&
		 !current.equals(tempChar))) {
		// Closes the previous letter's DL before the new heading opens its own.
		if (current != null) {
		    out.println("");
		    out.println("<DD>");
		    out.println("<BR>");
		    out.println("</DL>");
		}
		out.println("");
		out.println("<A NAME=" + tempChar + "></A><H1>" +
		    tempChar + "</H1>");
		out.println("<DL>");
		current	= tempChar;
		keyvec.addElement(current);
	    }

	    String file = ndx.getFile();

	    // Only entries with a file are numbered. dup is 0 for a unique label; in a run of
	    // collation-equal labels the first gets 1 and each following one more, so three equal
	    // labels print (1), (2) and (3).
	    if (file != null) {
	        if ((i > 0) &&
	            (ndx.compareTo(index.elementAt(i - 1), collator) == 0)) {
		    dup++;
        	} else {
		    dup = 0;
		}

		if ((i < index.size() - 1) &&
		    (dup == 0) &&
	            (ndx.compareTo(index.elementAt(i + 1), collator) == 0)) {
		    dup++;
		}
	    }

	    out.println("");
	    out.println("<DD>");
	    // Entries without a file become named anchors. Others link to the file with "../"
	    // prefixed, opening in the browser frame.
	    if (file == null) {
	        out.println("<A NAME=" + ndx.getName() +
	            "></A><STRONG>" +
	    	    ndx.getLabel() + "</STRONG>");
	    } else if (dup == 0) {
	        out.println("<A HREF=\"../" + file +
		    "\" TARGET=\"" + browser + "\"><STRONG>" +
	            ndx.getLabel() +
	    	    "</STRONG></A>");
	    } else {
	        out.println("<A HREF=\"../" + file +
		    "\" TARGET=\"" + browser + "\"><STRONG>" +
	            ndx.getLabel() + " (" + dup + ")" +
	    	    "</STRONG></A>");
	    }
	}
	// Closes the remaining nesting levels and the last letter's DL.
	for (int j = 0; j < parents.size(); j++) {
	    out.println("</DL>");
	}
	out.println("");
	out.println("<DD>");
	out.println("<BR>");
	out.println("</DL>");
    }

    /**
     * Writes toc.html; reports and returns if the file cannot be opened.
     */
    public void
    generateTOC(Vector toc) {
	File output;
	if (destDir == null) {
	    output = new File("toc.html");
	} else {
	    output = new File(destDir, "toc.html");
	}
	try {
	    out = new PrintWriter(new FileWriter(output));
	} catch (IOException e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}
	generateTOCHeader();
	generateTOCElements(toc);
	generateEnd();
	out.close();
    }

    private void
    generateTOCHeader() {
	out.println("<!--JMAPI HELP FILE-->");
	out.println("<HTML>");
	out.println("<HEAD>");
	out.println("<TITLE>" +
	    AvmResource.getString("Toc") + "</Title>");
	out.println("</HEAD>");
	out.println("<BODY>");
	out.println("<H1>Toc</H1>");
	// Opens the outer DL that generateTOCElements closes at its end.
	out.println("<DL>");
    }

    /**
     * Uses the same parent-stack nesting as generateIndexElements. Entries without a file become
     * named anchors; the others link to their href if set, else to the file, with no "../" prefix
     * and no target frame.
     */
    private void
    generateTOCElements(Vector toc) {
	TOC	current	= null;
	Vector	parents	= new Vector();

	for (int i = 0; i < toc.size(); i++) {
	    TOC	temp	= (TOC) toc.elementAt(i);
	    TOC	parent	= temp.getParent();

	    if (parent == null) {
		for (int j = 0; j < parents.size(); j++) {
		    out.println("</DL>");
		}
		parents.removeAllElements();
	    } else {
		int j;
		for (j = 0;
		     j < parents.size();
		     j++) {
		    if (parent == (TOC) parents.elementAt(j)) {
			break;
		    }
		}
		if (j == parents.size()) {
		    out.println("<DL>");
		    parents.addElement(parent);
		} else {
		    while (j < parents.size() - 1) {
			out.println("</DL>");
			parents.removeElementAt(parents.size() - 1);
		    }
		}
	    }

	    String file = temp.getFile();
	    out.println("");
	    out.println("<DD>");

	    if (file == null) {
	        out.println("<A NAME=" + temp.getName() + ">" +
		    temp.getLabel() +
		    "</A>");
	    } else {
		if (temp.getHref() != null) {
		    out.println("<A HREF=\"" +
			temp.getHref() + "\">" +
	            	temp.getLabel() +
	    	    	"</A>");
		} else {
	        out.println("<A HREF=\"" + file + "\">" +
	            temp.getLabel() +
	    	    "</A>");
		}
	    }
	}
	// Closes the open nesting levels and then the outer DL from the header.
	for (int j = 0; j < parents.size(); j++) {
	    out.println("</DL>");
	}
	out.println("</DL>");
    }

    /**
     * Writes keyword.html; reports and returns if the file cannot be opened.
     */
    public void
    generateKeyword(Vector keyword) {
	File output;
	if (destDir == null) {
	    output = new File("keyword.html");
	} else {
	    output = new File(destDir, "keyword.html");
	}
	try {
	    out = new PrintWriter(new FileWriter(output));
	} catch (IOException e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}
	generateKeywordHeader();
	generateKeywordElements(keyword);
	generateEnd();
	out.close();
    }

    private void
    generateKeywordHeader() {
	out.println("<HTML>");
	out.println("<HEAD>");
	out.println("<TITLE>" +
	    AvmResource.getString("Keyword") + "</Title>");
	out.println("</HEAD>");
	out.println("<BODY>");
	out.println("<H1>Keyword</H1>");
    }

    private void
    generateKeywordElements(Vector keyword) {
	out.println("<DL>");
	// Each keyword becomes a DD item linking to its file with "../" prefixed, in the given order.
	for (int i = 0; i < keyword.size(); i++) {
	    Keyword key = (Keyword) keyword.elementAt(i);
	    String file = key.getFile();
	    out.println("");
	    out.println("<DD>");
	    out.println("<A HREF=\"../" +
		file + "\">" +
	        key.getLabel()+	"</A>");
	}
	out.println("</DL>");
    }

    /**
     * Writes docfiles.html listing the given DocFiles in the given order.
     */
    public void
    generateDocfiles(Vector files) {
	File output;
	if (destDir == null) {
	    output = new File("docfiles.html");
	} else {
	    output = new File(destDir, "docfiles.html");
	}
	try {
	    out = new PrintWriter(new FileWriter(output));
	} catch (IOException e) {
	    Message.error("Could not open {0}.", e.getMessage());
	    return;
	}
	generateDocfilesHeader();
	generateDocfilesElements(files);
	generateEnd();
	out.close();
    }

    private void
    generateDocfilesHeader() {
	out.println("<HTML>");
	out.println("<HEAD>");
	out.println("<TITLE>" +
	    AvmResource.getString("Help Document Files") + "</Title>");
	out.println("</HEAD>");
	out.println("<BODY>");
	out.println("<H1>Help Document Files</H1>");
    }

    private void
    generateDocfilesElements(Vector files) {
	out.println("<DL>");
	for (int i = 0; i < files.size(); i++) {
	    DocFiles filenames = (DocFiles) files.elementAt(i);
	    out.println("");
	    out.println("<DD>");
	    // Names are printed inside A tags with no HREF, so they are plain text, not links.
	    out.println("<A>" +
	        filenames.getFile() + "</A>");
	}
	out.println("</DL>");
    }

    /**
     * Prints an A to Z bar, with the letters found in keyvec linked into the content page in
     * the content frame. It walks keyvec with a single cursor, so keyvec must hold uppercase
     * letters in ascending order; an entry outside A to Z stops all later letters from matching.
     */
    private void
    generateKey(String content) {
	out.println("<HTML>");
	out.println("<HEAD>");
	out.println("<TITLE>" +
	    AvmResource.getString("Alpha Key") + "</Title>");
	out.println("</HEAD>");
	out.println("<BODY>");
	out.println("<NOBR>");
	out.println("<CENTER>");
	// Cursor into keyvec; it only moves forward when a letter matches. Example: keyvec [B, D]
	// links [B] and [D] to content#B and content#D, and prints the other 24 letters unlinked.
	int j = 0;
	for (char c = 'A'; c <= 'Z'; c++) {
	    if (j < keyvec.size()) {
		if (c == ((Character) keyvec.elementAt(j)).charValue()) {
		    out.println("<A HREF=\"" + content + "#" +
			c + "\" TARGET=\"content\">[" +
			c + "]</A>");
		    j++;
		} else {
		    out.println("<A" + ">[" +
			c + "]</A>");
		}
	    } else {
	        out.println("<A" + ">[" +
		    c + "]</A>");
	    }
	}
	out.println("</CENTER>");
	// Leaves BODY and HTML open; callers finish with generateEnd.
	out.println("</NOBR>");
    }

    /**
     * Expects entries grouped by object name, with each child after its parent. Writes one page
     * per object into the working directory (destDir is not used), named from the object name plus
     * toc.html or related.html by type. At the first entry of each object, a look-ahead pass
     * computes max, the deepest nesting in that object's entries. Every row then spans columns to
     * a common table width. After that pass the previous object's page is closed and a new one is
     * opened.
     */
    public void
    generateObjectTOC(Vector objectToc, DOC_GEN_TYPE type) {
	File		output	= null;
	ObjectTOC	objToc;
	ObjectTOC	temp	= null;
	int		max	= 0;
	Vector		parents	= new Vector();

	for (int i = 0; i < objectToc.size(); i++) {
	    objToc =(ObjectTOC) objectToc.elementAt(i);
	    if (temp == null ||
	        objToc.getObjectName().compareTo(
		    temp.getObjectName()) != 0) {

		// find the deepest nesting level of this object's entries
		max = 0;
		parents.removeAllElements();
		// Scans forward from i only while the object name stays the same, using the same stack
		// rules as the output pass below.
		for (int j = i; j < objectToc.size(); j++) {
		    ObjectTOC ndx = (ObjectTOC) objectToc.elementAt(j); 
		    if (objToc.getObjectName().compareTo(
		        ndx.getObjectName()) != 0) {
		        break;
		    }
		    ObjectTOC parent = ndx.getParent();
		    if (parent != null) {
		        int k;
		        for (k = 0;
			    k < parents.size();
			    k++) {
		            if (parent == (ObjectTOC) parents.elementAt(k)) {
			        break;
		            }
		        }
		        if (k == parents.size()) {
		    	    parents.addElement(parent);
			    max = Math.max(parents.size(), max);
		        } else {
		            while (k < parents.size() - 1) {
			        parents.removeElementAt(parents.size() - 1);
		            }
			    max = Math.max(parents.size(), max);
		        }
		    } else {
		        parents.removeAllElements();
		    }
		}
		// Clears the look-ahead stack so the output pass starts with no open levels.
		parents.removeAllElements();

		// Finishes the previous object's page before out is reused for the next one.
		if (temp != null) {
		    out.println("</TABLE>");
		    out.println("");
		    generateEnd();
		    out.close();
		}

		if (type == DOC_GEN_TYPE.OBJECT_TOC) {
		    output = new File(objToc.getObjectName() + "toc.html");
		} else if (type == DOC_GEN_TYPE.RELATED) {
		    output = new File(objToc.getObjectName() + "related.html");
		} else {
		    Message.error("Unkown DOC_GEN_TYPE");
		}
		try {
		    out = new PrintWriter(new FileWriter(output));
		} catch (IOException e) {
	    	    Message.error("Could not open {0}.", e.getMessage());
	    	    return;
		}
		generateObjectTOCHeader(objToc, type);
	    }

	    // Tracks nesting again for output, with the same stack rules as the look-ahead pass.
	    ObjectTOC parent = objToc.getParent();
	    if (parent != null) {
	        int j;
		for (j = 0;
		     j < parents.size();
		     j++) {
		    if (parent == (ObjectTOC) parents.elementAt(j)) {
			break;
		    }
		}
		if (j == parents.size()) {
		    parents.addElement(parent);
		} else {
		    while (j < parents.size() - 1) {
			parents.removeElementAt(parents.size() - 1);
		    }
		}
	    } else {
		// A top-level entry ends the previous table of the same object, and an HR separates
		// top-level groups within the same object.
		if (temp != null &&
		    objToc.getObjectName().compareTo(
		        temp.getObjectName()) == 0) {
		    out.println("</TABLE>");
		    out.println("<HR>");
		}
		parents.removeAllElements();
	    }
	    // A nested entry becomes a row with one empty 18-pixel cell per level above the first,
	    // then a cell spanning max - (depth - 1) columns. Example: with max 3 and depth 2, one
	    // indent cell plus COLSPAN=2 fills 3 columns.
	    if (parents.size() != 0) {
		out.println("<TR>");
		for (int j = 0; j < parents.size() - 1; j++) {
		    out.println("<TD VALIGN=TOP ALIGN=LEFT WIDTH=18></TD>");
		}
	    	// Labels with an href link into the "content" frame.
	    	if (objToc.getHref() != null) {
	            out.println(
			"<TD VALIGN=TOP ALIGN=TOP COLSPAN=" +
			(max - (parents.size() - 1)) + 
			"><A HREF=\"" + objToc.getHref() +
			"\" TARGET=\"content\">" + objToc.getLabel() + "</A></TD>");
		} else {
	            out.println(
			"<TD VALIGN=TOP ALIGN=TOP COLSPAN=" +
			(max - (parents.size() - 1)) + 
			">" + objToc.getLabel() + "</TD>");
		}
		out.println("</TR>");
	    } else {
		// A top-level entry prints a bold label and opens the table for its children. The table is
		// closed by the next top-level entry of the same object, by the next object, or by the end
		// of the list.
		out.println("<B>" +
		    objToc.getLabel() + "</B>");
		out.println(
		    "<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0>");
	    }
	    temp = objToc;
	}
	// Closes the last object's page; an empty vector writes no file.
	if (temp != null) {
	    out.println("</TABLE>");
	    out.println("");
	    generateEnd();
	    out.close();
	}
    }

    /**
     * Both page types get the object name as title, but only OBJECT_TOC pages also show it as an
     * H3 heading.
     */
    private  void
    generateObjectTOCHeader(ObjectTOC objToc, DOC_GEN_TYPE type) {
	out.println("<HTML>");
	out.println("<HEAD>");
	out.println("<TITLE>" +
	    objToc.getObjectName() + "</Title>");
	out.println("</HEAD>");
	out.println("<BODY BGCOLOR=#F0F09D text=#000000>");
	if (type == DOC_GEN_TYPE.OBJECT_TOC) {
	    out.println("<H3>" +
	        objToc.getObjectName() + "</H3>");
	}
    }

    /**
     * Closes the BODY and HTML tags opened by each header.
     */
    private void
    generateEnd() {
	out.println("</BODY>");
	out.println("</HTML>");
    }

    private static final String sccs_id ="@(#)DocumentGenerator.java 1.27 97/08/22 SMI";
    public String getClassVersion() {
	return sccs_id;
    }
}
