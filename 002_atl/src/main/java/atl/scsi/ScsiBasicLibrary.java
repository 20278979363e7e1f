package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.ze;

public class ScsiBasicLibrary extends ad implements ab, BundleNames, ScsiMessageKeys
{
    dc defaultData;
    yb robotData;
    gd driveData;
    ee storageData;

    ze container;
    
    public ScsiBasicLibrary() 
    {
        Ү();
    }
    
    public ScsiBasicLibrary(String library_name, String server_path) {
        // Ү runs first so the container is built before the name and path are applied.
        Ү();
        Ҳ(library_name);
        Ҭ(server_path);
    }
        
    /**
     * Fills slots 1, 2 and 4 of the container, each with status 1 and the S_INITIALIZED message.
     * Slots 0, 3 and 5 are not filled here, unlike ScsiFullLibrary, which fills all six.
     */
    public void Ү()  {
        super.Ү();

        // ALLOCATE SPACE FOR THE DATA CONTAINER
        container =new ze(6);
        ҫ(container);
        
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

        // STORAGE LIBRARY INFORMATION
        storageData = new ee();
        container.ց(4,storageData);
        container.ք(4,1);
        container.օ(4,ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_INITIALIZED"));


    }
}
