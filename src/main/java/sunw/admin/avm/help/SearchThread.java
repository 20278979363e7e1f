package sunw.admin.avm.help;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;
import sunw.admin.avm.base.Util;

/**
 * A thread to perform a java help style search
 *
 * The search correlates with the UI elements:
 *       Search Types : Index and/or HTML documents
 *       Results Mode : Show top level pages only, files only, no  pages
 *       Hit Limit    : Number of hits after which to stop search
 *       Keywords     : Words to search for, implicit OR between them
 */

class SearchThread extends Thread implements AvmResourceNames {
    /**
     * Pages are crawled breadth first from the starting URLs. Only scoring HTML pages count toward
     * the hit limit, and keyword-index hits are not part of that count.
     */
    private final static String sccs_id = "@(#)SearchThread.java 1.9 97/08/08 SMI";

    /**
     * Upper-cased with the parent's locale. A quoted phrase is one element, with its words joined
     * by single spaces.
     */
    private Vector keywords; // Words to find
    /**
     * Pages fetched so far. A page is added before its links are queued, so its links back to
     * itself are dropped.
     */
    private Vector seen; // List of URL names visited
    /**
     * Only HTML pages that scored above zero go here. Its size is the hit count that fetchURL
     * checks against numHtmlDocs.
     */
    private Vector passed; // List of URL found to contain matches
    /**
     * Queue of java.net.URL objects, taken from the front, with new links appended at the end.
     */
    private Vector toSee; // List of URL to visit
    private Vector keyvec; // Keyword vector read from Keyword file
    private int numHtmlDocs; // Number of Html documents to display
    private int mode; // Search mode
    private int searchType; // Type to search for
    private boolean finished; // search has ended
    private SearchPanel parent;

    /**
     * Contruct the search thread
     *
     * @param parent
     *            The parent SearchPanel to notify of events
     * @param urls
     *            A vector of url names as starting points for the search
     * @param results
     *            A vector to store the search results
     */
    public SearchThread(SearchPanel parent, Vector urls, Vector results) {

        finished = false;
        this.parent = parent;

        // Empties the caller's results vector before the search starts.
        results.removeAllElements(); // Be sure its empty

        keywords = new Vector();
        // Must come after parent and keywords are set, since it reads the text from parent and
        // fills keywords.
        parseKeywords();
        seen = new Vector();
        passed = new Vector();
        keyvec = new Vector();

        numHtmlDocs = parent.getSearchHitLimits();
        mode = parent.getMode();
        searchType = parent.getSearchType();

        // Copy the starting points
        toSee = new Vector();

        // Copied so that fetchURL, which removes entries as it goes, leaves the caller's vector as
        // it was. Every element must be a java.net.URL because fetchURL casts it.
        for (int i = 0; i < urls.size(); i++) {
            toSee.addElement(urls.elementAt(i));
        }
    }

    /**
     * Perform the search according to the selected searchType
     */
    public void run() {

        // Bit 1: keyword index
        if ((searchType & SEARCH_TYPE.KEYWORD_MASK) > 0) {
            // With searchType 3 both passes run, the index pass first.
            searchKeywordFile();
        }

        // Bit 2: HTML pages
        if ((searchType & SEARCH_TYPE.FULLTEXT_MASK) > 0) {
            fetchURL();
        }

        // Sent even when neither bit is set, so the panel always learns that the search has ended.
        parent.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "End Search"));
    }

    /**
     * Parse the list of keywords into a vector Keyword is indexed to the HREF
     * of the index item
     */
    private void parseKeywords() {
        // Splits on whitespace. A token starting with a double quote opens a phrase that runs to
        // the next token holding a quote, cut at that token's last quote. Example: "red car" blue
        // gives RED CAR and BLUE. A phrase that is never closed is dropped.
        String keywords_str = parent.getKeywords();
        String keyword = "";
        boolean foundPhrase = false;

        keywords_str = keywords_str.toUpperCase(parent.getLocale());

        StringTokenizer words = new StringTokenizer(keywords_str);
        this.keywords.removeAllElements();

        while (words.hasMoreTokens()) {
            String w = words.nextToken();

            if (foundPhrase) {
                int endquote;

                if ((endquote = w.lastIndexOf('\"')) != -1) {
                    w = keyword.concat(" " + w.substring(0, endquote));
                    foundPhrase = false;
                } else {
                    keyword = keyword.concat(" " + w);
                }
            }

            // Words inside a still-open phrase are skipped here. A phrase just closed above
            // arrives as a single w and is added.
            if (!w.startsWith("\"") || (foundPhrase != false)) {
                if (!foundPhrase)
                    keywords.addElement(w);
            } else {
                keyword = new String(w.substring(1));
                foundPhrase = true;
            }
        }
    }

    /**
     * Open the Java Help key word file, search it scoring document title hits
     * higher than document keyword hits. This information is stored with the
     * HtmlDoc and used for sorting.
     */
    private void searchKeywordFile() {
        // Index hits go straight to the parent and do not count toward the hit limit, which bounds
        // only the HTML crawl.
        Keyword entry;
        int i, score;

        parseKeywordFile();

        for (i = 0; i < keyvec.size(); i++) {
            entry = (Keyword) keyvec.elementAt(i);
            // Only the entry label is scored. A null label scores 0, so the entry is skipped.
            score = score(null, keywords, entry.getLabel());

            if (score > 0) {
                try {
                    parent.addHtmlDoc(new HtmlDoc(entry.getLabel(),
                                                  score,
                                                  new URL(new URL(Util.findApplet(parent).getCodeBase(), "help/keyword.html"),
                                                          entry.getHref())));
                } catch (Exception e) {
                    // Any failure while building the URL skips only this entry, and the loop goes
                    // on.
                    String msg = AvmResource.getString("Trouble creating htmlDoc");

                    System.out.println(msg);
                }
            }
        }
    }

    /**
     * Open the Java Help keyword file to a parser, and call the filter to
     * extract the html ref formated link to the keyword
     */
    private void parseKeywordFile() {
        Document doc = null;
        InputStream in = null;

        try {
            URL url = new URL(Util.findApplet(parent).getCodeBase(), "help/keyword.html");
            URLConnection uc = url.openConnection();

            uc.setAllowUserInteraction(true);
            in = uc.getInputStream();
        } catch (Exception e) {
            // On failure keyvec stays empty, so the index pass finds nothing.
            Message.error("Could not open {0}.", e.getMessage());
            return;
        }

        // Use a Parser to split the steam into chunks separated by
        // TagRef's that are put into a documents taglist
        doc = new Document();
        // The parser's result is not kept; only doc, which it fills, is used.
        new Parser(in, doc);

        // The stream is closed only after filtering. A failure to close is reported and otherwise
        // ignored.
        filterKeywordTags(doc);

        try {
            in.close();
        } catch (IOException e) {
            Message.error("Could not close {0}.", e.getMessage());
        }
    }

    /**
     * Filter out the DD entries from the Document to obtain the keywords and
     * HREF to them, store these in the Keyword vector for use during searching
     *
     * @param doc
     *            A Documnet generated from parsing the keywords file
     */
    private void filterKeywordTags(Document doc) {
        // Each opening DD yields one Keyword. Its label is the text between the opening and
        // closing A that follow, and its href is that A's href attribute.
        TagRef ref, dd;
        String href = null;
        String label = null;
        Vector tagvec;
        Keyword keyword;
        int i, j, len;

        ref = dd = null;

        tagvec = doc.getTags();
        len = tagvec.size();

        // Collect the lines explaining the DD line
        for (i = 0; i < len; i++) {
            if (((TagRef) tagvec.elementAt(i)).tag.id == Tag.DD && !((TagRef) tagvec.elementAt(i)).isEnd) {
                dd = (TagRef) tagvec.elementAt(i);
                href = null;
                label = null;

                // The scan stops at the next DD or DL tag, whether opening or closing, or at the
                // end of the tag list.
                for (j = i + 1; j < len && ((TagRef) tagvec.elementAt(j)).tag.id != Tag.DD &&
                                ((TagRef) tagvec.elementAt(j)).tag.id != Tag.DL; j++) {

                    TagRef tmp = (TagRef) tagvec.elementAt(j);

                    if (tmp.tag.id == Tag.A && !tmp.isEnd) {
                        ref = tmp;
                        href = tmp.getAttribute("href");
                    }

                    // The label spans from the opening A's pos to this end tag's pos. Both are
                    // offsets into doc.getText().
                    if (tmp.tag.id == Tag.A && tmp.isEnd) {
                        // Extract description text
                        label = new String(doc.getText(), ref.pos, tmp.pos - ref.pos);
                    }

                    // Stops the loop from reading past the last tag when no DD or DL follows.
                    if (j + 1 >= len) {
                        break;
                    }
                }

                keyvec.addElement(keyword = new Keyword(label, null));

                if (href != null) {
                    keyword.setHref(href);
                }
            }
        }
    }

    /**
     * Fetch a Html document from the URL, Parse it, score it, filter it
     */
    public void fetchURL() {
        // The hit limit is checked before each fetch, so a limit of 0 or below fetches nothing.
        // passed grows by at most one per page, so the crawl stops at the limit exactly.
        Vector links;
        URL url;
        int count = 0;

        // Loop until all URLs investigated
        while (!toSee.isEmpty() && (passed.size() < numHtmlDocs) && finished == false) {

            // Get next URL from the known list
            url = (URL) toSee.firstElement();
            toSee.removeElementAt(0);

            // Open it, scan it with a parser, return the document
            links = parseURL(url);

            ++count;

            // Now grab the referenced links in
            addLinks(url, links);

            // Reports pages done and pages known. After 3 pages with 5 still queued, this reports
            // 3 and 8.
            parent.setCounts(count, count + toSee.size());
        }
    }

    /**
     * Parse the URL to determine its contents and score it
     *
     * @param url
     *            The Url to open for the document
     * @return The Vector of links referenced from that document
     */
    private Vector parseURL(URL url) {
        URLConnection uc;
        InputStream in;
        Vector links;
        Document doc;
        int score;

        try {
            uc = url.openConnection();
            uc.setAllowUserInteraction(true);
            in = uc.getInputStream();
        } catch (IOException e) {
            System.out.println(e.getMessage());
            // A page that cannot be opened yields no links and is not added to seen.
            return new Vector();
        }

        // Use a Parser to split the steam into chunks separated by
        // TagRef's that are put into a documents taglist
        doc = new Document();
        new Parser(in, doc);

        try {
            in.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }

        // Give the document a score and store it if it was high ennough
        score = score(doc, keywords, null);

        // Record we have seen this URL already
        seen.addElement(url);

        // If it matched the search criteria
        if (score > 0) {
            // Only scoring pages count toward the hit limit checked in fetchURL.
            passed.addElement(new HtmlDoc(doc.getTitle(), score, url));
            parent.addHtmlDoc((HtmlDoc)passed.lastElement());

            // Record the links from this page
            links = filterTags(doc, keywords, mode);
        } else {
            // A page without hits follows links one mode level lower. When mode - 1 is at or below
            // SEARCH_MODE.FILES, its links are not followed.
            links = filterTags(doc, keywords, mode - 1);
        }

        return links;
    }

    /**
     * Filter out an A HREF from this document, and return it
     *
     * @param doc
     *            The Document
     * @return The href filtered from the document
     */
    public Vector filterTags(Document doc, Vector keywords, int mode) {
        // Links come back as HtmlDoc objects whose title holds the raw href, with score 1 and no
        // URL. addLinks reads the href back through getTitle().
        Vector vec = new Vector();

        if (mode == SEARCH_MODE.FILES) {
            return vec;
        }

        Vector tagvec = doc.getTags();
        int len = tagvec.size();

        for (int i = 0; i < len; i++) {
            // Only hrefs ending exactly in .html or .htm are kept, and the check is
            // case-sensitive. Links with a fragment or query, such as page.html#top, are dropped.
            if (((TagRef) tagvec.elementAt(i)).tag.id == Tag.A && ((TagRef) tagvec.elementAt(i)).getAttribute("href") != null) {
                String url = ((TagRef) tagvec.elementAt(i)).getAttribute("href");

                // Currently only html action
                if (url.endsWith(".html") || url.endsWith(".htm")) {
                    if (mode > SEARCH_MODE.FILES) {
                        vec.addElement(new HtmlDoc(((TagRef) tagvec.elementAt(i)).getAttribute("href"), 1, null));
                    }
                }
            }
        }

        return vec;
    }

    /**
     * Provide scoring for the document based on search criteria
     *
     * @param doc
     *            The document to score
     */
    public int score(Document doc, Vector keywords, String title) {
        // Counts every occurrence of each keyword, overlapping ones included: AA in AAA counts 2.
        // A keyword listed twice is counted twice.
        String keySource;
        int i, index, len, count = 0;

        // A non-null title is scored in place of the document. With both null the score is 0.
        keySource = title;

        if (keySource == null) {
            if (doc == null) {
                return 0;
            }

            // The whole HTML source is searched, so words inside tags and attributes count too.
            keySource = doc.htmlSource;
        }

        // Be case insensitive to compare with the keywords
        keySource = keySource.toUpperCase(parent.getLocale());

        len = keywords.size();

        // For each word established to search for
        for (i = 0; i < len; i++) {
            String key = (String) keywords.elementAt(i);

            index = keySource.indexOf(key);

            // Search will return -1 when no longer found
            while (index != -1) {
                ++count;
                index = keySource.indexOf(key, index + 1);
            }
        }

        return count;
    }

    /**
     * Add the links references on the document to the URLs to see list. First
     * absolute the URL name of all the links Lastly insert the URLs onto the
     * end of the list to visit next
     *
     * @param base
     *            The Base URL from which the document was referenced
     * @param links
     *            The Vector of URLs contained in the document
     */
    private void addLinks(URL base, Vector links) {
        URL URLlink = null;
        String link = new String("");
        int i, j;
        boolean absorb = false;

        // Form absolute URLs from the list of URLs
        for (i = 0; i < links.size(); i++) {

            URLlink = null;
            absorb = false;

            try {
                link = ((HtmlDoc) links.elementAt(i)).getTitle();
                // Relative hrefs are resolved against the page they came from.
                URLlink = new URL(base, link);
            } catch (Exception e) {
                Message.error("Invalid URL: \"{0}\".", e.getMessage());
                absorb = true;
            }

            // The !absorb test must come first because URLlink is null after a failed parse. Only
            // http is followed; https, mailto, file and other schemes are dropped.
            if (!absorb && !URLlink.getProtocol().equals("http")) {
                absorb = true;
            }

            // Check if we have seen this URL before
            for (j = 0; j < seen.size() && !absorb; j++) {
                // seen already holds the current page, so links back to it are dropped here.
                absorb = compURL(URLlink, (URL) seen.elementAt(j));
            }

            // Check if we know of this URL yet
            for (j = 0; j < toSee.size() && !absorb; j++) {
                absorb = compURL(URLlink, (URL) toSee.elementAt(j));
            }

            // Add it, if of a link type we want to see (ignore mailto etc)
            if (!absorb) {
                toSee.addElement(URLlink);
            } else if (URLlink != null) {
                // A failed parse leaves URLlink null and was already reported above, so it is not
                // reported twice.
                Message.error("Ignored: {0}.", URLlink.toExternalForm());
            }
        }
    }

    /**
     * Compare a given URL to a list previously seen item. Return true if file
     * is the same
     *
     * @param URLlink
     *            The first URL name to compare
     * @param jURL
     *            The second URL to compare
     */
    private boolean compURL(URL URLlink, URL jURL) {
        // sameFile ignores the fragment, so page.html#a matches page.html.
        if (jURL.sameFile(URLlink)) {
            return true;
        }

        // Check that "/" == index.html in byte code string compare
        if (jURL.toExternalForm().endsWith("/") && URLlink.toExternalForm().equals(
                jURL.toExternalForm() + "index.html")) {
            return true;
        }

        if (URLlink.toExternalForm().endsWith("/") && jURL.toExternalForm().equals(
                URLlink.toExternalForm() + "index.html")) {
            return true;
        }

        // Check that "/" =~ Welcome.html in byte code string compare
        if (jURL.toExternalForm().endsWith("/") && URLlink.toExternalForm().equals(
                jURL.toExternalForm() + "Welcome.html")) {
            return true;
        }

        if (URLlink.toExternalForm().endsWith("/") && jURL.toExternalForm().equals(
                URLlink.toExternalForm() + "Welcome.html")) {
            return true;
        }

        // Check that non file =~ non/index.html, non/Welcome.html in
        // byte code string compare
        if (!jURL.toExternalForm().endsWith(".html") && URLlink.toExternalForm().equals(
                jURL.toExternalForm() + "/index.html")) {
            return true;
        }

        if (!URLlink.toExternalForm().endsWith(".html") && jURL.toExternalForm().equals(
                URLlink.toExternalForm() + "/index.html")) {
            return true;
        }

        if (!jURL.toExternalForm().endsWith(".html") && URLlink.toExternalForm().equals(
                jURL.toExternalForm() + "/Welcome.html")) {
            return true;
        }

        if (!URLlink.toExternalForm().endsWith(".html") && jURL.toExternalForm().equals(
                URLlink.toExternalForm() + "/Welcome.html")) {
            return true;
        }

        return false;
    }

    public String getClassVersion() {
        return sccs_id;
    }
}
