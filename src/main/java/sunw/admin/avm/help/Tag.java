/*
 * Keeps a registry of HTML tag descriptors keyed by name, each holding its name, whether it has an
 * end tag, whether it breaks, and a small integer id. When the class is initialized, the static
 * block registers the standard HTML tags and the jhelp- extension tags, and each constructor call
 * puts itself into tagHashTable. lookup maps a tag name to its registered descriptor, or creates
 * and registers an UNKNOWN one. SearchThread compares the id of a TagRef's tag against constants
 * such as DD, DL and A rather than comparing names.
 */
package sunw.admin.avm.help;

import java.util.Hashtable;

/**
 * Describes an HTML tag: its name, whether it has an end tag, whether it
 * breaks, and its id
 */
class Tag {
    private final static String sccs_id = "@(#)Tag.java 1.12 97/08/08 SMI";

    /**
     * Shared by every Tag and filled by each constructor. It must stay declared above the static
     * block, because static initializers run in text order and the block's constructor calls would
     * otherwise find it null. The capacity of 10 only sets the starting size; the table grows as
     * the 83 built-in names and any unknown names are added.
     */
    static Hashtable tagHashTable = new Hashtable(10);

    public String name;
    public boolean hasEndTag, breaks;
    /**
     * Held as a short; the ids assigned here run from 0 (UNKNOWN) to 83 (KEYWORD), well within
     * that range.
     */
    public short id;

    /**
     * Shared by every name the static block does not register, so comparing ids cannot tell two
     * unknown tags apart.
     */
    public static final int UNKNOWN = 0;

    /**
     * Each constant is the previous one plus one, so ids are unique in declaration order: A is 1,
     * ADDRESS 2, and so on. Inserting a constant mid-chain renumbers every later one.
     */
    public static final int A = UNKNOWN + 1;
    public static final int ADDRESS = A + 1;
    public static final int APPLET = ADDRESS + 1;
    public static final int AREA = APPLET + 1;
    public static final int B = AREA + 1;
    public static final int BASE = B + 1;
    public static final int BASEFONT = BASE + 1;
    public static final int BIG = BASEFONT + 1;
    public static final int BLOCKQUOTE = BIG + 1;
    public static final int BODY = BLOCKQUOTE + 1;
    public static final int BR = BODY + 1;
    public static final int CAPTION = BR + 1;
    public static final int CENTER = CAPTION + 1;
    public static final int CITE = CENTER + 1;
    public static final int CODE = CITE + 1;
    public static final int COMMENT = CODE + 1;
    public static final int DD = COMMENT + 1;
    public static final int DFN = DD + 1;
    public static final int DIR = DFN + 1;
    public static final int DIV = DIR + 1;
    public static final int DL = DIV + 1;
    public static final int DT = DL + 1;
    public static final int EM = DT + 1;
    public static final int EMBED = EM + 1;
    public static final int FONT = EMBED + 1;
    public static final int FORM = FONT + 1;
    public static final int FRAME = FORM + 1;
    public static final int FRAMESET = FRAME + 1;
    public static final int H1 = FRAMESET + 1;
    public static final int H2 = H1 + 1;
    public static final int H3 = H2 + 1;
    public static final int H4 = H3 + 1;
    public static final int H5 = H4 + 1;
    public static final int H6 = H5 + 1;
    public static final int HEAD = H6 + 1;
    public static final int HR = HEAD + 1;
    public static final int HTML = HR + 1;
    public static final int I = HTML + 1;
    public static final int IMG = I + 1;
    public static final int INPUT = IMG + 1;
    public static final int ISINDEX = INPUT + 1;
    public static final int KBD = ISINDEX + 1;
    public static final int LI = KBD + 1;
    public static final int LISTING = LI + 1;
    public static final int MAP = LISTING + 1;
    public static final int MENU = MAP + 1;
    public static final int META = MENU + 1;
    public static final int NOBR = META + 1;
    public static final int NOFRAMES = NOBR + 1;
    public static final int OL = NOFRAMES + 1;
    public static final int OPTION = OL + 1;
    public static final int P = OPTION + 1;
    public static final int PARAM = P + 1;
    public static final int PLAINTEXT = PARAM + 1;
    public static final int PRE = PLAINTEXT + 1;
    public static final int S = PRE + 1;
    public static final int SAMP = S + 1;
    public static final int SCRIPT = SAMP + 1;
    public static final int SELECT = SCRIPT + 1;
    public static final int SMALL = SELECT + 1;
    public static final int STRIKE = SMALL + 1;
    public static final int STRONG = STRIKE + 1;
    public static final int SUB = STRONG + 1;
    public static final int SUP = SUB + 1;
    public static final int TABLE = SUP + 1;
    public static final int TD = TABLE + 1;
    public static final int TEXTAREA = TD + 1;
    public static final int TH = TEXTAREA + 1;
    public static final int TITLE = TH + 1;
    public static final int TR = TITLE + 1;
    public static final int TT = TR + 1;
    public static final int U = TT + 1;
    public static final int UL = U + 1;
    public static final int VAR = UL + 1;
    public static final int WBR = VAR + 1;
    public static final int XMP = WBR + 1;

    // Extented Java Help Tag Table
    public static final int GLOSSARY = XMP + 1;
    /**
     * The extension ids continue the chain after XMP (76), so GLOSSARY is 77, this one 78, and so
     * on up to KEYWORD at 83.
     */
    public static final int INDEX = GLOSSARY + 1;
    public static final int TOC = INDEX + 1;
    public static final int OBJECTTOC = TOC + 1;
    public static final int RELATED = OBJECTTOC + 1;
    public static final int EXTENSION = RELATED + 1;
    public static final int KEYWORD = EXTENSION + 1;

    /* Get a Tag object for the given tag name. */
    public static Tag lookup(String nameString) {
        // Keys are matched exactly and every built-in name is registered in lower case, so passing
        // "A" yields an UNKNOWN tag unless the caller lowercases first.
        Tag value = (Tag) tagHashTable.get(nameString);

        if (value == null) {
            // The constructor also puts this new Tag into tagHashTable, so a second lookup of the
            // same unknown name returns this same object, and each distinct unknown name stays
            // registered.
            value = new Tag(nameString, false, false, UNKNOWN);
        }

        return value;
    }

    static {
        // These instances are created only for their side effect of registering in tagHashTable.
        // Calls with two booleans set hasEndTag and then breaks; calls with one set only hasEndTag
        // and leave breaks false, as for "a" here.
        new Tag("a", true, A);
        new Tag("address", true, true, ADDRESS);
        new Tag("applet", true, true, APPLET);
        new Tag("area", false, AREA);
        new Tag("b", true, B);
        new Tag("base", false, BASE);
        new Tag("basefont", true, BASEFONT);
        new Tag("big", true, BIG);
        new Tag("blockquote", true, true, BLOCKQUOTE);
        new Tag("body", true, true, BODY);
        new Tag("br", false, true, BR);
        new Tag("caption", true, true, CAPTION);
        new Tag("center", true, false, CENTER);
        new Tag("cite", true, CITE);
        new Tag("code", true, CODE);
        new Tag("<comment>", false, true, COMMENT);
        // dd is registered without an end tag; SearchThread.filterKeywordTags ends each entry's
        // scan at the next tag whose id is DD or DL.
        new Tag("dd", false, true, DD);
        new Tag("dfn", true, DFN);
        new Tag("dir", true, true, DIR);
        new Tag("div", true, false, DIV);
        new Tag("dl", true, true, DL);
        new Tag("dt", false, true, DT);
        new Tag("em", true, EM);
        new Tag("embed", true, true, EMBED);
        new Tag("font", true, FONT);
        new Tag("form", true, false, FORM);
        new Tag("frame", true, true, FRAME);
        new Tag("frameset", true, true, FRAMESET);
        new Tag("h1", true, true, H1);
        new Tag("h2", true, true, H2);
        new Tag("h3", true, true, H3);
        new Tag("h4", true, true, H4);
        new Tag("h5", true, true, H5);
        new Tag("h6", true, true, H6);
        new Tag("head", true, true, HEAD);
        new Tag("hr", false, true, HR);
        new Tag("html", true, true, HTML);
        new Tag("i", true, I);
        new Tag("img", false, IMG);
        new Tag("input", false, false, INPUT);
        new Tag("isindex", false, ISINDEX);
        new Tag("kbd", true, KBD);
        new Tag("li", false, true, LI);
        new Tag("listing", true, true, LISTING);
        new Tag("map", true, false, MAP);
        new Tag("menu", true, true, MENU);
        new Tag("meta", false, META);
        new Tag("nobr", true, true, NOBR);
        new Tag("noframes", true, true, NOFRAMES);
        new Tag("ol", true, true, OL);
        new Tag("option", false, false, OPTION);
        new Tag("p", false, true, P);
        new Tag("param", false, PARAM);
        new Tag("plaintext", false, PLAINTEXT);
        new Tag("pre", true, true, PRE);
        new Tag("s", true, S);
        new Tag("samp", true, SAMP);
        new Tag("script", true, true, SCRIPT);
        new Tag("select", true, false, SELECT);
        new Tag("small", true, SMALL);
        new Tag("strike", true, STRIKE);
        new Tag("strong", true, STRONG);
        new Tag("sub", true, SUB);
        new Tag("sup", true, SUP);
        new Tag("table", true, true, TABLE);
        new Tag("td", true, true, TD);
        new Tag("textarea", true, false, TEXTAREA);
        new Tag("th", true, true, TH);
        new Tag("title", true, true, TITLE);
        new Tag("tr", true, true, TR);
        new Tag("tt", true, TT);
        new Tag("u", true, U);
        new Tag("ul", true, true, UL);
        new Tag("var", true, VAR);
        new Tag("wbr", false, true, WBR);
        new Tag("xmp", true, true, XMP);

        // Extented Java Help Tags
        new Tag("jhelp-glossary", true, GLOSSARY);
        new Tag("jhelp-index", false, INDEX);
        new Tag("jhelp-toc", false, TOC);
        new Tag("jhelp-objtoc", false, OBJECTTOC);
        new Tag("jhelp-related", false, RELATED);
        new Tag("jhelp-extension", false, EXTENSION);
        new Tag("jhelp-keyword", false, KEYWORD);

    }

    public Tag(String nameString, boolean hasEndTag_par, boolean breaks_par, int id_par) {
        // The tag registers itself before its fields are set. A later Tag built with the same name
        // replaces this one in the table, though this object stays usable by anyone still holding
        // it.
        tagHashTable.put(nameString, this);

        name = nameString;
        hasEndTag = hasEndTag_par;
        breaks = breaks_par;
        // The int id is narrowed to short; only values outside the short range would change, and
        // none assigned here are.
        id = (short) id_par;
    }

    public Tag(String nameString, boolean hasEndTag, int id_par) {
        this(nameString, hasEndTag, false, id_par);
    }

    public String getClassVersion() {
        return sccs_id;
    }

    public String toString() {
        // For the tag "a" this yields sunw.admin.avm.help.Tag[a].
        return getClass().getName() + "[" + name + "]";
    }
}
