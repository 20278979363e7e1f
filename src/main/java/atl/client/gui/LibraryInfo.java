package atl.client.gui;

import atl.resources.ATLResources;

/**
 * The LibraryInfo interface
 * </P>
 * This interface allows classes to have access to library information.
 */
public interface LibraryInfo
{
  /**
   * The barcode label string
   */
  final String BARCODE = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Barcode");

  /**
   * The cleaning cartridge label string
   */
  final String CLEANING = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Cleaning");
  
  /**
   * The closed label string
   */
  final String CLOSED = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Closed");

  /**
   * Data label string
   */
  final String DATA = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Data");

  /**
   * Element address string
   */
  final String ELEMENT_ADDRESS = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Element Address");

  /**
   * Media information label string
   */
  final String MEDIA_INFORMATION = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Media Information:");

  /**
   * Media type string
   */
  final String MEDIA_TYPE = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Media Type");

  /**
   * The no string
   */
  final String NO = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "No");

  /**
   * The none label string
   */
  final String NONE = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "None");

  /**
   * The not applicable label string
   */
  final String NOT_APPLICABLE = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Not Applicable");

  /**
   * The occupied label string
   */
  final String OCCUPIED = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Occupied");

  /**
   * The off label string
   */
  final String OFF = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Off");

  /**
   * The on label string
   */
  final String ON = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "On");

  /**
   * The open label string
   */
  final String OPEN = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Open");

  /**
   * The statistics label string
   */
  final String STATISTICS = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Statistics:");

  /**
   * The unavailable label string
   */
  final String UNAVAILABLE = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Unavailable");

  /**
   * The unknown label string
   */
  final String UNKNOWN = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Unknown");

  /**
   * The unoccupied label string
   */
  final String UNOCCUPIED = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Unoccupied");

  /**
   * The yes label string
   */
  final String YES = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Yes");
}
