/*
 * Builds an AWT help-search form above a LinkList of results, and drives a background SearchThread
 * from the Search button, the Stop button and Enter in the query field. The form has a query
 * field, optional search-type checkboxes, an optional search-mode radio group and an optional
 * hit-limit field. Each search clears the list and count label, then starts a new SearchThread
 * given this panel, the start URLs and the shared results vector. The getters report the form's
 * current settings as SEARCH_TYPE bits, SEARCH_MODE codes, keywords and a hit limit. addHtmlDoc
 * and setCounts write results back into the list and the count label. Search and Stop are kept in
 * opposite enabled states, and a click or Enter while the current thread is alive is ignored.
 */
package sunw.admin.avm.help;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;
import sunw.admin.avm.base.ButtonLayout;
import sunw.admin.avm.base.ColumnLayout;
import sunw.admin.avm.base.FieldLayout;
import sunw.admin.avm.base.HorizontalSeparator;
import sunw.admin.avm.base.InsetPanel;
import sunw.admin.avm.base.IntegerField;
import sunw.admin.avm.base.LAYOUT_ALIGNMENT;
import sunw.admin.avm.base.Util;

/**
 * Search panel.
 */
class SearchPanel extends Panel implements ActionListener, AvmResourceNames {

    private static final String sccs_id = "@(#)SearchPanel.java 1.11 97/08/08 SMI";

    // input data
    private String browserName;
    /**
     * Passed unchanged to every SearchThread this panel starts.
     */
    private Vector startURLs;
    /**
     * When false, the type checkboxes are never created and getSearchType returns full-text only.
     */
    private boolean showSearchTypes;
    /**
     * When false, the mode group and its checkboxes stay null and getMode returns FILES without
     * touching them.
     */
    private boolean showSearchModes;

    // output data
    private TextField searchText;
    private Button searchButton;
    private Button stopSearchButton;
    private LinkList linkList;
    /**
     * Created once in the constructor and handed to every SearchThread, so successive searches
     * share the same vector.
     */
    private Vector results;
    /**
     * Null before the first search and after Stop; otherwise the most recent thread, which may
     * already have finished.
     */
    private SearchThread searchThread;
    private Checkbox keywordSearch;
    private Checkbox fullTextSearch;
    /**
     * Groups the three mode checkboxes as radio buttons, so selecting one clears the others.
     */
    private CheckboxGroup modeGroup;
    private Checkbox filesOnlyMode;
    private Checkbox matchingLinksMode;
    private Checkbox linksMode;
    private Label hitsLabel;
    private IntegerField hitsField;

    /**
     * Search Panel constructor.
     */
    public SearchPanel(Vector startURLs,
		       boolean show_search_types,
		       boolean show_search_modes,
		       boolean show_hit_limits,
		       String browserName)
    {
	// set input data
	this.startURLs = startURLs;
	this.showSearchTypes = show_search_types;
	this.showSearchModes = show_search_modes;
	this.browserName = browserName;

	// Result links open in the named browser window, or in a window named AvmHelp when no name was
	// given.
	String targetWindow = (this.browserName != null ? this.browserName : "AvmHelp");

	// -- layout
	setLayout(new BorderLayout());

	// panel for search controls
	Panel p = new Panel();
	p.setLayout(new ColumnLayout());

	Panel p2 = new Panel(); // search keywords
	p2.setLayout(new FieldLayout());
	p2.add("LabelTop", Util.Label(AvmResource.getString("Search for:")));
	searchText = Util.TextField("", 60);
	// Enter in the field fires actionPerformed with searchText as source, which starts a search
	// exactly as the Search button does.
	searchText.addActionListener(this);
	p2.add("Field", searchText);

	if (show_search_types) {
	    p2.add("LabelTop", Util.Label(AvmResource.getString("Search Type:")));
	    Panel p3 = new Panel(); // search types
	    p3.setLayout(new ColumnLayout());
	    String label1 = AvmResource.getString("Keyword Search");
	    // Keyword starts checked and full text unchecked; they are independent checkboxes, so both
	    // or neither may be checked.
	    keywordSearch = new Checkbox(label1, null, true);
	    p3.add(keywordSearch);
	    String label2 = AvmResource.getString("Full Text Search");
	    fullTextSearch = new Checkbox(label2, null, false);
	    p3.add(fullTextSearch);
	    p2.add("Field", p3);
	}
	if (show_search_modes) {
	    p2.add("LabelTop", Util.Label(AvmResource.getString("Search Mode:")));
	    Panel p4 = new Panel(); // search modes
	    p4.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.LEFT, 2, 2));
	    modeGroup = new CheckboxGroup();
	    String label1 = AvmResource.getString("Search Help Files only");
	    // Files-only starts selected, so getMode returns FILES until the user picks another mode.
	    filesOnlyMode = new Checkbox(label1, modeGroup, true);
	    p4.add(filesOnlyMode);
	    String label2 = AvmResource.getString("Search Help Files and Matching Links");
	    matchingLinksMode = new Checkbox(label2, modeGroup, false);
	    p4.add(matchingLinksMode);
	    String label3 = AvmResource.getString("Search Help Files and Links");
	    linksMode = new Checkbox(label3, modeGroup, false);
	    p4.add(linksMode);
	    p2.add("Field", p4);
	}
	if (show_hit_limits) {
	    p2.add("LabelTop", Util.Label(AvmResource.getString("Limit search hits to:")));
	    // Starts empty; getSearchHitLimits returns 100 whenever getValue throws
	    // NumberFormatException.
	    hitsField = new IntegerField("", 4);	    
	    p2.add("Field", hitsField);
	}
	p.add(p2);

	Panel p3 = new Panel(); // search button
	p3.setLayout(new ButtonLayout());
	String btnLabel1 = AvmResource.getString("Search");
	String btnLabel2 = AvmResource.getString("Stop Search");
	searchButton = Util.Button(btnLabel1);
	stopSearchButton = Util.Button(btnLabel2);
	p3.add(searchButton);
	p3.add(stopSearchButton);
	p.add(p3);
	p.add(new HorizontalSeparator());

	searchButton.addActionListener(this);
	stopSearchButton.addActionListener(this);

	// -- Results panel
	Container p5 = new InsetPanel();
	p5.setLayout(new BorderLayout());
	p5.add("North", Util.Label(AvmResource.getString("Search Results")));
	linkList = new LinkList(10);
	linkList.setViewerTarget(targetWindow);
	p5.add("Center", linkList);
	hitsLabel = Util.Label("");
	hitsLabel.setAlignment(Label.RIGHT);
	p5.add("South",hitsLabel);

	add("North", p);
	add("Center", p5);

	results = new Vector();
	searchThread = null;
	// Stop stays disabled until a search is actually running.
	stopSearchButton.setEnabled(false);
    }

    /**
     * Handle button events.
     */
    public void actionPerformed(ActionEvent event) {
	Object target = event.getSource();
	String label = event.getActionCommand();
	if (target == searchButton || target == searchText) {
	    // Like the disabled Search button, Enter does nothing while a search is still running.
	    if (searchThread != null && searchThread.isAlive()) {
		return;
	    }
	    // Swap button states before starting, so the buttons show that a search is in progress.
	    searchButton.setEnabled(false);
	    stopSearchButton.setEnabled(true);
	    // Clear the previous run's hits and count so the list shows only this run's documents.
	    linkList.removeItems();
	    hitsLabel.setText("");
	    // A fresh thread each run; the results vector is reused, not replaced.
	    searchThread = new SearchThread(this, startURLs, results);
	    searchThread.start();
	} else if (target == stopSearchButton) {
	    // Only a live thread is stopped; either way the buttons return to the idle state.
	    if (searchThread != null && searchThread.isAlive()) {
		searchThread.stop();
		searchThread = null;
	    }
	    searchButton.setEnabled(true);
	    stopSearchButton.setEnabled(false);
	} else if (label.equals("End Search")) {
	    searchButton.setEnabled(true);
	    stopSearchButton.setEnabled(false);
	    searchThread.stop();
	    searchThread = null;
	}
    }

    /**
     * Get the keywords.
     */
    public String getKeywords() {
	return searchText.getText();
    }

    /**
     * Get the hits search limit
     */
    public int getSearchHitLimits() {
	// Example: text 25 gives 25; text that makes getValue throw NumberFormatException gives 100.
	try {
	    return hitsField.getValue();
	} catch (NumberFormatException e) {
	    return 100;
	}
    }

    /**
     * Get the Search Mode.
     */
    public int getMode() {
	// Without the mode group, modeGroup is null, so FILES is the fixed answer.
	if (!showSearchModes) {
	    return SEARCH_MODE.FILES;
	}
	Checkbox checkbox = modeGroup.getSelectedCheckbox();
	if (checkbox == filesOnlyMode) {
	    return SEARCH_MODE.FILES;
	} else if (checkbox == matchingLinksMode) {
	    return SEARCH_MODE.FILES_AND_MATCHING_LINKS;
	    } else if (checkbox == linksMode) {
	    return SEARCH_MODE.FILES_AND_LINKS;
	} else {
	    // If no checkbox in the group is selected, fall back to FILES.
	    return SEARCH_MODE.FILES;
	}
    }

    /**
     * Get the Search Type.
     */
    public int getSearchType() {
	// Example: both boxes checked gives 1 | 2 = 3; neither checked gives 0, which selects no
	// search type.
	int value = 0;
	if (showSearchTypes) {
	    if (keywordSearch.getState()) {
		value |= SEARCH_TYPE.KEYWORD_MASK;
	    }
	    if (fullTextSearch.getState()) {
		value |= SEARCH_TYPE.FULLTEXT_MASK;
	    }
	} else {
	    // With no type controls shown, full-text search is the fixed default.
	    value |= SEARCH_TYPE.FULLTEXT_MASK;
	}
	return value;
    }


    /**
     * Add an item to the links list.
     */
    public void addHtmlDoc(HtmlDoc h) {
	URL url = h.getURL();
	// Each hit becomes a list item whose text is h.getResult() and whose link is the document URL
	// in external form.
	linkList.addItem(new LinkListItem(linkList, h.getResult(), url.toExternalForm()));
    }

    /**
     * Set the match count label.
     */
    public void setCounts(int hits, int total) {
	// Example: hits 3 and total 40 yields "3 documents out of 40 searched." when the resource
	// pattern is used as written.
	String msg = AvmResource.getMessage("{0} documents out of {1} searched.",
		new Object[] {new Integer(hits), new Integer(total)});
	hitsLabel.setText(msg);
    }
    public String getClassVersion() {
	return sccs_id;
    }
}
