/*
 * Builds a library item whose six-slot DataTable holds one command object in each slot 0 to 5:
 * test unit ready, inquiry, mode sense, read element status, log sense and mode select. reset
 * creates each object, stores it with status 1 and the initialized message from the SCSI message
 * bundle, and keeps a field reference to the same object. Both constructors call reset first, and
 * the two-argument one then uses library_name as the description and server_path as the name.
 */
package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.DataTable;

public class ScsiFullLibrary extends ScsiTextItem implements ScsiConstants, BundleNames, ScsiMessageKeys
{
    ScsiTestUnitReady initData;
    ScsiInquiry robotData;
    ScsiModeSense driveData;
    ScsiReadElementStatus elementStatus;
    ScsiLogSense storageData;
    ScsiModeSelect ptmData;

    DataTable container;
    
    public ScsiFullLibrary() 
    {
        reset();
    }
    
    public ScsiFullLibrary(String library_name, String server_path) {
        // The container and its six objects must exist before the description and name are
        // applied, so reset comes first.
        reset();
        setDescription(library_name);
        setName(server_path);
    }
   
    public void reset()  {
        super.reset();

        // ALLOCATE SPACE FOR THE DATA CONTAINER
        container =new DataTable(6);
        // Each reset replaces the container and all six objects, so data parsed into the old ones
        // is dropped.
        setListeners(container);

        // DEFAULT LIBRARY INFORMATION
        initData = new ScsiTestUnitReady();
        container.setObject(0,initData);
        container.setInt(0,1);
        container.setString(0,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));
        
        // ROBOT LIBRARY INFORMATION
        robotData = new ScsiInquiry();
        container.setObject(1,robotData);
        container.setInt(1,1);
        container.setString(1,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

        // DRIVE LIBRARY INFORMATION
        driveData = new ScsiModeSense();
        container.setObject(2,driveData);
        container.setInt(2,1);
        container.setString(2,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

        // READ ELEMENT STATUS
        elementStatus = new ScsiReadElementStatus();
        // Slot 3 holds the read element status object. Its element list starts empty and is
        // replaced each time parse runs.
        container.setObject(3,elementStatus);
        container.setInt(3,1);
        container.setString(3,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

        // STORAGE LIBRARY INFORMATION
        storageData = new ScsiLogSense();
        container.setObject(4,storageData);
        container.setInt(4,1);
        container.setString(4,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));
        
        // PTM LIBRARY INFORMATION
        ptmData = new ScsiModeSelect();
        container.setObject(5,ptmData);
        container.setInt(5,1);
        container.setString(5,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

     }
}
