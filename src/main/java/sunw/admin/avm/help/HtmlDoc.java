package sunw.admin.avm.help;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A class which stores the title, score and URL of a document.
 *
 */

class HtmlDoc {

    private static final String sccs_id = "@(#)HtmlDoc.java 1.7 97/08/08 SMI";
    
    private String	title;		// title of document
    private int		score;		// score of document
    private URL		url;		// URL

    public HtmlDoc(String title, int score, URL url) {

	try {
	    // The URL is copied through its external form; if that fails, url stays null.
	    if (url != null)
		this.url = new URL(url.toExternalForm());
	} catch (MalformedURLException mue) {
	}
	this.title = title;
	this.score = score;

    }

    public String getTitle() {
	return title;
    }

    public int getScore() {
	return score;
    }

    public URL getURL() {
	return url;
    }

    /**
     * Documents with equal scores share a hash code; equals is not overridden.
     */
    public int hashCode() {
	return score;
    }

    public String getResult() {
	return title + ": " + score;
    }
    
    public String getClassVersion() {
	return "@(#)HtmlDoc.java 1.7 97/08/08 SMI";
    }
}
