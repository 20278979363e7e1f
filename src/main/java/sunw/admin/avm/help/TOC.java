package sunw.admin.avm.help;

import java.text.CollationKey;
import java.text.Collator;

import sunw.admin.avm.base.BrowserNode;
import sunw.admin.avm.base.Sortable;

/**
 * This class handles string sorting (specifically for TOC and Index entries).
 * <B>Note: </B> Strings are sorted by the Collator class in java.text.
 */
class TOC implements Sortable {
    /**
     * Entries form trees through parent. compareTo places an entry after its ancestors. Entries in
     * different branches are ordered by the text of the two children directly below their common
     * ancestor.
     */
    private final static String sccs_id = "@(#)TOC.java 1.12 97/08/08 SMI";

    private String label;
    private String file;
    private String anchor;
    private String href;
    private String name;
    /**
     * When set, used instead of label for ordering; label is the fallback when it is null.
     */
    private String sortkey;
    private String parentString;
    private TOC parent;
    private BrowserNode node;

    /**
     * Constructor.
     *
     * @param label
     *            String to sort (determines order in list).
     * @param file
     *            File to match the label to.
     */
    public TOC(String label, String file) {
        this.label = label;
        this.file = file;
    }

    /**
     * Constructor.
     *
     * @param name
     *            Internal name of the entry.
     * @param label
     *            String to sort (determines order in list).
     * @param file
     *            File to match the label to.
     */
    public TOC(String name, String label, String file) {
        this.name = name;
        this.label = label;
        this.file = file;
    }

    /**
     * Returns the TOC "NAME" attribute. I.E. the internal name specified via
     * NAME="someValue" in the TOC HTML tag
     *
     * @return String name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns label.
     *
     * @return String label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns sort key.
     *
     * @return String sortkey
     */
    public String getSortkey() {
        return sortkey;
    }

    /**
     * Returns file.
     *
     * @return String file
     */
    public String getFile() {
        if (anchor != null) {
            // Example: file a.html with anchor top gives a.html#top.
            return file + "#" + anchor;
        } else {
            return file;
        }
    }

    /**
     * Returns parent of this TOC
     *
     * @return the parent TOC entry
     */
    public TOC getParent() {
        return parent;
    }

    /**
     * Returns text specifying the parent
     *
     * @return the parent TOC text
     */
    public String getParentString() {
        return parentString;
    }

    /**
     * Returns the anchor of this TOC entry
     *
     * @return the anchor value
     */
    public String getAnchor() {
        return anchor;
    }

    /**
     * Returns the HREF of this TOC entry
     *
     * @return the href
     */
    public String getHref() {
        return href;
    }

    /**
     * Returns the node of this TOC entry
     *
     * @return the node
     */
    public BrowserNode getNode() {
        return node;
    }

    /**
     * Sets sortkey.
     *
     * @param sortkey
     *            String to use for the sortkey
     */
    public void setSortkey(String sortkey) {
        this.sortkey = sortkey;
    }

    /**
     * Sets parent.
     *
     * @param parent
     *            TOC object that is the parent
     */
    public void setParent(TOC parent) {
        this.parent = parent;
    }

    /**
     * Sets the textual name of the parent.
     *
     * @param parentStr
     *            textual name of the parent
     */
    public void setParentString(String parentStr) {
        parentString = parentStr;
    }

    /**
     * Sets anchor value.
     *
     * @param anchor
     *            String to use for the anchor value
     */
    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    /**
     * Sets href value.
     *
     * @param href
     *            String to use for the href value
     */
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Sets node.
     *
     * @param node
     *            BrowserNode to use for the node value
     */
    public void setNode(BrowserNode node) {
        this.node = node;
    }

    /**
     * Compares for the sort.
     *
     * @param o1
     *            Object to compare.
     * @param comparator
     *            Instance of Collator to compare based on locale.
     */
    public int compareTo(Object o1, Collator comparator) {
        // to simplify searching instances...
        TOC c = (TOC) o1;

        // are we instances of the same object
        if (this == c) {
            return 0;
        }

        // check to see if both TOC's share the same parent (root)
        if (parent == null && parentString == null) {
            // An entry with neither parent nor parentString is a root. It returns -1 when it is
            // c's root, so a root sorts before everything under it; otherwise it is ordered by c's
            // root.
            TOC myRoot = c;

            while (myRoot.getParent() != null) {
                myRoot = myRoot.getParent();
            }

            // this us the top of the hiearchy
            if (this == myRoot) {
                return -1;
            }

            // we have different root nodes
            else {
                String thisString, cString;
                thisString = sortkey;

                if (thisString == null) {
                    thisString = label;
                }

                cString = myRoot.getSortkey();

                if (cString == null) {
                    cString = myRoot.getLabel();
                }

                return comparator.compare(thisString, cString);
            }
        }

        // check to see if the the parent hierarchies are the same
        else if (parent != null) {
            // Walks up this entry's ancestors one level at a time; tmpThis is always the child of
            // tmpParent on this side.
            TOC tmpParent = parent;
            TOC tmpThis = this;

            // get the root
            while (tmpParent != null) {
                // we have the same root, so work will be done elsewhere,
                // like in findOrInsert.
                if (tmpParent == c) {
                    // c is an ancestor of this entry, so this entry sorts after it.
                    return 1;
                } else {
                    // walk down the other hierarchy
                    TOC prevClassTmp1 = c;
                    // prevClassTmp2 trails prevClassTmp1 by one step, so it holds c's ancestor
                    // directly under the match.
                    TOC prevClassTmp2 = c;

                    while (prevClassTmp1.getParent() != null) {
                        prevClassTmp1 = prevClassTmp1.getParent();

                        // the other entry lies beneath this one
                        if (prevClassTmp1 == tmpThis) {
                            return -1;
                        }

                        // Common ancestor found, so the two children beneath it are compared.
                        // Example: with A and B under R and A1 under A, comparing A1 with B
                        // compares A's text with B's.
                        if (prevClassTmp1 == tmpParent) {
                            String baseString1, baseString2;
                            baseString1 = tmpThis.getSortkey();

                            if (baseString1 == null) {
                                baseString1 = tmpThis.getLabel();
                            }

                            baseString2 = prevClassTmp2.getSortkey();

                            if (baseString2 == null) {
                                baseString2 = prevClassTmp2.getLabel();
                            }

                            return comparator.compare(baseString1, baseString2);
                        } else {
                            prevClassTmp2 = prevClassTmp1;
                        }
                    }

                    // set an alternating tmpParent and tmpThis
                    tmpThis = tmpParent;
                    tmpParent = tmpParent.getParent();
                }
            }

            // No common ancestor was found, so the order follows the text of the two roots.
            TOC myRoot = parent;

            while (myRoot.getParent() != null) {
                myRoot = myRoot.getParent();
            }

            TOC cRoot = c;

            while (cRoot.getParent() != null) {
                cRoot = cRoot.getParent();
            }

            String myStr, cStr;
            myStr = myRoot.getSortkey();

            if (myStr == null) {
                myStr = myRoot.getLabel();
            }

            cStr = cRoot.getSortkey();

            if (cStr == null) {
                cStr = cRoot.getLabel();
            }

            return comparator.compare(myStr, cStr);
        }

        // we have different parents
        else {
            // An entry with only parentString set compares equal to everything.
            return 0;
        }
    }

    /**
     * Returns collation key.
     *
     * @param comparator
     *            Instance of Collator to compare based on locale.
     * @return CollationKey
     */
    public CollationKey getCollationKey(Collator comparator) {
        // Always null; ordering comes only from compareTo.
        return null;
    }

    public String getClassVersion() {
        return sccs_id;
    }

    public String toString() {
        String str;
        str = label + " name=" + name + " parentString=" + parentString;

        return str;
    }
}
