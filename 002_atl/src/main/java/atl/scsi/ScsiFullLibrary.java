package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.ze;

public class ScsiFullLibrary extends ad implements ab, BundleNames, ScsiMessageKeys
{
    dc initData;
    yb robotData;
    gd driveData;
    ScsiReadElementStatus elementStatus;
    ee storageData;
    he ptmData;

    ze container;
    
    public ScsiFullLibrary() 
    {
        Ү();
    }
    
    public ScsiFullLibrary(String library_name, String server_path) {
        Ү();
        Ҳ(library_name);
        Ҭ(server_path);
    }
   
    /**
     * Fills all six slots, 0 to 5, each with status 1 and the S_INITIALIZED message from the SCSI
     * bundle. Slots 1, 2 and 4 hold the same types as in ScsiBasicLibrary; 0, 3 and 5 exist only
     * here.
     */
    public void Ү()  {
        super.Ү();

        // ALLOCATE SPACE FOR THE DATA CONTAINER
        container =new ze(6);
        ҫ(container);

        // DEFAULT LIBRARY INFORMATION
        initData = new dc();
        container.ց(0,initData);
        container.ք(0,1);
        container.օ(0,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));
        
        // ROBOT LIBRARY INFORMATION
        robotData = new yb();
        container.ց(1,robotData);
        container.ք(1,1);
        container.օ(1,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

        // DRIVE LIBRARY INFORMATION
        driveData = new gd();
        container.ց(2,driveData);
        container.ք(2,1);
        container.օ(2,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

        // READ ELEMENT STATUS
        elementStatus = new ScsiReadElementStatus();
        // Slot 3 holds the read element status object. Its element list starts empty and is
        // replaced each time ɘ runs.
        container.ց(3,elementStatus);
        container.ք(3,1);
        container.օ(3,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

        // STORAGE LIBRARY INFORMATION
        storageData = new ee();
        container.ց(4,storageData);
        container.ք(4,1);
        container.օ(4,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));
        
        // PTM LIBRARY INFORMATION
        ptmData = new he();
        // Slot 5 is the highest index used, matching the six slots given to the container.
        container.ց(5,ptmData);
        container.ք(5,1);
        container.օ(5,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));

     }
}
