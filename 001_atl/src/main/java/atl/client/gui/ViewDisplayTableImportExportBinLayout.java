package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ad;
import atl.scsi.mb;
import atl.scsi.s;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.ub;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * Fills a two-column ViewDisplayTable with the status of one import/export bin, chosen by
 * binIndex, from the library's current status.
 */
public class ViewDisplayTableImportExportBinLayout implements BundleNames, s, ab
{
  private int binIndex;
  private cb library;

  // -----------------------------------------------------------
  // layout
  // -----------------------------------------------------------
  public void layout(ViewDisplayTable theTable)
  {
    Vector xa = new Vector();
    TableData tableData = new TableData(xa);

    ub libStatus = null;
    ad libSS = null;
    mb bin = null;

    Bug.Ϯ("In ViewDisplayTableImportExportBinLayout." + "execute method");

    // Retrieve bin (field 3 must report value 2)
    if (library != null)
    {
      libStatus = library.ļ();

      // Bin data is read only when status field 3 reports 2. Otherwise, or with no library, the
      // placeholder branch below is used.
      if ((libStatus != null) && (libStatus.Ž(3) == 2))
      {
        libSS = (ad) libStatus.Ƃ(3);

        // binIndex must be a valid position in the bin list.
        bin = (mb) libSS.ǭ().elementAt(binIndex);
      }
    }
    
    // Add status to new table
    if(bin != null)
    {
      String status = bin.è("FULL_STATUS");
      if(status.equals("Full"))
      {
        // Each row is a label and a value joined by the same "," that is passed as the separator.
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Status") + "," + ab.ŗ, ",");
      }
      else
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Status") + "," + ab.Ş, ",");

      String volTag = bin.è("VOL_TAG");
      // The volume tag is shown only for a full bin. A full bin with an empty tag shows ab.ŝ.
      if(status.equals("Full"))
      {
        if(volTag.equals(""))
          tableData.addItem(ab.ō + "," + ab.ŝ, ",");
        else
          tableData.addItem(ab.ō + "," + bin.è("VOL_TAG"), ",");
      }
      else
        tableData.addItem(ab.ō + "," + ab.Ŗ, ",");

      if(status.equals("Full"))
      {
        // The "CLN" prefix is tested before the empty-tag case. Any other non-empty tag gets ab.Ő.
        if(volTag.startsWith("CLN"))
          tableData.addItem(ab.œ + "," + ab.Ŏ, ",");
        else
        {
          if(volTag.equals(""))
            tableData.addItem(ab.œ + "," + ab.ŝ, ",");
          else
            tableData.addItem(ab.œ + "," + ab.Ő, ",");
        }
      }
      else
        tableData.addItem(ab.œ + "," + ab.Ŗ, ",");

      tableData.addItem(ab.ő + "," + bin.è("ELEMENT_ADDRESS"), ",");

      // Shows binIndex itself, the same index used to pick the bin.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Number") + "," + Integer.toString(binIndex), ",");

      // ACCESS_FIELD "1" gives ab.ŏ; any other value gives ab.Ś.
      if(!bin.è("ACCESS_FIELD").equals("1"))
      {
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ab.Ś, ",");
      }
      else
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ab.ŏ, ",");
    }
    else
    {
      // The same six rows, in the same order as the populated branch, so the table keeps its
      // shape.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Status") + "," + ab.Ŝ, ",");
      tableData.addItem(ab.ō + "," + ab.Ŝ, ",");
      tableData.addItem(ab.œ + "," + ab.Ŝ, ",");
      tableData.addItem(ab.ő + "," + ab.Ŝ, ",");
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Bin Number") + "," + ab.Ŝ, ",");
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Load Port Status") + "," + ab.Ŝ, ",");
    }

    theTable.setRows(tableData.getAsArray());
    return;
  }

  // ---------------------------------------------------------------
  // setLibrary
  // Sets the library instance for this layout
  // ---------------------------------------------------------------
  public void setLibrary (cb library)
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
  public ViewDisplayTableImportExportBinLayout(int binIndex, cb library)
  {
    this.binIndex = binIndex;
    this.library = library;
  }   
}
