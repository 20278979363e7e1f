/*
 * Fills a ViewDisplayTable with the status of one pass-through unit, chosen by its position in the
 * library's element map. doLayout reads the medium changer data and, when the element map is
 * available, takes the element at ptmIndex from the getPtm() list. From it come five label,value
 * rows, with no load port row. With no library, no data or no available map, the same five labels
 * get the UNAVAILABLE value. setLibrary points this layout at other library data for the next
 * doLayout.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.DataTable;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

public class ViewDisplayTablePassthruLayout implements BundleNames, atl.client.gui.LibraryInfo, ViewDisplayTableLayout
{
  private int ptmIndex;
  private LibraryInfo library;

  // -----------------------------------------------------------
  // layout
  // -----------------------------------------------------------
  public void doLayout(ViewDisplayTable theTable)
  {
    // Rows collect in this vector through tableData and reach the table only through setRows at
    // the end.
    Vector xa = new Vector();
    TableData tableData = new TableData(xa);

    DataTable libStatus = null;
    ElementCollection libSS = null;
    ElementStatus bin = null;

    Bug.gui("In ViewDisplayTablePassthruLayout." + "doLayout method");

    // Retrieve ptm (field 3 must report value 2)
    if (library != null)
    {
      libStatus = library.getMediumChangerData();

      if ((libStatus != null) && (libStatus.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE))
      {
        libSS = (ElementCollection) libStatus.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);

        // ptmIndex must be a valid position in the list from getPtm(), a different list from the one
        // the bin layout uses.
        bin = (ElementStatus) libSS.getPtm().elementAt(ptmIndex);
      }
    }
    
    // Add status to new table
    if(bin != null)
    {
      // Only the exact string "Full" counts as occupied; any other value shows UNOCCUPIED and
      // makes the barcode and media type rows NOT_APPLICABLE.
      String status = bin.getValue("FULL_STATUS");
      if(status.equals("Full"))
      {
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Status") + "," + ViewDisplayTableLayout.OCCUPIED, ",");
      }
      else
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Status") + "," + ViewDisplayTableLayout.UNOCCUPIED, ",");

      String volTag = bin.getValue("VOL_TAG");
      // The volume tag is shown only when full. A full unit with an empty tag shows ViewDisplayTableLayout.UNKNOWN.
      if(status.equals("Full"))
      {
        if(volTag.equals(""))
          tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNKNOWN, ",");
        else
          tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + bin.getValue("VOL_TAG"), ",");
      }
      else
        tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.NOT_APPLICABLE, ",");

      // Example for a full unit: tag CLN001 gives CLEANING, tag ABC001 gives DATA, and an empty
      // tag gives UNKNOWN.
      if(status.equals("Full"))
      {
        // The "CLN" prefix is tested before the empty-tag case. Any other non-empty tag gets ViewDisplayTableLayout.DATA.
        if(volTag.startsWith("CLN"))
          tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.CLEANING, ",");
        else
        {
          if(volTag.equals(""))
            tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.UNKNOWN, ",");
          else
            tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.DATA, ",");
        }
      }
      else
        tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.NOT_APPLICABLE, ",");

      tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS + "," + bin.getValue("ELEMENT_ADDRESS"), ",");

      // The number shown is ptmIndex itself, the position in the getPtm() list, not the element
      // address from the row above.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Number") + "," + Integer.toString(ptmIndex), ",");
    }
    else
    {
      // These five rows keep the labels and order of the branch above, so the table shape does not
      // change with availability.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Status") + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Number") + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
    }

    // The table gets its rows only here, after every branch; validate is left to the caller.
    theTable.setRows(tableData.getAsArray());
    return;
  }

  // ---------------------------------------------------------------
  // setLibrary
  // Sets the library instance for this layout
  // ---------------------------------------------------------------
  public void setLibrary (LibraryInfo library)
  {
    this.library = library;
  }

  // ---------------------------------------------------------------
  // getIndex
  // Gets the ptm index for this layout
  // ---------------------------------------------------------------
  public int getIndex()
  {
    return ptmIndex;
  }

  // ---------------------------------------------------------------
  // constructor
  // ---------------------------------------------------------------
  public ViewDisplayTablePassthruLayout(int ptmIndex, LibraryInfo library)
  {
    this.ptmIndex = ptmIndex;
    // library may be null; doLayout then shows the UNAVAILABLE rows until setLibrary supplies one.
    this.library = library;
  }   
}
