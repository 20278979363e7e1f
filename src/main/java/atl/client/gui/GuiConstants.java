/*
 * Holds the string constants of the monitor GUI: relative image paths, bare name prefixes and
 * suffixes, and help page paths. The class is final and its constructor private, so it is used
 * only through its static fields. All paths are relative and start with "..", so what they point
 * to depends on the base they are resolved against.
 */
package atl.client.gui;

// ----------------------------------------------------------------------------
/**
 *  This is the container of Constants for the AtlMonitor GUI
 *
 */
public final class GuiConstants {

  // ------------------------------------------------------------------------

  // Other images

  public static final String    BANNER_GIF 		   = "../images/Banner.gif";

  // Icons for every view
  public static final String	HOME_ICON_GIF 	       = "../images/home2424.gif";
  public static final String 	PHYS_VIEW_ICON_GIF   = "../images/physvwicon.gif";
  public static final String 	LOG_VIEW_ICON_GIF    = "../images/logvwicon.gif";
  public static final String	SMALL_LIB_ICON_GIF	= "../images/smlibicon.gif";

  // Library images
  public static final String	LIB_IN_TABLE_VIEW_GIF		= "../images/LibInTableView.gif";
  public static final String	LIB_UNAVAIL_IN_TABLE_VIEW_GIF	= "../images/LibUnavailInTableView.gif";

  // Constants for image suffixes used by the different icons
  public static final String      GIF_EXT 		       = ".gif";
  /**
   * IMAGES_DIR has no trailing slash, so each name below adds its own leading "/", e.g.
   * BOOK_ICON_20_GIF is "../images/BookIcon20x20.gif". These concatenations are compile-time
   * constant expressions.
   */
  public static final String	   IMAGES_DIR		   = "../images";		
  public static final String    BOOK_ICON_20_GIF 		= IMAGES_DIR+ "/BookIcon20x20" 		+GIF_EXT;
  public static final String	   CONTACT_ICON_16_GIF  	= IMAGES_DIR+ "/ContactIcon16x16"  	+GIF_EXT;
  public static final String	   CONTACT_ICON_20_GIF  	= IMAGES_DIR+ "/ContactIcon20x20"  	+GIF_EXT;
  public static final String	   EVENT_INFORMATION_16_GIF	= IMAGES_DIR+ "/EventInformation16x16"    +GIF_EXT;
  public static final String	   EVENT_WARNING_16_GIF		= IMAGES_DIR+ "/EventWarning16x16" 	    +GIF_EXT;
  public static final String 	   EVENT_FAILURE_16_GIF	= IMAGES_DIR+ "/EventFailure16x16" 	    +GIF_EXT;

  /**
   * These are bare name fragments with no directory or extension, unlike the image paths above.
   */
  public static final String	   DRIVE_SUFFIX 		= "_DRIVE";
  public static final String	   STORE_SUFFIX		   = "_STORE";
  public static final String      PV_PREFIX 			= "PV_";
  public static final String      CLEAN_BC_PREFIX    = "CleanBC_";
  public static final String      TAPE_BC_PREFIX     = "TapeBC_";
  public static final String      TAPE_PREFIX 		= "Tape_";
  public static final String      DRIVE_UNAVAIL_SUFFIX 	= "_DriveUnavail";
  public static final String      IMP_EXP_DOOR_OPEN_SUFFIX = "_ImpExpDoorOpen";

  // Constants for URIs of help pages
  public static final String      HTML_EXT 			= ".html";
  /**
   * Each help page name starts with "/" and has no directory, e.g. ATL_452_PAGE is
   * "/ATL_452.html".
   */
  public static final String      ATL_452_PAGE		= "/ATL_452" + HTML_EXT;
  public static final String      LOGICAL_VIEW_PAGE		= "/LogicalView" + HTML_EXT; 
  public static final String      LIB_PROPERTY_BOOK_PAGE 	= "/LibPropertyBook" + HTML_EXT; 
  public static final String      CONTACT_PROPERTY_BOOK_PAGE = "/ContactPropertyBook" + HTML_EXT; 
  public static final String      EVENT_PROPERTY_BOOK_PAGE   = "/EventPropertyBook" + HTML_EXT; 
  public static final String      CONTACT_LIST_PAGE    = "/ContactList" +HTML_EXT;  

  /**
   * Unlike the page names above, this is a full relative path with its own directory.
   */
  public static final String  HELP_PAGE = "../help/help.html";

  /**
   * A private constructor stops the class from being instantiated.
   */
  private GuiConstants()
  {
  }
}
