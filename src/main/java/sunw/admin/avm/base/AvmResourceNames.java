/*
 * Holds the English text for a help system, its document generator, a set of dialogs and a query
 * builder as named String constants, ending with messages for thrown exceptions. Fields of an
 * interface are implicitly public, static and final, so the written static final modifiers add
 * nothing, and any class can read a value by qualified name or by implementing the interface. Each
 * value is a compile-time constant, which javac copies into every class that refers to it, so a
 * changed value takes effect there only after that class is recompiled. Braced indexes such as {0}
 * and {1} mark where arguments are to be substituted.
 */
package sunw.admin.avm.base;

/**
 * Names share a prefix per area, such as HELP_, CMCOLSEC_ or QRYREL_, and the suffix _XCPN marks
 * the exception texts grouped at the end.
 */
public interface AvmResourceNames {
    /**
     * The pattern is nothing but its first argument, so the formatted message equals whatever text
     * is passed as {0}.
     */
    static final String HELP_NULL = "{0}";
    static final String HELP_NO_MORE = "NOTICE: The JMAPI Help system is no longer supported.  This program will not function in the next version of JMAPI.";
    static final String HELP_FILE_NOT_FOUND = "File not found: {0}";
    static final String HELP_NO_VALID_INPUT_STREAM = "Can't get a valid input stream: {0}.";
    static final String HELP_IGNORED = "Ignored: {0}.";
    static final String HELP_TROUBLE_CREATING_HTMLDOC = "Trouble creating htmlDoc";
    /**
     * From here to HELP_STOP_SEARCH come the labels of a search form: a query prompt, two search
     * types, three modes that widen from help files only to all links, a hit limit, and start and
     * stop buttons.
     */
    static final String HELP_SEARCH_FOR = "Search for:";
    static final String HELP_SEARCH_TYPE = "Search Type:";
    static final String HELP_KEYWORD_SEARCH = "Keyword Search";
    static final String HELP_FULL_TEXT_SEARCH = "Full Text Search";
    static final String HELP_SEARCH_MODE = "Search Mode:";
    static final String HELP_SEARCH_HELP_FILES_ONLY = "Search Help Files only";
    static final String HELP_SEARCH_HELP_FILES_AND_MATCHING_LINKS = "Search Help Files and Matching Links";
    static final String HELP_SEARCH_HELP_FILES_AND_LINKS = "Search Help Files and Links";
    static final String HELP_LIMIT_SEARCH_HITS_TO = "Limit search hits to:";
    static final String HELP_SEARCH = "Search";
    static final String HELP_STOP_SEARCH = "Stop Search";
    static final String HELP_SEARCH_RESULTS = "Search Results";
    /**
     * Takes two counts in order, matches first; with 3 and 40 it reads "3 documents out of 40
     * searched."
     */
    static final String HELP_M_DOCUMENTS_OUT_OF_N_SEARCHED = "{0} documents out of {1} searched.";
    /**
     * From here to HELP_MALFORMED_COMMENT the texts read as diagnostics for parsing HTML: open or
     * malformed tags, an early end of input, an unknown entity and a bad comment.
     */
    static final String HELP_CAUGHT_EXCEPTION_WHILE_PARSING = "Caught exception while parsing.";
    /**
     * {0} stands for the tags left open; with "ul li" the message is "Missing tags ul li at end of
     * document."
     */
    static final String HELP_MISSING_TAGS_AT_END_OF_DOCUMENT = "Missing tags {0} at end of document.";
    static final String HELP_SEARCHABLE_INDEX_PROMPT = "This is a searchable index.  Enter search keywords: ";
    static final String HELP_MALFORMED_TAG = "Malformed tag: {0}.";
    /**
     * The first argument is the tag still open and the second the closing tag that exposed it; "b"
     * and "p" give "Missing </b> just noticed by </p>".
     */
    static final String HELP_MISSING_TAG_JUST_NOTICED_BY = "Missing </{0}> just noticed by </{1}>";
    static final String HELP_IGNORING_TAG = "Ignoring tag: </{0}>";
    static final String HELP_UNEXPECTED_EOF = "Unexpected EOF.";
    /**
     * The ampersand is literal text placed before the argument, so "nbsp" gives "failed to find:
     * &nbsp".
     */
    static final String HELP_FAILED_TO_FIND = "failed to find: &{0}";
    static final String HELP_MALFORMED_COMMENT = "Malformed comment.";
    /**
     * The escaped quotes are part of the value and wrap the argument, so an empty argument still
     * shows as a pair of quotes.
     */
    static final String HELP_INVALID_URL = "Invalid URL: \"{0}\".";
    static final String HELP_INDEX_NOT_YET_PARENTED = "Index not yet parented.";
    static final String HELP_NODE_NOT_IN_INTERNAL_VECTOR = "Node not in internal vector.";
    static final String HELP_END_OF_TOC_CONTINUE = "End of TOC reached; continue from beginning?";
    static final String HELP_NO_HELP_FOUND = "No help found.";
    static final String HELP_BAD_URL = "bad URL";
    /**
     * The leading space is part of the value, so it can follow another word directly without a
     * separator.
     */
    static final String HELP_EXTENDS = " extends:";
    static final String HELP_GLOSSARY = "Glossary";
    static final String HELP_INDEX = "Index";
    static final String HELP_TOC = "Toc";
    static final String HELP_HELP_DOCUMENT_FILES = "Help Document Files";
    static final String HELP_ALPHA_KEY = "Alpha Key";
    static final String HELP_KEYWORD = "Keyword";
    static final String HELP_UNKNOWN_DOC_GEN_TYPE = "Unkown DOC_GEN_TYPE";
    static final String HELP_IGNORING_TAG_INSIDE_PRE_SECTION = "Ignoring {0} inside <pre> section.";
    /**
     * The argument sits inside literal quotes; "-d" gives: The flag "-d" requires an argument.
     */
    static final String HELP_FLAG_REQUIRES_ARGUMENT = "The flag \"{0}\" requires an argument.";
    static final String HELP_INVALID_FLAG = "\"{0}\" is not a valid flag.";
    static final String HELP_NO_PACKAGES_OR_HTML_SPECIFIED = "No packages or html specified.";
    static final String HELP_FILE_DOES_NOT_EXIST = "The file \"{0}\" does not exist.";
    static final String HELP_COULD_NOT_CLOSE = "Could not close {0}.";
    static final String HELP_COULD_NOT_OPEN = "Could not open {0}.";
    /**
     * Progress texts for writing the generated pages; the asterisk in glossary*.html and
     * index*.html is literal text, not a slot filled at run time, since none of these take an
     * argument.
     */
    static final String HELP_CREATING_DOCFILES = "Creating docfiles.html";
    static final String HELP_CREATING_GLOSSARY = "Creating glossary*.html";
    static final String HELP_CREATING_INDEX = "Creating index*.html";
    static final String HELP_CREATING_KEYWORD_FILE = "Creating keyword.html";
    static final String HELP_CREATING_OBJECTRELATED_FILE = "Creating objectrelated.htmls";
    static final String HELP_CREATING_OBJECTTOC = "Creating objecttoc.htmls";
    static final String HELP_CREATING_TOC = "Creating toc.html";
    static final String HELP_EMPTY_TERM_IN_GLOSSARY = "Term in glossary is empty";
    static final String HELP_EXTENSION_WITH_NAME_AND_HREF = "Extension with name and href";
    static final String HELP_EXTENSION_WITH_NO_LABEL = "Extension with no label";
    static final String HELP_EXTENSION_WITH_NO_OBJECT = "Extension with no object";
    /**
     * The three parent-not-found messages, for Index, Object TOC and TOC, each quote the parent
     * name they are given as {0}.
     */
    static final String HELP_INDEX_PARENT_DOES_NOT_EXIST = "Index Parent \"{0}\" does not exist";
    static final String HELP_INDEX_SAME_NAME_DIFFERENT_LABEL = "Index with same name but different label";
    static final String HELP_INDEX_WITH_NO_LABEL = "Index with no label";
    /**
     * {0} is the text shown before the flags; the square brackets and ellipses are literal
     * characters in the value, written in the usual usage-line style.
     */
    static final String HELP_JMAPIDOC_USAGE = "Usage: {0} [-verbose] [-classpath path] [-d dir] [-browser browsername] [-traverse directory] [package...] [class...]";
    static final String HELP_KEYWORD_WITH_NO_TERM = "Keyword with no term";
    static final String HELP_MISSING_GLOSSARY_TAG = "Missing </glossary> tag";
    /**
     * The spaces inside the brackets stay in the result, so "table" yields "Missing </ table >
     * tag".
     */
    static final String HELP_MISSING_TAG = "Missing </ {0} > tag";
    static final String HELP_NO_TERM_IN_GLOSSARY = "No term in glossary";
    static final String HELP_NO_VALID_FILE = "Can't find valid help file for {0}.";
    static final String HELP_OBJECT_TOC_PARENT_DOES_NOT_EXIST = "Object TOC Parent \"{0}\" does not exist";
    static final String HELP_OBJECT_TOC_WITH_NAME_AND_HREF = "ObjectToc with name and href";
    static final String HELP_OBJECT_TOC_WITH_NO_LABEL = "ObjectToc with no label";
    static final String HELP_PARSING = "Parsing {0}.";
    static final String HELP_RELATED_WITH_NAME_AND_HREF = "Related with name and href";
    static final String HELP_RELATED_WITH_NO_LABEL = "Related with no label";
    static final String HELP_TOC_NO_MIX_HREF_ANCHOR = "Toc - can't mix href & anchor";
    static final String HELP_TOC_PARENT_DOES_NOT_EXIST = "TOC Parent \"{0}\" does not exist";
    static final String HELP_TOC_WITH_NO_LABEL = "Toc with no label";
    static final String HELP_WARNING = "Warning: ";
    static final String HELP_WARNING_WITH_LINE_NUMBER = "Warning (line {0}): ";
    static final String HELP_ERROR = "Error: ";
    static final String HELP_ERROR_WITH_LINE_NUMBER = "Error (line {0}): ";
    static final String HELP_FIND = "Find";
    /**
     * The trailing spaces belong to the value; trimming them changes its length and whatever is
     * laid out from it.
     */
    static final String AVMAPP_DMANBARNAM = "Bauhaus                       ";
    /**
     * Title and the five button captions of a button dialog, in the order OK, Apply, Reset,
     * Cancel, Help.
     */
    static final String BTNDIAG_TTL = "ButtonDialog";
    static final String BTNDIAG_OKBTN = "OK";
    static final String BTNDIAG_APLYBTN = "Apply";
    static final String BTNDIAG_RESETBTN = "Reset";
    static final String BTNDIAG_CANBTN = "Cancel";
    static final String BTNDIAG_HLPBTN = "Help";
    /**
     * Labels for a collection section: an ad hoc choice, a selection-method table with one row, an
     * add button and five group names numbered ITM1 to ITM5.
     */
    static final String CMCOLSEC_ADHOCCB = "Ad Hoc";
    static final String CMCOLSEC_SELMETHCB = "Selection Method:";
    static final String CMCOLSEC_SELMETHTBL_COLLBL = "Name";
    static final String CMCOLSEC_SELMETHTBL_ROW = "All Hosts";
    static final String CMCOLSEC_ADDBTN = "Add...";
    static final String CMCOLSEC_USEGRPCB = "Using Group:";
    static final String CMCOLSEC_GRPCHOIC_ITM1 = "AutoClients";
    static final String CMCOLSEC_GRPCHOIC_ITM2 = "Servers";
    static final String CMCOLSEC_GRPCHOIC_ITM3 = "Test Machines";
    static final String CMCOLSEC_GRPCHOIC_ITM4 = "PCs";
    static final String CMCOLSEC_GRPCHOIC_ITM5 = "Desktop - SPARC";
    /**
     * Both element lists, QSPAC1 for host type under ATT1 and QSPAC2 for operating system under
     * ATT2, open with "*" as EMT1, ahead of the specific values.
     */
    static final String CMCOLSEC_QSPAC1_EMT1 = "*";
    static final String CMCOLSEC_QSPAC1_EMT2 = "Standalone";
    static final String CMCOLSEC_QSPAC1_EMT3 = "Server";
    static final String CMCOLSEC_QSPAC1_EMT4 = "OS Server";
    static final String CMCOLSEC_QSPAC1_EMT5 = "AutoClient";
    static final String CMCOLSEC_QSPAC_OBJ = "Host";
    static final String CMCOLSEC_QSPAC_ATT1 = "Type";
    /**
     * Constants with equal text, like the two "*" entries here, are interned to one String object,
     * so a reference comparison cannot tell which name was used.
     */
    static final String CMCOLSEC_QSPAC2_EMT1 = "*";
    static final String CMCOLSEC_QSPAC2_EMT2 = "Solaris 2.x";
    static final String CMCOLSEC_QSPAC2_EMT3 = "SUNOS 4.x";
    static final String CMCOLSEC_QSPAC2_EMT4 = "Win95";
    static final String CMCOLSEC_QSPAC2_EMT5 = "WinNT";
    static final String CMCOLSEC_QSPAC_ATT2 = "Operating System";
    static final String HSTSELMETH_TTL = "Selection Method";
    static final String CMPROPDIAG_TTL = "Content Manager Properties";
    static final String CMPROPDIAG_PB = "Page:";
    static final String CMPROPDIAG_PBSEC1 = "Collection Configuration";
    static final String CMPROPDIAG_PBSEC2 = "Updates";
    static final String CMUPDATSEC_REQCB = "On request Only";
    static final String CMUPDATSEC_EVRYCB = "Every:";
    /**
     * The seven interval units run from smallest to largest, so the numbering IT1 to IT7 follows
     * increasing length of time.
     */
    static final String CMUPDATSEC_INCCHOIC_IT1 = "Seconds";
    static final String CMUPDATSEC_INCCHOIC_IT2 = "Minutes";
    static final String CMUPDATSEC_INCCHOIC_IT3 = "Hours";
    static final String CMUPDATSEC_INCCHOIC_IT4 = "Days";
    static final String CMUPDATSEC_INCCHOIC_IT5 = "Weeks";
    static final String CMUPDATSEC_INCCHOIC_IT6 = "Months";
    static final String CMUPDATSEC_INCCHOIC_IT7 = "Years";
    static final String CMUPDATSEC_AUTOCB = "Automatically";
    /**
     * Each command has a NAM and an LBL constant with the same text; they are separate fields, so
     * one can change without the other.
     */
    static final String DSPCMD_NAM = "Display...";
    static final String DSPCMD_LBL = "Display...";
    /**
     * Like the value above, the trailing spaces here are part of the string.
     */
    static final String DMANBAR_LBL = "Dominion:          ";
    static final String DMANBAR_HOM = "Home";
    static final String HLPBTN_HLP = "Help";
    static final String ERRDIAG_TTL = "Error";
    static final String FLTCMD_NAM = "Filter...";
    static final String FLTCMD_LBL = "Filter...";
    static final String FNDDIAG_TXTCB = "Text:";
    static final String FNDDIAG_OBJCB = "Objects";
    static final String FNDDIAG_QRYBLDTTL = "Criteria";
    static final String FNDDIAG_FNDBTN = "Find";
    static final String FNDDIAG_FNDNXTBTN = "Find Next";
    static final String INFODIAG_TTL = "Information";
    static final String LNKLBL_INVDURL = "Invalid URL";
    static final String MEMSELPNL_ADDBTN = "Add >>";
    static final String MEMSELPNL_RMBTN = "<< Remove";
    static final String MSGDIAG_TTL = "Message";
    static final String PROGDIAG_MSG = "Running...";
    static final String PROGDIAG_TTL = "Progress";
    static final String PROGDIAG_COMPLTLBL = "Complete";
    static final String PROPCMD_NAM = "Properties...";
    static final String PROPCMD_LBL = "Properties...";
    static final String PBK_APLYBTN = "Apply";
    static final String PBK_RESETBTN = "Reset";
    static final String PBK_CANLBTN = "Cancel";
    static final String PBKINXPNL_TTL = "Sections";
    static final String PBKSECPNL_TTL = "Properties";
    static final String PSHPIN_STCKPAG = "Stick this page";
    /**
     * The relations run through the six numeric comparisons, then before, after and between, then
     * match and no match, each worded to follow an attribute name in a sentence.
     */
    static final String QRYCONJ_AND = "AND";
    static final String QRYCONJ_OR = "OR";
    static final String QRYREL_LT = "is less than";
    static final String QRYREL_LE = "is less than or equal to";
    static final String QRYREL_EQ = "is equal to";
    static final String QRYREL_NE = "is not equal to";
    static final String QRYREL_GE = "is greater than or equal to";
    static final String QRYREL_GT = "is greater than";
    static final String QRYREL_ISBEF = "is before";
    static final String QRYREL_ISAFT = "is after";
    static final String QRYREL_ISBTWN = "is between";
    static final String QRYREL_MTCH = "matches";
    static final String QRYREL_NOMTCH = "does not match";
    /**
     * The trailing spaces let a following word be appended directly: "Object: " + "Host" gives
     * "Object: Host".
     */
    static final String QRYSTMTCOMP_OBJ = "Object: ";
    static final String QRYSTMTCOMP_ATTR = "whose attribute ";
    static final String QRYSTMTCOMP_AND = "and";
    static final String QSTDIAG_TTL = "Question";
    static final String QSTDIAG_YESBTN = "Yes";
    static final String QSTDIAG_NOBTN = "No";
    /**
     * Lower-case words, unlike the capitalised menu titles near the end that carry the same three
     * ideas.
     */
    static final String SELBL_SELCMD = "selected";
    static final String SELBL_CRTCMD = "create";
    static final String SELBL_VIEWCMD = "view";
    static final String SELMTHDIAG_NAM = "Name:";
    static final String SELMTHDIAG_DESC = "Description:";
    static final String SELMTHDIAG_QRYBLDLBL = "Criteria";
    static final String SELR_NTFYOBJ = "deselect all";
    static final String SMPCMLAYSEC_LBL = "Layout:";
    static final String SMPCMLAYSEC_LSTCB = "Table";
    static final String SMPCMLAYSEC_CVSCB = "Icon Canvas";
    static final String SMPCMLAYSEC_ICNSPCLBL = "Icon Spacing:";
    static final String SMPCMPROPDIAG_TTL = "Content Manager Properties";
    static final String SMPCMPROPDIAG_LAYSEC = "Content Layout";
    static final String SRTCMD_NAM = "Sort...";
    static final String SRTCMD_LBL = "Sort...";
    static final String SRTORDPNL_OUT = "Available Attributes";
    static final String SRTORDPNL_IN = "Sort Order";
    static final String SRTORDPNL_ASCNCB = "Ascending";
    static final String SRTORDPNL_DSCNCB = "Descending";
    static final String TBLDATCM_FLTRDIAG = "Filter";
    static final String TBLDATCM_SRTDIAG = "Sort";
    static final String TBLDATCM_DSPLDIAG = "Display Attributes";
    static final String TBLDSPDIAG_OUTTTL = "Hide Attributes";
    static final String TBLDSPDIAG_INTTL = "Show Attributes";
    static final String TBLFLTDIAG_QRYBLD = "Criteria";
    static final String TBLSRTDIAG_TTL = "Sort";
    static final String TTLMENBAR_CRTMENU = "Create";
    static final String TTLMENBAR_VIEWMENU = "View";
    static final String TTLMENBAR_SELMENU = "Selected";
    static final String WARNDIAG_TTL = "Warning";
    /**
     * From here to the end come exception messages; the first two describe a failed check, either
     * a boolean that came out false or a null argument.
     */
    static final String ASRT_NOTFLS_XCPN = "boolean expression false";
    static final String ASRT_NOTNULL_XCPN = "null argument";
    static final String AVMMENU_INVALIGN_XCPN = "Invalid alignment value";
    /**
     * Ends in a colon and a space instead of a placeholder, so the offending date text is appended
     * by concatenation.
     */
    static final String DATFLD_INVDAT_XCPN = "Invalid date string: ";
    static final String GAG_ILGAGDIR_XCPN = "Illegal gauge direction";
    static final String ICCAN_ILCMP_XCPN = "illegal component";
    static final String MSGDIAG_INVDSP_XCPN = "Invalid display policy";
    static final String SCRLAY_ILSCRCOMP_XCPN = "Illegal scroll component";
    static final String SRPCRT_ILCRTDIR_XCPN = "Illegal chart direction";
    static final String SRPCRT_ILCRTPG_XCPN = "Illegal chart progression";
    static final String SRPCRT_ILCRTOR_XCPN = "Illegal chart orientation";
    /**
     * Built the same way as the date message: "Column number out of range: " + 7 gives "Column
     * number out of range: 7".
     */
    static final String TAB_COLNUMRNG_XCPN = "Column number out of range: ";
    /**
     * Worded for a column count below one, so zero and any negative count fall under it.
     */
    static final String TAB_COLLTONE_XCPN = "Number of columns less than one";
    /**
     * Describes table data that is a Vector whose elements are themselves Vectors.
     */
    static final String TABDAT_NOVECOFVEC_XCPN = "theData is not a Vector of Vectors";
}
