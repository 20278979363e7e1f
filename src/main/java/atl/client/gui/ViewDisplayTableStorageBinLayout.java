package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * Builds a five-row name/value table for the storage bin at binIndex: status, volume tag, type,
 * element address and bin number.
 */
public class ViewDisplayTableStorageBinLayout implements BundleNames, atl.client.gui.LibraryInfo, ViewDisplayTableLayout {
	private int binIndex;
	private LibraryInfo library;
	
	/**
	 * Rows are always added in the same order; when no bin data is available every value is ViewDisplayTableLayout.UNAVAILABLE,
	 * so the table still has five rows.
	 */
	public void doLayout( ViewDisplayTable table ) {

		// Utility class used to populated the table
		TableData tableData = new TableData( new Vector() );

		Bug.gui("In ViewDisplayTableStorageBinLayout.doLayout method");
		
		// Get the tables pipeData object
		ConfigTable storageBin = null;
		ElementStatus cleaningBin = null;
		ElementStatus importExportBin = null;
		DataTable pipeData;
		if( library != null )
			{
				pipeData = library.getMediumChangerData();
				
				if( pipeData != null )
					{
						// Storage bins are read only when getInt(3) returns 2; any other result leaves
						// storageBin null and the placeholder rows are shown.
						if( pipeData.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE )
							{
							// binIndex is a zero-based index into the vector from getStorage() and must be
							// below its size, or elementAt throws.
							storageBin = (ElementStatus)((ElementCollection)pipeData.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP)).getStorage().elementAt(binIndex);
							}
					}
				
			}
							
		if( storageBin != null )
			{	
		String binStatus = storageBin.getValue("FULL_STATUS");
			// The match is exact and case-sensitive; any other status is shown as not full.
			if(binStatus.equals("Full")) {
				tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Status")+","+ViewDisplayTableLayout.OCCUPIED, ",");
			}else {
				tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Status")+","+ViewDisplayTableLayout.UNOCCUPIED, ",");
			}

			String volumeTag = storageBin.getValue("VOL_TAG");
			if(binStatus.equals("Full")) {
				if( volumeTag.equals("") ) {
					tableData.addItem(ViewDisplayTableLayout.BARCODE+","+ViewDisplayTableLayout.UNKNOWN, ",");
				}else {
					tableData.addItem(ViewDisplayTableLayout.BARCODE+","+storageBin.getValue("VOL_TAG"), ",");
				}
			}else {
				tableData.addItem(ViewDisplayTableLayout.BARCODE+","+ViewDisplayTableLayout.NOT_APPLICABLE, ",");
			}
						
			if(binStatus.equals("Full")) {
				// A volume tag starting with "CLN" gets its own type value; an empty tag and other
				// tags each get a different one.
				if(volumeTag.startsWith("CLN")) {
					tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE+","+ViewDisplayTableLayout.CLEANING, ",");
				}else {
				if( volumeTag.equals("") ) {
					tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE+","+ViewDisplayTableLayout.UNKNOWN, ",");
				}else {
					tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE+","+ViewDisplayTableLayout.DATA, ",");
				}
				}
			}else {
				tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE+","+ViewDisplayTableLayout.NOT_APPLICABLE, ",");
			}
					

			tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS+","+storageBin.getValue("ELEMENT_ADDRESS"), ",");

			// The bin number shown is binIndex itself, so the first bin is 0.
			tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Number")+","+Integer.toString(binIndex), ",");
			
		}else {
			tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Status")+","+ViewDisplayTableLayout.UNAVAILABLE, ",");

			tableData.addItem(ViewDisplayTableLayout.BARCODE+","+ViewDisplayTableLayout.UNAVAILABLE, ",");

			tableData.addItem(ViewDisplayTableLayout.MEDIA_TYPE+","+ViewDisplayTableLayout.UNAVAILABLE, ",");

			tableData.addItem(ViewDisplayTableLayout.ELEMENT_ADDRESS+","+ViewDisplayTableLayout.UNAVAILABLE, ",");
			tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle","Bin Number")+","+ViewDisplayTableLayout.UNAVAILABLE, ",");
		}
		table.setRows( tableData.getAsArray() );
	}



	/**
		Sets the library pipe under the layout
		@param library	library pipe belonging to a cb obj
	**/
	public void setLibrary( LibraryInfo library ) {

		this.library = library;

	}
	/**
		Gets the index of the bin used in the table
		@return the index of the bin
	**/
	public int getIndex() {
		return binIndex;
	}

	/**
		Constructor to build table layout with bin index and library
	**/
	public ViewDisplayTableStorageBinLayout( int binIndex, LibraryInfo library ) {
		this.binIndex = binIndex;
		this.library = library;
	}	
}
