package sunw.admin.avm.help;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;

/**
 * Parses an HTML stream into a Document. Tag and attribute names are
 * lower-cased. Outside PRE, runs of white space become one space, and a
 * tag that breaks the line leaves a space in the text. Entities are
 * replaced by their characters; comments are dropped. An end tag that
 * closes a tag below the top of the open tags closes those above it, which
 * are reported as missing; an end tag with no open tag is ignored; tags
 * still open at the end of the document are reported and closed there.
 */
class Parser implements AvmResourceNames {

    private static final String ENTITIES[][] = {
	{"lt", "<"}, {"gt", ">"}, {"amp", "&"}, {"quot", "\""}, {"nbsp", "\u00a0"},
	{"copy", "\u00a9"}, {"reg", "\u00ae"}
    };

    private Document doc;
    private String src;
    private int pos;
    private int line = 1;
    private StringBuffer text = new StringBuffer();
    private Vector open = new Vector();
    private boolean inPre;
    private int titleStart = -1;

    public Parser(InputStream in, Document doc) {
	this.doc = doc;
	try {
	    StringBuffer sb = new StringBuffer();
	    Reader r = new InputStreamReader(in);
	    char buf[] = new char[4096];
	    for (int n; (n = r.read(buf)) > 0; )
		sb.append(buf, 0, n);
	    src = sb.toString();
	} catch (IOException e) {
	    Message.error(HELP_CAUGHT_EXCEPTION_WHILE_PARSING);
	    src = "";
	}
	doc.htmlSource = src;
	parse();
	doc.text = text.toString().toCharArray();
    }

    private void parse() {
	while (pos < src.length()) {
	    char c = src.charAt(pos);
	    if (c == '<' && src.startsWith("<!--", pos)) {
		int end = src.indexOf("-->", pos + 4);
		if (end < 0) {
		    Message.error(HELP_MALFORMED_COMMENT, line);
		    break;
		}
		skipTo(end + 3);
	    } else if (c == '<' && pos + 1 < src.length()
		       && (Character.isLetter(src.charAt(pos + 1)) || src.charAt(pos + 1) == '/'
			   || src.charAt(pos + 1) == '!')) {
		if (!tag())
		    break;
	    } else if (c == '&') {
		entity();
	    } else {
		character(c);
		pos++;
	    }
	}
	if (open.size() > 0) {
	    StringBuffer names = new StringBuffer();
	    for (int i = open.size() - 1; i >= 0; i--) {
		Tag t = (Tag) open.elementAt(i);
		names.append(i == open.size() - 1 ? "" : " ").append(t.name);
		doc.tags.addElement(new TagRef(t, text.length(), true, line));
	    }
	    Message.error(HELP_MISSING_TAGS_AT_END_OF_DOCUMENT, names.toString(), line);
	}
    }

    private void character(char c) {
	if (c == '\n')
	    line++;
	if (!inPre && Character.isWhitespace(c)) {
	    space();
	} else {
	    text.append(c);
	}
    }

    /** Moves pos to end, counting the lines passed. */
    private void skipTo(int end) {
	for (; pos < end; pos++)
	    if (src.charAt(pos) == '\n')
		line++;
    }

    private void entity() {
	int end = pos + 1;
	while (end < src.length() && (Character.isLetterOrDigit(src.charAt(end)) || src.charAt(end) == '#'))
	    end++;
	String name = src.substring(pos + 1, end);
	String value = null;
	if (name.startsWith("#")) {
	    try {
		value = String.valueOf((char) Integer.parseInt(name.substring(1)));
	    } catch (NumberFormatException e) {
	    }
	}
	for (int i = 0; value == null && i < ENTITIES.length; i++)
	    if (ENTITIES[i][0].equals(name))
		value = ENTITIES[i][1];
	if (value == null) {
	    Message.warning(HELP_FAILED_TO_FIND, name, line);
	    character('&');
	    pos++;
	    return;
	}
	text.append(value);
	pos = (end < src.length() && src.charAt(end) == ';') ? end + 1 : end;
    }

    /**
     * Reads the tag at pos; false at an unexpected end of the document.
     */
    private boolean tag() {
	int tagLine = line;
	int i = pos + 1;
	boolean isEnd = src.charAt(i) == '/';
	if (isEnd || src.charAt(i) == '!')
	    i++;
	int start = i;
	while (i < src.length() && (Character.isLetterOrDigit(src.charAt(i)) || src.charAt(i) == '-'))
	    i++;
	String name = src.substring(start, i).toLowerCase();
	Vector attrs = new Vector();
	// Attributes: name, name=value, name="value" or name='value', up to the closing '>'.
	while (true) {
	    while (i < src.length() && Character.isWhitespace(src.charAt(i)))
		i++;
	    if (i >= src.length()) {
		Message.error(HELP_UNEXPECTED_EOF, tagLine);
		return false;
	    }
	    if (src.charAt(i) == '>')
		break;
	    int a = i;
	    while (i < src.length() && "= \t\r\n>".indexOf(src.charAt(i)) < 0)
		i++;
	    String attr = src.substring(a, i).toLowerCase();
	    String value = "";
	    while (i < src.length() && Character.isWhitespace(src.charAt(i)))
		i++;
	    if (i < src.length() && src.charAt(i) == '=') {
		i++;
		while (i < src.length() && Character.isWhitespace(src.charAt(i)))
		    i++;
		if (i < src.length() && (src.charAt(i) == '"' || src.charAt(i) == '\'')) {
		    int q = src.indexOf(src.charAt(i), i + 1);
		    if (q < 0) {
			Message.error(HELP_UNEXPECTED_EOF, tagLine);
			return false;
		    }
		    value = src.substring(i + 1, q);
		    i = q + 1;
		} else {
		    int v = i;
		    while (i < src.length() && " \t\r\n>".indexOf(src.charAt(i)) < 0)
			i++;
		    value = src.substring(v, i);
		}
	    }
	    if (attr.length() > 0)
		attrs.addElement(new String[] {attr, value});
	    else
		i++;
	}
	skipTo(i + 1);
	if (src.charAt(start - 1) == '!')
	    return true;	// <!DOCTYPE ...>
	if (name.length() == 0) {
	    Message.warning(HELP_MALFORMED_TAG, src.substring(start - 1, i + 1), tagLine);
	    return true;
	}
	Tag t = Tag.lookup(name);
	if (inPre && t.breaks && t.id != Tag.PRE) {
	    Message.warning(HELP_IGNORING_TAG_INSIDE_PRE_SECTION, "<" + (isEnd ? "/" : "") + name + ">", tagLine);
	    return true;
	}
	// A tag that breaks the line leaves a space before a start tag and after an end tag.
	boolean breaks = t.breaks && !inPre;
	if (breaks && !isEnd)
	    space();
	TagRef ref = new TagRef(t, text.length(), isEnd, tagLine);
	for (int k = 0; k < attrs.size(); k++) {
	    String pair[] = (String[]) attrs.elementAt(k);
	    ref.addAttribute(pair[0], pair[1]);
	}
	if (!isEnd) {
	    if (t.hasEndTag)
		open.addElement(t);
	    if (t.id == Tag.PRE)
		inPre = true;
	    else if (t.id == Tag.TITLE)
		titleStart = text.length();
	    doc.tags.addElement(ref);
	    if (t.id == Tag.ISINDEX)
		text.append(AvmResource.getString(HELP_SEARCHABLE_INDEX_PROMPT));
	    return true;
	}
	if (t.hasEndTag) {
	    int k = open.lastIndexOf(t);
	    if (k < 0) {
		Message.warning(HELP_IGNORING_TAG, name, tagLine);
		return true;
	    }
	    for (int j = open.size() - 1; j > k; j--) {
		Tag missing = (Tag) open.elementAt(j);
		Message.error(HELP_MISSING_TAG_JUST_NOTICED_BY, new Object[] {missing.name, name}, tagLine);
		doc.tags.addElement(new TagRef(missing, text.length(), true, tagLine));
	    }
	    open.setSize(k);
	    if (t.id == Tag.PRE)
		inPre = false;
	    else if (t.id == Tag.TITLE && titleStart >= 0)
		doc.title = text.toString().substring(titleStart).trim();
	}
	doc.tags.addElement(ref);
	if (breaks)
	    space();
	return true;
    }

    private void space() {
	if (text.length() > 0 && text.charAt(text.length() - 1) != ' ')
	    text.append(' ');
    }
}
