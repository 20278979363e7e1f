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
 * Fills a two-column ViewDisplayTable with the status of one pass-through unit, chosen by
 * ptmIndex, from the library's current status.
 */
public class ViewDisplayTablePassthruLayout implements BundleNames, s, ab
{
  private int ptmIndex;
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

    Bug.Ϯ("In ViewDisplayTablePassthruLayout." + "doLayout method");

    // Retrieve ptm (field 3 must report value 2)
    if (library != null)
    {
      libStatus = library.ļ();

      // Data is read only when status field 3 reports 2. Otherwise, or with no library, the
      // placeholder branch is used.
      if ((libStatus != null) && (libStatus.Ž(3) == 2))
      {
        libSS = (ad) libStatus.Ƃ(3);

        // ptmIndex must be a valid position in the list from ǳ(), a different list from the one
        // the bin layout uses.
        bin = (mb) libSS.ǳ().elementAt(ptmIndex);
      }
    }
    
    // Add status to new table
    if(bin != null)
    {
      String status = bin.è("FULL_STATUS");
      if(status.equals("Full"))
      {
        // Each row is a label and a value joined by the same "," that is passed as the separator.
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Status") + "," + ab.ŗ, ",");
      }
      else
        tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Status") + "," + ab.Ş, ",");

      String volTag = bin.è("VOL_TAG");
      // The volume tag is shown only when full. A full unit with an empty tag shows ab.ŝ.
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

      // Shows ptmIndex itself, the index used to pick the unit.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Number") + "," + Integer.toString(ptmIndex), ",");
    }
    else
    {
      // The same five rows, in the same order as the populated branch. This layout has no
      // load-port row.
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Status") + "," + ab.Ŝ, ",");
      tableData.addItem(ab.ō + "," + ab.Ŝ, ",");
      tableData.addItem(ab.œ + "," + ab.Ŝ, ",");
      tableData.addItem(ab.ő + "," + ab.Ŝ, ",");
      tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "PTM Number") + "," + ab.Ŝ, ",");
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
  // Gets the ptm index for this layout
  // ---------------------------------------------------------------
  public int getIndex()
  {
    return ptmIndex;
  }

  // ---------------------------------------------------------------
  // constructor
  // ---------------------------------------------------------------
  public ViewDisplayTablePassthruLayout(int ptmIndex, cb library)
  {
    this.ptmIndex = ptmIndex;
    this.library = library;
  }   
}
