package atl.client.gui;

import atl.event.Event;
import atl.util.Bug;
import atl.util.Preconditions;

import java.awt.FlowLayout;
import java.awt.Label;

import sunw.admin.avm.base.PropertySection;

/**
 *	EventDescriptionSection is a property section which
 *	displays the description of an event.
 */
class EventDescriptionSection
	extends	PropertySection
{
	private EventPropertyBook eventPanel;
	Label descriptionLabel;

	/**
	 *	Initializes an object of this class and instantiates the
	 *	subviews that this class manages.
	 */
	public EventDescriptionSection( EventPropertyBook eventObject )
	{
		eventPanel = eventObject;
		setLayout( new FlowLayout( FlowLayout.LEFT ) );
		// The label is kept in a field so setDescription can replace its text later.
		add( descriptionLabel = new Label() );
	}

	/**
	 *	Initializes the description label with the description
	 *	of the event of the owning panel.
	 */
	public void initValues()
	{
		Bug.gui( "In EventDescriptionSection.initValues" );

		Event event;
		// The event is fetched from the owning panel on every call, so the label follows the
		// panel's current event.
		Preconditions.checkNotNull(
			( event = eventPanel.getEvent() ) );

		setDescription( event.getDescription() );
	}//end initValues

	public String getDescription()
	{
		return descriptionLabel.getText();
	}

	public void setDescription( String s )
	{
		descriptionLabel.setText( s );
	}
}
