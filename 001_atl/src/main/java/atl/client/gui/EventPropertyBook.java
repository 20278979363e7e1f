package atl.client.gui;

import atl.event.bb;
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

    bb event;
    yf descriptionSection;
    j informationSection;
    ke recoverySection;

    public EventPropertyBook(bb event) {

        // NoButtonsPanel leaves the book without OK, Apply or Reset buttons, so events are only
        // viewed here.
        super(new DefaultPropertyBookIndexPanel(), new PropertyBookSectionsPanel(),
              new NoButtonsPanel());
        init(event);
    }

	/**
     * Initialize component. Required by framework.
     */
    private void init(bb event) {

        Bug.Ϯ("In EventPropertyBook.init");

        // The event is stored before the sections are built and initValues fills them.
        this.event = event;
        setCreateFlag(false);
        // The icon is passed as a path string here. LibPropertyBook instead loads it through
        // Context.getImage.
        setIcon("../images/BookIcon20x20.gif");
        // create page sections
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Information"),
                  informationSection = new j(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Description"),
                  descriptionSection = new yf(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Recovery Message"),
                  recoverySection = new ke(this));
        // fill in the fields
        initValues();
    }	// end of init()

    /**
     * Initialize default values for fields.
     */
    public void initValues() {

        Bug.Ϯ("In EventPropertyBook.initValues");

        // get the information
        informationSection.Û();
        // get the description
        descriptionSection.ϱ();
        // get the recovery message
        recoverySection.ˠ();
    }   // end of initValues()

    public bb getEvent() { 
        return event;
    }
}    // end of class EventPropertyBook
