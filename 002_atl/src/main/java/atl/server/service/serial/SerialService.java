package atl.server.service.serial;

import atl.comm.RequestMonitor;
import atl.comm.kc;
import atl.db.bf;
import atl.db.gc;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.serial.ServiceSerialMessageKeys;
import atl.scsi.s;
import atl.serial.SerialConstants;
import atl.serial.df;
import atl.server.service.hd;
import atl.server.service.library.Library;
import atl.util.Bug;
import atl.util.wc;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Serves serial requests for a library. The firmware file listing is answered directly; every
 * other command is checked against the library's stored data and handed to a new serial driver
 * that runs on its own.
 */
public class SerialService extends hd implements SerialConstants, BundleNames, ServerMessageKeys, ServiceSerialMessageKeys {
    
    /**
     * Execute a request.
     *
     */
    public void execute(atl.comm.RequestMonitor requestMonitor) {
        Bug.Ń("In SerialService.execute");
        
        // The firmware file list request is answered here and needs no library.
        if  (requestMonitor.ў.equals("SERIAL_DOWNLOAD_FILES")) {
            sendFirmwareFiles(requestMonitor);
            return;
        }
        
        // Each check from here on answers the request with a bundle message and returns before any
        // driver is created, so a failed check never reaches the serial port.
        String libraryID = requestMonitor.ќ;

        // Get the library instance.
        Library library = getLibrary(libraryID);
        // getLibrary also returns null for a non-numeric ID or a database error, so all three
        // cases get this same reply.
        if (library == null) {
            լ = new kc();
            լ.___40(requestMonitor.ў);
            լ.ʽ("serial.SerialService");
            Object[] args = {libraryID};
            լ.ˋ(
                    ATLResources.getMessage(
                            "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                            "S_NO_LIB_IN_DB",
                            args));
            լ.ʾ();
            ϒ(
                    requestMonitor.Ѡ,
                    լ);
            return;
        }
        
        // Get the SCSI definition of the library.
        s scsiDef =
            library._̩();
        if (scsiDef==null) {
            լ = new kc();
            լ.___40(requestMonitor.ў);
            լ.ʽ("serial.SerialService");
            Object[] args = {libraryID};
            լ.ˋ(
                    ATLResources.getMessage(
                            "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                            "M_BAD_LIB_DATA",
                            args));

            լ.ʾ();
            ϒ(
                    requestMonitor.Ѡ,
                    լ);
            return;
        }
                
        // Get the serial modeldef.
        String serialModelDef = scsiDef.Ă("DEVICE_DEF_SERIAL");
        if (serialModelDef == null) {
            լ = new kc();
            լ.___40(requestMonitor.ў);
            լ.ʽ("serial.SerialService");
            Object[] args = {libraryID};
            լ.ˋ(
                    ATLResources.getMessage(
                            "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                            "M_NO_SER_MODELDEF",
                            args));

            լ.ʾ();
            ϒ(
                    requestMonitor.Ѡ,
                    լ);
            return;
        }

        // Get the SCSI modeldef.
        String scsiModelDef = scsiDef.Ă("DEVICE_DEF_SCSI");
        if (scsiModelDef == null) {
            լ = new kc();
            լ.___40(requestMonitor.ў);
            լ.ʽ("serial.SerialService");
            Object[] args = {libraryID};
            լ.ˋ(
                ATLResources.getMessage(
                    "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                    "M_BAD_LIB_DATA",
                    args));

            լ.ʾ();
            ϒ(
                requestMonitor.Ѡ,
                լ);
            return;
        }
        
        // Get the serial port.
        String serialPort = library.Έ().___16("SERIAL_PORT"); 
        
        if (serialPort.equals("")) {
            լ = new kc();
            լ.___40(requestMonitor.ў);
            լ.ʽ("serial.SerialService");
            Object[] args = {libraryID};
            լ.ˋ(
                ATLResources.getMessage(
                    "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                    "M_NO_SER_PORT",
                    args));
            լ.ʾ();
            ϒ(
                requestMonitor.Ѡ,
                լ);
            return;
        }

        // Get the library name - use SCSI def name if name is empty.
        String libraryName = library.Έ().___16("NAME");
        // An empty name falls back to the SCSI definition name, so the driver gets a label even
        // for an unnamed library.
        if (libraryName.equals("")) {
            libraryName = library.Έ().___16("SCSI_DEF_NAME");
        }
        
        // SCSI defname
        String scsiDefName =
            library.Έ().___16("SCSI_DEF_NAME");
        Bug.ņ(
            "libraryName =  "
                + libraryName
                + ", scsiDefName = "
                + scsiDefName);
        
        Bug.ņ(
                "Executing \""
                + requestMonitor.ў
                + "\" args = \""
                + requestMonitor.Ѣ
                + "\" on libraryID \""
                + libraryID
                + "\" named \""
                + libraryName
                + "\" for modelDef \""
                + serialModelDef
                + "\" on port \""
                + serialPort
                + "\"");

        // Create the serial driver thread.
        df serialDf = new df();
        // Set the service
        serialDf.ך(this);        
        // Set the client
        serialDf._ׂ(requestMonitor.џ);
        // Set request monitor
        serialDf.מ(requestMonitor.Ѡ);
        // Set the library ID
        serialDf.ן(libraryID);
        // Set the library name
        serialDf.ד(libraryName);
        // Set the command
        serialDf.א(requestMonitor.ў);

        FirmwareRequest serialRequest = null;
        // The payload is cast to a FirmwareRequest only when the flag reads "YES"; otherwise no
        // firmware filename is passed on.
        if (requestMonitor.Ѥ.equals("YES")) {
            serialRequest = (FirmwareRequest) requestMonitor.Ѣ;
            
            Bug.ņ("serialRequest = " + serialRequest);
                        
            // Relative firmware filenames are resolved against the firmware directory.
            if (serialRequest.getFirmwareFilename().startsWith(File.separator) == false) {
                // A name starting with the separator is kept as given. With firmware directory
                // /fw, "a/b.hex" becomes "/fw/a/b.hex", and "../x.hex" becomes "/fw/../x.hex",
                // which the containment check below resolves to /x.hex and refuses.
                serialRequest.setFirmwareFilename(
                        wc._̖()
                        + File.separator
                        + serialRequest.getFirmwareFilename());
            }
            // The firmware file must lie within the firmware directory.
            if (isInFirmwareDir(serialRequest.getFirmwareFilename()) == false) {
                Bug.ņ("firmware file outside firmware dir: " + serialRequest.getFirmwareFilename());
                լ = new kc();
                լ.___40(requestMonitor.ў);
                լ.ʽ("serial.SerialService");
                լ.ˋ(
                    ATLResources.getString(
                        "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                        "S_FRMWR_SEC_EXC"));
                լ.ʾ();
                ϒ(
                    requestMonitor.Ѡ,
                    լ);
                return;
            }
            // Only a name that passed the containment check reaches the driver.
            serialDf.פ(serialRequest.getFirmwareFilename());
            Bug.ņ("firmware filename = " + serialRequest.getFirmwareFilename());
        }
        
        // Serial port spec
        serialDf.ל(serialPort);
        // Serial def
        serialDf.ה(serialModelDef);
        // SCSI modeldef
        serialDf.ס(scsiModelDef);
        
        // Started last, after every setter above, so the driver has its full configuration from
        // its first step.
        serialDf.start();
    }
    
    /**
     * Tells whether the given file lies within the firmware directory.
     * 
     * @param filename the firmware filename
     * @return true if the file is inside the firmware directory
     */
    private static boolean isInFirmwareDir(String filename) {
        // Both paths are made canonical so ".." segments and symbolic links are resolved before
        // comparing. The walk starts at the file's parent, so the firmware directory itself never
        // qualifies, while any depth below it does. For /fw/a/b.hex the parents are /fw/a and then
        // /fw, which matches.
        try {
            File base = new File(wc._̖()).getCanonicalFile();
            File file = new File(filename).getCanonicalFile();
            for (File f = file.getParentFile(); f != null; f = f.getParentFile()) {
                if (f.equals(base)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }
    
    /**
     * Send the list of firmware files in the firmware directory.
     * 
     * @param requestMonitor The request to handle.
     */
    private void sendFirmwareFiles(atl.comm.RequestMonitor requestMonitor) {
        // Exactly one reply is sent: an error for a missing directory, an error message for the
        // caught exceptions, or success carrying the status.
        String errorMsg = null;
        Vector firmwareFilenames = null;
        FirmwareStatus firmwareStatus = new FirmwareStatus();
        
        try {
            Bug.ņ("firmware dir = " + wc._̖());
            File firmwareDir = new File(wc._̖());
            if (firmwareDir.exists() == false || firmwareDir.isDirectory() == false) {
                լ = new kc();
                լ.___40(requestMonitor.ў);
                լ.ʽ("serial.SerialService");
                լ.ˋ(
                    ATLResources.getString(
                        "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                        "S_NO_FRMWR_DIR"));
                լ.ʾ();
                ϒ(
                    requestMonitor.Ѡ,
                    լ);
                return;
            }
            
            firmwareFilenames = new Vector();
            // Get the list of firmware files.
            findFirmwareFiles(wc._̖(), firmwareFilenames);
            // Package up the response.
            firmwareStatus.setObjectId(requestMonitor.ќ);
            // The path is sent along with the names because the names are relative to it.
            firmwareStatus.setFirmwarePath(wc._̖());
            firmwareStatus.setFirmwareFilenames(firmwareFilenames);
        }
        catch (NullPointerException nullPointerException) {
            Bug.ņ(nullPointerException.toString());
            errorMsg = 
                ATLResources.getString(
                        "atl.resources.server.ServerMessageBundle",
                        "S_UNKNOWN_STATE");
        }
        catch (SecurityException securityException) {
            Bug.ņ(securityException.toString());
            errorMsg =
                ATLResources.getString(
                    "atl.resources.server.service.serial.ServiceLibraryMessageBundle",
                    "S_FRMWR_SEC_EXC");
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            Bug.ņ(arrayIndexOutOfBoundsException.toString());
            errorMsg =         
                ATLResources.getString(
                        "atl.resources.server.ServerMessageBundle",
                        "S_UNKNOWN_STATE");
        }
        
        լ = new kc();
        լ.___40(requestMonitor.ў);
        լ.ʽ("serial.SerialService");
        // A caught exception becomes an error reply, so the request is still answered.
        if (errorMsg != null) {
            լ.ˋ(errorMsg);
            լ.ʾ();
            ϒ(
                requestMonitor.Ѡ,
                լ);
        } else {
            // Report success with the firmware status.
            լ.ˈ();
            լ.ˆ(firmwareStatus);
            ϒ(
                requestMonitor.Ѡ,
                    լ);
        }
    }
    
    /**
     * Recursively find firmware files in the given directory.
     * 
     * @param directory file or directory to search
     * @param firmwareFilenames receives the filenames relative to the firmware directory
     */
    public static void findFirmwareFiles(
        String directory,
        Vector firmwareFilenames) {
            // Exceptions are printed and swallowed, so a failing entry drops only its own branch
            // and the caller keeps what was found so far.
            try {
                File currentDirectory = new File(directory);
                
                // list() gives null when the directory cannot be read; the loop condition then
                // treats it as empty. The ".hex" test below ignores case, so ".HEX" files count
                // too.
                if (currentDirectory.isDirectory()) {
                    // Get file list in this directory
                    String[] fileList = currentDirectory.list();
                    // For each file in the list, recurse to find firmware files.
                    for (int i = 0; (fileList != null) && (i < fileList.length); i++) {
                        // Entries are turned into full paths in place before recursing.
                        fileList[i] = directory + File.separator + fileList[i];
                        
                        // Kick off recursive find
                        findFirmwareFiles(fileList[i], firmwareFilenames);
                    }
                } else if (currentDirectory.isFile() == false) {
                    // We don't know what to do with this file so we ignore it.
                    return;
                } else if (directory.toLowerCase().endsWith(".hex") == false) {
                    // Only look at files that end with the extension .hex.
                    return;
                } else {
                    // Convert the filename to a relative filename.
                    String firmwareFilename = "";
                    // Strips the firmware directory and one separator: with /fw, "/fw/a/b.hex"
                    // gives "a/b.hex". A path not starting with the directory is added as an empty
                    // string.
                    if (directory.startsWith(wc._̖())) {
                        firmwareFilename = 
                            directory.substring(
                                    wc._̖().length() + 1,
                                    directory.length());
                    }
                    firmwareFilenames.addElement(firmwareFilename);
                    Bug.ņ("Found firmware file: " + firmwareFilename);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }
    
    /**
     * Returns a library object given a library ID.
     * 
     * 
     * @param libraryID the library's id
     * @return Library the library.
     */
    public Library getLibrary(String libraryID) {
        
        // Look the library up in the db by its ID.
        gc newLibrary = new Library();
        try {
            // The ID must parse as an int. A non-numeric ID or a bf exception both give null,
            // which execute reports as no library in the database.
            newLibrary.ʛ(Integer.parseInt(libraryID));
            return (Library) ժ.զ(newLibrary.ʠ());
        } catch (bf e) {
            Bug.Ń(
                "Cannot retrieve the library from the db "
                    + e);
            return null;
        } catch (NumberFormatException e) {
            Bug.Ń(
                "Got a number format exception "
                    + e);
            return null;
        }
    }
    
}
