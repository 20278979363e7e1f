/*
 * Supplies fonts and colors as key/value pairs to a ListResourceBundle, so callers fetch them by
 * key, for example getObject("labelFont") for bold 12-point Dialog.
 */
package sunw.admin.avm.resources;

import java.awt.Color;
import java.awt.Font;
import java.util.ListResourceBundle;

public class ContextResources extends ListResourceBundle {

    private static final String sccs_id =
	"@(#)ContextResources.java 1.2 97/08/11 SMI";

    /**
     * Used by every font entry except fixedFont, which names Courier directly.
     */
    final static String fontFamily = "Dialog";
    /**
     * Each row holds a key and then its value, and neither may be null.
     */
    final static Object[][] contents = {
	{"labelFont", new Font(fontFamily, Font.BOLD, 12)},
	{"plainFont", new Font(fontFamily, Font.PLAIN, 12)},
	{"headerFont", new Font(fontFamily, Font.BOLD, 12)},
	{"listFont", new Font(fontFamily, Font.BOLD, 12)},
	{"queryFont", new Font(fontFamily, Font.PLAIN, 10)},
	{"queryDelimiterFont", new Font(fontFamily, Font.BOLD, 14)},
	{"textFont", new Font(fontFamily, Font.BOLD, 12)},
	{"sectionFont", new Font(fontFamily, Font.ITALIC, 14)},
	{"fixedFont", new Font("Courier", Font.PLAIN, 12)},

	{"foreground", Color.black},
	{"background", Color.gray},
	{"titleForeground", Color.white},
	{"titleBackground", Color.blue},

	{"linkActive", Color.red},
	{"linkInactive", new Color(0, 0, 238)},
    };

    /**
     * The bundle reads this table when it first looks up a key.
     */
    public Object[][] getContents() {
	return contents;
    }
}
