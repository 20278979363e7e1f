package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ad;
import atl.scsi.mb;
import atl.scsi.s;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.l;
import atl.util.ub;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * Builds a five-row name/value table for the storage bin at binIndex: status, volume tag, type,
 * element address and bin number.
 */
public class ViewDisplayTableStorageBinLayout implements BundleNames, s, ab {
	private int binIndex;
	private cb library;
	
	/**
	 * Rows are always added in the same order; when no bin data is available every value is ab.Ŝ,
	 * so the table still has five rows.
	 */
	public void doLayout( lc table ) {

		// Utility class used to populated the table
		TableData tableData = new TableData( new Vector() );

		Bug.Ϯ("In ViewDisplayTableStorageBinLayout.doLayout method");
		
		// Get the tables pipeData object
		l storageBin = null;
		mb cleaningBin = null;
		mb importExportBin = null;
		ub pipeData;
		if( library != null )
			{
				pipeData = library.ļ();
				
				if( pipeData != null )
					{
						// Storage bins are read only when Ž(3) returns 2; any other result leaves
						// storageBin null and the placeholder rows are shown.
						if( pipeData.Ž(3) == 2 )
							{
							// binIndex is a zero-based index into the vector from ǩ() and must be
							// below its size, or elementAt throws.
							storageBin = (mb)((ad)pipeData.Ƃ(3)).ǩ().elementAt(binIndex);
							}
					}
				
			}
							
		if( storageBin != null )
			{	
		String binStatus = storageBin.è("FULL_STATUS");
			// The match is exact and case-sensitive; any other status is shown as not full.
			if(binStatus.equals("Full")) {
				tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Status")+","+ab.ŗ, ",");
			}else {
				tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Status")+","+ab.Ş, ",");
			}

			String volumeTag = storageBin.è("VOL_TAG");
			if(binStatus.equals("Full")) {
				if( volumeTag.equals("") ) {
					tableData.addItem(ab.ō+","+ab.ŝ, ",");
				}else {
					tableData.addItem(ab.ō+","+storageBin.è("VOL_TAG"), ",");
				}
			}else {
				tableData.addItem(ab.ō+","+ab.Ŗ, ",");
			}
						
			if(binStatus.equals("Full")) {
				// A volume tag starting with "CLN" gets its own type value; an empty tag and other
				// tags each get a different one.
				if(volumeTag.startsWith("CLN")) {
					tableData.addItem(ab.œ+","+ab.Ŏ, ",");
				}else {
				if( volumeTag.equals("") ) {
					tableData.addItem(ab.œ+","+ab.ŝ, ",");
				}else {
					tableData.addItem(ab.œ+","+ab.Ő, ",");
				}
				}
			}else {
				tableData.addItem(ab.œ+","+ab.Ŗ, ",");
			}
					

			tableData.addItem(ab.ő+","+storageBin.è("ELEMENT_ADDRESS"), ",");

			// The bin number shown is binIndex itself, so the first bin is 0.
			tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Number")+","+Integer.toString(binIndex), ",");
			
		}else {
			tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Status")+","+ab.Ŝ, ",");

			tableData.addItem(ab.ō+","+ab.Ŝ, ",");

			tableData.addItem(ab.œ+","+ab.Ŝ, ",");

			tableData.addItem(ab.ő+","+ab.Ŝ, ",");
			tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Number")+","+ab.Ŝ, ",");
		}
		table.setRows( tableData.getAsArray() );
	}



	/**
		Sets the library pipe under the layout
		@param library	library pipe belonging to a cb obj
	**/
	public void setLibrary( cb library ) {

		this.library = library;

	}
	/**
		Gets the index of the bin used in the table
		@return the index of the bin
	**/
	public int getBinIndex() {
		return binIndex;
	}

	/**
		Constructor to build table layout with bin index and library
	**/
	public ViewDisplayTableStorageBinLayout( int binIndex, cb library ) {
		this.binIndex = binIndex;
		this.library = library;
	}	
}
