/*
 * Fills a ViewDisplayTable with the status of one import/export bin, chosen by its position in the
 * library's element map. doLayout reads the medium changer data from the library and, when the
 * element map is available, takes the element at binIndex from the getImpExp() list. From it come
 * six label,value rows. With no library, no data or no available map, the same six labels get the
 * UNAVAILABLE value. setLibrary points this layout at other library data for the next doLayout.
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

public class ViewDisplayTableImportExportBinLayout implements BundleNames, atl.client.gui.LibraryInfo, ViewDisplayTableLayout
{
  private int binIndex;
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

    Bug.gui("In ViewDisplayTableImportExportBinLayout." + "execute method");

    // Retrieve bin (field 3 must report value 2)
    if (library != null)
    {
      libStatus = library.getMediumChangerData();

      if ((libStatus != null) && (libStatus.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE))
      {
        libSS = (ElementCollection) libStatus.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);

        // binIndex must be a valid position in the getImpExp() list; if either check above fails,
        // bin stays null and the UNAVAILABLE rows are used.
        bin = (ElementStatus) libSS.getImpExp().elementAt(binIndex);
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
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Status") + "," + ViewDisplayTableLayout.OCCUPIED, ",");
      }
      else
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Status") + "," + ViewDisplayTableLayout.UNOCCUPIED, ",");

      String volTag = bin.getValue("VOL_TAG");
      // The volume tag is shown only for a full bin. A full bin with an empty tag shows ViewDisplayTableLayout.UNKNOWN.
      if(status.equals("Full"))
      {
        if(volTag.equals(""))
          tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNKNOWN, ",");
        else
          tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + bin.getValue("VOL_TAG"), ",");
      }
      else
        tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.NOT_APPLICABLE, ",");

      // Example for a full bin: tag CLN001 gives CLEANING, tag ABC001 gives DATA, and an empty tag
      // gives UNKNOWN.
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

      // The bin number shown is binIndex itself, the position in the list, not the element address
      // from the row above.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Number") + "," + Integer.toString(binIndex), ",");

      // ACCESS_FIELD "1" gives ViewDisplayTableLayout.CLOSED; any other value gives ViewDisplayTableLayout.OPEN.
      if(!bin.getValue("ACCESS_FIELD").equals("1"))
      {
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ViewDisplayTableLayout.OPEN, ",");
      }
      else
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ViewDisplayTableLayout.CLOSED, ",");
    }
    else
    {
      // These six rows keep the labels and order of the branch above, so the table has the same
      // shape whether or not the bin is available.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Status") + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ViewDisplayTableLayout.BARCODE + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Number") + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ViewDisplayTableLayout.UNAVAILABLE, ",");
    }

    // The table gets its rows only here, after every branch; validate is left to the caller, as
    // ViewDisplayTable does after doLayout.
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
  // Gets the bin index for this layout
  // ---------------------------------------------------------------
  public int getIndex()
  {
    return binIndex;
  }

  // ---------------------------------------------------------------
  // constructor
  // ---------------------------------------------------------------
  public ViewDisplayTableImportExportBinLayout(int binIndex, LibraryInfo library)
  {
    this.binIndex = binIndex;
    // library may be null; doLayout then shows the UNAVAILABLE rows until setLibrary supplies one.
    this.library = library;
  }   
}
