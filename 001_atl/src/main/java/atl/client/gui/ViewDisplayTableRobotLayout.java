package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ScsiLogSenseMap;
import atl.scsi.ad;
import atl.scsi.mb;
import atl.scsi.ob;
import atl.scsi.s;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.l;
import atl.util.ub;
import atl.util.vf;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

public class ViewDisplayTableRobotLayout
	implements 
		BundleNames, s, ab {

	// Class Variables
	private int index;
	private cb library;

	private static final String robotStatus = 
		ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Robot Status");

	public void ę(lc table) {

		// Get the rows of data for the table
		Vector<String> tableRows = new Vector<String>(30, 5);
		TableData tableData = new TableData(tableRows);

		// Add data to the table rows as comma delimited strings
		Bug.Ϯ("In ViewDisplayTableRobotLayout.doLayout method");

		// Temp variables
		ad eS = null;
		ScsiLogSenseMap tp = null;
		ob lp = null;
		
		// Retrieve the information to be displayed
		if (library != null) {
			// Each of eS and tp stays null unless library and info exist and Ž of its key is 2; a
			// null eS gives Ŝ rows.
			ub info = library.ļ();
			if (info != null) {
				lp = (ob) info.Ƃ(6);
			}
			if ((info != null) && (info.Ž(3) == 2)) {
				eS = (ad) info.Ƃ(3);
			}
			if ((info != null) && (info.Ž(4) == 2)) {
				tp = (ScsiLogSenseMap) info.Ƃ(4);
			}
		}

		// Heading row with an empty value
		int c = 0;
		// Each row is a label and a value joined by a comma, with "," passed as the separator.
		tableData.addItem(Œ + ",", ",");

		if (eS != null) {
			// index must be below the size of Ǭ() or elementAt throws.
			l  element = (mb) eS.Ǭ().elementAt(index);
			String fullStatus = element.è("FULL_STATUS");
			if (fullStatus.equals("Full")) {
				tableData.addItem(robotStatus + "," + ŗ, ",");
			} else {
				tableData.addItem(robotStatus + "," + Ş, ",");
			}
			String volTag = element.è("VOL_TAG");
			// An empty tag on a full element is shown as ŝ; an element that is not full shows Ŗ
			// for both tag and type.
			if (fullStatus.equals("Full")) {
				if(volTag.equals("")) {
					tableData.addItem(ō + ","
						+ ŝ, ",");
				} else {
					tableData.addItem(ō + ","
						+ element.è("VOL_TAG"), ",");
				}
			} else {
				tableData.addItem(ō + ","
					+ Ŗ, ",");
			}
			if (fullStatus.equals("Full")) {
				// The "CLN" prefix is checked before the empty tag, in the same order as the robot
				// image uses.
				if(volTag.startsWith("CLN")) {
					tableData.addItem(œ + ","
						+ Ŏ, ",");
				} else if(volTag.equals("")) {
					tableData.addItem(œ + ","
						+ ŝ, ",");
				} else {
					tableData.addItem(œ + ","
						+ Ő, ",");
				}
			} else {
				tableData.addItem(œ + ","
					+ Ŗ, ",");
			}
		} else {
			tableData.addItem(robotStatus + "," + Ŝ, ",");
			tableData.addItem(ō + ","
					+ Ŝ, ",");
			tableData.addItem(œ + ","
					+ Ŝ, ",");
		}
		tableData.addItem(",", ",");
		tableData.addItem(ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Configuration Information:") + ",", ",");
		if (eS != null) {
			l  element = (mb) eS.Ǭ().elementAt(index);
			tableData.addItem(ő + ","
					+ element.è("ELEMENT_ADDRESS"), ",");
		} else {
			tableData.addItem(ő + ","
					+ Ŝ, ",");
		}

		if (tp != null ) {
			Vector names = tp.ű();
			int count = names.size();
			// Each name gets a blank row and a heading, then one row per value; values for which ů
			// returns null are skipped.
			for (c = 0; c < count; c++) {
				String name = (String) names.elementAt(c);
				tableData.addItem(",", ",");
				tableData.addItem(
							ATLResources.getString(
								"atl.resources.util.ThresholdConvertableStringBundle",
								name)
							+ " " + ś + ",", ","); 
				Vector values = tp.Ŭ(name);
				int v_count = values.size();
				for (int v=0; v < v_count; v++) {
					vf tC =
						tp.ů(
				(String) values.elementAt(v));
					if (tC == null){
						continue;
					}
					tableData.addItem(tC.θ()
								+ ","
								+ tC.η(), ",");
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

	public void ě(cb library) {
		this.library = library;
	}

	public int Ě() {
		return this.index;
	}

	///////////////////////////////////////
	//
	// Class Constructors
	//
	///////////////////////////////////////

	public ViewDisplayTableRobotLayout(int index, cb library) {
		this.index = index;
		this.library = library;
	}
}
