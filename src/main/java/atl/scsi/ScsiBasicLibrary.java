/*
 * Builds a library item whose data lives in a six-slot DataTable. reset fills slots 1, 2 and 4
 * with inquiry, mode sense and log sense command objects, each marked with status 1 and the
 * initialized message from the SCSI message bundle, and leaves slots 0, 3 and 5 unset. Both
 * constructors call reset, so every instance starts with this layout, and the two-argument one
 * then uses library_name as the description and server_path as the name.
 */
package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.DataTable;

public class ScsiBasicLibrary extends ScsiTextItem implements ScsiConstants, BundleNames, ScsiMessageKeys
{
    ScsiTestUnitReady defaultData;
    ScsiInquiry robotData;
    ScsiModeSense driveData;
    ScsiLogSense storageData;

    DataTable container;
    
    public ScsiBasicLibrary() 
    {
        reset();
    }
    
    public ScsiBasicLibrary(String library_name, String server_path) {
        // reset runs first so the container is built before the name and path are applied.
        reset();
        setDescription(library_name);
        setName(server_path);
    }
        
    public void reset()  {
        super.reset();

        // ALLOCATE SPACE FOR THE DATA CONTAINER
        container =new DataTable(6);
        // Each reset builds a new table and new command objects, so nothing stored by an earlier
        // call carries over.
        setListeners(container);
        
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

        // STORAGE LIBRARY INFORMATION
        storageData = new ScsiLogSense();
        container.setObject(4,storageData);
        container.setInt(4,1);
        container.setString(4,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));


    }
}
