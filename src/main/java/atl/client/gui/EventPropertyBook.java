package atl.client.gui;

import atl.event.Event;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import sunw.admin.avm.base.DefaultPropertyBookIndexPanel;
import sunw.admin.avm.base.PropertyBook;
import sunw.admin.avm.base.PropertyBookSectionsPanel;

/**
 * Event property dialog.
 */

class EventPropertyBook extends PropertyBook
                        implements BundleNames {

    Event event;
    EventDescriptionSection descriptionSection;
    EventInformationSection informationSection;
    EventRecoveryMessageSection recoverySection;

    public EventPropertyBook(Event event) {

        // NoButtonsPanel leaves the book without OK, Apply or Reset buttons, so events are only
        // viewed here.
        super(new DefaultPropertyBookIndexPanel(), new PropertyBookSectionsPanel(),
              new NoButtonsPanel());
        init(event);
    }

	/**
     * Initialize component. Required by framework.
     */
    private void init(Event event) {

        Bug.gui("In EventPropertyBook.init");

        // The event is stored before the sections are built and initValues fills them.
        this.event = event;
        setCreateFlag(false);
        // The icon is passed as a path string here. LibPropertyBook instead loads it through
        // Context.getImage.
        setIcon("../images/BookIcon20x20.gif");
        // create page sections
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Information"),
                  informationSection = new EventInformationSection(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Description"),
                  descriptionSection = new EventDescriptionSection(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Recovery Message"),
                  recoverySection = new EventRecoveryMessageSection(this));
        // fill in the fields
        initValues();
    }	// end of init()

    /**
     * Initialize default values for fields.
     */
    public void initValues() {

        Bug.gui("In EventPropertyBook.initValues");

        // get the information
        informationSection.initValues();
        // get the description
        descriptionSection.initValues();
        // get the recovery message
        recoverySection.initValues();
    }   // end of initValues()

    public Event getEvent() { 
        return event;
    }
}    // end of class EventPropertyBook
