package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ScsiConstants;
import atl.scsi.ScsiLogSenseMap;
import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.DeviceDefinition.DeviceDefinitionData;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;
import atl.util.FormatEntry;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

public class ViewDisplayTableRobotLayout
	implements 
		BundleNames, atl.client.gui.LibraryInfo, ViewDisplayTableLayout {

	// Class Variables
	private int index;
	private LibraryInfo library;

	private static final String robotStatus = 
		ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Robot Status");

	public void doLayout(ViewDisplayTable table) {

		// Get the rows of data for the table
		Vector<String> tableRows = new Vector<String>(30, 5);
		TableData tableData = new TableData(tableRows);

		// Add data to the table rows as comma delimited strings
		Bug.gui("In ViewDisplayTableRobotLayout.doLayout method");

		// Temp variables
		ElementCollection eS = null;
		ScsiLogSenseMap tp = null;
		DeviceDefinitionData lp = null;
		
		// Retrieve the information to be displayed
		if (library != null) {
			// Each of eS and tp stays null unless library and info exist and getInt of its key is 2; a
			// null eS gives UNAVAILABLE rows.
			DataTable info = library.getMediumChangerData();
			if (info != null) {
				lp = (DeviceDefinitionData) info.getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);
			}
			if ((info != null) && (info.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE)) {
				eS = (ElementCollection) info.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
			}
			if ((info != null) && (info.getInt(ScsiConstants.DATA_TYPE_LOG_SENSE) == ScsiConstants.STATUS_AVAILABLE)) {
				tp = (ScsiLogSenseMap) info.getObject(ScsiConstants.DATA_TYPE_LOG_SENSE);
			}
		}

		// Heading row with an empty value
		int c = 0;
		// Each row is a label and a value joined by a comma, with "," passed as the separator.
		tableData.addItem(MEDIA_INFORMATION + ",", ",");

		if (eS != null) {
			// index must be below the size of getRobot() or elementAt throws.
			ConfigTable  element = (ElementStatus) eS.getRobot().elementAt(index);
			String fullStatus = element.getValue("FULL_STATUS");
			if (fullStatus.equals("Full")) {
				tableData.addItem(robotStatus + "," + OCCUPIED, ",");
			} else {
				tableData.addItem(robotStatus + "," + UNOCCUPIED, ",");
			}
			String volTag = element.getValue("VOL_TAG");
			// An empty tag on a full element is shown as UNKNOWN; an element that is not full shows NOT_APPLICABLE
			// for both tag and type.
			if (fullStatus.equals("Full")) {
				if(volTag.equals("")) {
					tableData.addItem(BARCODE + ","
						+ UNKNOWN, ",");
				} else {
					tableData.addItem(BARCODE + ","
						+ element.getValue("VOL_TAG"), ",");
				}
			} else {
				tableData.addItem(BARCODE + ","
					+ NOT_APPLICABLE, ",");
			}
			if (fullStatus.equals("Full")) {
				// The "CLN" prefix is checked before the empty tag, in the same order as the robot
				// image uses.
				if(volTag.startsWith("CLN")) {
					tableData.addItem(MEDIA_TYPE + ","
						+ CLEANING, ",");
				} else if(volTag.equals("")) {
					tableData.addItem(MEDIA_TYPE + ","
						+ UNKNOWN, ",");
				} else {
					tableData.addItem(MEDIA_TYPE + ","
						+ DATA, ",");
				}
			} else {
				tableData.addItem(MEDIA_TYPE + ","
					+ NOT_APPLICABLE, ",");
			}
		} else {
			tableData.addItem(robotStatus + "," + UNAVAILABLE, ",");
			tableData.addItem(BARCODE + ","
					+ UNAVAILABLE, ",");
			tableData.addItem(MEDIA_TYPE + ","
					+ UNAVAILABLE, ",");
		}
		tableData.addItem(",", ",");
		tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Configuration Information:") + ",", ",");
		if (eS != null) {
			ConfigTable  element = (ElementStatus) eS.getRobot().elementAt(index);
			tableData.addItem(ELEMENT_ADDRESS + ","
					+ element.getValue("ELEMENT_ADDRESS"), ",");
		} else {
			tableData.addItem(ELEMENT_ADDRESS + ","
					+ UNAVAILABLE, ",");
		}

		if (tp != null ) {
			Vector names = tp.getCategories();
			int count = names.size();
			// Each name gets a blank row and a heading, then one row per value; values for which getEntry
			// returns null are skipped.
			for (c = 0; c < count; c++) {
				String name = (String) names.elementAt(c);
				tableData.addItem(",", ",");
				tableData.addItem(
							ATLResources.getString(
								"atl.resources.util.ThresholdConvertableStringBundle",
								name)
							+ " " + STATISTICS + ",", ","); 
				Vector values = tp.getCategoryItems(name);
				int v_count = values.size();
				for (int v=0; v < v_count; v++) {
					FormatEntry tC =
						tp.getEntry(
				(String) values.elementAt(v));
					if (tC == null){
						continue;
					}
					tableData.addItem(tC.getTranslatedKey()
								+ ","
								+ tC.getDestMessage(), ",");
				}
			}
		}

		// Set the rows of Display Data to the Display Table
		table.setRows(tableData.getAsArray());
	}

	///////////////////////////////////////
	//
	// Class Helper Functions
	//
	///////////////////////////////////////

	public void setLibrary(LibraryInfo library) {
		this.library = library;
	}

	public int getIndex() {
		return this.index;
	}

	///////////////////////////////////////
	//
	// Class Constructors
	//
	///////////////////////////////////////

	public ViewDisplayTableRobotLayout(int index, LibraryInfo library) {
		this.index = index;
		this.library = library;
	}
}
