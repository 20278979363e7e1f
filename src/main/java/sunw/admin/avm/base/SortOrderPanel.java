package sunw.admin.avm.base;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 *  This class is a compound UI component that allows the user to
 *  select an ordered subset of elements from a set, such as the
 *  attributes used as sort keys, and to choose whether the sort
 *  is ascending or descending.
 *  <p>
 *  Two checkboxes labeled <I>Ascending</I> and <I>Descending</I>
 *  are added to the action panel of the member selector.
 *
 *  @see		MemberSelectorPanel
 */
public class SortOrderPanel extends MemberSelectorPanel
	implements ItemListener, AvmResourceNames
{
	private static final String sccs_id
		= "@(#)SortOrderPanel.java 1.12 97/08/12 SMI";

	private Checkbox ascending;
	private Checkbox descending;
	/**
	 * Starts as ASCENDING to match the Ascending checkbox, which createSortOptions creates already
	 * checked.
	 */
	private SORT_ORDER sortOrder = SORT_ORDER.ASCENDING;

	/**
	 *  Constructs an empty sort order panel.
	 */
	public SortOrderPanel()
	{
		super(getString("Available Attributes"),
			getString("Sort Order"));
		// This must run after the super call, because it reads actionPanel and movePanel, which
		// the superclass provides.
		createSortOptions();
	}

	/**
	 *  Constructs a sort order panel with defined set of
	 *  possible members and selected
	 *  members.
	 *
	 *  @param members		The string
	 *  			array of text strings that are possible
	 *  			members.
	 *  @param selectedMembers		The string
	 *  			array of text strings that are initially
	 *  			members of the set selected by the user.
	 */
	public SortOrderPanel(String[] members, String[] selectedMembers)
	{
		super(getString("Available Attributes"),
			getString("Sort Order"), members, selectedMembers);
		createSortOptions();
	}

	/**
	 *  Constructs a sort order panel with defined set of
	 *  possible members and selected
	 *  members.
	 *
	 *  @param members	The vector of possible members.
	 *  @param selectedMembers	The vector of initially selected
	 *  			members.
	 */
	public SortOrderPanel(Vector members, Vector selectedMembers)
	{
		super(getString("Available Attributes"),
			getString("Sort Order"), members, selectedMembers);
		createSortOptions();
	}

	/**
	 *  Sets the ordering method to be used when sorting.
	 */
	public synchronized void setSortOrder(SORT_ORDER sortOrder)
	{
		// Only the two known values move a checkbox, and the group unchecks the other box. The
		// field below is set whatever the value.
		if (sortOrder == SORT_ORDER.ASCENDING)
			ascending.setState(true);
		else if (sortOrder == SORT_ORDER.DESCENDING)
			descending.setState(true);
		this.sortOrder = sortOrder;
	}

	/**
	 *  Gets the current sort order setting.
	 *  This method returns the setting for Ascending or Descending
	 *  as a member of the
	 *  <code>SORT_ORDER</code> class.
	 *
	 *  @see		#setSortOrder(SORT_ORDER)
	 */
	public SORT_ORDER getSortOrder()
		{return sortOrder;}

	/**
	 *  [Internal Use Only]
	 */
	public void itemStateChanged(ItemEvent evt)
	{
		// The superclass sees every item event first. Only a sort box that has become selected
		// changes the order; events from other components leave it alone.
		super.itemStateChanged(evt);
		if (evt.getSource() == ascending  &&  ascending.getState())
			sortOrder = SORT_ORDER.ASCENDING;
		else if (evt.getSource() == descending && descending.getState())
			sortOrder = SORT_ORDER.DESCENDING;
	}

	protected String paramString()
	{
		// Any value other than ASCENDING prints as descending.
		if (sortOrder == SORT_ORDER.ASCENDING)
			return super.paramString() + ",sortOrder=ascending";
		else
			return super.paramString() + ",sortOrder=descending";
	}

	/**
	 *  Adds sort ordering options to the panel.
	 *  Two checkboxes labeled <I>Ascending</I> and <I>Descending</I>
	 *  are added to the action panel.
	 */
	protected void createSortOptions()
	{
		// The cast assumes actionPanel uses GridBagLayout and throws otherwise. movePanel is cut
		// to RELATIVE height so the sort options can take the remaining row.
		GridBagLayout gbl = (GridBagLayout)actionPanel.getLayout();
		// getConstraints returns a copy, so con can be changed and reused for the new panel
		// without touching movePanel's stored constraints.
		GridBagConstraints con = gbl.getConstraints(movePanel);
		con.gridheight = GridBagConstraints.RELATIVE;
		gbl.setConstraints(movePanel, con);

		Panel sortOptionPanel = new Panel();
		CheckboxGroup group = new CheckboxGroup();
		sortOptionPanel.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.LEFT, 2, 2));
		ascending = new Checkbox(getString("Ascending"), group, true);
		sortOptionPanel.add(ascending);
		ascending.addItemListener(this);
		ascending.setFont(Context.getFontProperty("labelFont"));
		descending = new Checkbox(getString("Descending"), group, false);
		sortOptionPanel.add(descending);
		descending.addItemListener(this);
		descending.setFont(Context.getFontProperty("labelFont"));

		// The other settings come from movePanel. A small weighty gives this row little spare
		// height, and SOUTH keeps it at the bottom.
		con.weighty = 0.05;
		con.gridheight = GridBagConstraints.REMAINDER;
		con.anchor = GridBagConstraints.SOUTH;
		gbl.setConstraints(sortOptionPanel, con);
		actionPanel.add(sortOptionPanel);
	}

	private static String getString(String key)
	{
		return AvmResource.getString(key);
	}

}  // public class SortOrderPanel
