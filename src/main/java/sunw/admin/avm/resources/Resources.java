/*
 * Supplies the default text for the program's messages, labels and menu entries through the
 * standard ResourceBundle lookup. Each key is its own English text, so a lookup returns exactly
 * the string that was asked for. ResourceBundle.getBundle creates the class through its public
 * no-argument constructor. On the first lookup, ListResourceBundle calls getContents once and
 * builds its own key table from the result. A locale-specific bundle of the same base name would
 * take any key it lacks from this one. Placeholders such as {0} and {1} come back unfilled,
 * because this bundle does no substitution.
 */
package sunw.admin.avm.resources;

import java.util.ListResourceBundle;

import sunw.admin.avm.base.AvmResourceNames;

/**
 * Keys are matched exactly, including case, punctuation and trailing spaces, so "Selected" and
 * "selected", "Warning" and "Warning: ", and "Sort" and "Sort..." are separate entries. Several
 * pairs occur twice, such as "Help", "Find", "*" and "Criteria". When the table is loaded into the
 * map, the later pair replaces the earlier one, and because both carry the same text a lookup
 * gives the same result. A new pair must have a non-null key and value, since loading throws
 * NullPointerException on a null in either slot. A key absent from the table makes getString throw
 * MissingResourceException rather than return the key.
 */
public class Resources extends ListResourceBundle implements AvmResourceNames {

    // each message is keyed by its own default text
    final static Object[][] contents = {
	{"{0}", "{0}"},

     {"NOTICE: The JMAPI Help system is no longer supported.  " +
	 "This program will not function in the next version of JMAPI.",
	 "NOTICE: The JMAPI Help system is no longer supported.  " +
	 "This program will not function in the next version of JMAPI."
     },

	{"File not found: {0}", "File not found: {0}"},
	{"Can't get a valid input stream: {0}.", "Can't get a valid input stream: {0}."},
	{"Ignored: {0}.", "Ignored: {0}."},

	{"Trouble creating htmlDoc", "Trouble creating htmlDoc"},

	{"Search for:", "Search for:"},
	{"Search Type:", "Search Type:"},
	{"Keyword Search", "Keyword Search"},
	{"Full Text Search", "Full Text Search"},
	{"Search Mode:", "Search Mode:"},
	{"Search Help Files only", "Search Help Files only"},
	{"Search Help Files and Matching Links", "Search Help Files and Matching Links"},
	{"Search Help Files and Links", "Search Help Files and Links"},
	{"Limit search hits to:", "Limit search hits to:"},
	{"Search", "Search"},
	{"Stop Search", "Stop Search"},
	{"Search Results", "Search Results"},
	{"{0} documents out of {1} searched.", "{0} documents out of {1} searched."},

	{"Caught exception while parsing.", "Caught exception while parsing."},
	{"Missing tags {0} at end of document.", "Missing tags {0} at end of document."},
	{"This is a searchable index.  Enter search keywords: ", "This is a searchable index.  Enter search keywords: "},
	{"Malformed tag: {0}.", "Malformed tag: {0}."},
	{"Missing </{0}> just noticed by </{1}>", "Missing </{0}> just noticed by </{1}>"},
	{"Ignoring tag: </{0}>", "Ignoring tag: </{0}>"},
	{"Unexpected EOF.", "Unexpected EOF."},
	{"failed to find: &{0}", "failed to find: &{0}"},
	{"Malformed comment.", "Malformed comment."},
	{"Invalid URL: \"{0}\".", "Invalid URL: \"{0}\"."},
	{"Index not yet parented.", "Index not yet parented."},
	{"Node not in internal vector.", "Node not in internal vector."},
	{"End of TOC reached; continue from beginning?", "End of TOC reached; continue from beginning?"},
	{"No help found.", "No help found."},
	{"bad URL", "bad URL"},
	{" extends:", " extends:"},
	{"Glossary", "Glossary"},
	{"Index", "Index"},
	{"Toc", "Toc"},
	{"Help Document Files", "Help Document Files"},
	{"Alpha Key", "Alpha Key"},
	{"Keyword", "Keyword"},
	{"Unkown DOC_GEN_TYPE", "Unkown DOC_GEN_TYPE"},

	{"Ignoring {0} inside <pre> section.", "Ignoring {0} inside <pre> section."},

	{"The flag \"{0}\" requires an argument.", "The flag \"{0}\" requires an argument."},
	{"\"{0}\" is not a valid flag.", "\"{0}\" is not a valid flag."},
	{"No packages or html specified.", "No packages or html specified."},
	{"The file \"{0}\" does not exist.", "The file \"{0}\" does not exist."},
	{"Could not close {0}.", "Could not close {0}."},
	{"Could not open {0}.", "Could not open {0}."},
	{"Creating docfiles.html", "Creating docfiles.html"},
	{"Creating glossary*.html", "Creating glossary*.html"},
	{"Creating index*.html", "Creating index*.html"},
	{"Creating keyword.html", "Creating keyword.html"},
	{"Creating objectrelated.htmls", "Creating objectrelated.htmls"},
	{"Creating objecttoc.htmls", "Creating objecttoc.htmls"},
	{"Creating toc.html", "Creating toc.html"},
	{"Term in glossary is empty", "Term in glossary is empty"},
	{"Extension with name and href", "Extension with name and href"},
	{"Extension with no label", "Extension with no label"},
	{"Extension with no object", "Extension with no object"},
	{"Index Parent \"{0}\" does not exist", "Index Parent \"{0}\" does not exist"},
	{"Index with same name but different label", "Index with same name but different label"},
	{"Index with no label", "Index with no label"},
	{"Usage: {0} [-verbose] [-classpath path] [-d dir] [-browser browsername] [-traverse directory] [package...] [class...]",
	 "Usage: {0} [-verbose] [-classpath path] [-d dir] [-browser browsername] [-traverse directory] [package...] [class...]"},
	{"Keyword with no term", "Keyword with no term"},
	{"Missing </glossary> tag", "Missing </glossary> tag"},
	{"Missing </ {0} > tag", "Missing </ {0} > tag"},
	{"No term in glossary", "No term in glossary"},
	{"Can't find valid help file for {0}.", "Can't find valid help file for {0}."},
	{"Object TOC Parent \"{0}\" does not exist", "Object TOC Parent \"{0}\" does not exist"},
	{"ObjectToc with name and href", "ObjectToc with name and href"},
	{"ObjectToc with no label", "ObjectToc with no label"},
	{"Parsing {0}.", "Parsing {0}."},
	{"Related with name and href", "Related with name and href"},
	{"Related with no label", "Related with no label"},
	{"Toc - can't mix href & anchor", "Toc - can't mix href & anchor"},
	{"TOC Parent \"{0}\" does not exist", "TOC Parent \"{0}\" does not exist"},
	{"Toc with no label", "Toc with no label"},
	{"Warning: ", "Warning: "},
	{"Warning (line {0}): ", "Warning (line {0}): "},
	{"Error: ", "Error: "},
	{"Error (line {0}): ", "Error (line {0}): "},

        {"Find", "Find"},

	{"Bauhaus                       ", "Bauhaus                       "},

	{"ButtonDialog", "ButtonDialog"},
	{"OK", "OK"},
	{"Apply", "Apply"},
	{"Reset", "Reset"},
	{"Cancel", "Cancel"},
	{"Help", "Help"},


	{"Ad Hoc", "Ad Hoc"},
	{"Selection Method:", "Selection Method:"},
	{"Name", "Name"},
	{"All Hosts", "All Hosts"},
	{"Add...", "Add..."},
	{"Using Group:", "Using Group:"},
	{"AutoClients", "AutoClients"},
	{"Servers", "Servers"},
	{"Test Machines", "Test Machines"},
	{"PCs", "PCs"},
	{"Desktop - SPARC", "Desktop - SPARC"},
	{"*", "*"},
	{"Standalone", "Standalone"},
	{"Server", "Server"},
	{"OS Server", "OS Server"},
	{"AutoClient", "AutoClient"},
	{"Host", "Host"},
	{"Type", "Type"},
	{"*", "*"},
	{"Solaris 2.x", "Solaris 2.x"},
	{"SUNOS 4.x", "SUNOS 4.x"},
	{"Win95", "Win95"},
	{"WinNT", "WinNT"},
	{"Operating System", "Operating System"},
	{"Selection Method", "Selection Method"},

	{"Content Manager Properties", "Content Manager Properties"},
	{"Page:", "Page:"},
	{"Collection Configuration", "Collection Configuration"},
	{"Updates", "Updates"},
	{"On request Only", "On request Only"},
	{"Every:", "Every:"},
	{"Seconds", "Seconds"},
	{"Minutes", "Minutes"},
	{"Hours", "Hours"},
	{"Days", "Days"},
	{"Weeks", "Weeks"},
	{"Months", "Months"},
	{"Years", "Years"},
	{"Automatically", "Automatically"},
	{"Display...", "Display..."},
	{"Display...", "Display..."},

	{"Dominion:          ", "Dominion:          "},
	{"Home", "Home"},
	{"Help", "Help"},
	{"Error", "Error"},
	{"Filter...", "Filter..."},
	{"Filter...", "Filter..."},
	{"Text:", "Text:"},
	{"Objects", "Objects"},
   	{"Criteria", "Criteria"},
	{"Find", "Find"},
	{"Find Next", "Find Next"},
	{"Information", "Information"},
	{"Invalid URL", "Invalid URL"},

	{"Add >>", "Add >>"},
	{"<< Remove", "<< Remove"},

	{"Message", "Message"},
	{"Running...", "Running..."},
	{"Progress", "Progress"},
	{"Complete", "Complete"},

	{"Properties...", "Properties..."},
	{"Properties...", "Properties..."},

	{"Apply", "Apply"},
	{"Reset", "Reset"},
	{"Cancel", "Cancel"},

	{"Sections", "Sections"},
	{"Properties", "Properties"},
	{"Stick this page", "Stick this page"},

    // logical ops
	{"AND", "AND"},
	{"OR", "OR"},
    // comparison operators
    {"is less than", "is less than"},
    {"is less than or equal to", "is less than or equal to"},
    {"is equal to", "is equal to"},
    {"is not equal to", "is not equal to"},
    {"is greater than or equal to", "is greater than or equal to"},
	{"is greater than", "is greater than"},
    {"is before", "is before"},
    {"is after", "is after"},
    {"is between", "is between"},
    {"matches", "matches"},
    {"does not match", "does not match"},
	{"Object: ", "Object: "},
	{"whose attribute ", "whose attribute "},
	{"and", "and"},
    {"Question", "Question"},
    {"Yes", "Yes"},
    {"No", "No"},
    {"selected", "selected"},
    {"create", "create"},
    {"view", "view"},
    {"Name:", "Name:"},
    {"Description:", "Description:"},
    
    {"Criteria", "Criteria"},

	{"deselect all", "deselect all"},
	{"Layout:", "Layout:"},
	{"Table", "Table"},
	{"Icon Canvas", "Icon Canvas"},
	{"Icon Spacing:", "Icon Spacing:"},
	{"Content Manager Properties", "Content Manager Properties"},
	{"Content Layout", "Content Layout"},
	{"Sort...", "Sort..."},
	{"Sort...", "Sort..."},
	{"Available Attributes", "Available Attributes"},
	{"Sort Order", "Sort Order"},
	{"Ascending", "Ascending"},
	{"Descending", "Descending"},
	{"Filter", "Filter"},
	{"Sort", "Sort"},

	{"Display Attributes",   "Display Attributes"},
	{"Hide Attributes",   "Hide Attributes"},
	{"Show Attributes",   "Show Attributes"},

	{"Criteria",  "Criteria"},
	{"Sort",  "Sort"},
	{"Create",  "Create"},
	{"View",  "View"},
	{"Selected",  "Selected"},

	{"Warning",   	"Warning"},
    {"boolean expression false",    	"boolean expression false"},
    {"null argument",    	"null argument"},
    {"Invalid alignment value", 	"Invalid alignment value"},
    {"Invalid date string: ",   "Invalid date string: "},

    {"Illegal gauge direction",    "Illegal gauge direction"},
	{"illegal component",			"illegal component"},

    {"Invalid display policy",   "Invalid display policy"},
    {"Illegal scroll component", "Illegal scroll component"},

	{"Illegal chart direction", "Illegal chart direction"},
	{"Illegal chart progression", "Illegal chart progression"},
	{"Illegal chart orientation", "Illegal chart orientation"},

	{"Column number out of range: ", "Column number out of range: "},
	{"Number of columns less than one", "Number of columns less than one"},
	{"theData is not a Vector of Vectors", "theData is not a Vector of Vectors"}


    };

    /**
     * The array itself is returned, not a copy. ListResourceBundle reads it once, on the first
     * lookup, to build its own key table. An edit to the array after that point is not seen by
     * this bundle. Code that builds a derived or merged bundle from this array receives the same
     * shared rows.
     */
    public Object[][] getContents() {
	// The field is static, so every Resources instance hands out this same table, including one
	// built directly rather than through getBundle. A change made through any of them therefore
	// reaches each instance that has not yet done its first lookup. All values here are Strings,
	// so getString's cast succeeds for every entry.
	return contents;
    }
}
