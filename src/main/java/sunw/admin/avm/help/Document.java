package sunw.admin.avm.help;

import java.util.Vector;

/**
 * A parsed HTML document: its source, its text with the tags taken out,
 * and its tags in order, each pointing at its offset in the text.
 *
 * @see Parser
 */
class Document {

    /** The text without tags; TagRef.pos is an offset into it. */
    char[] text = new char[0];
    /** The HTML source as read. */
    String htmlSource = "";
    Vector tags = new Vector();
    String title;

    public char[] getText() {
	return text;
    }

    /** The TagRefs, in document order. */
    public Vector getTags() {
	return tags;
    }

    /** The text of the title element, or null when there is none. */
    public String getTitle() {
	return title;
    }
}
