package sunw.admin.avm.help;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Helper methods for locating help pages.
 * 
 */
class HelpUtil {

    private static final String sccs_id = "@(#)HelpUtil.java 1.1 97/08/22 SMI";

    /**
     * Returns true if the page at <code>url</code> can be read and is
     * marked as a help file.
     *
     */
    static boolean pageExists(URL url) {

	boolean a = false;

	if (url != null) {
	    try {
		
		 URLConnection uconn = url.openConnection();
		 int contentLen = 0;
		 InputStream uis = uconn.getInputStream();
		 try {

		 contentLen = uconn.getContentLength();
		 // An unknown length (-1) reads at most 10000 bytes. A single read may return fewer bytes
		 // than asked for, so the marker must appear within that first read.
		 if (contentLen == -1) contentLen = 10000;
		 byte content[] = new byte[contentLen];
		 uis.read(content);

		 if (new String(content).indexOf("<!--JMAPI HELP FILE-->") !=
       			-1) a = true;
		 } finally {
		     uis.close();
		 }

	    } catch (IOException dne) {
		a = false;
	    }
	} else System.out.println("NULL URL");
	return a;
    }
}
