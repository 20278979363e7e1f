package atl.client.gui;

import atl.event.Event;
import atl.event.EventConstants;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.event.EventKeys;
import atl.util.Bug;
import atl.util.Preconditions;

import java.awt.Font;
import java.awt.Label;
import java.text.SimpleDateFormat;
import java.util.Date;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.FieldLayout;
import sunw.admin.avm.base.PropertySection;

/**
 * EventInformationSection shows the read-only properties of an event.
 */

class EventInformationSection extends PropertySection
  implements BundleNames, EventConstants, EventKeys {

  private EventPropertyBook source = null;       // supplies the displayed event

  private Font labelFont = null;  // how labels are displayed

  /**
   * Event originator.
   */

  Label originator;

  /**
   * Event timestamp.
   */

  Label timestamp;

  /**
   * Event title.
   */

  Label title;

  /**
   * Event type.
   */

  Label type;

  /**
   * Event type specific data.
   */

  Label typeSpecificData;

  /**
   * Event severity.
   */

  Label severity;

  /**
   * Create the event information. This attribute displays a event's
   * originator, timestamp, title, severity, type, and type specific data
   * to the user.
   */

  public EventInformationSection(EventPropertyBook source) {
    this.source = source;

    labelFont = Context.getFontProperty("labelFont");
    setLayout(new FieldLayout());

    Label label;

    // Captions get labelFont, while the value labels keep the default font. Each caption is added
    // just before its value label, and this order sets the order of the rows.
    label =
      new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Originator:"));
    label.setFont(labelFont);
    add("Label", label);
    add("Field", originator = new Label());

    label = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Timestamp:"));
    label.setFont(labelFont);
    add("Label", label);
    add("Field", timestamp = new Label());

    label = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Title:"));
    label.setFont(labelFont);
    add("Label", label);
    add("Field", title = new Label());

    label = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Severity:"));
    label.setFont(labelFont);
    add("Label", label);
    add("Field", severity = new Label());

    label = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Type:"));
    label.setFont(labelFont);
    add("Label", label);
    add("Field", type = new Label());

    label = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Type Specific Data:"));
    label.setFont(labelFont);
    add("Label", label);
    add("Field", typeSpecificData = new Label());




  }

  /**
   * Initialize the elements displayed: originator, timestamp, title,
   * severity, type, and type specific data.
   */

  public void initValues() {
    // The event is fetched from source on every call, so calling again shows the current event.
    // Each value label is overwritten, except where a switch below has no matching case.
    Bug.gui("In EventInformationSection.initValues");
    Event event;
    Preconditions.checkNotNull(event = source.getEvent());
    setOriginator(event.getOriginator());
    // The value is read as milliseconds since the epoch, as Date(long) expects. It is formatted in
    // the default time zone with the pattern stored under EVENTTIMEFORMAT. A pattern that
    // SimpleDateFormat rejects throws here.
    setTimestamp(event.getTimeStamp() == -1 ? "" : (new SimpleDateFormat(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "EVENTTIMEFORMAT"))).format(new Date(event.getTimeStamp())));
    setTitle(event.getTitle());

    // Codes outside 0 to 2 set nothing, so the severity label keeps its previous text, which is
    // empty on the first call.
    switch (event.getSeverity()) {
    case 0:
      setSeverity(ATLResources.getString("atl.resources.event.EventBundle", "S_SEVERITY_INFORMATION"));
      break;
    case 1:
      setSeverity(ATLResources.getString("atl.resources.event.EventBundle", "S_SEVERITY_WARNING"));
      break;
    case 2:
      setSeverity(ATLResources.getString("atl.resources.event.EventBundle", "S_SEVERITY_FAILURE"));
      break;
    }

    // Only codes 0, 1, 2 and 4 have a text. Any other code, 3 included, leaves the type label
    // showing whatever it held before.
    switch (event.getType()) {
    case 0:
      setType(ATLResources.getString("atl.resources.event.EventBundle", "S_TYPE_DEVICE"));
      break;
    case 1:
      setType(ATLResources.getString("atl.resources.event.EventBundle", "S_TYPE_OPERATION"));
      break;
    case 2:
      setType(ATLResources.getString("atl.resources.event.EventBundle", "S_TYPE_SYSTEM"));
      break;
    case 4:
      setType(ATLResources.getString("atl.resources.event.EventBundle", "S_TYPE_ACTION"));
      break;
    }

    setTypeSpecificData(event.getTypeSpecificData());
  }

  /**
   * Get the event originator.
   */

  public String getOriginator() {
    return originator.getText();
  }

  /**
   * Set the event originator.
   */

  public void setOriginator(String s) {
    originator.setText(s);
  }

  /**
   * Get the timestamp string.
   */

  public String getTimestamp() {
    return timestamp.getText();
  }

  /**
   * Set the timestamp string.
   */

  public void setTimestamp(String s) {
    timestamp.setText(s);
  }

  /**
   * Get the event title.
   */

  public String getTitle() {
    return title.getText();
  }

  /**
   * Set the event title.
   */

  public void setTitle(String s) {
    title.setText(s);
  }

  /**
   * Get the severity.
   */

  public String getSeverity() {
    return severity.getText();
  }

  /**
   * Set the severity.
   */

  public void setSeverity(String s) {
    severity.setText(s);
  }

  /**
   * Get the type.
   */

  public String getType() {
    return type.getText();
  }

  /**
   * Set the type.
   */

  public void setType(String s) {
    type.setText(s);
  }

  /**
   * Get the type specific data.
   */

  public String getTypeSpecificData() {
    return typeSpecificData.getText();
  }

  /**
   * Set the type specific data.
   */

  public void setTypeSpecificData(String s) {
    typeSpecificData.setText(s);
  }

}
